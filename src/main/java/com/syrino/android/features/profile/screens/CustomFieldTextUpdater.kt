/*
 * Writes the edited text of one custom field into the current user, converting the characters to a
 * String.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.data.models.User
import com.syrino.android.features.customfields.models.CustomField

class CustomFieldTextUpdater(private val customField: CustomField) {
    fun update(text: CharSequence) {
        User.current().updateTextCustomField(customField, text.toString())
    }
}
