package com.syrino.android.ui.components

import androidx.annotation.DimenRes
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [TruncatableHtmlComposite]: its HTML text and the height it is cut to. */
class TruncatableHtmlModel : BaseComponentModel<TruncatableHtmlModel>() {

    var html: String = ""
        private set

    /** The most height shown before "Read more", or null to always show it all. */
    @DimenRes
    var truncationHeightRes: Int? = null
        private set

    /** True once the reader asked for the whole text. */
    var isExpanded: Boolean = false
        private set

    fun setHtml(html: String): TruncatableHtmlModel {
        this.html = html
        markDirty()
        return this
    }

    fun setTruncationHeightRes(@DimenRes res: Int?): TruncatableHtmlModel {
        truncationHeightRes = res
        markDirty()
        return this
    }

    /** Shows the whole text from now on. */
    fun expand(): TruncatableHtmlModel {
        isExpanded = true
        markDirty()
        return this
    }
}
