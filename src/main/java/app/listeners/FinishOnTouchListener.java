/*
 * Closes the main activity on any touch of the view it is attached to. It returns true, so the
 * touch counts as handled and is not passed on.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.view.MotionEvent;
import android.view.View;

import net.valterix.nightlight.MainActivity;

public final class FinishOnTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        this.activity.finish();
        return true;
    }

    public FinishOnTouchListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
