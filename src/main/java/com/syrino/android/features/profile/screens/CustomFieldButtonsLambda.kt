/*
 * Draws the trailing buttons for one custom field on a profile. A small add button is always
 * shown, and a view-all button joins it once the field has segment items. Both click handlers are
 * CustomFieldActions built from the same user state and field, and they differ only in the integer
 * they carry: 1 for add, 0 for view-all.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize

/**
 * Implements Function2 so it can be handed on where an untyped two-argument function is expected,
 * routing through slot to the composable invoke below.
 */
class CustomFieldButtonsLambda(
    private val customField: CustomField,
    private val userState: UserState.Success
) : Function2<Any?, Any?, Any?> {
    /** The compiled slot form (arguments, then composer and changed flags) in which the Java content lambdas hand this on. */
    private val slot: @Composable () -> Unit = { invoke() }

    /**
     * Casts slot to ComposableLambda, composer to Composer and changed to Int before calling it,
     * so any other argument types throw ClassCastException.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = (slot as androidx.compose.runtime.internal.ComposableLambda).invoke(composer as androidx.compose.runtime.Composer, changed as Int)

    @Composable
    operator fun invoke() {
        FilledIconButtonComponent(
            FilledIconButtonModel(
                icon = R.drawable.ic_add,
                contentDescription = MNString.fromStringRes(R.string.add),
                size = FilledIconButtonSize.Small,
                onClick = remember(userState, customField) {
                    // remember keeps one action for this call site and rebuilds it only when
                    // userState or customField no longer compares equal to the previous key.
                    CustomFieldActions(userState, customField, 1)
                }
            )
        )

        // The second button only shows when the field already has values
        if (customField.segments.items.isNotEmpty()) {
            // Uses the field title in the content description and passes 0, the same value the
            // segment tags in CustomFieldSegmentTagLambda send.
            FilledIconButtonComponent(
                FilledIconButtonModel(
                    icon = R.drawable.ic_view_all,
                    contentDescription = MNString.fromStringRes(R.string.edit_value_content_description, customField.title),
                    size = FilledIconButtonSize.Small,
                    onClick = remember(userState, customField) {
                        CustomFieldActions(userState, customField, 0)
                    }
                )
            )
        }
    }

}
