package com.syrino.android.features.profile.models

import java.io.Serializable

/** The answer of the custom field editor: the segments chosen for custom field [customFieldId]. */
data class CustomFieldEditResult(
    val customFieldId: Long,
    val selectedItems: List<com.syrino.android.app.models.spaces.api.Segment>
) : Serializable
