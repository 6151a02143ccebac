/*
 * Takes every touch away from its children by intercepting all events, so the whole layout acts as
 * one clickable area. Each event is consumed, and a finger release fires performClick.
 */
package net.valterix.nightlight.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public final class InterceptTouchLinearLayout extends LinearLayout {
    public InterceptTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean released;
        // Action 1 is MotionEvent.ACTION_UP, so only the release triggers the click.
        if (event != null && event.getAction() == 1) {
            released = true;
        } else {
            released = false;
        }

        if (released) {
            this.performClick();
        }

        return true;
    }
}
