/*
 * Creates a GeneralWarningsDialog for the given activity through a shared object.
 */
package net.valterix.nightlight.helper

import android.app.Activity
import app.wakeup.GeneralWarningsDialog

object GeneralBehaviorWarningHelper {
    fun warningDialog(activity: Activity) = GeneralWarningsDialog(activity)
}
