/*
 * Shows the first segment of a custom field, or an edit button when the field has no segment. With
 * no segment, a small edit icon runs a CustomFieldEditAction built from the successful person
 * state and the field. Otherwise the segment's title is shown as underlined body text whose click
 * runs a SegmentClickAction wrapping onSegmentClick and that segment.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize
import com.syrino.android.ui.compose.components.text.BodyText

@Composable
private fun SegmentContentComposable(
    field: CustomField,
    state: PersonState.Success,
    onSegmentClick: (Segment) -> Unit,
) {
    // Only the first segment is ever displayed, and any further segments in the field are ignored
    // here.
    val segment = field.segments.firstOrNull()
    if (segment == null) {
        FilledIconButtonComponent(
            model = FilledIconButtonModel(
                drawableRes = R.drawable.ic_edit,
                contentDescription = MNString.fromStringRes(R.string.add_segment_per),
                size = FilledIconButtonSize.Small,
                onClick = CustomFieldEditAction(state, field, 1),
            ),
        )
    } else {
        BodyText(
            text = segment.title.toMNString(),
            isUnderlined = true,
            onClick = SegmentClickAction(onSegmentClick, segment, 1),
        )
    }
}
