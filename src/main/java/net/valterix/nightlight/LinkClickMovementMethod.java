/*
 * Handles touches on links the same way LinkMovementMethod does. When opening a link finds no
 * activity, it catches the exception instead of letting it propagate. It then logs a warning,
 * shows a long toast and reports the touch as not handled.
 */
package net.valterix.nightlight;

import android.content.ActivityNotFoundException;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

public final class LinkClickMovementMethod extends LinkMovementMethod {
    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean handled;
        try {
            handled = super.onTouchEvent(widget, buffer, event);
        } catch (ActivityNotFoundException e) {
            Log.w("SetupActivity", "Could not open activity for link (" + e.getMessage() + ")(" + buffer + ')');
            Toast.makeText(widget.getContext(), R.string.about_dialog_link_loading_error, Toast.LENGTH_LONG).show();
            handled = false;
        }

        return handled;
    }
}
