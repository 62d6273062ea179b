package com.syrino.android.app.component.edit

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SpaceTheme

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
    /** The floating label stays shown rather than fading in and out with the text. */
    open val hasFixedFields: Boolean = false

    /** The colour of the characters-left count. */
    fun computeInputLimitTextColor(theme: SpaceTheme?): MNColor = messageColor

    /** The colour of the characters-left count once few are left. */
    fun computeInputLimitWarningTextColor(theme: SpaceTheme?): MNColor = MNColor.textWarningColor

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
