package com.syrino.android.features.content.shared

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.ui.components.ComponentModel

/** The state of a [ProductListItemComponent]: the space listed as a product of a bundle, and its divider. */
class ProductListItemModel(space: OwnableSpace) : ComponentModel() {

    var space: OwnableSpace = space
        private set

    /** Lists [space] instead (a recycled product list row). */
    fun updateFromSpace(space: OwnableSpace): ProductListItemModel = apply { this.space = space }

    /** Whether a divider line is drawn under the row. */
    var showLine: Boolean = true
        private set

    var onClickHandler: MNConsumer<ProductListItemModel>? = null
        private set

    fun toggleLine(show: Boolean): ProductListItemModel = apply {
        showLine = show
        markDirty()
    }

    fun hideLine(): ProductListItemModel = toggleLine(false)

    fun setOnClickHandler(handler: MNConsumer<ProductListItemModel>?): ProductListItemModel = apply {
        onClickHandler = handler
        markDirty()
    }

    companion object {
        /** A row listing [space], with a divider. */
        @JvmStatic
        fun fromSpace(space: OwnableSpace): ProductListItemModel = ProductListItemModel(space)
    }
}
