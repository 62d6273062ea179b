package com.syrino.android.app.theme

/** Which look the app uses: the system's light or dark setting, or always one of them. */
enum class AppContrastMode {
    FOLLOW_SYSTEM,
    LIGHT,
    DARK,
}
