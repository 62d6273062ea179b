/*
 * Renders one member as a large tag with a square, fit-scaled avatar loaded from the member's
 * avatar URL, next to the member's full name. Tapping the tag runs a ScreenActionCallback of kind
 * 0, which navigates to that member's profile by id.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable

import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.MemberData
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagSize

@Composable
fun MemberTagComposable(member: MemberData) {
    // The avatar's content description is left empty, so only the full name is passed as text.
    TagComponent(
        model = TagModel(
            size = TagSize.Large,
            avatarImage = UrlImage(
                imageUrl = member.avatarUrl,
                scaleType = ImageScale.FIT,
                aspectRatio = AspectRatio.SQUARE,
                contentDescription = MNString.EMPTY,
            ),
            text = member.fullName.toMNString(),
        ),
        onTagClick = ScreenActionCallback(kind = 0, captured = member),
    )
}
