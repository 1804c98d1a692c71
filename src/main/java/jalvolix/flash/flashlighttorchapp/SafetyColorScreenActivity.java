/*
 * Shows one full-window view that changes colour on each tap and forces the window to full
 * brightness. The only state is colorIndex, which is not saved, so a recreated activity starts on
 * white again.
 */
package jalvolix.flash.flashlighttorchapp;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen light: the whole screen in one colour at full window brightness. A tap steps to the next
 * colour, white first.
 */
public class SafetyColorScreenActivity extends AppCompatActivity {
    /**
     * Array order is the tap order; index 0 must stay white because colorIndex starts at 0 and the
     * test expects white first.
     */
    static final int[] COLORS = {Color.WHITE, Color.YELLOW, Color.RED, Color.GREEN, Color.BLUE};
    private int colorIndex = 0;
    View screen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen = new View(this);
        screen.setBackgroundColor(COLORS[colorIndex]);
        screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The modulo wraps the index; with five colours, a tap on index 4 (blue) goes back
                // to 0 (white).
                colorIndex = (colorIndex + 1) % COLORS.length;
                screen.setBackgroundColor(COLORS[colorIndex]);
            }
        });
        setContentView(screen);
        // The window's attributes are passed back through setAttributes so the brightness change
        // takes effect.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(params);
    }
}
