/*
 * Holds the space and tap handler for a see-more row; both setters return the model for chaining
 * and call markDirty so the row is rendered again.
 */
package com.syrino.android.features.content.shared

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.ui.components.ComponentModel

/** The state of a [ProductListItemSeeMoreComponent]: the bundle's space whose full product list it opens. */
class ProductListItemSeeMoreModel : ComponentModel() {

    var space: OwnableSpace? = null
        private set

    var onClickHandler: MNConsumer<ProductListItemSeeMoreModel>? = null
        private set

    /**
     * Null is allowed; the component reads only the handler, so the row still shows.
     */
    fun setSpace(space: OwnableSpace?): ProductListItemSeeMoreModel = apply {
        this.space = space
        markDirty()
    }

    fun setOnClickHandler(handler: MNConsumer<ProductListItemSeeMoreModel>?): ProductListItemSeeMoreModel = apply {
        onClickHandler = handler
        markDirty()
    }
}
