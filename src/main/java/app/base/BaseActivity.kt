package app.base

import android.app.Activity

/** The plain platform activity that the full-screen light runs in. */
open class BaseActivity : Activity()
