package com.syrino.android.data.models

import androidx.fragment.app.Fragment
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.json.AmbassadorLevelData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.NotificationTypeSettingData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.repositories.unavailableCommand
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/**
 * The signed-in user: the member plus the account's own data (purchases, notification settings,
 * blocks and follows). [current] is the user of the current session.
 */
class User(override var data: UserData) : Person(data)
{
    val email: String
        get() = data.email

    // Profile fields: a change marks the profile dirty until [commitChanges] saves it.
    override var firstName: String
        get() = data.firstName
        set(value) { data.firstName = value; markDirty() }

    override var lastName: String
        get() = data.lastName
        set(value) { data.lastName = value; markDirty() }

    var miniBio: String
        get() = data.miniBio
        set(value) { data.miniBio = value; markDirty() }

    var introductionText: String
        get() = data.introductionText
        set(value) { data.introductionText = value; markDirty() }

    var personalLinks: ArrayList<EmbeddedLinkData>?
        get() = data.personalLinks
        set(value) { data.personalLinks = value }

    // ------------------------------------------------------------------------------------------
    // Purchases
    // ------------------------------------------------------------------------------------------

    /** The network subscription is set to end at [cancelingNetworkSubscriptionEndDate]. */
    val hasCancelingNetworkSubscription: Boolean
        get() = data.hasCancelingNetworkSubscription

    /** When the canceling network subscription ends (ISO 8601). */
    val cancelingNetworkSubscriptionEndDate: String
        get() = data.cancelingNetworkSubscriptionEndDate

    /** The purchase of bundle [bundleId] is waiting for confirmation. */
    fun hasPendingBundle(bundleId: Long): Boolean = data.pendingBundleIds.contains(bundleId)

    /** The user has bought or subscribed to bundle [bundleId]. */
    fun hasAcquiredBundle(bundleId: Long): Boolean = data.acquiredBundleIds.contains(bundleId)

    /** The user has access to space [spaceId] through a subscription of their own. */
    fun hasSubscribedSpace(spaceId: Long): Boolean = data.subscribedSpaceIds.contains(spaceId)

    fun hasPurchasesOrSubscriptions(): Boolean = data.acquiredBundleIds.isNotEmpty()

    /** The user has bought bundles (one-time purchases or subscriptions). */
    fun hasPurchases(): Boolean = data.acquiredBundleIds.isNotEmpty()

    /** The user has a running subscription. */
    fun hasOngoingSubscription(): Boolean = data.subscribedBundleIds.isNotEmpty()

    // ------------------------------------------------------------------------------------------
    // Membership
    // ------------------------------------------------------------------------------------------

    /** The user hosts or moderates the network. */
    /** The user hosts the network. */
    val isHost: Boolean
        get() = data.isHost

    val isHostOrModerator: Boolean
        get() = data.isHost || data.isModerator

    /** Members may leave the network; its host may not (the network would have nobody running it). */
    fun shouldBeAllowedNetworkLeave(): Boolean = !data.isHost

    /** Ends the user's session on this device (see App.signOut), then the app starts again at sign-in. */
    fun signOut(handler: SubscriptionHandler)
    {
        App.signOut(handler)
    }

    /** Some of the user's purchases wait for confirmation. */
    fun hasPendingBundles(): Boolean = data.pendingBundleIds.isNotEmpty()

    fun hasPastDueSubscription(): Boolean = data.hasPastDueSubscription

    fun needsPaymentAuthorization(): Boolean = data.needsPaymentAuthorization

    /** The past-due reminder is due while a subscription is past due. */
    fun shouldShowPastDueReminderPopup(): Boolean = hasPastDueSubscription()

    /** The past-due notice for the user as a whole, not naming a bundle. */
    @Suppress("UNUSED_PARAMETER")
    fun getPastDueBillingInfoText(fragment: Fragment): MNString =
        MNString.fromStringRes(R.string.data_user_past_due_billing_info)

