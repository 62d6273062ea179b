/*
 * One zero-argument function class serves many unrelated callbacks: target is cast to the type the
 * kind expects, and the branch returns a value or Unit. Several kinds bind a generated view
 * binding to a component's rootView. Others read a fragment argument with a fallback value, or
 * build an adapter, component or model factory. The rest perform an action such as navigation,
 * dismissal or onboarding advance. Because the return type is Any?, each caller must cast the
 * result to what its kind produces, and kind and target must be paired correctly when the object
 * is built.
 */
package app.callbacks2

import com.syrino.android.app.callbacks.MNDelayed
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.databinding.ComponentActionCardBinding
import com.syrino.android.databinding.ComponentButtonBinding
import com.syrino.android.databinding.ComponentCameraBinding
import com.syrino.android.databinding.ComponentCameraControlBinding
import com.syrino.android.databinding.ComponentCameraPreviewBinding
import com.syrino.android.databinding.ComponentCommentBinding
import com.syrino.android.databinding.ComponentCommentPagerBinding
import com.syrino.android.databinding.ComponentCommentReplyBinding
import com.syrino.android.databinding.ComponentHashtagListItemBinding
import com.syrino.android.databinding.ComponentPostNavigationCardBinding
import com.syrino.android.databinding.ComponentSettingsEditBinding
import com.syrino.android.databinding.ComponentSettingsLabelBinding
import com.syrino.android.databinding.ComponentSettingsSwitchBinding
import com.syrino.android.databinding.ComponentSettingsSwitchCardBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.camera.components.CameraComponent
import com.syrino.android.features.camera.components.CameraControlComponent
import com.syrino.android.features.camera.components.CameraPreviewComponent
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentReplyComponent
import com.syrino.android.features.detail.components.ActionCardComponent
import com.syrino.android.features.detail.components.PostNavigationCardComponent
import com.syrino.android.features.drawer.DrawerHostAdapter
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.gamification.models.GiftTransactionDetailsModel
import com.syrino.android.features.gamification.screens.SendGiftDialog
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.features.hashtags.models.HashtabModel
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCaseImpl
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkSearchFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkSearchFragmentResultsAdapterBinder
import com.syrino.android.features.onboarding.external.screens.ExternalSplashComposeFragment
import com.syrino.android.features.onboarding.external.screens.SplashChooserTransitionFragment
import com.syrino.android.features.settings.components.SettingsEditComponent
import com.syrino.android.features.settings.components.SettingsLabelComponent
import com.syrino.android.features.settings.components.SettingsSwitchCardComponent
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.utils.sendNavigationCommand

import timber.log.Timber

/**
 * Zero-argument callback whose behaviour is selected by [kind] and applied to [target].
 */
