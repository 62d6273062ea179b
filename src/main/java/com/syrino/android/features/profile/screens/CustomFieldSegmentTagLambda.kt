/*
 * Renders one segment of a custom field as a large tag labelled with the segment title. Tapping
 * the tag fires the same CustomFieldActions with 0 that the view-all button in
 * CustomFieldButtonsLambda uses.
 */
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
) : Function3<Any?, Any?, Any?, Any?> {
    /** The compiled slot form (arguments, then composer and changed flags) in which the Java content lambdas hand this on. */
    private val slot: @Composable (Segment) -> Unit = { invoke(it) }

    /**
     * Works as the same untyped bridge as in CustomFieldButtonsLambda, except that the segment is
     * passed through uncast ahead of composer and changed.
     */
    override fun invoke(segment: Any?, composer: Any?, changed: Any?): Any? = (slot as androidx.compose.runtime.internal.ComposableLambda).invoke(segment, composer as androidx.compose.runtime.Composer, changed as Int)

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
                // The action is keyed on the user state and field only, not the segment, so every
                // tag of one field triggers an identical action whichever segment was tapped.
                CustomFieldActions(userState, customField, 0)
            }
        )
    }
}
