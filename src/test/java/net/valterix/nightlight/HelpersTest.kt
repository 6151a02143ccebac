/*
 * Robolectric tests of small helpers. They cover a handler created on another thread's looper, a
 * text view that treats its layout text as HTML, a layout that takes touches from its children and
 * clicks on release, and a movement method that shows a toast when no activity can open a link.
 */
package net.valterix.nightlight

import android.content.Intent
import android.net.Uri
import android.os.HandlerThread
import android.os.SystemClock
import android.text.Spanned
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.mainthread.MainThreadHandler
import net.valterix.nightlight.helper.HtmlTextView
import net.valterix.nightlight.helper.InterceptTouchLinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HelpersTest {

    /**
     * Builds a touch event at (5, 5) by default, inside the 100 by 100 and 400 by 100 areas the
     * tests lay out, with meta state 0.
     */
    private fun event(action: Int, x: Float = 5f, y: Float = 5f) =
        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0)

    @Test
    fun asyncHandlerRunsWhatIsPostedOnItsLooper() {
        // A real background thread. Its looper is idled by hand through the shadow, so the posted
        // block has run before the asserts.
        val thread = HandlerThread("helpers").apply { start() }
        val handler = MainThreadHandler.createAsyncHandler(thread.looper)
        var ran = false
        handler.post { ran = true }
        shadowOf(thread.looper).idle()
        // The handler must be tied to the looper it was given, not to the main looper.
        assertEquals(thread.looper, handler.looper)
        assertTrue(ran)
        thread.quit()
    }

    @Test
    fun htmlTextViewTurnsItsLayoutTextIntoHtml() {
        val view = HtmlTextView(context, Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.text, "A <b>bold</b> <a href=\"https://example.org\">link</a>").build())
        // Called by hand because the view is built directly rather than inflated. The asserts
        // below expect the HTML to be applied by this point.
        view.onFinishInflate()
        val text = view.text as Spanned
        // The tags are gone from the visible text, leaving one StyleSpan for the bold word and one
        // URLSpan that keeps the href.
        assertEquals("A bold link", text.toString())
        assertEquals(1, text.getSpans(0, text.length, StyleSpan::class.java).size)
        assertEquals("https://example.org", text.getSpans(0, text.length, URLSpan::class.java).single().url)
    }

    @Test
    fun interceptTouchLayoutClicksOnceOnReleaseAndKeepsTouchesFromItsChildren() {
        val layout = InterceptTouchLinearLayout(context, null)
        var childTouched = false
        val child = View(context).apply { setOnTouchListener { _, _ -> childTouched = true; true } }
        layout.addView(child)
        // The layout and the child get the same bounds, so an event at (5, 5) falls on the child.
        layout.layout(0, 0, 100, 100)
        child.layout(0, 0, 100, 100)
        var clicks = 0
        layout.setOnClickListener { clicks++ }
        // DOWN alone must not click. UP must click exactly once, and the child's listener must
        // never run, which shows that the layout took the touch.
        layout.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN))
        assertEquals(0, clicks)
        layout.dispatchTouchEvent(event(MotionEvent.ACTION_UP))
        assertEquals(1, clicks)
        assertFalse(childTouched)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // lays the text out for real, so the touch finds the link
    fun linkThatNoActivityOpensShowsAToast() {
        // Makes startActivity throw for an intent that no activity resolves, as the link's view
        // intent does here.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true)
        val view = TextView(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
        // A link that opens its address as older platforms' URLSpan does, without catching
        val link = object : ClickableSpan() {
            override fun onClick(widget: View) = widget.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org")))
        }
        view.text = SpannableString("link").apply { setSpan(link, 0, 4, 0) }
        // The movement method under test must catch the failure raised by the link's onClick and
        // show the loading error toast in its place.
        view.movementMethod = LinkClickMovementMethod()
        view.layoutParams = android.view.ViewGroup.LayoutParams(400, 100)
        // Measuring and laying out the view gives the text a real layout, so a touch at (5, 5)
        // falls on the "link" characters.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 100)
        // A DOWN followed by an UP on the link makes the movement method run its click.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP))
        assertEquals(context.getString(R.string.about_dialog_link_loading_error), ShadowToast.getTextOfLatestToast())
    }
}