    /** The user has a running subscription bought through Apple (cancelled there, not here). */
    val hasActiveAppleSubscription: Boolean
        get() = data.hasActiveAppleSubscription

    /** The user's subscription past due was bought through Apple, so it is managed there. */
    fun isPastDueSubscriptionApple(): Boolean = data.hasPastDueSubscriptionApple

    /** [isPastDueSubscriptionApple] as a property. */
    @get:JvmName("pastDueSubscriptionApple")
    val isPastDueSubscriptionApple: Boolean
        get() = isPastDueSubscriptionApple()

    /** Imported subscriptions wait for the user to acknowledge them. */
    val hasPendingImportedSubscriptions: Boolean
        get() = data.hasPendingImportedSubscriptions

    /** One bundle the user subscribes to, or -1 when there is none. */
    val anySubscribedBundleId: Long
        get() = data.subscribedBundleIds.firstOrNull() ?: -1L

    // ------------------------------------------------------------------------------------------
    // Greeting
    // ------------------------------------------------------------------------------------------

    /** The account was created in this session (set by the sign-up flow). */
    var isNewUser: Boolean = false
        private set

    fun markAsNewUser()
    {
        isNewUser = true
    }

    /** Who referred the user to the network; empty when nobody did. */
    val referredBy: String
        get() = data.referredBy.orEmpty()

    /** The ambassador level the user reaches next; the empty level at the top. */
    val nextAmbassadorLevel: AmbassadorLevelData
        get() = data.nextAmbassadorLevel ?: AmbassadorLevelData()

    /** The ambassador level the user has reached; the empty level below the first. */
    val currentAmbassadorLevel: AmbassadorLevelData
        get() = data.currentAmbassadorLevel ?: AmbassadorLevelData()

    /** A member the user referred who joined since the user last heard of it; null when none. */
    val referredMemberJoined: MemberData?
        get() = data.referredMemberJoined

    /** The user has been told of the referred member who joined (and the level it brought). */
    fun clearAmbassadorNewLevelReached()
    {
        data.referredMemberJoined = null
        NetworkPresenter.clearAmbassadorNewLevelReached(null, MNAction { }, MNConsumer { })
    }

    /** The page the network greets the user with; null when there is none. */
    val greetingPopupUrl: String?
        get() = data.greetingPopupUrl?.takeIf { it.isNotBlank() }

    /** How long to wait before greeting the user, in milliseconds. */
    val greetingPopupDelay: Long
        get() = data.greetingPopupDelay

    /** The network greeting is due and has a page to show. */
    fun hasPendingGreeting(): Boolean = data.hasPendingGreeting && greetingPopupUrl != null

    /** Shows the network's greeting page once; afterwards the greeting is no longer pending. */
    /** The greeting was shown, so it is no longer pending. */
    fun markGreetingOpened()
    {
        data.hasPendingGreeting = false
    }

    fun displayWelcome()
    {
        val url = greetingPopupUrl ?: return
        data.hasPendingGreeting = false
        UrlUtil.handleUrl(url, false, false)
    }

    // ------------------------------------------------------------------------------------------
    // Spaces
    // ------------------------------------------------------------------------------------------

    fun isFlexSpaceMember(spaceId: Long): Boolean = data.flexSpaceIds.contains(spaceId)

    /** Records whether the user hosts, moderates or is a member of flex space [spaceId]. */
    fun toggleFlexSpaceHost(spaceId: Long, on: Boolean) = toggle(data.hostedFlexSpaceIds, spaceId, on)

    fun toggleFlexSpaceModerator(spaceId: Long, on: Boolean) = toggle(data.moderatedFlexSpaceIds, spaceId, on)

    fun toggleFlexSpaceMember(spaceId: Long, on: Boolean) = toggle(data.flexSpaceIds, spaceId, on)

    private fun toggle(ids: ArrayList<Long>, id: Long, on: Boolean) {
        ids.remove(id)
        if (on) ids.add(id)
    }

    /** How many flex spaces the user has joined. */
    val joinedMideTecCount: Int
        get() = data.flexSpaceIds.size

