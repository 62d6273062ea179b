package com.syrino.android.features.content.shared

import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.ui.components.ComponentModel
import com.syrino.android.ui.views.StackedAvatarView

/** The state of a [StackedAvatarComponent]: the avatars shown and how they are stacked. */
class StackedAvatarModel @JvmOverloads constructor(avatarUrls: List<String> = emptyList()) : ComponentModel() {

    /** The avatars' image URLs, in the order they are stacked. */
    var avatarUrls: List<String> = avatarUrls.toList()
        private set

    /** An avatar shown in front of [avatarUrls], or null for none. */
    var leadingAvatarUrl: String? = null
        private set

    var layout: StackedAvatarView.Layout = StackedAvatarView.Layout.HORIZONTAL
        private set

    var spacing: StackedAvatarView.Spacing = StackedAvatarView.Spacing.MEDIUM
        private set

    var size: StackedAvatarView.Size = StackedAvatarView.Size.MEDIUM
        private set

    /** How many avatars are drawn before the rest are counted. */
    var maxItemCount: Int = Int.MAX_VALUE
        private set

    /** The leading avatar followed by the others. */
    val allAvatarUrls: List<String>
        get() = listOfNotNull(leadingAvatarUrl) + avatarUrls

    fun setLayout(layout: StackedAvatarView.Layout): StackedAvatarModel = apply {
        this.layout = layout
        markDirty()
    }

    fun setSpacing(spacing: StackedAvatarView.Spacing): StackedAvatarModel = apply {
        this.spacing = spacing
        markDirty()
    }

    fun setSize(size: StackedAvatarView.Size): StackedAvatarModel = apply {
        this.size = size
        markDirty()
    }

    fun setMaxItemCount(maxItemCount: Int): StackedAvatarModel = apply {
        this.maxItemCount = maxItemCount
        markDirty()
    }

    /** Puts the avatar at [url] in front of the others; null shows none in front. */
    fun setLeadingAvatar(url: String?): StackedAvatarModel = apply {
        leadingAvatarUrl = url
        markDirty()
    }

    /** The ring drawn around each avatar added with [addAvatar], by its URL. */
    var borderStyles: Map<String, StackedAvatarView.BorderStyle> = emptyMap()
        private set

    /** Adds the avatar at [url] at the end of the stack, drawn with [borderStyle]; a null [url] adds nothing. */
    fun addAvatar(url: String?, borderStyle: StackedAvatarView.BorderStyle): StackedAvatarModel = apply {
        if (url.isNullOrBlank()) return@apply
        avatarUrls = avatarUrls + url
        borderStyles = borderStyles + (url to borderStyle)
        markDirty()
    }

    /** Stacks the avatars of [items], in order. */
    fun setAvatars(items: List<AvatarUrlItem>): StackedAvatarModel = apply {
        avatarUrls = items.map { it.url }
        markDirty()
    }

    /** How many avatars the stack stands for in all, also those not sent; 0 when not known. */
    var originalAvatarCount: Int = 0
        private set

    fun setOriginalAvatarCount(count: Int): StackedAvatarModel = apply {
        originalAvatarCount = count
        markDirty()
    }

    companion object {
        /** A model stacking every one of [avatarUrls], each drawn with a white border. */
        @JvmStatic
        fun createAllWithWhiteBorders(avatarUrls: List<String>): StackedAvatarModel = StackedAvatarModel(avatarUrls)
    }
}
