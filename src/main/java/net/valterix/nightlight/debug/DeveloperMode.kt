package net.valterix.nightlight.debug

import net.valterix.nightlight.BuildConfig

/** Developer mode is the debug build: errors are not hidden there. */
fun isDeveloperMode() = BuildConfig.DEBUG
