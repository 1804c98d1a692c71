/*
 * Checks the strobe screen's blink timing by stepping the main-looper clock and reading camera 0's
 * torch. It covers checking and unchecking the toggle, leaving through pause and stop, and a
 * device with no flash.
 */
package jalvolix.flash.flashlighttorchapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SafetyStrobFlashlightTest extends PhoneTest {
    /**
     * Time adds up across calls; torchAfter(0) only runs tasks already due.
     */
    private boolean torchAfter(long millis) {
        idle(millis);
        return torchOn();
    }

    @Test
    public void checkedToggleBlinksTorchEvery400msUntilUnchecked() {
        SafetyStrobFlashlight strobe = Robolectric.setupActivity(SafetyStrobFlashlight.class);
        strobe.blinklight.setChecked(true);
        // Trace: on at 0 ms, still on at 399 ms, off at 400 ms, on again at 800 ms, so each phase
        // lasts 400 ms.
        assertTrue(torchAfter(0));
        assertTrue(torchAfter(399));
        assertFalse(torchAfter(1));
        assertTrue(torchAfter(400));
        strobe.blinklight.setChecked(false);
        assertFalse(torchAfter(0));
        assertFalse(torchAfter(2000));
    }

    @Test
    public void leavingWithHomeStopsBlinkingUntilResumed() {
        ActivityController<SafetyStrobFlashlight> controller =
                Robolectric.buildActivity(SafetyStrobFlashlight.class).setup();
        controller.get().blinklight.setChecked(true);
        assertTrue(torchAfter(0));
        // After pause and stop, the torch must be off at once and stay off for 2000 ms; after
        // restart and resume, blinking must pick up again within 400 ms.
        controller.pause().stop();
        assertFalse(torchAfter(0));
        assertFalse(torchAfter(2000));
        controller.restart().resume();
        assertTrue(torchAfter(400));
    }

    @Test
    public void withoutFlashCheckingStartsNothing() {
        setFlash(false);
        SafetyStrobFlashlight strobe = Robolectric.setupActivity(SafetyStrobFlashlight.class);
        strobe.blinklight.setChecked(true);
        assertFalse(torchAfter(1000));
        // With no flash, the test expects the strobe never to create its handler.
        assertNull(strobe.mHandler);
    }
}
