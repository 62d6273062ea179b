package com.syrino.android.models.view

import com.syrino.android.app.models.spaces.api.SpaceTheme
import com.syrino.android.app.models.strings.MNString

/** What a ButtonView shows: its [text] and, for a fill button, the [theme] it is coloured with. */
class ButtonViewModel(val text: MNString, val size: Int, val theme: SpaceTheme?) {
    companion object {
        /** A button filled with [theme]'s button colour. */
        @JvmStatic
        fun asFill(text: MNString, size: Int, theme: SpaceTheme): ButtonViewModel = ButtonViewModel(text, size, theme)
    }
}
