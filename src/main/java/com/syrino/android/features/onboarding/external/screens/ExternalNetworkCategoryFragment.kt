/*
 * Shows the creator categories as toggle rows below a title and a subtitle, and fetches them
 * through the view model during setup. The inline adapter reads viewModel.categories on every
 * count and bind. Whatever that list holds is shown once getCreatorCategories calls back and the
 * whole list is redrawn. Each tap flips a category's isSelected flag and relabels the footer's
 * next button between Skip and Next. The view model is built by the running strategy and cast to
 * ExternalNetworkCategoryFragmentModel.
 */
package com.syrino.android.features.onboarding.external.screens

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel

/** Create a network, first step: the creator picks the categories that fit them (from the backend). */
class ExternalNetworkCategoryFragment : BaseExternalOnboardingComponentFragment<ExternalNetworkCategoryFragmentModel>() {

    /**
     * This is a property so the fetch callback in onSetupComponents can redraw it. It reads
     * viewModel only when the RecyclerView calls it, not when the fragment is constructed.
     */
    private val adapter = object : RecyclerView.Adapter<ExternalNetworkCategoryViewHolder>() {
        override fun getItemCount() = viewModel.categories.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ExternalNetworkCategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_network_category, parent, false))

        override fun onBindViewHolder(holder: ExternalNetworkCategoryViewHolder, position: Int) {
            val category = viewModel.categories[position]
            // The name is shown as it is, even when it is blank.
            holder.descriptionTextView.text = category.name
            holder.selectImageView.visibility = if (category.isSelected) View.VISIBLE else View.GONE
            holder.unselectImageView.visibility = if (category.isSelected) View.GONE else View.VISIBLE
            holder.view.setOnClickListener {
                // The flag is flipped on the shared category object, so the selection is kept in
                // the view model's list, not in the row.
                category.isSelected = !category.isSelected
                // This rebinds only this row, so its check images follow the new flag.
                notifyItemChanged(position)
                // With a category picked, Skip reads Next.
                viewModel.footerModel?.setNextButtonText(MNString.fromStringRes(
                    if (viewModel.categories.any { it.isSelected }) R.string.next else R.string.skip))
            }
        }
    }

    /** The list of the categories, once filled (SwitchActionRunner 12). */
    val categoriesRecycler = RecyclerComponent(RecyclerModel())

    override fun onSetupComponents() {
        super.onSetupComponents()
        // A plain vertical RecyclerView hosts the rows; ViewComponent wraps it so it can sit in
        // the component body.
        val list = RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ExternalNetworkCategoryFragment.adapter
        }
        // The body runs in this order: title, subtitle, then the category list.
        addBodyComponent(
            LegacyTextComponent(viewModel.titleViewModel),
            LegacyTextComponent(viewModel.subTitleViewModel),
            ViewComponent(ViewComponentModel(list)),
        )
        // On success the whole list is redrawn, because the fetched list can differ in size from
        // what was shown before. On failure, the error appears as a toast.
        viewModel.getCreatorCategories(
            MNAction { adapter.notifyDataSetChanged() },
            MNConsumer<CommandError> { ToastUtil.showError(it) })
    }

    /**
     * The strategy builds the model for NETWORK_CATEGORY; if it returns another type, the cast
     * throws ClassCastException.
     */
    override fun onSetupViewModel() =
        strategy.createViewModel(this, ExternalOnboardingScreen.NETWORK_CATEGORY) as ExternalNetworkCategoryFragmentModel
}
