package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of an [HtmlBlocksComponent]: the blocks of HTML (paragraphs, headings...) in order. */
class HtmlBlocksModel : BaseComponentModel<HtmlBlocksModel>() {

    var blocks: List<String> = emptyList()
        private set

    fun setBlocks(blocks: List<String>): HtmlBlocksModel {
        this.blocks = blocks.toList()
        markDirty()
        return this
    }
}
