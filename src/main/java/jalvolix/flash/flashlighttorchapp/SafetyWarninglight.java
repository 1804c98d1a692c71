/*
 * Flashes two full-screen panels in yellow and black as a warning light. onResume starts a loop on
 * a main-thread Handler that fires every 125 ms, calls updateColor and flips isOn, so lit and dark
 * ticks alternate; PoliceColorUpdater picks the colours from policeCounter. onPause removes the
 * pending tick. Because the counter and isOn are set only in init, a resumed loop continues the
 * pattern where it stopped. On devices without hardware back or home keys, the window hides the
 * system bars whenever it gains focus.
 */
package jalvolix.flash.flashlighttorchapp;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

@SuppressWarnings("deprecation")
public class SafetyWarninglight extends AppCompatActivity {
    public RelativeLayout firstscreen;
    /**
     * Starts false in init, so the very first tick is a dark one.
     */
    public Boolean isOn;
    private Boolean isRunning;
    /**
     * Position within the 33-step pattern, read and advanced only by PoliceColorUpdater.
     */
    public int policeCounter;
    public RelativeLayout secondscreen;
    private SharedPreferences settingsValues;

    class PoliceColorUpdater implements Runnable {
        /**
         * Runs on every tick, and isOn alternates: lit ticks set colours and advance
         * policeCounter, dark ticks blank the panel that the lit tick before made yellow. The
         * counter cycles 0..32; at 32 it resets without changing colour. A full cycle is 33 lit
         * plus 33 dark ticks, 66 × 125 ms = 8.25 s.
         */
        public void run() {
            if (isOn) {

                if(policeCounter==0){
                    firstscreen.setBackgroundColor(getResources().getColor(R.color.yellow));
                    secondscreen.setBackgroundColor(getResources().getColor(R.color.black));
                    policeCounter=policeCounter+1;
                }
                else  if(policeCounter<8){
                    firstscreen.setBackgroundColor(getResources().getColor(R.color.black));
                    secondscreen.setBackgroundColor(getResources().getColor(R.color.yellow));
                    policeCounter=policeCounter+1;
                }
                else   if(policeCounter<16){
                    firstscreen.setBackgroundColor(getResources().getColor(R.color.yellow));
                    secondscreen.setBackgroundColor(getResources().getColor(R.color.black));
                    policeCounter=policeCounter+1;
                }
                else  if(policeCounter<24){
                    secondscreen.setBackgroundColor(getResources().getColor(R.color.black));
                    firstscreen.setBackgroundColor(getResources().getColor(R.color.yellow));
                    policeCounter=policeCounter+1;
                }
                else   if(policeCounter<32){
                    secondscreen.setBackgroundColor(getResources().getColor(R.color.yellow));
                    firstscreen.setBackgroundColor(getResources().getColor(R.color.black));
                    policeCounter=policeCounter+1;
                }
                else if(policeCounter==32) policeCounter=0;

            } else {

                if(policeCounter<=8){
                    secondscreen.setBackgroundColor(Color.BLACK);
                }
                else   if(policeCounter<=16){
                    firstscreen.setBackgroundColor(Color.BLACK);
                }
                else   if(policeCounter<=24){
                    firstscreen.setBackgroundColor(Color.BLACK);
                }
                else   if(policeCounter<=32){
                    secondscreen.setBackgroundColor(Color.BLACK);
                }
            }
        }
    }

    class PoliceBlinkRunnable implements Runnable {
        public void run() {
            if (firstscreen != null) {
                // When the panels were not found, the colour work is skipped, but isOn still flips
                // and the loop still reposts.
                updateColor();
            }
            isOn = !isOn;
            // Reposts through the mRunnable field, which holds this same instance, so the loop
            // keeps a single pending tick.
            mHandler.postDelayed(mRunnable, 125);
        }
    }

    Handler mHandler;
    Runnable mRunnable;

    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_police_screenlight);
        settingsValues = getSharedPreferences("Settings", MODE_PRIVATE);
        init();

    }

    public void init() {
        isOn = isRunning = false;
        policeCounter = 0;


        firstscreen = findViewById(R.id.firstscreen);
        secondscreen = findViewById(R.id.secondscreen);


    }

    private void runPolice() {

        // The Handler and the runnable are created once and reused across resumes. removeCallbacks
        // before postDelayed means a second onResume never starts a parallel loop.
        if (mHandler == null) {
            mHandler = new Handler();
        }

        if (mRunnable == null) {
            mRunnable = new PoliceBlinkRunnable();
        }

        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 125);
    }

    private void stopPolice() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    public void updateColor() {
        // The loop already runs on the main thread, where runOnUiThread executes the updater at
        // once. The colours are therefore set before PoliceBlinkRunnable flips isOn.
        runOnUiThread(new PoliceColorUpdater());
    }

    /**
     * True when the device lacks a hardware back key or a hardware home key, taken here as a sign
     * that an on-screen navigation bar exists.
     */
    public boolean isNavigationBarAvailable() {
        return !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK) || !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive-sticky flags are reapplied on every focus gain, so the bars are hidden
        // again whenever the window gets focus back.
        if (hasFocus && isNavigationBarAvailable())
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void onPause() {
        // Only the pending tick is removed; the panel colours stay as last drawn.
        stopPolice();
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        runPolice();
    }

    public void onStop() {
        super.onStop();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }
}