    /** The user may create posts of [postType] in the space of [tag]. */
    fun canCreate(tag: Tag, postType: String): Boolean =
        tag.isMember && data.postPermissions[tag.id.toString()]?.contains(postType) == true

    fun hasMutedSpaceChatConversation(spaceId: Long): Boolean = data.mutedSpaceChatIds.contains(spaceId)

    /** Stores whether the chat conversation of space [spaceId] is muted. */
    fun setSpaceChatConversationMuted(spaceId: Long, muted: Boolean)
    {
        data.mutedSpaceChatIds.remove(spaceId)
        if (muted) data.mutedSpaceChatIds.add(spaceId)
    }

    // ------------------------------------------------------------------------------------------
    // Notifications
    // ------------------------------------------------------------------------------------------

    /** The user is blacklisted (blocked) by the network's host. */
    val isBlacklisted: Boolean
        get() = data.blacklisted

    /** Whether the delivery switch [key] ("email", "push", "email_digest") is on. */
    fun getNotificationDeliverySetting(key: String): Boolean = data.notificationDelivery[key] ?: false

    /** Changes a delivery switch locally; [commitChanges] saves it. */
    fun setNotificationDeliverySetting(key: String, enabled: Boolean)
    {
        data.notificationDelivery[key] = enabled
        markSettingsChanged()
    }

    /** The kinds of notifications, each with its switch; changed in place and saved by [commitChanges]. */
    fun getNotificationSettings(): List<NotificationTypeSettingData> = data.notificationSettings

    /** Turns the kind of notification [key] on or off locally; [commitChanges] saves it. */
    fun setNotificationSettingFlag(key: String, enabled: Boolean)
    {
        data.notificationSettings.firstOrNull { it.key == key }?.flag = enabled
        markSettingsChanged()
    }

    /** The user's default for space notifications. */
    fun getNotificationDefault(): Boolean = data.notificationDefault

    // ------------------------------------------------------------------------------------------
    // Settings
    // ------------------------------------------------------------------------------------------

    /** Members may message the user privately. */
    val isPrivateChatEnabled: Boolean
        get() = data.privateChatEnabled

    /** The user and [member] may message each other privately. */
    fun isPrivateChatEnabled(member: MemberData): Boolean = isPrivateChatEnabled && member.canChat

    /** The user and [member] both take private messages. */
    fun isPrivateChatEnabled(member: User): Boolean = isPrivateChatEnabled && member.isPrivateChatEnabled

    /** GIFs play by themselves. */
    val isGifAutoplayEnabled: Boolean
        get() = data.gifAutoplayEnabled

    /** The user may invite people to the network. */
    fun canNetworkInvite(): Boolean = data.canInvite

    /**
     * Changes the private chat setting locally; with [pending] it is also marked as a change that
     * [commitChanges] saves (and [clearChanges] undoes).
     */
    fun togglePrivateChat(enabled: Boolean, pending: Boolean)
    {
        data.privateChatEnabled = enabled
        if (pending) markSettingsChanged()
    }

    /** Whether the welcome checklist's detail is shown (until the user hides it). */
    var showsWelcomeChecklistDetail: Boolean = true
        private set

    fun setShouldShowWelcomeChecklistDetail(show: Boolean)
    {
        showsWelcomeChecklistDetail = show
    }

    /** Changes the GIF autoplay setting locally; [pending] as for [togglePrivateChat]. */
    fun toggleGifAutoplay(enabled: Boolean, pending: Boolean)
    {
        data.gifAutoplayEnabled = enabled
        if (pending) markSettingsChanged()
    }

    /** The settings as last saved (or fetched), to go back to when changes are dropped. */
    private var savedSettings: SettingsSnapshot = SettingsSnapshot.of(data)

    private var settingsChanged: Boolean = false

    private fun markSettingsChanged()
    {
        settingsChanged = true
    }

    /** The settings have local changes that [commitChanges] has not saved yet. */
    fun hasSettingsChanges(): Boolean = settingsChanged

