package com.syrino.android.features.profile.models

import com.syrino.android.features.customfields.models.CustomField

/** A page of custom fields. */
class CustomFieldsPageableModel(val items: List<CustomField>)
