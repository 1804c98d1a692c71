package jalvolix.flash.flashlighttorchapp;

/**
 * Full-screen police light: the warning light's two panels and 125 ms tick, painted red and blue,
 * swapping on every tick.
 */
public class SafetyFT_Police_Light extends SafetyWarninglight {
    @Override
    public void updateColor() {
        int red = getResources().getColor(R.color.red);
        int blue = getResources().getColor(R.color.blue);
        firstscreen.setBackgroundColor(isOn ? red : blue);
        secondscreen.setBackgroundColor(isOn ? blue : red);
    }
}
