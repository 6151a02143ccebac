package app.listeners;

/**
 * One step of the dimmer: lowers the brightness by one step toward the end brightness and posts
 * itself again until the end is reached; then the night light exits if it is set to.
 */
public final class DimmerStep implements Runnable {
    public final ScreenDimmer dimmer;

    public DimmerStep(ScreenDimmer dimmer) {
        this.dimmer = dimmer;
    }

    @Override
    public final void run() {
        ScreenDimmer dimmer = this.dimmer;
        float step = (dimmer.startBrightness - dimmer.endBrightness) / dimmer.totalSteps;
        dimmer.currentBrightness = Math.max(dimmer.endBrightness, dimmer.currentBrightness - step);
        dimmer.activity.setBrightness(dimmer.currentBrightness);
        if (dimmer.currentBrightness > dimmer.endBrightness) {
            dimmer.handler.postDelayed(this, dimmer.stepTime);
        } else if (dimmer.settings.getScreenDimmerSwitchOffAfterwards()) {
            dimmer.activity.finish();
        }
    }
}
