/*
 * Performs one fixed UI effect chosen by the integer id it was built with. The effects are profile
 * navigation, back handling, closing dialogs, opening the profile editor at a section, opening
 * links or store pages, debug logging, or an analytics event. It takes no input when run. It reads
 * what it needs, such as the current network or a stored deep link, from app-wide objects at that
 * moment. Ids 0, 10, 13, 27 and 28, and any id outside 0 to 28, do nothing.
 */
package app.composer.actions

import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ShareAnalyticsEventModel
import com.syrino.android.app.analytics.ShareEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable
import timber.log.Timber

/**
 * Serializable action that runs one of a fixed set of UI actions, selected by [actionId].
 */
class DispatchAction(
    private val actionId: Int
) : MNAction, Serializable {
    
    /**
     * Throwing version of runnable that may throw an exception
     *
     * @throws Exception If unable to complete run
     */
    @Throws(IllegalAccessException::class)
    override fun runThrows() {
        // Several ids share an effect. Ids 1, 15, 16, 19 and 25 navigate to the profile. Ids 2, 11
        // and 23 dismiss the full-screen dialog. Ids 7 and 12 use FragmentNavigator back handling.
        // Ids 24 and 26 open the same editor section.
        when (actionId) {
            0 -> {
            }
            1 -> {
                sendNavigationCommand(NavigateToProfile())
            }
            2 -> {
                FullScreenContainerDialog.forceDismissIfShowing()
            }
            3 -> {
                ExternalServiceHelper.invite()
            }
            4 -> {
                // Unlike ids 7 and 12, this sends the back press to the main activity itself.
                MBApplication.getMainActivity().onBackPressed()
            }
            5 -> {
                Timber.d("Default Success Handler Invoked")
            }
            6 -> {
                // Nothing happens when no deep link context is stored.
                DeepLinkManager.deepLinkContext?.let { DeepLinkManager.handleDeepLink(it) }
            }
            7 -> {
                FragmentNavigator.handleBackPressed()
            }
            8 -> {
                LoadingDialog.close()
            }
            9 -> {
                Timber.d("Session Resolution Started")
            }
            10 -> {
            }
            11 -> {
                FullScreenContainerDialog.forceDismissIfShowing()
            }
            12 -> {
                FragmentNavigator.handleBackPressed()
            }
            13 -> {
            }
            14 -> {
                FragmentNavigator.popToProfileFragment()
            }
            15 -> {
                sendNavigationCommand(NavigateToProfile())
            }
            16 -> {
                sendNavigationCommand(NavigateToProfile())
            }
            17 -> {
                // Log the invite link share event for the current space
                ShareAnalyticsEventModel(
                    ShareEvent.MEMBERS_EXPLORE_EMPTY_SPACE_INVITE_LINK,
                    null, null,
                    ObjectType.SHARE, null,
                    ObjectType.SPACE, Network.current().id.toString()
                ).apply {
                    // The channel and owning space are set on the model before logEvent runs. The
                    // space id is read from Network.current() here and again as the string object
                    // id above.
                    analyticsChannel = "referral link"
                    owningSpaceId = Network.current().id
                }.logEvent()
            }
            18 -> {
                ProfileEditFragment.create(ProfileEditScrollTarget.LocationPicker).show()
            }
            19 -> {
                sendNavigationCommand(NavigateToProfile())
            }
            20 -> {
                UrlUtil.handleUrl(AppConfig.helpPageLink)
            }
            21 -> {
                // The loading dialog is closed only after present() returns.
                IntercomUtil.client.present()
                LoadingDialog.close()
            }
            22 -> {
                // Opens the store page for a fixed package name.
                AppUtil.launchPlayStorePage("us.zoom.videomeetings")
            }
            23 -> {
                FullScreenContainerDialog.forceDismissIfShowing()
            }
            24 -> {
                // The primary custom field is read from the network current at run time, so which
                // section opens depends on that network.
                ProfileEditFragment.create(
                    ProfileEditScrollTarget.CustomField(Network.current().primaryCustomField.id)
                ).show()
            }
            25 -> {
                sendNavigationCommand(NavigateToProfile())
            }
            26 -> {
                ProfileEditFragment.create(
                    ProfileEditScrollTarget.CustomField(Network.current().primaryCustomField.id)
                ).show()
            }
            27 -> {
            }
            28 -> {
            }
            else -> {
            }
        }
    }
}
