package com.syrino.android.app.component.edit

import com.syrino.android.app.models.colors.MNColor

/** The colours of an [EditComponent] in one of its states (default, focused, error, success). */
open class EditComponentStyle(
    /** The field's fill. */
    val backgroundColor: MNColor,
    /** The field's outline. */
    val borderColor: MNColor,
    /** The typed text. */
    val textColor: MNColor,
    /** The hint shown while the field is empty. */
    val hintColor: MNColor,
    /** The message under the field on the left (e.g. an error). */
    val messageColor: MNColor,
    /** The message under the field on the right (e.g. a link). */
    val rightMessageColor: MNColor = messageColor,
) {
    /** The look of fields on the app's own surfaces. */
    class Default : EditComponentStyle(
        backgroundColor = MNColor.surfaceColor,
        borderColor = MNColor.borderColor,
        textColor = MNColor.textPrimaryColor,
        hintColor = MNColor.textTertiaryColor,
        messageColor = MNColor.textSecondaryColor,
    )

    /** The look of a field with an error. */
    class Error : EditComponentStyle(
        backgroundColor = MNColor.surfaceColor,
        borderColor = MNColor.textWarningColor,
        textColor = MNColor.textPrimaryColor,
        hintColor = MNColor.textTertiaryColor,
        messageColor = MNColor.textWarningColor,
    )
}
