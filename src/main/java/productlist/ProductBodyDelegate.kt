/*
 * Acts as an adapter delegate that renders OwnableSpace items as product body rows and fills each
 * row's component model from its space.
 */
package productlist

import android.view.ViewGroup

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.extensions.inflate
import com.syrino.android.features.payments.adapters.ProductListItemAdapter.BodyAdapter.BodyViewHolder

class ProductBodyDelegate : AbsListItemAdapterDelegate<OwnableSpace, OwnableSpace, BodyViewHolder>() {
    /**
     * Every item is accepted, whatever its position or the rest of the list.
     */
    override fun isForViewType(item: OwnableSpace, items: List<OwnableSpace>, position: Int) = true

    override fun onCreateViewHolder(parent: ViewGroup): BodyViewHolder {
        return BodyViewHolder(parent.inflate(R.layout.item_product_list_product_body))
    }

    override fun onBindViewHolder(item: OwnableSpace, holder: BodyViewHolder, payloads: List<Any>) {
        holder.apply {
            // Payloads are ignored, so each bind rebuilds the model from the whole space and then
            // marks it dirty.
            component.model.updateFromSpace(item).markDirty()
        }
    }
}
