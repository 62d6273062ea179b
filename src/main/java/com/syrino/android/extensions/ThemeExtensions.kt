package com.syrino.android.extensions

import android.content.res.Configuration
import com.syrino.android.contexts.MBApplication

/** [dark] while the app shows its dark theme, else [light]. */
fun <T> ifDarkLight(dark: T, light: T): T
{
    val nightMode = MBApplication.instance.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return if (nightMode == Configuration.UI_MODE_NIGHT_YES) dark else light
}

/** This value (the light one) while the app shows its light theme, else [dark]. */
@JvmName("ifDarkLightOrThis")
fun <T> T.ifDarkLight(dark: T): T = ifDarkLight(dark, this)
