package com.syrino.android.features.settings.screens

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.models.CustomFieldsPageableModel

/** The model the private-responses previews draw. */
@JvmField
val previewModel = CustomFieldsPageableModel(emptyList())

/** One private response: the field's title. */
@Composable
fun PrivateResponseField(customField: CustomField, onUpdateCustomField: (String) -> Unit) {
    BasicText(customField.title)
}
