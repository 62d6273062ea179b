package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of an [HtmlBlocksComponent]: the blocks of HTML (paragraphs, headings...) in order. */
class HtmlBlocksModel : BaseComponentModel<HtmlBlocksModel>() {

    var blocks: List<String> = emptyList()
        private set

    /** Images are cropped to their top. */
    var cropTop: Boolean = false
        private set

    fun setCropTop(cropTop: Boolean): HtmlBlocksModel {
        this.cropTop = cropTop
        markDirty()
        return this
    }

    fun setBlocks(blocks: List<String>): HtmlBlocksModel {
        this.blocks = blocks.toList()
        markDirty()
        return this
    }
}
