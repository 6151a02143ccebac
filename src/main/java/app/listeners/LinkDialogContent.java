/*
 * Builds the content of the update alert. It sets the title, turns the HTML description into
 * styled text and swaps each URLSpan for a LinkClickSpan driven by one LinkClickHandler. The
 * result goes into a padded TextView with an OK button. The handler gets the same dialogRef, so a
 * link click can close this dialog and open the about dialog instead of a browser.
 */
package app.listeners;

import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.widget.TextView;

import app.wakeup.LinkClickSpan;

import d1.m_2;

import net.valterix.nightlight.R;
import net.valterix.nightlight.SetupActivity;

import t1.d;

public final class LinkDialogContent extends d1.g_2 implements c1.l_2 {
    public final SetupActivity activity;
    public final m_2<DialogInterface> dialogRef;

    public LinkDialogContent(SetupActivity setupActivity, m_2<DialogInterface> dialogRef) {
        this.activity = setupActivity;
        this.dialogRef = dialogRef;
    }

    @Override
    public final Object c(Object obj) {
        d dVar = (d) obj;
        d1.f_2.f(dVar, "$this$alert");
        dVar.d(R.string.update_dialog_1_0_2_title);
        TextView textView = new TextView(this.activity);
        String string = this.activity.getResources().getString(R.string.update_dialog_1_0_2_description);
        d1.f_2.e(string, "this@SetupActivity.resou\u2026dialog_1_0_2_description)");
        LinkClickHandler linkClickHandler = new LinkClickHandler(this.dialogRef, this.activity, textView);
        // The version check picks a0.j_2.j on API 24 and up, and the one-argument Html.fromHtml on
        // older platforms.
        CharSequence spannedString = Build.VERSION.SDK_INT >= 24 ? a0.j_2.j(string) : Html.fromHtml(string);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spannedString);
        // Spans are read over the full text length, so every link in the description is found; an
        // empty array leaves the text as it is.
        URLSpan[] uRLSpanArr = (URLSpan[]) spannableStringBuilder.getSpans(0, spannedString.length(), URLSpan.class);
        d1.f_2.e(uRLSpanArr, "urls");
        // Route every link in the text through the click handler instead of opening it
        int length = uRLSpanArr.length;
        int i = 0;
        while (i < length) {
            URLSpan span = uRLSpanArr[i];
            i++;
            d1.f_2.e(span, "span");
            // The new span copies the old one's start, end and flags, so it covers exactly the
            // original link. The URLSpan is then removed, so the link no longer opens its URL.
            spannableStringBuilder.setSpan(new LinkClickSpan(linkClickHandler, span), spannableStringBuilder.getSpanStart(span), spannableStringBuilder.getSpanEnd(span), spannableStringBuilder.getSpanFlags(span));
            spannableStringBuilder.removeSpan(span);
        }
        textView.setText(spannableStringBuilder);
        // Without a movement method, spans in a TextView do not receive taps, and the links would
        // be shown but inert.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setPadding(androidx.activity.j_2.k(this.activity, 20), androidx.activity.j_2.k(this.activity, 20), androidx.activity.j_2.k(this.activity, 20), 0);
        textView.setGravity(Gravity.LEFT);
        dVar.f(textView);
        dVar.h(android.R.string.ok, OkClickHandler.instance);
        return w0.e_2.a;
    }
}
