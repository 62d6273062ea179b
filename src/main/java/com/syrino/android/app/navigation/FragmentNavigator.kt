package com.syrino.android.app.navigation

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.features.profile.screens.ProfileFragment
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.contexts.MBApplication
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Person
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.MBDialog
import timber.log.Timber

/** Shows screens (fragments) and dialogs in the main activity and walks back through them. */
object FragmentNavigator {

    private val fragmentManager: FragmentManager
        get() = MBApplication.getMainActivity().supportFragmentManager

    /**
     * Shows [fragment] in the main activity's container. A dialog fragment is shown as a dialog.
     * [clearStack] drops every screen and dialog shown before; [animation] 0 slides the new
     * screen in, any other value fades it.
     */
    @JvmStatic
    @JvmOverloads
    fun showFragment(fragment: Fragment, clearStack: Boolean = false, animation: Int = 0) {
        if (fragment is DialogFragment) {
            if (clearStack) clearStack()
            showDialog(fragment)
            return
        }
        val manager = fragmentManager
        if (manager.isStateSaved) {
            Timber.w("Cannot show ${fragment.javaClass.simpleName}: state already saved")
            return
        }
        if (clearStack) clearStack()
        val tag = fragment.javaClass.name
        if (fragment.javaClass.isAnnotationPresent(SingleInstanceNavigation::class.java) &&
                manager.findFragmentById(R.id.fragment_container)?.javaClass == fragment.javaClass) return
        manager.beginTransaction().apply {
            if (animation == 0) setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.slide_out_right)
            else setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.fade_out)
            replace(R.id.fragment_container, fragment, tag)
            if (!clearStack && manager.findFragmentById(R.id.fragment_container) != null) addToBackStack(tag)
        }.commit()
        manager.executePendingTransactions()
    }

    /**
     * Shows [fragment] like [showFragment]; [onClosed] runs once it is closed (popped, dismissed
     * or replaced for good).
     */
    @JvmStatic
    fun showFragment(fragment: Fragment, onClosed: () -> Unit) {
        val callbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f !== fragment) return
                fm.unregisterFragmentLifecycleCallbacks(this)
                onClosed()
            }
        }
        fragmentManager.registerFragmentLifecycleCallbacks(callbacks, false)
        showFragment(fragment)
        if (!fragment.isAdded) fragmentManager.unregisterFragmentLifecycleCallbacks(callbacks)
    }

    /**
     * Shows [fragment], which hands a result back to the screen in front of it (see the result
     * handling of the screens that ask for one).
     */
    @JvmStatic
    fun showFragmentForResult(fragment: Fragment): String {
        val requestId = "${fragment.javaClass.name}:${System.nanoTime()}"
        fragment.arguments = (fragment.arguments ?: android.os.Bundle()).apply { putString(ARGUMENT_REQUEST_ID, requestId) }
        showFragment(fragment)
        return requestId
    }

    private const val ARGUMENT_REQUEST_ID = "result_request_id"

    /** [fragment], shown by [showFragmentForResult], closes and hands [result] to the screen then in front. */
    @JvmStatic
    fun sendFragmentResult(fragment: Fragment, result: java.io.Serializable?) {
        val requestId = fragment.arguments?.getString(ARGUMENT_REQUEST_ID) ?: return
        handleBackPressed()
        (getCurrentFragment() as? com.syrino.android.ui.fragments.compose.BaseComposeFragment<*>)?.onFragmentResult(requestId, result)
    }

    /** Goes back to the newest profile screen in the stack; does nothing when none is open. */
    @JvmStatic
    fun popToProfileFragment() {
        val manager = fragmentManager
        if (manager.isStateSaved) return
        val profileTag = ProfileFragment::class.java.name
        val hasProfile = (0 until manager.backStackEntryCount).any { manager.getBackStackEntryAt(it).name == profileTag }
        if (hasProfile) manager.popBackStackImmediate(profileTag, 0)
        else Timber.d("No profile screen to go back to")
    }

    /** Shows [dialog] above the current screen. */
    @JvmStatic
    fun showDialog(dialog: DialogFragment) {
        val manager = fragmentManager
        if (manager.isStateSaved) {
            Timber.w("Cannot show ${dialog.javaClass.simpleName}: state already saved")
            return
        }
        dialog.show(manager, dialog.javaClass.name)
        manager.executePendingTransactions()
    }

    /** Closes every screen and dialog above the main screen, when it is the first screen (e.g. for a deep link's navigation, which it takes). */
    @JvmStatic
    fun popToMainFragment() {
        if (!fragmentManager.isStateSaved && fragmentManager.findFragmentByTag(MainFragment::class.java.name) != null) clearStack()
    }

    private fun clearStack() {
        val manager = fragmentManager
        dialogs().forEach { it.dismissAllowingStateLoss() }
        if (manager.backStackEntryCount > 0)
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        manager.executePendingTransactions()
    }

    private fun dialogs(): List<DialogFragment> =
        fragmentManager.fragments.filterIsInstance<DialogFragment>().filter { it.isAdded && !it.isRemoving }

    /** The top dialog, or else the screen in the container. */
    @JvmStatic
    fun getCurrentFragment(): Fragment? = dialogs().lastOrNull() ?: getCurrentFragmentNonDialog()

    @get:JvmName("currentFragmentValue")
    @JvmStatic
    val currentFragment: Fragment? get() = getCurrentFragment()

    /** The screen in the container, dialogs aside. */
    @JvmStatic
    fun getCurrentFragmentNonDialog(): Fragment? =
        fragmentManager.findFragmentById(R.id.fragment_container)

    @JvmStatic
    fun isShowingFragment(type: Class<*>): Boolean = type.isInstance(getCurrentFragment())

    @JvmStatic
    fun getMainFragment(): MainFragment? = getCurrentFragmentNonDialog() as? MainFragment

    @get:JvmName("mainFragmentValue")
    @JvmStatic
    val mainFragment: MainFragment? get() = getMainFragment()

    @JvmStatic
    fun isMainFragmentShowing(): Boolean = getCurrentFragment() is MainFragment

    /** The screen in front as a handler for its requests, or the main activity. */
    @JvmStatic
    fun getSubscriptionHandler(): SubscriptionHandler =
        getCurrentFragment() as? SubscriptionHandler ?: MBApplication.getMainActivity()

    @get:JvmName("subscriptionHandlerValue")
    @JvmStatic
    val subscriptionHandler: SubscriptionHandler get() = getSubscriptionHandler()

    /**
     * Goes back one step: the top dialog closes, else the previous screen returns; with nothing
     * behind, the activity finishes.
     */
    @JvmStatic
    fun handleBackPressed() {
        val dialog = dialogs().lastOrNull()
        if (dialog != null) {
            dialog.dismiss()
            fragmentManager.executePendingTransactions()
            return
        }
        // A screen that has a say in going back (e.g. unsaved edits) decides whether it goes on.
        val listener = getCurrentFragmentNonDialog() as? OnFragmentBackListener
        if (listener != null) listener.onBack(MNAction { popScreen() }) else popScreen()
    }

    private fun popScreen() {
        if (fragmentManager.backStackEntryCount == 0) {
            MBApplication.getMainActivity().finish()
            return
        }
        try {
            fragmentManager.popBackStackImmediate()
        } catch (e: IllegalStateException) {
            // Asked while the fragment manager runs a transaction (e.g. by a screen closing itself
            // in onResume as Back returns to it): the pop is queued to run right after it.
            Timber.d("Back queued: ${e.message}")
            fragmentManager.popBackStack()
        }
    }

    /**
     * Gives [intent] to the app dialog in front as the result its dismiss listeners receive (e.g.
     * that a payment succeeded); with no app dialog in front there is nobody to receive it.
     */
    @JvmStatic
    fun setReturnIntent(intent: Intent) {
        val dialog = dialogs().lastOrNull() as? MBDialog
        if (dialog != null) dialog.returnIntent = intent
        else Timber.d("No dialog in front to receive the return intent")
    }

    // Screens of features that are not part of this build: asking for one is logged.
    @JvmStatic fun showReportConversation(vararg target: Any?) = unavailable("showReportConversation")
    /** The report of [person] to the hosts, from [postType] [feedCardId] of theirs when one. */
    @JvmStatic fun showMemberReport(person: Person, feedContext: String? = null, feedCardId: Long? = null, postType: String? = null) =
        com.syrino.android.features.members.screens.MemberReportFragment(person, feedContext, feedCardId, postType).show()
    /** The message to the members of [card]'s event who answered [response] (ActionDispatcher 3), by default those going. */
    @JvmStatic @JvmOverloads fun showEventMessage(card: EventCard, response: RsvpResponse = RsvpResponse.YES) = actions2.ActionDispatcher(card, response, 3).run()
    /** The page of [card]'s event. */
    @JvmStatic fun showEvent(card: EventCard) = showFragment(com.syrino.android.features.feed.screens.EventPageFragment.create(card))
    /** Subscribing a calendar to the user's events: the choice of the calendar link (UiActionDispatcher 2). */
    @JvmStatic fun showEventsSubscription(vararg target: Any?) = app.actions3.UiActionDispatcher(2).run()
    /** The events of [person]'s profile. */
    @JvmStatic fun showMemberEvents(person: Person) = com.syrino.android.features.profile.screens.MemberEventsListFragment(person).show()

    /** Opens the private conversation with [member], begun on the backend when they have none yet. */
    @JvmStatic fun showConversationWith(member: Person) =
        NetworkPresenter.getPairConversation(null, member.id, MNConsumer { data ->
            showFragment(PairConversationDetailFragment.create(Conversations.findOrAdd(data.id).apply { type = ConversationType.PRIVATE; recipientId = data.recipientId }))
        }) { ToastUtil.showError(it) }

    /** The members who answered [card]'s event, for its host (as SwitchConsumer 0 opens it). */
    @JvmStatic fun showManageAttendees(card: EventCard) = showFragment(com.syrino.android.features.events.screens.RsvpMembersFragment.create(card))
    /** The spaces [card]'s post can move to. */
    @JvmStatic fun showMovePost(card: com.syrino.android.features.feed.models.PostCard) =
        showFragment(com.syrino.android.features.content.posts.moving.fragments.MovePostFragment.create(card.postId))
    /** A comment's report and block menu (ViewClickAction 8), from its "More" menu's own "More". */
    @JvmStatic fun showCommentReport(comment: com.syrino.android.features.content.shared.data.Comment) = actions.ViewClickAction(comment, 8).run()
    @JvmStatic fun showBillingPlans(vararg target: Any?) = unavailable("showBillingPlans")
    @JvmStatic fun showSpaceInfo(vararg target: Any?) = unavailable("showSpaceInfo")
    @JvmStatic fun showInviteMembers(vararg target: Any?) = unavailable("showInviteMembers")
    /** Goes live in [space], as its caster. */
    @JvmStatic fun showGoLive(space: com.syrino.android.app.models.spaces.api.OwnableSpace) =
        com.syrino.android.features.live.context.LiveBroadcastActivity.startForCaster(space)
    @JvmStatic fun showSpaceNotificationSettings(vararg target: Any?) = unavailable("showSpaceNotificationSettings")
    @JvmStatic fun showGroupManagement(vararg target: Any?) = unavailable("showGroupManagement")
    @JvmStatic fun showGreenRoom(vararg target: Any?) = unavailable("showGreenRoom")

    private fun unavailable(screen: String) {
        Timber.w("$screen: this screen is not part of this build")
    }
}
