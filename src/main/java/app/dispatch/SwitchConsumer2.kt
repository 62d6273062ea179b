/*
 * Routes a two-argument callback to one of many actions, chosen by the integer variant fixed at
 * construction: opening profiles, handling links, showing image or media choosers, and starting
 * refreshes of conversations, notifications, live events, feed and personal links. Each branch
 * casts first and second to the types it expects, so a caller must pair a variant with matching
 * arguments or the cast throws ClassCastException. The variant is the only state, so a serialized
 * instance keeps its behaviour when restored. Refresh branches call clear on Conversations or
 * NotificationManager before starting the matching fetch.
 */
package app.dispatch

import app.session.flow.ConversationFetchTask
import app.session.flow.ConversationSyncTask
import app.session.flow.FeedFetchTask
import app.session.flow.SessionResultConsumer
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.feed.screens.ResultCallbackRouter
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.components.LinkEditModel
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import refresh.NotificationRefreshCallback
import links.PersonalLinksFetchCallback
import tasks.DefaultLaunchTask
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable

/**
 * Two-argument callback whose behaviour is selected by [variant].
 */
class SwitchConsumer2(val variant: Int) : MNBiConsumer<Any?, Any?>, Serializable {

    /**
     * Any variant without its own branch falls through to else, so any integer above 20 or below 0
     * is treated as an action and consumer pair and starts DefaultLaunchTask.
     */
    override fun accept(first: Any?, second: Any?) {
        when (variant) {
            0 -> {
                // This is a nullable cast, so a null second is accepted and the branch does
                // nothing. It also does nothing when the avatar has no person. Variant 11 behaves
                // the same way.
                val avatar = second as Avatar?
                if (avatar != null) {
                    val person = avatar.person
                    if (person != null) {
                        sendNavigationCommand(NavigateToProfile(person.id))
                    }
                }
            }
            1 -> {
                // This is a non-null cast, so a null second throws here. Hashtag links log an
                // analytics event first and are then handled like any other URL.
                val linkInfo = second as LinkInfo
                if (linkInfo.isHashtagDeeplink) {
                    LegacyAnalytics.sendEvent("click hashtag", "click", "hashtag", "quick_post")
                }
                UrlUtil.handleUrl(linkInfo.url)
            }
            2 -> {
                SettingsPurchasesFragment().show()
            }
            // Variants 3, 14 and 15 accept their arguments and do nothing.
            3 -> Unit
            4 -> {
                // The action may be null and is passed only to FeedFetchTask, the last task
                // started. The conversation and notification refreshes get no caller callback.
                val action = first as MNAction?
                Timber.d("Fetching Conversations (Background)...")
                Conversations.clear()
                MBApplication.scope.launch(block = ConversationFetchTask(2, null))
                Timber.d("Fetching Notifications (Background)")
                NotificationManager.clear()
                NotificationManager.refresh()
                // Live events are checked only when the EVENTS flag is enabled for the current
                // Network.
                if (Network.current().isFeatureFlagEnabled(FeatureFlag.EVENTS)) {
                    Timber.d("Checking for Live Events (Background)")
                    Network.current().eventFeature.checkForLiveEvents(true)
                }
                Timber.d("Fetching Feed (Blocking)")
                MBApplication.scope.launch(block = FeedFetchTask(action, null))
            }
            5 -> {
                val action = first as MNAction?
                val consumer = second as MNConsumer<Any?>?
                Conversations.clear()
                MBApplication.scope.launch(block = ConversationSyncTask(action, consumer, null))
            }
            6 -> {
                val action = first as MNAction?
                val consumer = second as MNConsumer<Any?>?
                NotificationManager.clear()
                // This is the same clear-then-refresh as in variant 4, but the refresh carries a
                // callback holding the caller's action and consumer.
                NotificationManager.refresh(NotificationRefreshCallback(action, consumer, 13))
            }
            7 -> {
                val action = first as MNAction?
                val consumer = second as MNConsumer<Any?>?
                val model: Event<*> = Network.current().eventFeature
                // Both arguments are required here. The !! operators throw NullPointerException if
                // either is null, unlike variants 5 and 6, which pass nulls along.
                model.checkForLiveEvents(true, action!!, consumer!!)
            }
            8 -> {
                val consumer = second as MNConsumer<Any?>
                Timber.d("Image Attachment Button Clicked...")
                // Variants 8 and 10 differ only in the code, 28 or 29, given to
                // SessionResultConsumer. In both, second must be a non-null consumer.
                DialogUtil.showImageChooserDialog(SessionResultConsumer(28, consumer))
            }
            9 -> {
                val person = second as Avatar?
                if (person != null) {
                    val user = person.person
                    if (user != null) {
                        // Unlike variants 0 and 11, this passes null and false as the extra
                        // NavigateToProfile arguments.
                        sendNavigationCommand(NavigateToProfile(user.id, null, false))
                    }
                }
            }
            10 -> {
                val consumer = second as MNConsumer<Any?>
                Timber.d("Image Attachment Button Clicked...")
                DialogUtil.showImageChooserDialog(SessionResultConsumer(29, consumer))
            }
            11 -> {
                val avatar = second as Avatar?
                if (avatar != null) {
                    val person = avatar.person
                    if (person != null) {
                        sendNavigationCommand(NavigateToProfile(person.id))
                    }
                }
            }
            12 -> {
                val consumer = second as MNConsumer<Any?>?
                Timber.d("Image Attachment Button Clicked...")
                DialogUtil.showImageChooserDialog(ResultCallbackRouter(1, consumer))
            }
            13 -> {
                val consumer = second as MNConsumer<Any?>?
                DialogUtil.showMediaChooserDialog(arrayOf("*/*"), ResultCallbackRouter(0, consumer))
            }
            14 -> Unit
            15 -> Unit
            16 -> {
                val i = first as Int?
                val linkEditComponent = second as LinkEditComponent
                val model = linkEditComponent.model as LinkEditModel
                val personalLinks: List<EmbeddedLinkData>? = User.current().personalLinks
                // The first argument is a zero-based index into the current user's personal links;
                // for example, first = 2 picks the third link. A null index or null list throws
                // NullPointerException, and an index at or past the list size throws
                // IndexOutOfBoundsException.
                model.setResolvedLink(personalLinks!![i!!])
            }
            17 -> {
                val linkInfo = second as LinkInfo
                // This handles the URL like variant 1 but logs no hashtag event, passing two true
                // flags and an empty consumer to handleUrl.
                UrlUtil.handleUrl(linkInfo.url, true, true, RxUtil.getEmptyConsumer())
            }
            18 -> {
                val person = second as Avatar?
                if (person != null) {
                    val user = person.person
                    if (user != null) {
                        // This opens the profile by showing ProfileFragment directly, rather than
                        // sending a navigation command as variants 0, 9 and 11 do.
                        ProfileFragment.createForUser(user.id).show()
                    }
                }
            }
            19 -> {
                val url = second as String
                // The second argument must be a non-null String holding the URL to open.
                AppUtil.launchBrowser(url)
            }
            20 -> {
                val action = first as MNAction?
                val consumer = second as MNConsumer<Any?>?
                val user = User.current()
                val subscriptionHandler: SubscriptionHandler = FragmentNavigator.subscriptionHandler
                // The consumer is required (!!), while the action may be null; the action goes to
                // PersonalLinksFetchCallback along with code 13.
                user.fetchPersonalLinks(subscriptionHandler, PersonalLinksFetchCallback(13, action), consumer!!)
            }
            else -> {
                // The action and consumer may both be null here and are handed straight to
                // DefaultLaunchTask.
                val action = first as MNAction?
                val consumer = second as MNConsumer<Any?>?
                MBApplication.scope.launch(block = DefaultLaunchTask(action, consumer, null))
            }
        }
    }
}