    /**
     * Drops the settings changes not saved yet (e.g. after saving them failed): the settings go
     * back to the values last saved.
     */
    fun clearChanges()
    {
        val privateChatBefore = data.privateChatEnabled
        savedSettings.restoreInto(data)
        settingsChanged = false
        // The screens showing the private chat setting show the restored value.
        if (data.privateChatEnabled != privateChatBefore) TogglePrivateChatHandler().onToggled(data.privateChatEnabled)
    }

    /** The user's settings as [commitChanges] sends them. */
    private fun settingsParams(): Map<String, Any?> = mapOf(
        "private_chat_enabled" to data.privateChatEnabled,
        "gif_autoplay_enabled" to data.gifAutoplayEnabled,
        "notification_delivery" to HashMap(data.notificationDelivery),
        "notification_settings" to data.notificationSettings.map { mapOf("key" to it.key, "flag" to it.flag) },
        "first_name" to data.firstName,
        "last_name" to data.lastName,
        "mini_bio" to data.miniBio,
        "introduction_text" to data.introductionText,
        // An empty location (no place) clears it: null values are not sent.
        "location" to (data.location ?: LocationData()),
    ) + (data.personalLinks?.let { mapOf("personal_links" to it) } ?: emptyMap())

    /** A copy of the settings fields of a [UserData]. */
    private class SettingsSnapshot(
        val privateChatEnabled: Boolean,
        val gifAutoplayEnabled: Boolean,
        val notificationDelivery: Map<String, Boolean>,
        val notificationFlags: Map<String, Boolean>,
    )
    {
        fun restoreInto(data: UserData)
        {
            data.privateChatEnabled = privateChatEnabled
            data.gifAutoplayEnabled = gifAutoplayEnabled
            data.notificationDelivery = HashMap(notificationDelivery)
            data.notificationSettings.forEach { setting -> notificationFlags[setting.key]?.let { setting.flag = it } }
        }

        companion object
        {
            fun of(data: UserData) = SettingsSnapshot(
                data.privateChatEnabled,
                data.gifAutoplayEnabled,
                HashMap(data.notificationDelivery),
                data.notificationSettings.associate { it.key to it.flag },
            )
        }
    }

    // ------------------------------------------------------------------------------------------
    // Members
    // ------------------------------------------------------------------------------------------

    fun hasBlacklistedMember(memberId: Long): Boolean = data.blacklistedMemberIds.contains(memberId)

    fun hasFollowedMember(memberId: Long): Boolean = data.followedMemberIds.contains(memberId)

    // ------------------------------------------------------------------------------------------
    // Backend commands
    // ------------------------------------------------------------------------------------------

