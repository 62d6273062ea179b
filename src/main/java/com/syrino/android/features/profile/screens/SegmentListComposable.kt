/*
 * Draws the trailing control for a custom field's segment list. When the field has no segments it
 * shows an edit button; otherwise it shows a "see more" tag while the paging strategy reports more
 * pages. During a fetch the tag shows a loading state and has no click handler, so repeated taps
 * cannot start another load.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagSize

import kotlinx.coroutines.CoroutineScope

@Composable
fun SegmentListComposable(
    field: CustomField,
    state: PersonState.Success,
    scope: CoroutineScope,
) {
    // An empty list shows only the edit button and returns early.
    if (field.segments.items.isEmpty()) {
        FilledIconButtonComponent(
            model = FilledIconButtonModel(
                drawableRes = R.drawable.ic_edit,
                contentDescription = MNString.fromStringRes(R.string.add_segment_per),
                size = FilledIconButtonSize.Small,
                onClick = CustomFieldEditAction(state, field, 0),
            ),
        )
        return
    }

    // When items exist but the strategy has no more pages, the function returns without drawing
    // anything.
    val loadMore = field.segments.nextPageLoadStrategy.takeIf { it.hasMore } ?: return
    // The label count is totalMemberships minus the loaded items; for example, 25 total with 10
    // loaded shows 15.
    TagComponent(
        model = TagModel(
            size = TagSize.Large,
            text = MNString.fromStringRes(R.string.see_more_per, field.totalMemberships - field.segments.items.size),
            isLoading = loadMore.isFetching,
        ),
        onTagClick = if (loadMore.isFetching) null else ProfileLaunchAction(scope, loadMore, 1),
    )
}
