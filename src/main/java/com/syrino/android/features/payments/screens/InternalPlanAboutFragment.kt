/*
 * Builds the in-app plan-about overlay for a bundle: the companion factory stores bundle, scroll
 * flag and optional invite token as serializable arguments, and onSetupComponents stacks header
 * media, a products card, hosts, description, benefits and, for unpaid plans, a price breakdown.
 * The layout depends on whether the bundle holds a single product. Single-product bundles describe
 * the space, add an about card and end with a carousel of other bundle options, while other
 * bundles describe the bundle itself and end with a spacer. The secondary action does nothing once
 * purchased, and otherwise either scrolls to the bottom or defers to the base class according to
 * scrolledToBottom.
 */
package com.syrino.android.features.payments.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.extensions.asFlexSpace
import com.syrino.android.features.content.shared.ProductListItemComponent
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.content.shared.ProductListItemPriceComponent
import com.syrino.android.features.content.shared.ProductListItemPriceModel
import com.syrino.android.features.content.shared.ProductListItemSeeMoreComponent
import com.syrino.android.features.content.shared.ProductListItemSeeMoreModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * View bundle overlay
 *
 *
 * modes:
 * -----
 * **Bundle**: Displays bundle info and price breakdown if not paid
 * **Product**: Displays network info and bundle info or price breakdown if not paid
 */
class InternalPlanAboutFragment : BaseAboutPlanFragment<InternalPlanAboutFragment>()
{
    companion object
    {
        @JvmStatic
        fun create(
                bundle: BundleData,
                scrolledToBottom: Boolean = false,
                bundleInviteToken: String? = null
        ): InternalPlanAboutFragment
        {
            val fragment = InternalPlanAboutFragment()
            val arguments = fragment.arguments ?: Bundle()
            val args = LinkedHashMap<String, Any>()
            args["bundle"] = bundle
            args["scrolled_to_bottom"] = scrolledToBottom
            if (bundleInviteToken != null) args["bundle_invite_token"] = bundleInviteToken
            for ((key, value) in args) arguments.putSerializable(key, value as Serializable)
            fragment.arguments = arguments
            return fragment
        }
    }

    @JvmField
    var scrolledToBottom = false

    //region Click handlers
    /** The hosts (a course's instructors) of the page's space, listed (ActionDispatcher 9). */
    override fun onHostsClicked(component: BaseComponent<*, *>, data: Any?) = actions2.ActionDispatcher(resolveString(R.string.bundle_host_header), this, 9).run()

    override fun onSecondaryActionClicked()
    {
        // We shouldn't have the option of secondary action if the user already purchased
        if (isAlreadyPurchased()) return

        // With the flag false the base class handles the secondary action unchanged.
        if (scrolledToBottom) scrollToBottom()
        else super.onSecondaryActionClicked()
    }

    //endregion
    override fun isPopupNavigation(): Boolean
    {
        return true
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        addImageBox(bundle.headerImageUrl, bundle.headerVideo)

        val productsCardContainer = ContainerComponent(ContainerModel())
        productsCardContainer.model.setClipComponents(false)
        productsCardContainer.withDefaultHorizontalPadding()

        addCardedComponent(
                R.string.see_more_default_features,
                productsCardContainer
        )

        // Unlike the external page, see-more does not require a multi-product bundle: any bundle
        // with more than six products in total gets it.
        val showSeeMore = bundle.totalProductCount > 6
        val moreToCome = bundle.hasPrice()

        productsCardContainer.addChild(
                LegacyTextComponent.create(
                        R.string.network_benefits_standard_title_non_caps,
                        LegacyTextStyle.TEXT_STYLE_4_GREY_3_BOLD_CAPS
                ).withBottomMarginRes(R.dimen.keyline_2)
        )

        // Only the first six products are listed
        val products = bundle.products
        // An empty product list skips subList entirely and yields no rows; otherwise up to six are
        // taken, so productCount 10 gives indices 0 to 5.
        val visibleProducts = if (products.isEmpty()) emptyList()
        else products.subList(0, Math.min(bundle.productCount, 6))

        for ((index, product) in visibleProducts.withIndex())
        {
            val isLast = index == visibleProducts.lastIndex

            val productModel = ProductListItemModel.fromSpace(product)
            // The last visible row hides its divider only when no see-more or price row follows
            // it.
            if (isLast && !moreToCome && !showSeeMore) productModel.hideLine()
            productModel.setOnClickHandler(
                    ::onProductClicked.asOnClickHandlerWithContext(product)
            )
            val productComponent = ProductListItemComponent(productModel)

            productsCardContainer.addChild(productComponent)
        }

        if (showSeeMore)
        {
            val seeMoreModel = ProductListItemSeeMoreModel().setSpace(space)
            // The !! throws if the view model is still null when see-more is tapped.
            seeMoreModel.setOnClickHandler { viewModel!!.onSeeMoreProductsClicked() }
            productsCardContainer.addChild(ProductListItemSeeMoreComponent(seeMoreModel))
        }

        if (moreToCome)
        {
            productsCardContainer.addChild(
                    ProductListItemPriceComponent(
                            ProductListItemPriceModel.fromBundle(viewContext, bundle)
                                    .setShowLineDivider(showSeeMore)
                    )
            )
        }

        // The header string is resolved once and used both as the card title and as the argument
        // the info-icon handler passes to the view model.
        val hostsHeader = resolveString(R.string.bundle_host_header)
        addPresenceMembersCard(
                hostsHeader,
                space.hostCount,
                true,
                ::onHostsClicked,
                { _: BaseComponent<*, *>, _: Any? ->
                    viewModel!!.onPayWhatYouWantInfoIconClicked(
                            hostsHeader
                    )
                }
        )

        // A single-product bundle describes its space, while a multi-product bundle describes the
        // bundle itself.
        if (bundle.isSingleProductBundle) addDescriptionCard(R.string.network_info_about, space)
        else addDescriptionCard(R.string.network_info_about, bundle)

        if (bundle.isSingleProductBundle) addAboutCard(false, 0, 1, 2, 3)

        // asFlexSpace can return null, so the table of contents is added only for a flex space
        // that has a course.
        val flexSpace = space.asFlexSpace()
        if (flexSpace != null && flexSpace.hasCourse) addTableOfContentsCard(flexSpace)

        addBenefits(bundle.benefits)

        // Unlike the external page, no lite check gates the breakdown here; it depends only on the
        // selected plan being unpaid.
        if (selectedPlan.isNotPaid()) addPriceBreakdown(bundle, selectedPlan)

        // A single-product bundle ends with a carousel whose product taps carry the current space
        // as context and whose option taps go to onBundleOptionClicked; other bundles end with a
        // spacer.
        if (bundle.isSingleProductBundle) addBottomBundleCarouselCard(
                R.string.explore_other_bundle_options,
                ::onProductClicked.asOnClickHandlerWithContext(
                        space
                ),
                ::onBundleOptionClicked.asOnClickHandler()
        )
        else addBottomSpacer()
    }
}