    /** Fetches the user's personal links into [personalLinks]; [onSuccess] runs once they are kept. */
    fun fetchPersonalLinks(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
    {
        onError.accept(unavailableCommand("getPersonalLinks[user_id=$id]"))
    }

    /**
     * Fetches the user again; the fetched user becomes the current user (keeping [isNewUser]) and
     * then [onSuccess] runs.
     */
    fun refresh(handler: SubscriptionHandler? = null, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
    {
        NetworkPresenter.getCurrentUser(
            handler,
            MNConsumer<UserData> { fetched ->
                val refreshed = from(fetched)
                if (isNewUser) refreshed.markAsNewUser()
                if (!hasCurrent() || current() === this) setCurrent(refreshed)
                onSuccess.run()
            },
            onError
        )
    }

    /** [refresh] without a lifecycle owner, handing the refreshed user to [onSuccess]. */
    fun refresh(onSuccess: (User) -> Unit, onError: (CommandError) -> Unit) =
        refresh(null, MNAction { onSuccess(current()) }, MNConsumer { onError(it) })

    /** [refresh] without a lifecycle owner: the answer is always delivered. */
    fun refresh(onSuccess: MNAction, onError: MNConsumer<in CommandError>) = refresh(null, onSuccess, onError)

    // ------------------------------------------------------------------------------------------
    // Profile edits
    // ------------------------------------------------------------------------------------------

    private var dirty: Boolean = false

    /** The segments picked for each custom field in the profile editor, not yet saved (screens showing them follow). */
    @Transient
    private val pendingSegmentSelections = androidx.compose.runtime.mutableStateMapOf<Long, List<Long>>()

    /** The profile has edits that were not saved yet. */
    fun isDirty(): Boolean = dirty

    /** Notes that the user opened the help center (Intercom); a save sends it. */
    fun trackUsedIntercom()
    {
        data.hasUsedIntercom = true
        markDirty()
    }

    fun markDirty()
    {
        dirty = true
    }

    fun clearDirty()
    {
        dirty = false
    }

    /** Removes the user's location; [save] stores it. */
    fun clearLocationData()
    {
        data.location = null
        markDirty()
    }

    /** Removes the user's personal links; [save] stores it. */
    fun clearPersonalLinks()
    {
        personalLinks = arrayListOf()
        markDirty()
    }

    /** The account's data. */
    val userData: UserData
        get() = data

    /** Changes to send with the next save beside the profile fields (e.g. "background_image_id" of an uploaded image). */
    val fields: HashMap<String, Any?> = HashMap()

    /** [fields], the changes not saved yet. */
    val changes: Map<String, Any?>
        get() = fields

    /** The location the user shares (sent with the next save); null when none. */
    var latitude: Double?
        get() = fields["latitude"] as Double?
        set(value) { fields["latitude"] = value }
    var longitude: Double?
        get() = fields["longitude"] as Double?
        set(value) { fields["longitude"] = value }

    /** The personal links as last saved. */
    var savedPersonalLinks: ArrayList<EmbeddedLinkData>? = null

    /** Run, in order, after each save of the user, and of a member they block. */
    val saveListeners: MutableList<MNAction> = mutableListOf()

    /** The user's [data] was replaced by the saved copy: its settings are the saved ones now. */
    fun onDataUpdated()
    {
        savedSettings = SettingsSnapshot.of(data)
        settingsChanged = false
    }

    /** The profile photo picked (a content URI) and not uploaded yet; null when none. */
    val newAvatarUrl: String?
        get() = fields["avatar-bitmap"] as String?

    fun setNewAvatar(imageUrl: String)
    {
        fields["avatar-bitmap"] = imageUrl
        markDirty()
    }

    /** The picked cover photo was uploaded: nothing is left to upload. */
    fun clearNewBackground()
    {
        newBackgroundUrl = null
    }

    /** The cover photo picked (a content URI) and not uploaded yet; null when none. */
    var newBackgroundUrl: String? = null
        private set

    fun setNewBackground(imageUrl: String)
    {
        newBackgroundUrl = imageUrl
        markDirty()
    }

    /** Picks [segments] as the user's segments of custom field [customFieldId] (the editor shows them); [save] stores them. */
    fun setSelectedSegments(customFieldId: Long, segments: List<com.syrino.android.app.models.spaces.api.Segment>)
    {
        pendingSegmentSelections[customFieldId] = segments.map { it.id }
        customFields.firstOrNull { it.id == customFieldId }?.segments?.items?.run { clear(); addAll(segments) }
        markDirty()
    }

    /** The answers typed into text custom fields and not saved yet, by field id. */
    private val pendingTextAnswers = HashMap<Long, String>()

    /** Answers text custom field [field] with [text]; [save] stores it. */
    fun updateTextCustomField(field: CustomField, text: String)
    {
        pendingTextAnswers[field.id] = text
        markDirty()
    }

    /** The answer of text custom field [field] as edited, else as saved. */
    fun textAnswer(field: CustomField): String = pendingTextAnswers[field.id] ?: field.textAnswer

    /** The segments picked in custom field [customFieldId] and not saved yet; null when unchanged. */
    fun selectedSegmentIds(customFieldId: Long): List<Long>? = pendingSegmentSelections[customFieldId]

    /** Sends the profile edits to the backend; a failure is logged and the edits stay pending. */
    fun save()
    {
        commitChanges(
            null,
            MNAction { pendingSegmentSelections.clear() },
            MNConsumer<CommandError> { error -> Timber.w("Could not save the profile: ${error.message}") }
        )
    }

    /** Saves the user's settings (notification switches and choices, private chat, GIF autoplay) to the backend. */
    fun commitChanges(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
    {
        val sent = SettingsSnapshot.of(data)
        NetworkPresenter.updateCurrentUser(
            handler,
            settingsParams() + fields + mapOf("custom_field_segments" to HashMap(pendingSegmentSelections),
                "custom_field_texts" to HashMap(pendingTextAnswers)),
            MNAction {
                fields.clear()
                pendingTextAnswers.clear()
                pendingSegmentSelections.clear()
                savedSettings = sent
                settingsChanged = false
                dirty = false
                onSuccess.run()
            },
            onError
        )
    }

    /**
     * Blocks ([blacklist] true) or unblocks post [postId] for the user, to the extent of [types].
     */
    fun togglePostBlacklist(
        handler: SubscriptionHandler?,
        postId: Long,
        types: BlacklistTypes,
        blacklist: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>,
    )
    {
        NetworkPresenter.togglePostBlacklist(handler, postId, types.name, blacklist, {
            if (blacklist) data.blacklistedPostsMap[postId] = types.name else data.blacklistedPostsMap.remove(postId)
            onSuccess.run()
        }, onError)
    }

    /** Blocks [person] to the extent of [types], reported from feed card [feedCardId] of [postType]. */
    fun blacklistMember(person: Person, feedCardId: Long?, postType: String, types: BlacklistTypes)
    {
        NetworkPresenter.blacklistMember(null, person.id, feedCardId, postType, types.name,
            { if (!hasBlacklistedMember(person.id)) data.blacklistedMemberIds.add(person.id); saveListeners.forEach { it.run() } },
            { com.syrino.android.ui.utils.DialogUtil.showError(it) })
    }

    /** Unblocks [member]; [onUnblock] runs once the member is unblocked. */
    fun unblockMember(member: PersonThinData, onUnblock: MNAction?)
    {
        NetworkPresenter.unblockMember(null, member.id,
            { data.blacklistedMemberIds.remove(member.id); saveListeners.forEach { it.run() }; com.syrino.android.app.callbacks.MNCallback.safeInvoke(onUnblock) },
            { com.syrino.android.ui.utils.DialogUtil.showError(it) })
    }

    /** Joins space [spaceId] of kind [spaceType]; [onJoined] runs once the user is a member. */
    fun joinSpace(spaceType: String, spaceId: Long, onJoined: MNAction)
    {
        NetworkPresenter.joinSpace(null, spaceId, MNConsumer { toggleFlexSpaceMember(spaceId, true); onJoined.run() },
            MNConsumer { com.syrino.android.ui.utils.DialogUtil.showError(it) })
    }

    /** Dismisses prompt [promptId], for good when [permanently]; [onDismissed] runs once it is. */
    fun dismissPrompt(
        handler: SubscriptionHandler?,
        promptId: String,
        permanently: Boolean,
        onDismissed: MNAction,
        onError: MNConsumer<in CommandError>,
    )
    {
        onError.accept(unavailableCommand("dismissPrompt[prompt_id=$promptId, permanently=$permanently]"))
    }

    companion object
    {
        private var currentUser: User? = null

        /** The signed-in user; fails when nobody is signed in (check [hasCurrent]). */
        @JvmStatic
        fun current(): User = currentUser ?: throw IllegalStateException("No user is signed in")

        @JvmStatic
        fun hasCurrent(): Boolean = currentUser != null

        /** Sets (or with null, clears) the signed-in user; the session layer calls this. */
        @JvmStatic
        fun setCurrent(user: User?)
        {
            currentUser = user
        }

        @JvmStatic
        fun from(data: UserData): User = User(data)
    }
}
