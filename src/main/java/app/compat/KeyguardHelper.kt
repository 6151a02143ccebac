package app.compat

import android.app.Activity
import android.app.KeyguardManager

object KeyguardHelper {
    /** Asks to dismiss a keyguard that is not secure, so the light shows without unlocking (API 26+). */
    fun requestDismissKeyguard(keyguardManager: KeyguardManager, activity: Activity) {
        keyguardManager.requestDismissKeyguard(activity, object : KeyguardManager.KeyguardDismissCallback() {})
    }
}
