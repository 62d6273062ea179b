/*
 * Maps an integer type code to the work for one component. Most codes cast target to a specific
 * component class and return a generated view binding bound to its root view, while a few do side
 * work or build other objects. Pairing the type with the right target class is the caller's job,
 * because a mismatch throws ClassCastException at the cast. Nothing is cached, so each invoke
 * binds or creates afresh, and codes 19 and 21 return Unit.
 */
package velnetor

import android.view.View
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.Config
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.databinding.ComponentBodyTextLegacyBinding
import com.syrino.android.databinding.ComponentCheckboxBinding
import com.syrino.android.databinding.ComponentCollapsibleContainerBinding
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.databinding.ComponentDropdownBinding
import com.syrino.android.databinding.ComponentExternalLinkAttachmentBinding
import com.syrino.android.databinding.ComponentExternalLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentFrameBinding
import com.syrino.android.databinding.ComponentGifPickerItemBinding
import com.syrino.android.databinding.ComponentHtmlBlocksBinding
import com.syrino.android.databinding.ComponentImageBinding
import com.syrino.android.databinding.ComponentImageBoxBinding
import com.syrino.android.databinding.ComponentLinkBinding
import com.syrino.android.databinding.ComponentMenuItemBinding
import com.syrino.android.databinding.ComponentNavigationButtonBinding
import com.syrino.android.databinding.ComponentPriceBinding
import com.syrino.android.databinding.ComponentSelectableMemberListItemBinding
import com.syrino.android.databinding.ComponentShadowBinding
import com.syrino.android.databinding.ComponentSimpleMemberListItemBinding
import com.syrino.android.databinding.ComponentSplitContainerBinding
import com.syrino.android.databinding.ComponentSplitContainerVerticalBinding
import com.syrino.android.databinding.ComponentSwitchBinding
import com.syrino.android.databinding.ComponentToastBinding
import com.syrino.android.databinding.ComponentTooltipBinding
import com.syrino.android.databinding.ComponentUnimplementedBinding
import com.syrino.android.extensions.isNull
import com.syrino.android.extensions.updateDimensionsRes
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentSmallComponent
import com.syrino.android.features.peopleexplorer.components.AvatarDetailComponent
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComposite
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.ImageBoxComponent
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.MenuItemComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.PriceComponent
import com.syrino.android.ui.components.SelectableMemberListItemComponent
import com.syrino.android.ui.components.ShadowComponent
import com.syrino.android.ui.components.SimpleMemberListItemComponent
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.ToastComponent
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.FrameComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.VerticalSplitContainerComponent
import com.syrino.android.ui.populators.ProgressButtonViewPopulator
import com.syrino.android.ui.views.BadgeView
import actions2.ActionDispatcher
import timber.log.Timber

/**
 * Stores the object to act on and the code that picks the branch; both are fixed at construction,
 * so one instance always performs the same case.
 */
