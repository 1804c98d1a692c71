/*
 * Drives the light screens by advancing the main looper's clock with idle and reading each panel's
 * ColorDrawable colour. The warning and police tests pause the activity partway through to check
 * that the panels stay unchanged while paused.
 */
package jalvolix.flash.flashlighttorchapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LightScreensTest extends PhoneTest {
    /**
     * Expects a plain colour background; any other drawable makes the cast throw.
     */
    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Expected colours are resolved through the activity's own resources, so the test follows
     * whatever values R.color holds.
     */
    private static void assertPanels(SafetyWarninglight light, int first, int second) {
        assertEquals(light.getResources().getColor(first), color(light.firstscreen));
        assertEquals(light.getResources().getColor(second), color(light.secondscreen));
    }

    @Test
    public void warningPanelsAlternateYellowAndBlackOnlyWhileResumed() {
        ActivityController<SafetyWarninglight> controller =
                Robolectric.buildActivity(SafetyWarninglight.class).setup();
        SafetyWarninglight light = controller.get();
        idle(250);
        assertPanels(light, R.color.yellow, R.color.black);
        controller.pause();
        idle(1000);
        assertPanels(light, R.color.yellow, R.color.black);
        controller.resume();
        idle(250);
        assertPanels(light, R.color.black, R.color.yellow);
        // One 125 ms tick after the swap, the test expects both panels black, not simply swapped
        // back.
        idle(125);
        assertPanels(light, R.color.black, R.color.black);
    }

    @Test
    public void policePanelsAlternateRedAndBlueOnlyWhileResumed() {
        ActivityController<SafetyFT_Police_Light> controller =
                Robolectric.buildActivity(SafetyFT_Police_Light.class).setup();
        SafetyFT_Police_Light light = controller.get();
        // Every 125 ms tick swaps the pair: blue/red after the first tick, then red/blue after the
        // second.
        idle(125);
        assertPanels(light, R.color.blue, R.color.red);
        idle(125);
        assertPanels(light, R.color.red, R.color.blue);
        controller.pause();
        idle(1000);
        assertPanels(light, R.color.red, R.color.blue);
    }

    @Test
    public void screenLightStartsWhiteAtFullBrightnessAndTapChangesColour() {
        SafetyColorScreenActivity screen = Robolectric.setupActivity(SafetyColorScreenActivity.class);
        assertEquals(Color.WHITE, color(screen.screen));
        // BRIGHTNESS_OVERRIDE_FULL is 1.0f, compared with zero tolerance.
        assertEquals(1f, screen.getWindow().getAttributes().screenBrightness, 0f);
        screen.screen.performClick();
        // Checks only that the colour moved off white, not which colour comes next.
        assertNotEquals(Color.WHITE, color(screen.screen));
    }
}
