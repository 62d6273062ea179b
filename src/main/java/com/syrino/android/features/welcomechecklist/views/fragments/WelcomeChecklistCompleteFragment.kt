/*
 * Builds a full-screen completion screen: a top-anchored header image as the background, then a
 * centered star icon, a body text and a disclaimer placed between two flexible spacers, and an OK
 * button in the informer area. create stores the caller's dismiss action in the fragment arguments
 * under "dismiss", and doneRunnable reads it lazily only when OK is tapped. Tapping OK always
 * dismisses the screen first and then runs that action.
 */
package com.syrino.android.features.welcomechecklist.views.fragments

import android.os.Bundle
import app.ui.bindings.ComponentLambda
import android.view.Gravity
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.IconView
import java.io.Serializable
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
class WelcomeChecklistCompleteFragment : FullComponentFragment(), DisableSpaceContext {

    // Dismiss callback handed over through the fragment arguments
    // The "dismiss" argument of create; when it is absent or of another type an empty action
    // stands in, and the OK button then only dismisses.
    val doneRunnable: Lazy<Any> = lazy(ComponentLambda(this, 5))

    override fun onSetupComponents() {
        // FIT_START with TOP gravity keeps the header pinned to the top edge instead of centered,
        // and it is then sized as a background to the full screen dimensions.
        val headerImage = ImageView(viewContext).apply {
            setImageResource(R.drawable.img_welcome_checklist_header)
            alterPaddingRes(top = R.dimen.spacing_xxlarge)
            scaleType = ImageView.ScaleType.FIT_START
            setLayoutParamsGravity(Gravity.TOP)
        }
        setCustomBackground(
            headerImage, Config.getScreenWidthDeprecated(),
            Config.getScreenHeightDeprecated()
        )

        // This spacer and the one after the disclaimer share the leftover height, so the icon and
        // both texts sit vertically centered between them.
        addBodyComponent(DividerComponent.spaceDividerFullWeight())
        addBodyComponent(
            ViewComponent(IconView(viewContext))
                .apply {
                    (wrappedView as IconView).setIconSize(64)
                    (wrappedView as IconView).setImageResource(R.drawable.ic_star_24dp)
                    // The star's tint follows the current network theme's link color, resolved
                    // against the icon view itself.
                    wrappedView.paintColor(Network.current().theme.linkColor.get(wrappedView))
                    setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
                })
        addBodyComponent(
            LegacyTextComponent.create(
                R.string.checklist_complete_body,
                LegacyTextStyle.TEXT_STYLE_3_GREY_1_BOLD,
                null,
                Gravity.CENTER_HORIZONTAL
            )
                .withTopMarginRes(R.dimen.spacing_normal))
        // The disclaimer gets extra horizontal margins on top of the shared top margin, so it
        // wraps narrower than the body text.
        addBodyComponent(
            LegacyTextComponent.create(
                resolveString(R.string.checklist_complete_disclaimer),
                LegacyTextStyle.TEXT_STYLE_4_GREY_3_REGULAR,
                null,
                Gravity.CENTER_HORIZONTAL
            )
                .withTopMarginRes(R.dimen.spacing_normal)
                .withHorizontalMarginsRes(R.dimen.spacing_large))
        addBodyComponent(DividerComponent.spaceDividerFullWeight())

        addInformerComponent(
            LegacyTextComponent.create(
                R.string.action_ok,
                LegacyTextStyle.TEXT_STYLE_4_GREY_1_BOLD_CAPS,
                null,
                Gravity.CENTER_HORIZONTAL
            )
                .apply {
                    model.setOnClickHandler {
                        // The screen is dismissed before the caller's action runs; the lazy value
                        // is typed Any, so it is cast back to MNAction here.
                        dismiss()
                        (doneRunnable.value as MNAction).run()
                    }
                    withTopMarginRes(R.dimen.spacing_normal)
                    withBottomMarginRes(R.dimen.spacing_huge)
                })
    }

    companion object {
        @JvmStatic
        fun create(onDismiss: MNAction): WelcomeChecklistCompleteFragment {
            val fragment = WelcomeChecklistCompleteFragment()
            // Falls back to a new Bundle when the fragment has no arguments yet, so existing
            // entries are kept and not replaced.
            val arguments = fragment.arguments ?: Bundle()
            linkedMapOf(
                "dismiss" to onDismiss
            ).forEach { arguments.putSerializable(it.key, it.value as Serializable) }
            fragment.arguments = arguments
            return fragment
        }
    }

}
