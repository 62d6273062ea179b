package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.models.UserState

/** The value slot of a long-text custom field in the editor (LongTextCustomFieldContent), in its compiled (composer, changed) form. */
class LongTextCustomFieldValue(val field: CustomField, val userState: UserState.Success) : Function2<Any?, Any?, Any?> {
    private val slot: @Composable () -> Unit = { LongTextCustomFieldValueContent(field, userState) }

    override fun invoke(composer: Any?, changed: Any?): Any? = (slot as androidx.compose.runtime.internal.ComposableLambda).invoke(composer as androidx.compose.runtime.Composer, changed as Int)
}
