package com.syrino.android.data.constants

/** The states of the application manager (App) and their names for the log. */
object AppState
{
    const val UNINITIALIZED = 0
    const val INITIALIZED = 1
    const val BOOTING = 3
    const val ONBOARDING = 10
    const val PRE_NORMAL = 20
    const val NORMAL = 100
    const val ERROR = 888
    const val FAILED = 999

    /** A readable name for [state]; an unknown state is shown as its number. */
    @JvmStatic
    fun getDisplayString(state: Int): String = when (state)
    {
        UNINITIALIZED -> "Uninitialized"
        INITIALIZED -> "Initialized"
        BOOTING -> "Booting"
        ONBOARDING -> "Onboarding"
        PRE_NORMAL -> "Pre-Normal"
        NORMAL -> "Normal"
        ERROR -> "Error"
        FAILED -> "Failed"
        else -> state.toString()
    }
}
