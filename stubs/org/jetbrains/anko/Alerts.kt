// Stand-in for Anko's dialog and dimension helpers (Anko is not served): only what the app calls.
package org.jetbrains.anko

import android.content.Context
import dialogs.AlertDialogConfig

fun Context.alert(init: AlertDialogConfig.() -> Any?): AlertDialogConfig = AlertDialogConfig(this).apply { init() }

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
