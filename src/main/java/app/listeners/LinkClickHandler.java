/*
 * Handles a click on a link inside the update dialog's text. It logs the URL and the link text,
 * dismisses the dialog held in dialogRef if one is set, then opens the about dialog instead of
 * following the URL.
 */
package app.listeners;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.TextView;

import d1.m_2;

import net.valterix.nightlight.SetupActivity;

public final class LinkClickHandler extends d1.g_2 implements c1.p_2 {
    public final SetupActivity activity;
    public final m_2<DialogInterface> dialogRef;
    public final TextView view;
    public LinkClickHandler(m_2<DialogInterface> dialogRef, SetupActivity setupActivity, TextView textView) {
        this.dialogRef = dialogRef;
        this.activity = setupActivity;
        this.view = textView;
    }
    @Override
    public final Object b(Object obj, Object obj2) {
        String urlAddress = (String) obj;
        String linkText = (String) obj2;
        d1.f_2.f(urlAddress, "urlString");
        d1.f_2.f(linkText, "linkText");
        Log.d("SetupActivity", "linkWasClicked (" + urlAddress + ", " + linkText + ')');
        DialogInterface dialog = this.dialogRef.b;
        // When dialogRef holds no dialog, the dismiss is skipped and the about dialog still opens.
        if (dialog != null) {
            dialog.dismiss();
        }
        this.activity.openAboutDialog(this.view);
        return w0.e_2.a;
    }
}
