/*
 * Shows the caller's SelectableCategory objects as toggle rows, with a label and two check images
 * chosen from each category's isSelected flag. A tap flips that flag on the shared object, rebinds
 * only that row and scrolls the given RecyclerView to it. It then hands the row index to
 * onCategoryToggled, so whoever holds the same list sees the new flag.
 */
package com.syrino.android.features.onboarding.external.screens

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.SelectableCategory

/**
 * The creator categories to pick from, one row each; a tap selects or unselects the row and
 * [onCategoryToggled] gets its index. [otherLabel] names a category without a name of its own.
 */
class ExternalNetworkCategoryAdapter(
    private val categories: List<SelectableCategory>,
    private val otherLabel: String,
    private val onCategoryToggled: MNConsumer<Any>,
    private val recycler: RecyclerView,
) : RecyclerView.Adapter<ExternalNetworkCategoryViewHolder>() {

    override fun getItemCount() = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ExternalNetworkCategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_network_category, parent, false))

    override fun onBindViewHolder(holder: ExternalNetworkCategoryViewHolder, position: Int) {
        val category = categories[position]
        // A name that is empty or only whitespace shows otherLabel instead; for example, "  "
        // reads as otherLabel.
        holder.descriptionTextView.text = category.name.ifBlank { otherLabel }
        // Exactly one of the two images is visible, picked by isSelected.
        holder.selectImageView.visibility = if (category.isSelected) View.VISIBLE else View.GONE
        holder.unselectImageView.visibility = if (category.isSelected) View.GONE else View.VISIBLE
        holder.view.setOnClickListener {
            category.isSelected = !category.isSelected
            // Rebinding runs onBindViewHolder again, which swaps the images to match the flipped
            // flag.
            notifyItemChanged(position)
            recycler.smoothScrollToPosition(position)
            // The index is passed as Any, after the flag has already changed.
            onCategoryToggled.accept(position)
        }
    }
}
