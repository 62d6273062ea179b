package com.syrino.android.features.content.shared

import com.syrino.android.ui.components.ComponentModel

/** The state of an [AttributionComponent]: who something comes from, as an avatar and a name. */
class AttributionModel : ComponentModel() {

    /** How the row is laid out. */
    enum class Style { DETAIL_LIGHT_NO_MARGINS }

    var imageUrl: String = ""
        private set

    var titleText: String = ""
        private set

    var style: Style = Style.DETAIL_LIGHT_NO_MARGINS
        private set

    fun setImageUrl(url: String?): AttributionModel = apply {
        imageUrl = url.orEmpty()
        markDirty()
    }

    fun setTitleText(text: String): AttributionModel = apply {
        titleText = text
        markDirty()
    }

    fun setStyle(style: Style): AttributionModel = apply {
        this.style = style
        markDirty()
    }
}
