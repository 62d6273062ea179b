package com.syrino.android.app.component.edit

import androidx.annotation.DrawableRes
import com.syrino.android.R

/** What the icon at an [EditComponent]'s right end does; [iconResId] is null when there is none. */
enum class EditComponentRightIconBehavior(@DrawableRes val iconResId: Int?) {
    NONE(null),
    /** Clears the typed text; shown while there is text. */
    CLEAR_INPUT(R.drawable.ic_nav_close),
}
