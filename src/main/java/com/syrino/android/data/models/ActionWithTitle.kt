package com.syrino.android.data.models

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import java.io.Serializable

/**
 * A labelled action, e.g. a dialog button or menu item: its [title] and what it runs when tapped.
 * [dismissOnClick] tells whether tapping it also closes the dialog it is in.
 */
class ActionWithTitle(
    val title: MNString,
    val navigationAction: MNAction?,
    val dismissOnClick: Boolean,
) : Serializable
{
    /** What a tap runs: [navigationAction], or nothing when there is none. */
    val callback: MNAction
        get() = navigationAction ?: MNAction { }

    val action: MNAction
        get() = callback

    // The two-argument forms keep navigationAction last, so callers can pass it as a trailing
    // lambda: ActionWithTitle(title) { ... }.
    @JvmOverloads
    constructor(title: MNString, navigationAction: MNAction? = null) : this(title, navigationAction, true)

    constructor(
        @StringRes title: Int,
        navigationAction: MNAction?,
        dismissOnClick: Boolean,
    ) : this(MNString.fromStringRes(title), navigationAction, dismissOnClick)

    @JvmOverloads
    constructor(@StringRes title: Int, navigationAction: MNAction? = null) : this(title, navigationAction, true)

    constructor(
        title: String,
        navigationAction: MNAction?,
        dismissOnClick: Boolean,
    ) : this(MNString.fromString(title), navigationAction, dismissOnClick)

    @JvmOverloads
    constructor(title: String, navigationAction: MNAction? = null) : this(title, navigationAction, true)
}
