/*
 * Lowers the main activity's screen brightness step by step over a duration taken from the
 * settings. The constructor converts that duration to milliseconds once. startDimming checks its
 * input, applies the starting brightness and splits the range into steps of 0.001. It then posts
 * dimmerTask on the handler after one step interval. The step state is kept in public mutable
 * fields between calls. Calling startDimming again removes any pending step and starts over from
 * the new brightness.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.util.Log;

import java.util.Date;

import net.valterix.nightlight.MainActivity;
import net.valterix.nightlight.SetupActivity.LightningSettings;

public final class ScreenDimmer {
    public final MainActivity activity;
    public final Runnable dimmerTask;
    public float endBrightness;
    public final Handler handler;
    public final LightningSettings settings;
    public int totalSteps;
    public final int totalTime;

    public float startBrightness;
    public float currentBrightness;
    public long stepTime;

    public final void startDimming(float screenBrightness) {
        String str;
        Log.i("ScreenDimmerHandler", "(Re)Starting");
        // The checks run in order: dimmer turned off, non-positive total time, non-positive
        // brightness. The first one that fails is logged and nothing else changes, including any
        // step already posted.
        if (!settings.getScreenDimmerIsInUse()) {
            str = "Dimmer should not be used, skipping";
        } else if (this.totalTime <= 0) {
            str = "Invalid time specified, skipping";
        } else if (screenBrightness <= 0.0f) {
            str = "Invalid brightness specified, skipping";
        } else {
            float minScreenBrightness = this.settings.getScreenDimmerFinalBrightness();
            // Equal brightness also skips here, so the normal path always has a positive
            // difference to dim across.
            if (minScreenBrightness >= screenBrightness) {
                Log.i("ScreenDimmerHandler", "Target brightness already reached, skipping");
                return;
            }
            int totalTime = this.totalTime;
            // Removing pending steps first makes a restart replace a running dimming rather than
            // run alongside it.
            this.handler.removeCallbacks(this.dimmerTask);
            this.startBrightness = screenBrightness;
            this.endBrightness = minScreenBrightness;
            // The negated comparison also catches NaN, which fails every comparison; both NaN and
            // negative values become 0.
            if (!(this.endBrightness >= 0.0f)) {
                Log.i("ScreenDimmerHandler", "Invalid target brightness specified (" + this.endBrightness + ')');
                this.endBrightness = 0.0f;
            }
            this.currentBrightness = this.startBrightness;
            // One step for every 0.001 of brightness difference
            this.totalSteps = (int) Math.ceil(Math.abs(this.currentBrightness - this.endBrightness) / 0.001f);
            // Example: a start of 0.5 and an end of 0 give 500 steps; with a totalTime of 600000
            // ms, each step is 1200 ms.
            if (this.totalSteps <= 0) {
                // This guard ensures stepTime is never computed by dividing by zero; a single step
                // then takes the whole duration.
                this.totalSteps = 1;
                this.stepTime = totalTime;
            } else {
                // Integer division drops the remainder, so all the steps together can end slightly
                // before totalTime. For example, 1000 ms over 3 steps gives 333 ms each.
                this.stepTime = (long) (totalTime / this.totalSteps);
            }
            Log.i("ScreenDimmerHandler", "Starting dimmer handling:");
            Log.i("ScreenDimmerHandler", "total time: " + totalTime + " (hours: " + this.settings.getScreenDimmerDuration().getHours() + ", minutes: " + this.settings.getScreenDimmerDuration().getMinutes() + ", seconds: " + this.settings.getScreenDimmerDuration().getSeconds() + ')');
            Log.i("ScreenDimmerHandler", "initialScreenBrightness: " + screenBrightness + ", targetScreenBrightness: " + this.endBrightness + ", totalSteps: " + this.totalSteps + ", stepTime: " + this.stepTime);
            // The starting brightness is applied at once; the first posted step runs only after
            // stepTime.
            this.activity.setBrightness(this.currentBrightness);
            if (this.endBrightness > this.startBrightness) {
                Log.i("ScreenDimmerHandler", "Target brightness already reached, skipping");
                return;
            } else {
                this.handler.postDelayed(this.dimmerTask, this.stepTime);
                return;
            }
        }
        Log.i("ScreenDimmerHandler", str);
    }

    public ScreenDimmer(MainActivity activity, LightningSettings settings) {
        Intrinsics.checkNotNullParameter(activity, "mainActivity");
        this.activity = activity;
        this.settings = settings;
        // A Handler built without a Looper binds to the calling thread's looper, so this object
        // must be created on a thread that has one.
        this.handler = new Handler();
        Date value = settings.getScreenDimmerDuration();
        // Example: a duration of 0 h 10 min 30 s gives ((0*60+10)*60+30)*1000 = 630000 ms.
        int totalTime = ((((value.getHours() * 60) + value.getMinutes()) * 60) + value.getSeconds()) * 1000;
        this.totalTime = totalTime;
        // dimmerTask is the single runnable that startDimming posts and removes, so
        // removeCallbacks can find it.
        this.dimmerTask = new DimmerStep(this);
    }
}
