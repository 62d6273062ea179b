package com.syrino.android.app.component

import android.view.Gravity

/** Where a component (or its icon) sits across its row. */
enum class HorizontalAlignment(
    /** The android.view.Gravity value for this alignment. */
    val gravity: Int,
) {
    LEFT(Gravity.START),
    CENTER(Gravity.CENTER_HORIZONTAL),
    RIGHT(Gravity.END),
}
