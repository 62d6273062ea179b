package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagSize

class CustomFieldSegmentTagLambda(
    val customField: CustomField,
    val userState: UserState.Success
) {
    @Composable
    operator fun invoke(
        segmentData: Segment
    ) {
        TagComponent(
            TagModel(
                size = TagSize.Large,
                label = segmentData.title.toMNString()
            ),
            onClick = remember(userState, customField) {
                // The action depends on userState and customField, not on the tapped segment, so
                // every tag of one field runs the same action.
                CustomFieldActions(userState, customField, 0)
            }
        )
    }
}
