/*
 * Reads the hasFinishedWizard flag from GeneralPreferences. It is false until that flag has been
 * stored as true.
 */
package net.valterix.nightlight.helper

import android.content.Context

object WizardHelper {
    fun isFinishingWizard(context: Context) =
        context.getSharedPreferences("GeneralPreferences", Context.MODE_PRIVATE).getBoolean("hasFinishedWizard", false)
}
