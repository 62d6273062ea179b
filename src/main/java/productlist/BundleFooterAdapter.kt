/*
 * Shows exactly one footer row in a RecyclerView, whose component model is filled from the bundle
 * data passed in at construction.
 */
package productlist

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syrino.android.R
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.extensions.inflate
import com.syrino.android.features.payments.adapters.ProductListItemAdapter.FooterAdapter.FooterViewHolder

class BundleFooterAdapter(val bundleData: BundleThinData) : RecyclerView.Adapter<FooterViewHolder>() {
    /**
     * The count is one whatever the bundle holds, so position is always zero.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FooterViewHolder {
        return FooterViewHolder(parent.inflate(R.layout.item_product_list_product_footer))
    }

    override fun onBindViewHolder(holder: FooterViewHolder, position: Int) {
        // The model is updated from the bundle, using the row's context, and then marked dirty;
        // the chain works because updateFromBundle returns the model.
        holder
                .component
                .model
                .updateFromBundle(holder.itemView.context, bundleData)
                .markDirty()
    }
}
