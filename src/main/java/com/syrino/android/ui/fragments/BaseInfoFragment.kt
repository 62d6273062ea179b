package com.syrino.android.ui.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.models.spaces.api.BaseOwnableSpace
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.component.DynamicComponentFragment
import dispatch.ResultDispatcher
import timber.log.Timber

/**
 * A page about something (a space, a bundle, a plan): a hero section on top, then cards (about,
 * members, description, benefits...) added by the subclass in onSetupComponents. [T] is the
 * subclass itself.
 */
abstract class BaseInfoFragment<T : BaseInfoFragment<T>> : DynamicComponentFragment() {

    /** What the page's lists and info icons do when tapped. */
    open class InfoModel(private val fragment: BaseInfoFragment<*>) {

        /** Shows the rest of a list of products cut short on the page. */
        open fun onSeeMoreProductsClicked() {
            fragment.onSeeMoreProducts()
        }

        /** Explains pay-what-you-want pricing, under [title]. */
        open fun onPayWhatYouWantInfoIconClicked(title: String) {
            SmallDialogBuilder()
                .withTitle(title)
                .withSubtitle(R.string.ui_pay_what_you_want_info)
                .show()
        }
    }

    /** A media page to open full screen, made by createFullScreenImageResult and the like. */
    inner class FullScreenMediaResult internal constructor(private val url: String, private val mimeType: String) {
        /** Opens the media in the device's viewer. */
        fun navigateTo() {
            if (url.isBlank()) return
            try {
                startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), mimeType))
            } catch (e: ActivityNotFoundException) {
                Timber.w("No viewer for %s", url)
            }
        }
    }

    /** What the page's lists and info icons do; null on pages that have none. */
    var viewModel: InfoModel? = InfoModel(this)

    private val heroContainer = ContainerComponent.create()

    /** The other bundles offered at the bottom of the page, by their row's model (see addBottomBundleCarouselCard). */
    private val bundleOptions = mutableMapOf<BaseComponentModel<*>, BundleData>()

    /** True for the short form of the page (argument "lite"), without its purchase parts. */
    fun isLiteVersion(): Boolean = getArgumentSafe(ARGUMENT_LITE, false)

    /** Same as isLiteVersion(). */
    @get:JvmName("getIsLiteVersion")
    val isLiteVersion: Boolean
        get() = isLiteVersion()

    override fun onSetupComponents() {
        super.onSetupComponents()
        heroContainer.clearChildren()
        addBodyComponent(heroContainer)
    }

    /** Adds [component] to the hero section at the top of the page. */
    fun <C : BaseComponent<*, *>> addHeroComponent(component: C): C {
        component.withDefaultHorizontalMargins()
        heroContainer.addChild(component)
        return component
    }

    /** Adds a card titled [title] holding [components], and returns it (more can be added to it). */
    fun addCardedComponent(title: String, vararg components: BaseComponent<*, *>): ContainerComponent {
        val card = ContainerComponent.createCard()
            .withDefaultHorizontalMargins()
            .withTopMarginRes(R.dimen.ui_card_spacing)
            .withPaddingRes(R.dimen.ui_card_padding)
        if (title.isNotBlank()) {
            card.addChild(
                LegacyTextComponent.create(title, LegacyTextStyle.TEXT_STYLE_3_GREY_1_BOLD)
                    .withBottomMarginRes(R.dimen.ui_card_padding)
            )
        }
        components.forEach { card.addChild(it) }
        addBodyComponent(card)
        return card
    }

    fun addCardedComponent(@StringRes title: Int, vararg components: BaseComponent<*, *>): ContainerComponent =
        addCardedComponent(resolveString(title), *components)

    /**
     * Adds a card titled [title] with the number of members in it ([memberCount]); tapping the
     * count runs [onMembersClicked] with the count's component and the count. [showInfoIcon] puts
     * an info icon by the title that runs [onInfoIconClicked] with the title's component.
     */
    fun addPresenceMembersCard(
        title: String,
        memberCount: Int,
        showInfoIcon: Boolean,
        onMembersClicked: (BaseComponent<*, *>, Any?) -> Unit,
        onInfoIconClicked: (BaseComponent<*, *>, Any?) -> Unit,
    ): ContainerComponent {
        val titleRow = LinkComponent(LinkModel().setTitle(title).setHasMinHeight(false))
        if (showInfoIcon) {
            titleRow.model
                .setRightIconResId(R.drawable.ic_link_info)
                .setRightIconClickListener { onInfoIconClicked(titleRow, null) }
        }
        val countRow = LinkComponent(
            LinkModel()
                .setLeftIconPerson()
                .setTitle(resolveString(R.string.ui_member_count, memberCount))
                .setRightIconChevronForward()
        )
        countRow.model.setOnClickHandler { onMembersClicked(countRow, memberCount) }
        titleRow.model.setOnClickHandler { onMembersClicked(titleRow, memberCount) }
        return addCardedComponent("", titleRow, countRow)
    }

    fun addPresenceMembersCard(
        @StringRes title: Int,
        memberCount: Int,
        showInfoIcon: Boolean,
        onMembersClicked: (BaseComponent<*, *>, Any?) -> Unit,
        onInfoIconClicked: (BaseComponent<*, *>, Any?) -> Unit,
    ): ContainerComponent = addPresenceMembersCard(resolveString(title), memberCount, showInfoIcon, onMembersClicked, onInfoIconClicked)

    /** Adds a card titled [title] with what [space] is about; nothing when it has no description. */
    fun addDescriptionCard(@StringRes title: Int, space: OwnableSpace) {
        val description = (space as? BaseOwnableSpace)?.description.orEmpty()
        addDescription(title, description)
    }

    /** Adds a card titled [title] with what [bundle] is about (its pitch when it has no description). */
    fun addDescriptionCard(@StringRes title: Int, bundle: BundleData) {
        addDescription(title, bundle.description.ifBlank { bundle.pitch })
    }

    private fun addDescription(@StringRes title: Int, html: String) {
        if (html.isBlank()) return
        addCardedComponent(title, LegacyTextComponent(LegacyTextModel().setTextAsHtml(html)))
    }

    /** Adds a card that shows the whole table of contents of [space]'s course. */
    fun addTableOfContentsCard(space: FlexSpace) {
        val link = LinkComponent(
            LinkModel()
                .setTitle(space.name)
                .setRightIconChevronForward()
                .setOnClickHandler { com.syrino.android.features.about.screens.FullTableOfContentsPopup.create(space.courseFeature).show() }
        )
        addCardedComponent(R.string.ui_table_of_contents, link)
    }

    /**
     * Adds a card titled [title] with the space of the page's bundle (tapping it runs [onSpaceClicked]), then
     * fetches the other bundles selling the space and lists them (ResultDispatcher 13; tapping one
     * runs [onBundleOptionClicked]).
     */
    fun addBottomBundleCarouselCard(
        @StringRes title: Int,
        onSpaceClicked: MNConsumer<LinkModel>,
        onBundleOptionClicked: MNConsumer<LinkModel>,
    ) {
        val shownBundle = arguments?.getSerializable(ARGUMENT_BUNDLE) as? BundleData
        val space = shownBundle?.associatedSpace ?: primarySpaceContext
        val card = addCardedComponent(title,
            LinkComponent(LinkModel().setTitle(space.name).setRightIconChevronForward().setOnClickHandler(onSpaceClicked)))
        addBottomSpacer()
        NetworkPresenter.getBundles(this, space.id, ResultDispatcher(MNConsumer<List<BundleData>> { bundles ->
            bundles.filter { it.id != shownBundle?.id }.forEach { option ->
                val row = LinkModel().setTitle(option.name).setRightIconChevronForward().setOnClickHandler(onBundleOptionClicked)
                bundleOptions[row] = option
                card.addChild(LinkComponent(row))
            }
        }, this, 13), MNConsumer<CommandError> { Timber.w("No other bundles of %s: %s", space.name, it.message) })
    }

    /** Adds empty room at the end of the page. */
    fun addBottomSpacer() {
        addBodyComponent(DividerComponent.spaceDivider40dp())
    }

    /** Opens [url] in the device's browser. */
    fun loadUrl(url: String) {
        if (url.isBlank()) return
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Timber.w("No browser for %s", url)
        }
    }

    /** The image at [url], to open full screen. */
    fun createFullScreenImageResult(url: String): FullScreenMediaResult = FullScreenMediaResult(url, "image/*")

    /** The video at [url] (hosted by [sourceType], e.g. "youtube"), to open full screen. */
    fun createFullScreenVideoResult(url: String, sourceType: String): FullScreenMediaResult =
        FullScreenMediaResult(url, if (sourceType == "upload") "video/*" else "text/html")

    /** Opens [space], a product listed on the page. */
    open fun onProductClicked(model: BaseComponentModel<*>, space: OwnableSpace) {
        space.openSpace()
    }

    /** Called when the hosts of the page's space are tapped; pages that list them override it. */
    open fun onHostsClicked(component: BaseComponent<*, *>, data: Any?) {
        Timber.d("%s shows no host list", javaClass.simpleName)
    }

    /** Explains pay-what-you-want pricing, under the title of the tapped card. */
    open fun onPayWhatYouWantInfoIconClicked(component: BaseComponent<*, *>, data: Any?) {
        val title = (component.model as? LinkModel)?.title?.toString().orEmpty()
        viewModel?.onPayWhatYouWantInfoIconClicked(title)
    }

    /** Shows the products of the other bundle offered at the bottom whose row was tapped. */
    open fun onBundleOptionClicked(model: BaseComponentModel<*>) {
        bundleOptions[model]?.let { ProductListPopup.create(it).show() }
    }

    /** Shows the rest of a product list cut short on the page; pages with such a list override it. */
    protected open fun onSeeMoreProducts() {
        Timber.d("%s has no longer product list", javaClass.simpleName)
    }

    /** A click handler that runs this two-argument function with the tapped model and [context]. */
    fun <M : BaseComponentModel<*>, X> ((M, X) -> Unit).asOnClickHandlerWithContext(context: X): MNConsumer<M> {
        val function = this
        return MNConsumer { model -> function(model, context) }
    }

    /** A click handler that runs this function with the tapped model. */
    fun <M : BaseComponentModel<*>> ((M) -> Unit).asOnClickHandler(): MNConsumer<M> {
        val function = this
        return MNConsumer { model -> function(model) }
    }

    companion object {
        const val ARGUMENT_LITE = "lite"
        private const val ARGUMENT_BUNDLE = "bundle"
    }
}
