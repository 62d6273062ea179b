package com.syrino.android.app.component.fancyspinner

/** What a fancy spinner shows: still spinning, or the check mark once the work is done. */
enum class FancySpinnerState { SPINNING, CHECKED }
