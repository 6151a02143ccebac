/*
 * On each call, supplies an inflater for the context of the view it was given.
 */
package inflation

import android.view.LayoutInflater
import android.view.View

class LayoutInflaterLoader(private val view: View) : () -> LayoutInflater {
    override fun invoke(): LayoutInflater = LayoutInflater.from(view.context)
}
