/*
 * Renders a segment as a large tag titled with its name. A click runs SegmentClickAction with the
 * given onTagClick and that segment.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagSize

class SegmentTagLambda(val onTagClick: (Segment) -> Unit) {
    @Composable
    operator fun invoke(
        segmentData: Segment
    ) {
        // remember is keyed on segmentData alone, so a new onTagClick arriving with the same
        // segment keeps the earlier action.
        TagComponent(
            TagModel(
                size = TagSize.Large,
                label = segmentData.title.toMNString()
            ),
            onClick = remember(segmentData) { SegmentClickAction(onTagClick,segmentData, 0) }
        )
    }
}
