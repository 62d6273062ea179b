package com.syrino.android.ui.dialogs

import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle

/** Fills a SmallDialog step by step (title, subtitle, actions, gutter buttons) and shows it. */
class SmallDialogBuilder @JvmOverloads constructor(private val dialog: SmallDialog = SmallDialog()) {

    init {
        dialog.markConfigured()
    }

    fun withTitle(title: MNString): SmallDialogBuilder = apply { dialog.title = title }

    fun withTitle(@StringRes titleResId: Int): SmallDialogBuilder = withTitle(MNString.fromStringRes(titleResId))

    fun withTitle(title: String?): SmallDialogBuilder = withTitle(MNString.fromString(title))

    fun withSubtitle(subtitle: MNString): SmallDialogBuilder = apply { dialog.subtitle = subtitle }

    fun withSubtitle(@StringRes subtitleResId: Int): SmallDialogBuilder =
        withSubtitle(MNString.fromStringRes(subtitleResId))

    fun withSubtitle(subtitle: String?): SmallDialogBuilder = withSubtitle(MNString.fromString(subtitle))

    /** Makes [gutter] the only gutter button. */
    fun withGutter(gutter: ActionWithTitle): SmallDialogBuilder = apply {
        dialog.gutters.clear()
        dialog.gutters.add(gutter)
    }

    /** Makes [left] and [right] the two gutter buttons, in that order. */
    fun withGutters(left: ActionWithTitle, right: ActionWithTitle): SmallDialogBuilder = apply {
        dialog.gutters.clear()
        dialog.gutters.add(left)
        dialog.gutters.add(right)
    }

    /** Adds one row to the dialog's list of actions. */
    fun addAction(action: ActionWithTitle): SmallDialogBuilder = apply { dialog.actions.add(action) }

    fun hasActions(): Boolean = dialog.actions.isNotEmpty()

    /** Whether a tap outside the dialog closes it. */
    fun withAutoDismissOnOutsideClick(enabled: Boolean): SmallDialogBuilder =
        apply { dialog.autoDismissOnOutsideClick = enabled }

    /** Whether a dialog without gutter buttons gets a Cancel button. */
    fun withCancelIfGutterEmpty(enabled: Boolean): SmallDialogBuilder = apply { dialog.cancelIfGutterEmpty = enabled }

    fun show() {
        dialog.show()
    }
}
