/*
 * Builds the plan-about page shown during external onboarding. A companion factory packs the
 * bundle with either a scroll flag and optional invite token or a lite flag into serializable
 * fragment arguments. onSetupComponents then stacks header media, a products card led by the
 * intermediate network, hosts, description, about and benefit cards, and a price breakdown for
 * unpaid plans outside lite mode. Pressing buy does not purchase here: it caches bundle, plan and
 * invite token on ExternalOnboarding's credentials, closes the full-screen and loading dialogs,
 * and returns a plan-select success flag. The secondary action instead returns an alternate-user
 * flag and closes the full-screen dialog.
 */
package com.syrino.android.features.payments.screens

import android.content.Intent
import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.content.shared.ProductListItemComponent
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.content.shared.ProductListItemPriceComponent
import com.syrino.android.features.content.shared.ProductListItemPriceModel
import com.syrino.android.features.content.shared.ProductListItemSeeMoreComponent
import com.syrino.android.features.content.shared.ProductListItemSeeMoreModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import kotlin.jvm.JvmStatic
import java.io.Serializable

/**
 * Plan about page for external onboarding
 */
class ExternalPlanAboutFragment : BaseAboutPlanFragment<ExternalPlanAboutFragment>()
{
    companion object
    {
        @JvmStatic
        fun create(
                bundle: BundleData,
                scrolledToBottom: Boolean = false,
                bundleInviteToken: String? = null
        ): ExternalPlanAboutFragment
        {
            val fragment = ExternalPlanAboutFragment()
            // Any Bundle already on the fragment is reused so earlier extras survive; a newly
            // constructed fragment has none, so a fresh Bundle is made.
            val arguments = fragment.arguments ?: Bundle()
            // LinkedHashMap keeps insertion order, and the cast below requires every value to be
            // Serializable; Boolean and String are, and BundleData must be too, or the cast throws
            // ClassCastException.
            val args = LinkedHashMap<String, Any>()
            args["bundle"] = bundle
            args["scrolled_to_bottom"] = scrolledToBottom
            // A null token leaves the key absent rather than stored, because the map only holds
            // non-null values.
            if (bundleInviteToken != null) args["bundle_invite_token"] = bundleInviteToken
            for ((key, value) in args) arguments.putSerializable(key, value as Serializable)
            fragment.arguments = arguments
            return fragment
        }

        @JvmStatic
        fun createLite(bundle: BundleData): ExternalPlanAboutFragment
        {
            val fragment = ExternalPlanAboutFragment()
            val arguments = fragment.arguments ?: Bundle()
            val args = LinkedHashMap<String, Any>()
            args["bundle"] = bundle
            // Lite mode stores only the bundle and a true lite flag, with no scroll flag or invite
            // token; onSetupComponents skips the price breakdown when isLiteVersion is true.
            args["lite"] = true
            for ((key, value) in args) arguments.putSerializable(key, value as Serializable)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun addPriceBreakdown(bundle: BundleData, plan: PlanData)
    {
        super.addPriceBreakdown(bundle, plan)

        // Runs after the base class builds the breakdown, then hides its secondary button; the ?.
        // leaves things untouched when that model is null.
        priceBreakdownSecondaryButtonModel?.toggleGone(true)
    }

    override fun onBuyButtonClicked(model: BaseComponentModel<*>, plan: PlanData)
    {
        // Cache for onboarding
        ExternalOnboarding.userCredentials.setBundlePlanAndInviteToken(bundle, plan, bundleInviteToken)

        // Dismiss dialogs
        FullScreenContainerDialog.dismissIfShowing()
        LoadingDialog.close()

        // Return to onboarding with plan select success flag
        containerHost.setReturnIntent(Intent()
                .putExtra("Key::choose_plan_success", true))
        // canNavigate is raised only after credentials are cached, dialogs are closed and the
        // return intent is set.
        canNavigate = true
    }

    /** The hosts of the page's space, listed (ViewClickAction 19). */
    override fun onHostsClicked(component: com.syrino.android.ui.components.todo.base.BaseComponent<*, *>, data: Any?) = actions.ViewClickAction(this, 19).run()

    /**
     * Hands control back with an alternate_user flag; dismissal is enabled on the full-screen
     * dialog before it is closed, and the ?. skips enabling when no instance exists.
     */
    override fun onSecondaryActionClicked()
    {
        FragmentNavigator.setReturnIntent(
                Intent().putExtra("Key::alternate_user", true)
        )
        FullScreenContainerDialog.getInstance()?.enableDismiss(true)
        FullScreenContainerDialog.dismissIfShowing()
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        // The use-different-email secondary button is offered only when the session has an
        // intermediate network.
        if (AppSession.hasIntermediateNetwork())
        {
            setSecondaryButton(
                    R.string.docking_secondary_outline_style_use_different_email,
                    LegacyButtonStyle.OUTLINE_SPACE
            )
        }

        addImageBox(bundle.headerImageUrl, bundle.headerVideo)

        val productsCardContainer = ContainerComponent(ContainerModel())
        // Turning clipping off lets child rows draw past the container's bounds.
        productsCardContainer.model.setClipComponents(false)
        productsCardContainer.withDefaultHorizontalPadding()

        addCardedComponent(
                R.string.see_more_default_features,
                productsCardContainer
        )

        // The intermediate network always heads the products list, ahead of the bundle's own
        // products.
        val intermediateNetwork = Network.intermediate(true)

        productsCardContainer.addChild(
                LegacyTextComponent.create(
                        R.string.see_more_network_name,
                        LegacyTextStyle.TEXT_STYLE_4_GREY_3_BOLD_CAPS
                )
                    .withBottomMarginRes(R.dimen.keyline_2)
        )

        val intermediateProductComponent = ProductListItemComponent(
                ProductListItemModel.fromSpace(intermediateNetwork)
                    .toggleLine(bundle.isSingleProductBundle && bundle.hasPrice())
                    .setOnClickHandler(
                            ::onProductClicked.asOnClickHandlerWithContext(intermediateNetwork)
                    )
        )
        productsCardContainer.addChild(intermediateProductComponent)

        // See-more appears only for multi-product bundles with more than six products in total;
        // for example totalProductCount 9 gives six rows plus see-more, while 6 gives six rows and
        // none.
        val showSeeMore = bundle.isMultiProductBundle && bundle.totalProductCount > 6
        // A price row follows the products whenever the bundle has a price, so the last product
        // then keeps its divider.
        val moreToCome = bundle.hasPrice()
        if (bundle.isMultiProductBundle)
        {
            productsCardContainer.addChild(
                    LegacyTextComponent.create(
                            R.string.network_benefits_standard_title_non_caps,
                            LegacyTextStyle.TEXT_STYLE_4_GREY_3_BOLD_CAPS
                    )
                        .withTopMarginRes(R.dimen.keyline_2)
                        .withBottomMarginRes(R.dimen.keyline_2)
            )

            // Only the first six products are listed
            val visibleProducts = bundle.products.subList(
                    0,
                    Math.min(bundle.productCount, 6)
            )
            // The loop covers min(productCount, 6) entries; with productCount 4 it covers indices
            // 0 to 3 and index 3 is the last.
            for ((index, product) in visibleProducts.withIndex())
            {
                val isLast = index == visibleProducts.lastIndex
                val productModel = ProductListItemModel.fromSpace(product)
                // Only the final visible row can drop its divider, and only when neither a
                // see-more nor a price row follows; for example three products, no price and a
                // total of 3 hide the third row's line.
                if (isLast && !moreToCome && !showSeeMore) productModel.hideLine()
                productModel.setOnClickHandler(
                        ::onProductClicked.asOnClickHandlerWithContext(product)
                )
                val productComponent = ProductListItemComponent(productModel)

                productsCardContainer.addChild(productComponent)
            }

            if (showSeeMore)
            {
                productsCardContainer.addChild(
                        ProductListItemSeeMoreComponent(
                                ProductListItemSeeMoreModel()
                                    .setSpace(space)
                                    .setOnClickHandler {
                                        // The !! expects the view model to be set by the time the
                                        // row is tapped; a null view model throws here.
                                        viewModel!!.onSeeMoreProductsClicked()
                                    }
                        )
                )
            }
        }

        if (bundle.hasPrice())
        {
            productsCardContainer.addChild(
                    ProductListItemPriceComponent(
                            ProductListItemPriceModel.fromBundle(viewContext, bundle)
                                .setShowLineDivider(showSeeMore)
                    )
            )
        }

        // The hosts card counts space.hostCount, sends taps to onHostsClicked and sends the info
        // icon to onPayWhatYouWantInfoIconClicked.
        addPresenceMembersCard(
                R.string.bundle_host_header,
                space.hostCount,
                true,
                ::onHostsClicked,
                ::onPayWhatYouWantInfoIconClicked
        )
        addDescriptionCard(R.string.network_info_about, space)
        addAboutCard(false, 0, 1, 2, 3)
        addBenefits(bundle.benefits)

        // Add "Price Breakdown" if not paid
        if (!isLiteVersion && selectedPlan.isNotPaid()) addPriceBreakdown(bundle, selectedPlan)

        // The spacer closes the page after the optional price breakdown.
        addBottomSpacer()
    }

    override fun isPopupNavigation(): Boolean
    {
        return true
    }
}
