package net.valterix.nightlight.helper

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

/** A link whose click hands its original [span] to [handler] instead of opening it. */
class InterceptedUrlSpan(private val handler: (URLSpan) -> Unit, private val span: URLSpan) : ClickableSpan() {
    override fun onClick(widget: View) = handler(span)
}
