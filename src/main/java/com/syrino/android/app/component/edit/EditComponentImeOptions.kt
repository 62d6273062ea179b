package com.syrino.android.app.component.edit

import android.view.inputmethod.EditorInfo

/** The action key an [EditComponent]'s keyboard shows (Next moves on, Done finishes the form). */
enum class EditComponentImeOptions(val imeAction: Int) {
    ACTION_UNSPECIFIED(EditorInfo.IME_ACTION_UNSPECIFIED),
    ACTION_NEXT(EditorInfo.IME_ACTION_NEXT),
    ACTION_DONE(EditorInfo.IME_ACTION_DONE);

    /** The EditorInfo action, as the field takes it. */
    val action: Int
        get() = imeAction
}
