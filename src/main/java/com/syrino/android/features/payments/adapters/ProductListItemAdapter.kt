package com.syrino.android.features.payments.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.content.shared.ProductListItemComponent
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.content.shared.ProductListItemPriceComponent
import com.syrino.android.features.content.shared.ProductListItemPriceModel
import productlist.BundleFooterAdapter
import productlist.ProductBodyDelegate

/** The product list of a bundle: a row per product ([BodyAdapter]) and the bundle's price footer. */
class ProductListItemAdapter(bundle: BundleData)
{
    /** The whole list, for a RecyclerView. */
    val adapter: RecyclerView.Adapter<*> = ConcatAdapter(BodyAdapter(bundle.products), BundleFooterAdapter(bundle))

    /** The product rows, bound by [ProductBodyDelegate]. */
    class BodyAdapter(products: List<OwnableSpace>) : ListDelegationAdapter<List<OwnableSpace>>(ProductBodyDelegate())
    {
        init
        {
            items = products
        }

        /** A product row: a [ProductListItemComponent] in the inflated row. */
        class BodyViewHolder(view: View) : RecyclerView.ViewHolder(view)
        {
            val component = ProductListItemComponent(ProductListItemModel.fromSpace(Network.current())).also {
                (view as ViewGroup).addView(it.createView(view.context))
            }
        }
    }

    /** The footer row (see BundleFooterAdapter). */
    class FooterAdapter
    {
        /** The footer row: a [ProductListItemPriceComponent] in the inflated row. */
        class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)
        {
            val component = ProductListItemPriceComponent(ProductListItemPriceModel("")).also {
                (view as ViewGroup).addView(it.createView(view.context))
            }
        }
    }
}