class SwitchedFunction0(val target: Any, val kind: Int) : () -> Any? {
    /**
     * A target whose type does not match the kind throws ClassCastException at the cast inside the
     * branch.
     */
    override fun invoke(): Any? =
        when (kind) {
            // The safe cast yields null instead of throwing when the parent fragment is absent or
            // is not an MBDialog.
            0 -> (target as BugReporterFragment).parentFragment as? MBDialog
            1 -> {
                val fragment = target as ExternalNetworkSearchFragment
                // The adapter is built over the view model's networksLoader, and the result rows
                // are drawn by the registered results binder.
                LegacyComponentAdapter.create(
                    fragment,
                    fragment.viewModel.networksLoader,
                    fragment.viewContext
                ).apply {
                    registerComponentBinder(ExternalNetworkSearchFragmentResultsAdapterBinder())
                }
            }
            2 -> {
                val fragment = target as ExternalSplashComposeFragment
                // Onboarding advances only for the multi-tenant launch strategy and only while the
                // strategy's current screen is still this fragment's screen. If the strategy has
                // already moved on, the call does nothing.
                if (fragment.viewModel.strategyType == ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT &&
                    fragment.viewModel.strategy.currentScreenType == fragment.viewModel.screen
                ) {
                    Timber.d("Continuing Onboarding after some delay...")
                    fragment.viewModel.strategy.goForward()
                }
                // Unit gives the branch a value so the when expression can return Any?.
                Unit
            }
            3 -> {
                // Same check as kind 2, without the log line.
                val fragment = target as SplashChooserTransitionFragment
                if (fragment.viewModel.strategyType == ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT &&
                    fragment.viewModel.strategy.currentScreenType == fragment.viewModel.screen
                ) {
                    fragment.viewModel.strategy.goForward()
                }
                Unit
            }
            // Each invoke calls bind again on the component's rootView and returns a new binding
            // object. Kinds 5 to 7, 13 to 15, 20 to 22, 24 to 26 and 28 follow the same pattern
            // for their own component types.
            4 -> ComponentSettingsEditBinding.bind((target as SettingsEditComponent).rootView)
            5 -> ComponentSettingsLabelBinding.bind((target as SettingsLabelComponent).rootView)
            6 -> ComponentSettingsSwitchCardBinding.bind((target as SettingsSwitchCardComponent).rootView)
            7 -> ComponentSettingsSwitchBinding.bind((target as SettingsSwitchComponent).rootView)
            // Builds a settings title from the fragment and sets its corner style. The color style
            // is chosen between DEFAULT_LIGHT and DEFAULT by ifDarkLight.
            8 -> TitleComponent(TitleModel.createFor(target as BaseSettingsFragment<*>)).apply {
                model.cornerStyle = 1
                model.colorStyle = ifDarkLight(TitleColorStyle.DEFAULT_LIGHT, TitleColorStyle.DEFAULT)
            }
            // Reads the "bundle" argument, with a new empty BundleThinData passed as the fallback.
            9 -> (target as SettingsProductsFragment).getArgumentSafe<BundleThinData>("bundle", BundleThinData())
            // Reads the "type" argument as a Target enum, with UPCOMING_CHARGES as the fallback.
            10 -> (target as SettingsPurchasesListFragment).getArgumentSafe<SettingsPurchasesListFragment.Target>(
                "type",
                SettingsPurchasesListFragment.Target.UPCOMING_CHARGES
            )
            11 -> (target as SpaceManagementFragment).getArgumentSafe<FlexSpace>("space", FlexSpace.EMPTY)
            // The argument is read as Number and then converted with toInt, with 2 passed as the
            // fallback.
            12 -> (target as StrictPrivacyPopup).getArgumentSafe<Number>("type", 2).toInt()
            13 -> ComponentCommentBinding.bind((target as CommentComponent).rootView)
            14 -> ComponentCommentPagerBinding.bind((target as CommentPagerComponent).rootView)
            15 -> ComponentCommentReplyBinding.bind((target as CommentReplyComponent).rootView)
            16 -> {
                val id = (target as GiftTransactionDetailsModel).sender.id
                // Opens the gift sender's profile with forceFullProfile set to true.
                sendNavigationCommand(NavigateToProfile(id, forceFullProfile = true))
                Unit
            }
            17 -> {
                PairConversationDetailFragment.launchForMember((target as GiftTransactionData).sender)
                Unit
            }
            18 -> {
                val dialog = target as SendGiftDialog
                // onClose runs before dismiss, so its listener executes while the dialog is still
                // showing.
                dialog.onClose.invoke()
                dialog.dismiss()
                Unit
            }
            19 -> {
                (target as SmallDialogScope).dismiss()
                Unit
            }
            20 -> ComponentCameraBinding.bind((target as CameraComponent).rootView)
            21 -> ComponentCameraControlBinding.bind((target as CameraControlComponent).rootView)
            22 -> ComponentCameraPreviewBinding.bind((target as CameraPreviewComponent).rootView)
            23 -> {
                (target as MNDelayed).callback.invoke()
                Unit
            }
            24 -> ComponentActionCardBinding.bind((target as ActionCardComponent).rootView)
            25 -> ComponentPostNavigationCardBinding.bind((target as PostNavigationCardComponent).rootView)
            26 -> ComponentButtonBinding.bind((target as ButtonComponent).rootView)
            // Reading value initializes the lazy drawer fragment if needed. The cast throws if
            // that fragment is not a NavigationDrawerFragment. The result is a one-element list.
            27 -> arrayListOf((target as DrawerHostAdapter).drawerFragmentLazy.value as NavigationDrawerFragment)
            28 -> ComponentHashtagListItemBinding.bind((target as HashtagListItemComponent).rootView)
            else -> {
                // Every kind not listed above, including 29, larger values and negatives, ends
                // here. It builds a HashtabModel factory from the "space" argument (fallback
                // OwnableSpace.EMPTY) and a highlighted-hashtags use case over a new
                // HashtagsServiceImpl.
                val fragment = target as HashtabFragment
                HashtabModel.Factory(
                    fragment.getArgumentSafe<OwnableSpace>("space", OwnableSpace.EMPTY),
                    GetHighlightedHashtagsUseCaseImpl(HashtagsServiceImpl())
                )
            }
        }
}
