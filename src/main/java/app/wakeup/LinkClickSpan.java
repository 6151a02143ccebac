/*
 * Clickable span that, on a click, reports the wrapped URLSpan's URL together with the text this
 * span covers to a two-argument handler. It finds that text by looking itself up in the clicked
 * TextView's spanned text, and falls back to an empty label when the view or its text gives no
 * span range.
 */
package app.wakeup;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import app.listeners.LinkClickHandler;
import kotlin.jvm.functions.Function2;
import runtime.NullChecks;
import types.UnitValue;

public final class LinkClickSpan extends ClickableSpan {
    public final Function2<String, String, UnitValue> callback;
    public final URLSpan span;

    public LinkClickSpan(LinkClickHandler linkClickHandler, URLSpan urlSpan) {
        this.callback = linkClickHandler;
        this.span = urlSpan;
    }

    @Override
    public final void onClick(View view) {
        int end;
        int start;
        String label = null;
        NullChecks.checkParameter(view, "view");
        // A view that is not a TextView, or text that is not Spanned, leaves spanned null and so
        // gives an empty label.
        TextView textView = view instanceof TextView ? (TextView) view : null;
        CharSequence text = textView != null ? textView.getText() : null;
        Spanned spanned = text instanceof Spanned ? (Spanned) text : null;

        Integer spanStart = spanned != null ? Integer.valueOf(spanned.getSpanStart(this)) : null;
        if (spanned != null) {
            end = spanned.getSpanEnd(this);
        } else {
            end = 0;
        }
        Integer spanEnd = end;

        String url = this.span.getURL();
        NullChecks.checkExpression(url, "span.url");

        if (spanned != null) {
            if (spanStart != null) {
                start = spanStart.intValue();
            } else {
                start = 0;
            }
            // For the text Read the terms with this span over 9 to 14, the label is terms.
            CharSequence subSequence = spanned.subSequence(start, spanEnd.intValue());
            if (subSequence != null) {
                label = subSequence.toString();
            }
        }
        if (label == null) {
            label = "";
        }
        // The URL comes first and the label second.
        this.callback.invoke(url, label);
    }
}
