/*
 * When inflation finishes, reads the text set from the layout as HTML and replaces it with the
 * styled result, so markup in the text attribute shows as formatting. Text set later with setText
 * is not parsed.
 */
package net.valterix.nightlight.helper;

import androidx.core.text.HtmlCompat;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

public final class HtmlTextView extends TextView {
    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        CharSequence text = this.getText();
        if ((text instanceof String)) {
            text = (String) text;
        } else {
            text = text.toString();
        }

        Spanned html;
        // From API 24 the text goes through HtmlCompat in legacy mode. Older platforms use the
        // single-argument Html.fromHtml.
        if (Build.VERSION.SDK_INT >= 24) {
            html = HtmlCompat.fromHtml((String) text, HtmlCompat.FROM_HTML_MODE_LEGACY);
        } else {
            html = Html.fromHtml((String) text);
        }

        this.setText(html);
    }
}