class ViewBindingProvider(
    val target: Any,
    val type: Int,
) : () -> Any {
    /**
     * Returns Any because the branches yield unrelated types (bindings, a populator, a
     * ViewComponent or Unit), so callers must cast to whatever their code produces.
     */
    override fun invoke(): Any {
        return when (type) {
            // Codes 0 to 18 share one shape: cast, then bind the generated binding class to the
            // component's existing root view without inflating a layout.
            0 -> ComponentCheckboxBinding.bind((target as CheckBoxComponent).rootView)
            1 -> ComponentCollapsibleContainerBinding.bind((target as CollapsibleContainerComponent).rootView)
            2 -> ComponentContainerBinding.bind((target as ContainerComponent).rootView)
            3 -> ComponentDropdownBinding.bind((target as DropdownComponent).rootView)
            4 -> ComponentGifPickerItemBinding.bind((target as GifPickerItemComponent).rootView)
            5 -> ComponentHtmlBlocksBinding.bind((target as HtmlBlocksComponent).rootView)
            6 -> ComponentImageBoxBinding.bind((target as ImageBoxComponent).rootView)
            7 -> ComponentImageBinding.bind((target as ImageComponent).rootView)
            8 -> ComponentBodyTextLegacyBinding.bind((target as LegacyTextComponent).rootView)
            9 -> ComponentLinkBinding.bind((target as LinkComponent).rootView)
            10 -> ComponentMenuItemBinding.bind((target as MenuItemComponent).rootView)
            11 -> ComponentNavigationButtonBinding.bind((target as NavigationButtonComponent).rootView)
            12 -> ComponentPriceBinding.bind((target as PriceComponent).rootView)
            13 -> ComponentSelectableMemberListItemBinding.bind((target as SelectableMemberListItemComponent).rootView)
            14 -> ComponentShadowBinding.bind((target as ShadowComponent).rootView)
            15 -> ComponentSimpleMemberListItemBinding.bind((target as SimpleMemberListItemComponent).rootView)
            16 -> ComponentSwitchBinding.bind((target as SwitchComponent).rootView)
            17 -> ComponentToastBinding.bind((target as ToastComponent).rootView)
            18 -> ComponentTooltipBinding.bind((target as TooltipComponent).rootView)
            19 -> {
                // Truncates the content when its measured height exceeds the configured maximum
                val composite = target as TruncatableHtmlComposite
                // With no truncation height resource this case does nothing, and the later !! on
                // the same property depends on this check.
                if (!composite.model.truncationHeightRes.isNull()) {
                    val component = composite.contentComponent
                    // Width is capped at the screen width with AT_MOST and height is UNSPECIFIED,
                    // so measuredHeight reports the content's full natural height rather than a
                    // clipped one.
                    component.rootView.measure(
                        View.MeasureSpec.makeMeasureSpec(Config.getScreenWidthDeprecated(), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    )
                    val measuredHeight = component.rootView.measuredHeight
                    // Example: if the resource resolves to 200 and the content measures 320, the
                    // root view is resized and the image and button are shown. At 200 or less
                    // nothing changes, because the comparison is strictly greater.
                    if (measuredHeight > composite.resolveDimen(composite.model.truncationHeightRes!!)) {
                        Timber.d("Content height exceeded maximum. Truncating...")
                        // updateDimensionsRes receives the resource id itself, not the resolved
                        // value compared above.
                        component.rootView.updateDimensionsRes(composite.model.truncationHeightRes)
                        (composite.imageComponent.model as ImageModel).show()
                        (composite.buttonComponent.model as ButtonModel).show()
                    }
                }
                // Returns Unit, so callers get no binding from this case.
                Unit
            }
            // Like codes 0 to 18, codes 20 and 23 to 25 bind to existing root views.
            20 -> ComponentUnimplementedBinding.bind((target as UnimplementedComponent).rootView)
            // Code 21 runs the dispatcher directly inside invoke and returns Unit, so any
            // exception from run reaches the caller.
            21 -> {
                (target as ActionDispatcher).run()
                Unit
            }
            // Code 22 returns a populator built around the root of the prompt view's nested image
            // binding, not a binding of its own.
            22 -> ProgressButtonViewPopulator((target as SmallCompletePromptView).binding.smallBuilderCompleteImageView.root)
            23 -> ComponentExternalLinkAttachmentBinding.bind((target as ExternalLinkAttachmentDefaultComponent).rootView)
            24 -> ComponentExternalLinkSmallAttachmentBinding.bind((target as ExternalLinkAttachmentSmallComponent).rootView)
            25 -> ComponentAvatarDetailBinding.bind((target as AvatarDetailComponent).rootView)
            // Code 26 creates a new BadgeView with the composite's context on every call and wraps
            // it in a ViewComponent; the badge is not attached to any parent here.
            26 -> {
                val context = (target as PeopleExplorerComposite).rootView.context
                ViewComponent(BadgeView(context))
            }
            27 -> ComponentFrameBinding.bind((target as FrameComponent).rootView)
            // Any code not listed, including negatives and values above 28, falls to the else
            // branch and is treated as a vertical split container, so a wrong code fails at that
            // cast instead of being rejected.
            28 -> ComponentSplitContainerBinding.bind((target as HorizontalSplitContainerComponent).rootView)
            else -> ComponentSplitContainerVerticalBinding.bind((target as VerticalSplitContainerComponent).rootView)
        }
    }
}
