package com.syrino.android.app.network

import com.syrino.android.data.json.NotificationData
import garrenex.CallbackRouter
import com.syrino.android.data.json.MaintenanceMessageData
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.KalturaStoreUploadData
import com.syrino.android.data.json.AssetData
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.textenhancement.json.response.TextEnhancementResponseData
import com.syrino.android.features.textenhancement.json.response.TextEnhancementTypeData
import com.syrino.android.data.json.LinkPreviewData
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.EventMembersData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.NetworkListSentData
import com.syrino.android.data.json.PersonSupplementalData
import com.syrino.android.data.json.OnboardingData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.WelcomeChecklistData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PaymentsSummaryData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.data.json.space.FlexSpaceCollectionData
import com.syrino.android.data.json.space.FlexSpaceData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.EventInstance
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.lang.reflect.Type
import timber.log.Timber

/** The app's backend requests: each names its command and hands it with its callbacks to [execute]. */
object NetworkPresenter
{
    // ----------------------------------------------------------------------------------------------------
    // App
    // ----------------------------------------------------------------------------------------------------

    /** The parameters of the configuration request: the app's platform. */
    @JvmStatic
    fun configurationParams(): Map<String, Any?> = mapOf("platform" to "android")

    /** Fetches the app configuration (maintenance message, links...). */
    @JvmStatic
    fun getAppConfig(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in AppConfigData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getAppConfig", configurationParams(), AppConfigData::class.java, onSuccess, onError)

    /**
     * Fetches the maintenance message at [url] (JSON: its "message"). There is no error callback: a failed fetch
     * gives an empty message, which the caller replaces with its default text.
     */
    @JvmStatic
    fun getMaintenanceMessage(handler: SubscriptionHandler?, url: String, onComplete: MNConsumer<in String>) =
        CommandExecutor.fetchText(handler, url, {
            CallbackRouter(10, MNConsumer<Any?> { onComplete.accept(it as String) })
                .accept(CommandExecutor.gson.fromJson(it, MaintenanceMessageData::class.java))
        }, { error ->
            Timber.w("Could not fetch the maintenance message: ${error.message}")
            onComplete.accept("")
        })

    /** Sends a diagnostic [message] filed under [label] to the server log. */
    @JvmStatic
    fun sendClientLog(label: String, message: String, onError: MNConsumer<in CommandError>) =
        execute(null, "sendClientLog", mapOf("label" to label, "message" to message), Unit::class.java,
                MNConsumer<Any?> { }, onError)

    // ----------------------------------------------------------------------------------------------------
    // Session
    // ----------------------------------------------------------------------------------------------------

    /** Fetches the network the app belongs to, as seen with the current tokens. */
    @JvmStatic
    fun getCurrentNetwork(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in NetworkData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getCurrentNetwork", emptyMap(), NetworkData::class.java, onSuccess, onError)

    /** Fetches the user the current user token belongs to. */
    @JvmStatic
    fun getCurrentUser(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in UserData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getCurrentUser", emptyMap(), UserData::class.java, onSuccess, onError)

    /** Revokes [userToken] on the server, ending that session. */
    @JvmStatic
    fun revokeUserToken(
        handler: SubscriptionHandler?,
        userToken: String,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "revokeUserToken", mapOf("user_token" to userToken), Unit::class.java,
                MNConsumer<Any?> { onSuccess.run() }, onError)

    /** Deletes the current user's account on the current network. */
    @JvmStatic
    fun deleteCurrentUser(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        execute(handler, "deleteCurrentUser", emptyMap(), Unit::class.java, MNConsumer<Any?> { onSuccess.run() }, onError)

    /**
     * Signs in with [email] and [password]; [onSuccess] gets the user, whose [UserData.newUserToken]
     * is the new user token. Wrong credentials fail with the server's error.
     */
    @JvmStatic
    fun authorizeUser(
        handler: SubscriptionHandler?,
        email: String,
        password: String,
        onSuccess: MNConsumer<in UserData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "authorizeUser", mapOf("email" to email, "password" to password), UserData::class.java,
                onSuccess, onError)

    /** Exchanges the mobile user access token [muat] an SSO sign-in gave for a user token; a 404: no account uses it yet. */
    @JvmStatic
    fun authorizeMuat(handler: SubscriptionHandler?, muat: String, onSuccess: MNConsumer<in UserTokenData>, onError: MNConsumer<in CommandError>) =
        execute(handler, "authorizeMuat", mapOf("muat" to muat), UserTokenData::class.java, onSuccess, onError)

    /** Creates the account of the user an SSO sign-in gave [muat] for, with their names; [onSuccess] gets its user token. */
    @JvmStatic
    fun createSsoAccount(handler: SubscriptionHandler?, muat: String, firstName: String, lastName: String,
                         onSuccess: MNConsumer<in UserTokenData>, onError: MNConsumer<in CommandError>) =
        execute(handler, "createSsoAccount", mapOf("muat" to muat, "first_name" to firstName, "last_name" to lastName),
                UserTokenData::class.java, onSuccess, onError)

    /** Sends the user's [answers] (by question id) to the access questions of bundle [bundleId]. */
    @JvmStatic
    fun submitRequestAccessAnswers(
        handler: SubscriptionHandler?,
        bundleId: Long,
        answers: Map<Long, String>,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "submitRequestAccessAnswers", mapOf("bundle_id" to bundleId, "answers" to answers),
                Unit::class.java, MNConsumer<Any?> { onSuccess.run() }, onError)

    // ----------------------------------------------------------------------------------------------------
    // Content
    // ----------------------------------------------------------------------------------------------------

    /** Fetches the current user's chat conversations. */
    @JvmStatic
    fun getConversations(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in List<ConversationData>>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getConversations", emptyMap(), object : TypeToken<ArrayList<ConversationData>>() {}.type,
                onSuccess, onError)

    /** Fetches page [page] (the first by default) of the feed of space [spaceId], as the backend sends it. */
    @JvmStatic
    @JvmOverloads
    fun getFeed(
        handler: SubscriptionHandler?,
        spaceId: Long,
        onSuccess: MNConsumer<in JsonObject>,
        onError: MNConsumer<in CommandError>,
        page: Int = 1
    ) = execute(handler, "getFeed", mapOf("space_id" to spaceId, "page" to page), JsonObject::class.java,
                onSuccess, onError)

    // ----------------------------------------------------------------------------------------------------
    // Spaces
    // ----------------------------------------------------------------------------------------------------

    /** Fetches the collections of network [networkId], each with its flex spaces as the user sees them. */
    @JvmStatic
    fun getGiftDefinitions(
        handler: SubscriptionHandler?,
        networkId: Long,
        onSuccess: MNConsumer<in ListData<Any>>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getGiftDefinitions", mapOf("network_id" to networkId),
                object : TypeToken<ListData<Any>>() {}.type, onSuccess, onError)

    /** Fetches the network's collections with their flex spaces. */
    @JvmStatic
    fun getFlexSpaceCollections(
        handler: SubscriptionHandler?,
        networkId: Long,
        onSuccess: MNConsumer<in ArrayList<FlexSpaceCollectionData>>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getFlexSpaceCollections", mapOf("network_id" to networkId),
                object : TypeToken<ArrayList<FlexSpaceCollectionData>>() {}.type, onSuccess, onError)

    /** Fetches page [page] (from 0) of collection [collectionId]'s spaces, as search results. */
    @JvmStatic
    fun getFlexSpaceCollectionSpaces(handler: SubscriptionHandler?, collectionId: Long, page: Int, perPage: Int,
                                     onSuccess: MNConsumer<Any?>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getFlexSpaceCollectionSpaces", mapOf("collection_id" to collectionId, "page" to page, "per_page" to perPage),
                object : TypeToken<ListData<com.syrino.android.data.json.SearchResultData>>() {}.type, onSuccess, onError)

    /**
     * Fetches flex space [spaceId]; [shareCode] or [slug] open a space the user was invited to or
     * linked to.
     */
    @JvmStatic
    fun getFlexSpace(
        handler: SubscriptionHandler?,
        spaceId: Long,
        shareCode: String?,
        slug: String?,
        onSuccess: MNConsumer<in FlexSpaceData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getFlexSpace", mapOf("space_id" to spaceId, "share_code" to shareCode, "slug" to slug),
                FlexSpaceData::class.java, onSuccess, onError)

    // ----------------------------------------------------------------------------------------------------
    // Payments
    // ----------------------------------------------------------------------------------------------------

    /** Fetches the full bundle [bundleId]; [bundleInviteToken] opens a bundle the user was invited to. */
    @JvmStatic
    fun getBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        bundleInviteToken: String?,
        onSuccess: MNConsumer<in BundleData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getBundle", mapOf("bundle_id" to bundleId, "bundle_invite_token" to bundleInviteToken),
                BundleData::class.java, onSuccess, onError)

    /** Fetches the tax due on [planId] of [bundleId] for the given address and optional tax id. */
    @JvmStatic
    fun getTaxInfo(
        handler: SubscriptionHandler?,
        bundleId: Long,
        planId: Long,
        addressZip: String,
        addressCountryCode: String,
        taxId: String?,
        onSuccess: MNConsumer<in TaxData>,
        onError: MNConsumer<in CommandError>
    ) = execute(
            handler,
            "getTaxInfo",
            mapOf("bundle_id" to bundleId, "plan_id" to planId, "address_zip" to addressZip,
                  "address_country_code" to addressCountryCode, "tax_id" to taxId),
            TaxData::class.java,
            onSuccess,
            onError)

    /**
     * Buys (or, for a free or token-gated plan, joins) [planId] of [bundleId]. [walletAddress] is
     * the wallet that holds the token of a token-gated plan.
     */
    @JvmStatic
    fun buyBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        planId: Long,
        inviteToken: String?,
        paymentMethodId: String?,
        walletAddress: String?,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    ) = execute(
            handler,
            "buyBundle",
            mapOf("bundle_id" to bundleId, "plan_id" to planId, "bundle_invite_token" to inviteToken,
                  "payment_method_id" to paymentMethodId, "wallet_address" to walletAddress),
            PurchasedBundleData::class.java,
            MNConsumer<Any?> { onSuccess.run() },
            onError)

    /** Fetches the bundles that give access to space [spaceId]. */
    @JvmStatic
    fun getBundles(
        handler: SubscriptionHandler?,
        spaceId: Long,
        onSuccess: MNConsumer<in ListData<BundleData>>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getBundles", mapOf("space_id" to spaceId), object : TypeToken<ListData<BundleData>>() {}.type,
                onSuccess, onError)

    /** Fetches the crypto wallets linked to the user's account. */
    @JvmStatic
    fun getWallets(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in ArrayList<Wallet>>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getWallets", emptyMap(), object : TypeToken<ArrayList<Wallet>>() {}.type, onSuccess, onError)

    /** Fetches the user's billing customer record (payment methods, billing address). */
    @JvmStatic
    fun getCustomerData(
        handler: Fragment?,
        onSuccess: MNConsumer<in CustomerData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler as? SubscriptionHandler, "getCustomerData", emptyMap(), CustomerData::class.java, onSuccess, onError)

    /** Fetches bundle [bundleId] as the user bought or subscribed to it. */
    @JvmStatic
    fun getPurchasedBundle(
        handler: Fragment?,
        bundleId: Long,
        onSuccess: MNConsumer<in PurchasedBundleData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler as? SubscriptionHandler, "getPurchasedBundle", mapOf("bundle_id" to bundleId),
                PurchasedBundleData::class.java, onSuccess, onError)

    // ----------------------------------------------------------------------------------------------------
    // Purchases (settings)
    // ----------------------------------------------------------------------------------------------------

    /** Fetches the user's purchases page: the first entries of each section and their counts. */
    @JvmStatic
    fun getPaymentsSummary(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in PaymentsSummaryData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getPaymentsSummary", emptyMap(), PaymentsSummaryData::class.java, onSuccess, onError)

    /** Fetches page [page] (from 1) of the user's active subscriptions; an empty page is past the end. */
    @JvmStatic
    fun getSubscriptions(
        handler: SubscriptionHandler?,
        page: Int,
        onSuccess: MNConsumer<in ArrayList<SettingsPurchase>>,
        onError: MNConsumer<in CommandError>
    ) = executePurchaseList(handler, "getSubscriptions", mapOf("page" to page), onSuccess, onError)

    /** Fetches page [page] (from 1) of the user's subscriptions imported from another billing system. */
    @JvmStatic
    fun getImportedSubscriptions(
        handler: SubscriptionHandler?,
        page: Int,
        onSuccess: MNConsumer<in ArrayList<SettingsPurchase>>,
        onError: MNConsumer<in CommandError>
    ) = executePurchaseList(handler, "getImportedSubscriptions", mapOf("page" to page), onSuccess, onError)

    /** Fetches page [page] (from 1) of the user's ended subscriptions. */
    @JvmStatic
    fun getPastSubscriptions(
        handler: SubscriptionHandler?,
        page: Int,
        onSuccess: MNConsumer<in ArrayList<SettingsPurchase>>,
        onError: MNConsumer<in CommandError>
    ) = executePurchaseList(handler, "getPastSubscriptions", mapOf("page" to page), onSuccess, onError)

    /** Fetches all the user's one-time purchases. */
    @JvmStatic
    fun getPurchases(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in ArrayList<SettingsPurchase>>,
        onError: MNConsumer<in CommandError>
    ) = executePurchaseList(handler, "getPurchases", emptyMap(), onSuccess, onError)

    /** Fetches all the user's purchases waiting for confirmation. */
    @JvmStatic
    fun getPendingBundles(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in ArrayList<SettingsPurchase>>,
        onError: MNConsumer<in CommandError>
    ) = executePurchaseList(handler, "getPendingBundles", emptyMap(), onSuccess, onError)

    /** Fetches all the free bundles the user joined. */
    @JvmStatic
    fun getFree(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in ArrayList<SettingsPurchase>>,
        onError: MNConsumer<in CommandError>
    ) = executePurchaseList(handler, "getFree", emptyMap(), onSuccess, onError)

    /** Fetches all the token-gated bundles the user has access to. */
    @JvmStatic
    fun getTokenGated(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in ArrayList<SettingsPurchase>>,
        onError: MNConsumer<in CommandError>
    ) = executePurchaseList(handler, "getTokenGated", emptyMap(), onSuccess, onError)

    /** Fetches all the user's other purchases (neither subscriptions nor one-time, free or token-gated). */
    @JvmStatic
    fun getOtherPurchases(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in ArrayList<SettingsPurchase>>,
        onError: MNConsumer<in CommandError>
    ) = executePurchaseList(handler, "getOtherPurchases", emptyMap(), onSuccess, onError)

    /** Fetches all the user's upcoming charges (subscriptions that renew). */
    @JvmStatic
    fun getUpcomingCharges(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in ArrayList<SettingsPurchase>>,
        onError: MNConsumer<in CommandError>
    ) = executePurchaseList(handler, "getUpcomingCharges", emptyMap(), onSuccess, onError)

    /**
     * Cancels the subscription [subscriptionId] of the current user (it ends with the current
     * billing period); [onSuccess] gets the bundle with its changed subscription.
     */
    @JvmStatic
    fun cancelSubscription(
        handler: SubscriptionHandler?,
        subscriptionId: Long,
        onSuccess: MNConsumer<in PurchasedBundleData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "cancelSubscription", mapOf("subscription_id" to subscriptionId),
                PurchasedBundleData::class.java, onSuccess, onError)

    /**
     * Hands the [result] of a load made outside [execute] (e.g. in a coroutine) to [onSuccess], or
     * its failure as a [CommandError] to [onFailure]; nothing is delivered once [handler] is destroyed.
     */
    @JvmStatic
    fun <T> handleLoadSuccess(
        handler: SubscriptionHandler?,
        result: Result<T>,
        onSuccess: (T) -> Unit,
        onFailure: (CommandError) -> Unit
    )
    {
        if (handler != null && handler.lifecycle.currentState == androidx.lifecycle.Lifecycle.State.DESTROYED) return
        result.fold(
            onSuccess = { onSuccess(it) },
            onFailure = { onFailure(it as? CommandError ?: CommandError(0, it.message)) }
        )
    }

    private fun executePurchaseList(
        handler: SubscriptionHandler?,
        command: String,
        params: Map<String, Any?>,
        onSuccess: MNConsumer<in ArrayList<SettingsPurchase>>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, command, params, object : TypeToken<ArrayList<SettingsPurchase>>() {}.type, onSuccess, onError)

    // ----------------------------------------------------------------------------------------------------
    // Spaces
    // ----------------------------------------------------------------------------------------------------

    /** Turns the current user's notifications from space [spaceId] on or off. */
    @JvmStatic
    fun setSpaceReceiveNotifications(
        handler: SubscriptionHandler?,
        spaceId: Long,
        enabled: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "setSpaceReceiveNotifications", mapOf("space_id" to spaceId, "enabled" to enabled),
                Unit::class.java, MNConsumer<Any?> { onSuccess.run() }, onError)

    /** Ends the current user's membership of space [spaceId]. */
    @JvmStatic
    fun leaveSpace(
        handler: SubscriptionHandler?,
        spaceId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "leaveSpace", mapOf("space_id" to spaceId), Unit::class.java,
                MNConsumer<Any?> { onSuccess.run() }, onError)

    /** Joins space [spaceId] (or asks to, for a private one); [onSuccess] gets the space as it is now. */
    @JvmStatic
    fun joinSpace(
        handler: SubscriptionHandler?,
        spaceId: Long,
        onSuccess: MNConsumer<in FlexSpaceData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "joinSpace", mapOf("space_id" to spaceId), FlexSpaceData::class.java, onSuccess, onError)

    /** Fetches the posts pinned to a space's About page that [query] names, as the backend sends them. */
    @JvmStatic
    fun getFeedForAboutPage(
        handler: SubscriptionHandler?,
        query: com.syrino.android.features.feed.query.PinnedFeedQuery,
        onSuccess: MNConsumer<in JsonObject>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getFeedForAboutPage", mapOf("space_id" to query.spaceId, "pinned" to query.pinnedFilter),
                JsonObject::class.java, onSuccess, onError)

    // ----------------------------------------------------------------------------------------------------
    // Web3
    // ----------------------------------------------------------------------------------------------------

    /** Links the wallet that signed [body]'s message to the user's account. */
    @JvmStatic
    fun createWallet(
        handler: SubscriptionHandler?,
        body: CreateWalletBody,
        onSuccess: MNConsumer<in Wallet>,
        onError: MNConsumer<in CommandError>
    ) = execute(
            handler,
            "createWallet",
            mapOf("message" to body.message, "signature" to body.signature, "provider" to body.provider),
            Wallet::class.java,
            onSuccess,
            onError)

    // ----------------------------------------------------------------------------------------------------
    // Settings
    // ----------------------------------------------------------------------------------------------------

    /** Fetches one page of the user's notification settings for the spaces they joined. */
    @JvmStatic
    fun getSpacesNotificationSettings(
        handler: SubscriptionHandler?,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<in ArrayList<NotificationSettingsData>>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getSpacesNotificationSettings", mapOf("page" to page, "per_page" to perPage),
                object : TypeToken<ArrayList<NotificationSettingsData>>() {}.type, onSuccess, onError)

    /**
     * Ends the current user's membership of the current network (their account stays);
     * [deleteContent] also removes what they posted there. The session on this device ends with
     * the membership, before [onSuccess] runs.
     */
    @JvmStatic
    fun leaveNetwork(
        handler: SubscriptionHandler?,
        deleteContent: Boolean,
        onSuccess: MNAction,
        onFailures: MNConsumer<CommandError>
    ) = execute(handler, "leaveNetwork", mapOf("delete_content" to deleteContent), Unit::class.java,
                MNConsumer<Any?> {
                    AppSession.removeUser(AppSession.currentUser.id)
                    onSuccess.run()
                }, onFailures)

    /** Deletes the current user's account for good (on every network). */
    @JvmStatic
    fun deleteAccount(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        execute(handler, "deleteAccount", emptyMap(), Unit::class.java, MNConsumer<Any?> { onSuccess.run() }, onError)

    /**
     * Records that the current user [acceptedTerms] of network [networkId] (0 for the current
     * one) and their consents to activity and commercial emails.
     */
    @JvmStatic
    fun updateUserConsents(
        handler: SubscriptionHandler?,
        networkId: Long,
        acceptedTerms: Boolean,
        activityEmailConsent: Boolean,
        commercialEmailConsent: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    ) = execute(
            handler,
            "updateUserConsents",
            mapOf(
                "network_id" to networkId,
                "accepted_terms" to acceptedTerms,
                "activity_email_consent" to activityEmailConsent,
                "commercial_email_consent" to commercialEmailConsent),
            Unit::class.java,
            MNConsumer<Any?> { onSuccess.run() },
            onError)

    // ----------------------------------------------------------------------------------------------------
    // Feed and content
    // ----------------------------------------------------------------------------------------------------

    /** Makes the current user a member of flex space [flexSpaceId]; [onSuccess] gets the space's new data. */
    @JvmStatic
    fun joinFlexSpace(
        handler: SubscriptionHandler?,
        flexSpaceId: Long,
        onSuccess: MNConsumer<in FlexSpaceData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "joinFlexSpace", mapOf("space_id" to flexSpaceId), FlexSpaceData::class.java, onSuccess, onError)

    /** Records that the user opened the link [url] embedded in a post or message. */
    @JvmStatic
    fun sendEmbeddedLinkReadEvent(handler: SubscriptionHandler?, url: String, onError: MNConsumer<in CommandError>) =
        execute(handler, "sendEmbeddedLinkReadEvent", mapOf("url" to url), Unit::class.java, MNConsumer<Any?> { }, onError)

    /** Sends the current user's answer [response] to occurrence [instanceIndex] of event [eventId]. */
    @JvmStatic
    fun rsvpToEvent(
        handler: SubscriptionHandler?,
        eventId: Long,
        response: RsvpResponse,
        instanceIndex: String,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "rsvpToEvent",
                mapOf("event_id" to eventId, "response" to response.name.lowercase(), "instance_index" to instanceIndex),
                Unit::class.java, MNConsumer<Any?> { onSuccess.run() }, onError)

    /**
     * Does the current user's [action] on post [postId]: "cheer", "bookmark" or "mute" set to [on],
     * or "delete", "report", "block_author".
     */
    @JvmStatic
    fun sendPostAction(handler: SubscriptionHandler?, postId: Long, action: String, on: Boolean, onSuccess: MNAction,
                       onError: MNConsumer<in CommandError>) =
        execute(handler, "postAction", mapOf("post_id" to postId, "action" to action, "on" to on), Unit::class.java,
                MNConsumer<Any?> { onSuccess.run() }, onError)

    /** Votes [choice] in poll [postId]; [onSuccess] gets the poll's choices with their new counts. */
    @JvmStatic
    fun votePoll(handler: SubscriptionHandler?, postId: Long, choice: com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData,
                 onSuccess: MNConsumer<in ArrayList<com.syrino.android.data.json.PollChoiceData>>, onError: MNConsumer<in CommandError>) =
        execute(handler, "votePoll", mapOf("post_id" to postId, "choice_id" to choice.choiceId),
                object : TypeToken<ArrayList<com.syrino.android.data.json.PollChoiceData>>() {}.type, onSuccess, onError)

    /** Posts [draft] to its space. */
    @JvmStatic
    fun createPost(handler: SubscriptionHandler?, draft: DraftPost<*>, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        execute(handler, "createPost", draft.toParams(), Unit::class.java, MNConsumer<Any?> { onSuccess.run() }, onError)

    /** Saves [draft], the post being edited, as its new text. */
    @JvmStatic
    fun editPost(handler: SubscriptionHandler?, draft: DraftPost<*>, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        execute(handler, "editPost", mapOf("post_id" to draft.editingCard!!.postId, "content" to draft.content), Unit::class.java,
                MNConsumer<Any?> { onSuccess.run() }, onError)

    /** Fetches the spaces post [postId] can move to whose name holds [query]. */
    @JvmStatic
    fun getMoveSpaces(handler: SubscriptionHandler?, postId: Long, query: String, onSuccess: MNConsumer<in ListData<com.syrino.android.data.models.Tag>>,
                     onError: MNConsumer<in CommandError>) =
        execute(handler, "getMoveSpaces", mapOf("post_id" to postId, "query" to query), object : TypeToken<ListData<com.syrino.android.data.models.Tag>>() {}.type, onSuccess, onError)

    /** Moves post [postId] to space [spaceId]. */
    @JvmStatic
    fun movePost(handler: SubscriptionHandler?, postId: Long, spaceId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        execute(handler, "movePost", mapOf("post_id" to postId, "space_id" to spaceId), Unit::class.java, MNConsumer<Any?> { onSuccess.run() }, onError)

    /** Sends [text] from the host of event [eventId] to the members who answered one of [responses]. */
    @JvmStatic
    fun messageEventAttendees(handler: SubscriptionHandler?, eventId: Long, responses: List<RsvpResponse>, text: String, onSuccess: MNAction,
                              onError: MNConsumer<in CommandError>) =
        execute(handler, "messageEventAttendees", mapOf("event_id" to eventId, "responses" to responses.map { it.name.lowercase() }, "text" to text),
                Unit::class.java, MNConsumer<Any?> { onSuccess.run() }, onError)

    /** Fetches the preview (the page's title) of the link [url]. */
    @JvmStatic
    fun getLinkPreview(handler: SubscriptionHandler?, url: String, onSuccess: MNConsumer<in LinkPreviewData>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getLinkPreview", mapOf("url" to url), LinkPreviewData::class.java, onSuccess, onError)

    /** Fetches the hashtags members use, those [spaceId] highlights marked highlighted, those in [text] suggested. */
    @JvmStatic
    fun getHashtags(handler: SubscriptionHandler?, spaceId: Long, text: String, onSuccess: MNConsumer<in ArrayList<HashtagData>>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getHashtags", mapOf("space_id" to spaceId, "text" to text), object : TypeToken<ArrayList<HashtagData>>() {}.type, onSuccess, onError)

    /** The members whose name starts with [query], to mention while writing. */
    @JvmStatic
    fun getMentionSuggestions(handler: SubscriptionHandler?, query: String, onSuccess: MNConsumer<in ArrayList<com.syrino.android.data.models.MemberMention>>,
                              onError: MNConsumer<in CommandError>) =
        execute(handler, "getMentionSuggestions", mapOf("query" to query),
                object : TypeToken<ArrayList<com.syrino.android.data.models.MemberMention>>() {}.type, onSuccess, onError)

    /** Fetches the ways the backend can rewrite a text ("Make it better"). */
    @JvmStatic
    fun getTextEnhancementTypes(handler: SubscriptionHandler?, onSuccess: MNConsumer<in ArrayList<TextEnhancementTypeData>>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getTextEnhancementTypes", emptyMap(), object : TypeToken<ArrayList<TextEnhancementTypeData>>() {}.type, onSuccess, onError)

    /** Has the backend rewrite [text] the [type] way. */
    @JvmStatic
    fun enhanceText(handler: SubscriptionHandler?, text: String, type: String, onSuccess: MNConsumer<in TextEnhancementResponseData>, onError: MNConsumer<in CommandError>) =
        execute(handler, "enhanceText", mapOf("text" to text, "type" to type), TextEnhancementResponseData::class.java, onSuccess, onError)

    /** Searches the GIFs whose titles hold every word of [query] (all of them for none). */
    @JvmStatic
    fun searchGifs(handler: SubscriptionHandler?, query: String, onSuccess: MNConsumer<in com.syrino.android.data.json.gif.TenorGifData>, onError: MNConsumer<in CommandError>) =
        execute(handler, "searchGifs", mapOf("q" to query), com.syrino.android.data.json.gif.TenorGifData::class.java, onSuccess, onError)

    /** Fetches the occurrences of event [eventId]. */
    @JvmStatic
    fun getEventInstances(
        handler: SubscriptionHandler?,
        eventId: Long,
        onSuccess: MNConsumer<in ArrayList<EventInstance>>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getEventInstances", mapOf("event_id" to eventId),
                object : TypeToken<ArrayList<EventInstance>>() {}.type, onSuccess, onError)

    /** Fetches the current user's pass to event [eventId] (issued by the backend when they may have one). */
    @JvmStatic
    fun getEventPass(handler: SubscriptionHandler?, eventId: Long, onSuccess: MNConsumer<in com.syrino.android.data.json.EventPassData>,
                     onError: MNConsumer<in CommandError>) =
        execute(handler, "getEventPass", mapOf("event_id" to eventId), com.syrino.android.data.json.EventPassData::class.java, onSuccess, onError)

    /**
     * Asks the AI chat for a completion of [kind] ("text", "items" or "yes_no") of [userInput] as
     * [systemPrompt] tells, of at most [tokenCount] tokens and [itemCount] items (null: defaults).
     */
    @JvmStatic
    fun getAiChatCompletion(handler: SubscriptionHandler?, kind: String, systemPrompt: String, userInput: String, tokenCount: Int?,
                            itemCount: Int?, responseType: Class<*>, onSuccess: MNConsumer<in Any>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getAiChatCompletion", mapOf("kind" to kind, "system_prompt" to systemPrompt, "user_input" to userInput,
                "token_count" to tokenCount, "item_count" to itemCount), responseType, onSuccess, onError)

    /** Fetches the bundles [options] asks for. */
    @JvmStatic
    fun getBundles(handler: SubscriptionHandler?, options: com.syrino.android.data.models.query.BundleQueryOptions,
                   onSuccess: MNConsumer<in ListData<BundleData>>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getBundles", options.toParams(), object : TypeToken<ListData<BundleData>>() {}.type, onSuccess, onError)

    /**
     * Fetches page [page] of [perPage] members of space [spaceId] that match [options], whose names
     * start with [searchTerm] and in [sort] order (null: all, the backend's order).
     */
    @JvmStatic
    fun getSpaceAllMembers(handler: SubscriptionHandler?, spaceId: Long, page: Int, perPage: Int,
                           options: com.syrino.android.data.models.query.MemberQueryOptions?, searchTerm: String?, sort: String?,
                           onSuccess: MNConsumer<in ListData<com.syrino.android.data.json.PersonThinData>>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getSpaceMembers", mapOf("space_id" to spaceId, "page" to page, "per_page" to perPage,
                "search" to searchTerm, "sort" to sort) + (options?.toParams() ?: emptyMap()),
                object : TypeToken<ListData<com.syrino.android.data.json.PersonThinData>>() {}.type, onSuccess, onError)

    /** Records that the user saw the course contents of space [spaceId]. */
    @JvmStatic
    fun updateSpaceTableOfContentsSeen(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        execute<Any?>(handler, "updateSpaceTableOfContentsSeen", mapOf("space_id" to spaceId), Any::class.java, MNConsumer { onSuccess.run() }, onError)

    /**
     * Fetches page [page] of the members who answered [response] to occurrence [instanceIndex] of
     * event [eventId]. [handler] is the screen or component asking; the request is tied to its
     * lifecycle when it is a [SubscriptionHandler].
     */
    @JvmStatic
    fun getEventMembersByRSVP(
        handler: Any?,
        eventId: Long,
        response: RsvpResponse,
        page: Int,
        perPage: Int,
        instanceIndex: String,
        onSuccess: MNConsumer<in EventMembersData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler as? SubscriptionHandler, "getEventMembersByRSVP",
                mapOf("event_id" to eventId, "response" to response.name.lowercase(), "page" to page,
                      "per_page" to perPage, "instance_index" to instanceIndex),
                EventMembersData::class.java, onSuccess, onError)

    // ----------------------------------------------------------------------------------------------------
    // Session, members, events and settings (requests of the app's callbacks)
    // ----------------------------------------------------------------------------------------------------

    /** Fetches the welcome checklist of network [networkId] with the user's progress on it. */
    @JvmStatic
    fun getWelcomeChecklist(
        handler: SubscriptionHandler?,
        networkId: Long,
        onSuccess: MNConsumer<in WelcomeChecklistData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getWelcomeChecklist", mapOf("network_id" to networkId), WelcomeChecklistData::class.java,
                onSuccess, onError)

    // Onboarding, quizzes, welcome checklist, referrals and cheers

    /** Asks the backend to email [email] the list of the networks it belongs to. */
    @JvmStatic
    fun sendNetworkList(
        handler: SubscriptionHandler?,
        email: String,
        onSuccess: MNConsumer<in NetworkListSentData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "sendNetworkList", mapOf("email" to email), NetworkListSentData::class.java, onSuccess, onError)

    /** Fetches the user's referral link to space [spaceId]. */
    @JvmStatic
    fun getReferralLink(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<in ReferralLinkData>,
                        onError: MNConsumer<in CommandError>) =
        execute(handler, "getReferralLink", mapOf("space_id" to spaceId), ReferralLinkData::class.java, onSuccess, onError)

    /** Page [page] (of [pageSize]) of the cheers of post [postId]. */
    @JvmStatic
    fun getCheers(handler: SubscriptionHandler?, postId: Long, page: Int, pageSize: Int,
                  onSuccess: MNConsumer<in List<com.syrino.android.data.json.CheerData>>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getCheers", mapOf("post_id" to postId, "page" to page, "page_size" to pageSize),
                object : TypeToken<ArrayList<com.syrino.android.data.json.CheerData>>() {}.type, onSuccess, onError)

    /** The members user [userId] referred who joined. */
    @JvmStatic
    fun getReferredMembers(handler: SubscriptionHandler?, userId: Long, onSuccess: MNConsumer<in ArrayList<MemberData>>,
                           onError: MNConsumer<in CommandError>) =
        execute(handler, "getReferredMembers", mapOf("user_id" to userId), object : TypeToken<ArrayList<MemberData>>() {}.type, onSuccess, onError)

    /** The events of member [userId]'s profile (each as its post). */
    @JvmStatic
    fun getMemberEvents(handler: SubscriptionHandler?, userId: Long, onSuccess: MNConsumer<in ArrayList<com.syrino.android.data.json.EventData>>,
                        onError: MNConsumer<in CommandError>) =
        execute(handler, "getMemberEvents", mapOf("user_id" to userId),
                object : TypeToken<ArrayList<com.syrino.android.data.json.EventData>>() {}.type, onSuccess, onError)

    /** Tells the backend the user has heard of the referred member who joined. */
    @JvmStatic
    fun clearAmbassadorNewLevelReached(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        execute(handler, "clearAmbassadorNewLevelReached", emptyMap(), Unit::class.java, MNConsumer<Any?> { onSuccess.run() }, onError)

    /** Fetches what network creation offers (the creator categories). */
    @JvmStatic
    fun getOnboardingData(handler: SubscriptionHandler?, onSuccess: MNConsumer<in OnboardingData>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getOnboardingData", emptyMap(), OnboardingData::class.java, onSuccess, onError)

    /** Creates a network named [name] for creators of [categories]. */
    @JvmStatic
    fun createNetwork(handler: SubscriptionHandler?, name: String, categories: List<String>, onSuccess: MNAction,
                      onError: MNConsumer<in CommandError>) =
        execute(handler, "createNetwork", mapOf("name" to name, "categories" to categories), Unit::class.java,
                MNConsumer<Any?> { onSuccess.run() }, onError)

    /** Asks the backend to email a password reset link to [email]. */
    @JvmStatic
    fun requestPasswordReset(handler: SubscriptionHandler?, email: String, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        execute(handler, "requestPasswordReset", mapOf("email" to email), Unit::class.java, MNConsumer<Any?> { onSuccess.run() }, onError)

    /** Creates an account with [email] and [password] on the current network. */
    @JvmStatic
    fun createAccount(handler: SubscriptionHandler?, email: String, password: String, onSuccess: MNAction,
                      onError: MNConsumer<in CommandError>) =
        execute(handler, "createAccount", mapOf("email" to email, "password" to password), Unit::class.java,
                MNConsumer<Any?> { onSuccess.run() }, onError)

    /** Sends the welcome checklist steps of network [networkId] the user did, by [completedKeys]. */
    @JvmStatic
    fun saveWelcomeChecklistState(handler: SubscriptionHandler?, networkId: Long, completedKeys: List<String>, onSuccess: MNAction,
                                  onError: MNConsumer<in CommandError>) =
        execute(handler, "saveWelcomeChecklistState", mapOf("network_id" to networkId, "completed_keys" to completedKeys),
                Unit::class.java, MNConsumer<Any?> { onSuccess.run() }, onError)

    /** Fetches network [networkId]; [refresh] asks the backend for fresh data rather than a cached copy. */
    @JvmStatic
    fun getNetwork(
        handler: SubscriptionHandler?,
        networkId: Long,
        refresh: Boolean,
        onSuccess: MNConsumer<in NetworkData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getNetwork", mapOf("network_id" to networkId, "refresh" to refresh), NetworkData::class.java,
                onSuccess, onError)

    /** Fetches bundle [bundleId] of network [networkId]. */
    @JvmStatic
    fun getBundle(
        handler: SubscriptionHandler?,
        networkId: Long,
        bundleId: Long,
        onSuccess: MNConsumer<in BundleData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getBundle", mapOf("network_id" to networkId, "bundle_id" to bundleId), BundleData::class.java,
                onSuccess, onError)

    /** Records that the user put off the past-due reminder popup of network [networkId]. */
    @JvmStatic
    fun trackPastDueReminderPopupDismissed(handler: SubscriptionHandler?, networkId: Long, onError: MNConsumer<in CommandError>) =
        execute(handler, "trackPastDueReminderPopupDismissed", mapOf("network_id" to networkId), Unit::class.java,
                MNConsumer<Any?> { }, onError)

    /** Unblocks member [memberId] for the current user. */
    @JvmStatic
    fun unBlacklistMember(
        handler: SubscriptionHandler?,
        memberId: Long,
        onSuccess: MNConsumer<in Unit>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "unBlacklistMember", mapOf("member_id" to memberId), Unit::class.java, onSuccess, onError)

    /** Deletes event [eventId]; with [instanceIndex], only that occurrence of a recurring event. */
    @JvmStatic
    fun deleteEvent(handler: SubscriptionHandler?, eventId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>,
                    instanceIndex: String? = null) =
        execute(handler, "deleteEvent", mapOf("event_id" to eventId, "instance_index" to instanceIndex), Unit::class.java,
                MNConsumer<Any?> { onSuccess.run() },
                onError)

    /** Fetches event [eventId] as calendar data (iCalendar text) to add it to a calendar. */
    @JvmStatic
    fun getEventExportData(
        handler: SubscriptionHandler?,
        eventId: Long,
        onSuccess: MNConsumer<in String>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getEventExportData", mapOf("event_id" to eventId), String::class.java, onSuccess, onError)

    /** Turns the notifications of space [spaceId] on or off ([enabled]) for the current user. */
    @JvmStatic
    fun updateSpaceNotificationSetting(
        handler: SubscriptionHandler?,
        spaceId: Long,
        enabled: Boolean,
        onSuccess: MNConsumer<in Unit>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "updateSpaceNotificationSetting", mapOf("space_id" to spaceId, "enabled" to enabled),
                Unit::class.java, onSuccess, onError)

    /** Fetches the current user's notifications in network [networkId], newest first. */
    @JvmStatic
    fun getNotifications(handler: SubscriptionHandler?, networkId: Long, onSuccess: MNConsumer<in ListData<NotificationData>>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getNotifications", mapOf("network_id" to networkId),
                object : TypeToken<ListData<NotificationData>>() {}.type, onSuccess, onError)

    /** Searches space [spaceId] (the network's id: the whole network) for [term], in [sort] order (null: the backend's). */
    @JvmStatic
    fun search(handler: SubscriptionHandler?, term: String, spaceId: Long?, sort: String?, onSuccess: MNConsumer<in ListData<com.syrino.android.data.json.SearchResultData>>, onError: MNConsumer<in CommandError>) =
        execute(handler, "search", mapOf("term" to term, "space_id" to spaceId, "sort" to sort),
                object : TypeToken<ListData<com.syrino.android.data.json.SearchResultData>>() {}.type, onSuccess, onError)

    /** Fetches page [page] of the gifts the current user received, newest first. */
    @JvmStatic
    fun getReceivedGifts(handler: SubscriptionHandler?, page: Int, onSuccess: MNConsumer<Any?>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getReceivedGifts", mapOf("page" to page, "per_page" to 20),
                object : TypeToken<ListData<com.syrino.android.features.gamification.data.GiftTransactionData>>() {}.type, onSuccess, onError)

    /** Sends member [recipientId] the network's gift [giftId] with [message]. */
    @JvmStatic
    fun sendGift(handler: SubscriptionHandler?, giftId: Long, recipientId: Long, message: String, onSuccess: MNConsumer<in JsonObject>, onError: MNConsumer<in CommandError>) =
        execute(handler, "sendGift", mapOf("gift_id" to giftId, "recipient_id" to recipientId, "message" to message), JsonObject::class.java, onSuccess, onError)

    /** Marks the current user's notification [id] read. */
    @JvmStatic
    fun markNotificationRead(handler: SubscriptionHandler?, id: Long, onSuccess: MNConsumer<in Unit>, onError: MNConsumer<in CommandError>) =
        execute(handler, "markNotificationRead", mapOf("id" to id), Unit::class.java, onSuccess, onError)

    /** Registers this device's push [token] for the current user. */
    @JvmStatic
    fun updateFCMInstallation(handler: SubscriptionHandler?, token: String, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        execute(handler, "updateFCMInstallation", mapOf("token" to token, "platform" to "android"), Unit::class.java,
                MNConsumer<Any?> { onSuccess.run() }, onError)

    // ----------------------------------------------------------------------------------------------------
    // Settings
    // ----------------------------------------------------------------------------------------------------

    /** Saves the current user's settings [settings] (private chat, GIF autoplay, notifications...). */
    @JvmStatic
    fun updateCurrentUser(
        handler: SubscriptionHandler?,
        settings: Map<String, Any?>,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "updateCurrentUser", settings, Unit::class.java, MNConsumer<Any?> { onSuccess.run() }, onError)

    /** Fetches the profile of member [memberId]. */
    @JvmStatic
    fun getMember(
        handler: SubscriptionHandler?,
        memberId: Long,
        onSuccess: MNConsumer<in MemberData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getMember", mapOf("member_id" to memberId), MemberData::class.java, onSuccess, onError)

    /** Fetches the extra profile [parts] (keys) of member [personId]. */
    @JvmStatic
    fun getPersonSupplementalData(
        handler: SubscriptionHandler?,
        personId: Long,
        parts: List<String>,
        onSuccess: MNConsumer<in PersonSupplementalData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getPersonSupplementalData", mapOf("person_id" to personId, "parts" to parts),
                PersonSupplementalData::class.java, onSuccess, onError)

    /** Fetches page [page] of the segments member [personId] picked in custom field [customFieldId]. */
    @JvmStatic
    fun getCustomFieldSegments(
        handler: SubscriptionHandler?,
        personId: Long,
        customFieldId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<in ListData<Segment>>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getCustomFieldSegments",
                mapOf("person_id" to personId, "custom_field_id" to customFieldId, "page" to page, "per_page" to perPage),
                object : TypeToken<ListData<Segment>>() {}.type, onSuccess, onError)

    /** Stores an image ([base64] of its bytes) on the backend, answered with its asset id. */
    @JvmStatic
    fun uploadAsset(handler: SubscriptionHandler?, base64: String, onSuccess: MNConsumer<in AssetData>, onError: MNConsumer<in CommandError>) =
        execute(handler, "uploadAsset", mapOf("data" to base64), AssetData::class.java, onSuccess, onError)

    /** Fetches the about-me generator's questions for the current user, with suggested answers. */
    @JvmStatic
    fun getAboutMeQuestions(handler: SubscriptionHandler?, onSuccess: MNConsumer<in com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getAboutMeQuestions", emptyMap(), com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions::class.java, onSuccess, onError)

    /** Fetches all the segments members can pick in custom field [customFieldId]. */
    @JvmStatic
    fun getCustomFieldOptions(handler: SubscriptionHandler?, customFieldId: Long, onSuccess: MNConsumer<in ListData<Segment>>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getCustomFieldOptions", mapOf("custom_field_id" to customFieldId), object : TypeToken<ListData<Segment>>() {}.type, onSuccess, onError)

    /** Fetches segment (e.g. badge) [segmentId]. */
    @JvmStatic
    fun getSegment(handler: SubscriptionHandler?, segmentId: Long, onSuccess: MNConsumer<in Segment>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getSegment", mapOf("segment_id" to segmentId), Segment::class.java, onSuccess, onError)

    /** Fetches the members most like member [memberId], at most [limit]. */
    @JvmStatic
    fun getSimilarMembers(
        handler: SubscriptionHandler?,
        memberId: Long,
        limit: Int,
        onSuccess: MNConsumer<in ListData<MemberData>>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getSimilarMembers", mapOf("member_id" to memberId, "limit" to limit),
                object : TypeToken<ListData<MemberData>>() {}.type, onSuccess, onError)

    /** Deletes flex space [spaceId] (its host or owner asks). */
    @JvmStatic
    fun deleteFlexSpace(
        handler: SubscriptionHandler?,
        spaceId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "deleteFlexSpace", mapOf("space_id" to spaceId), Unit::class.java,
                MNConsumer<Any?> { onSuccess.run() }, onError)

    /** Emails the user a link confirming that the subscriptions imported from elsewhere are theirs. */
    @JvmStatic
    fun sendImportedSubscriptionsVerificationEmail(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in Unit>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "sendImportedSubscriptionsVerificationEmail", emptyMap(), Unit::class.java, onSuccess, onError)

    /** Moves the subscriptions imported from elsewhere into the user's purchases here. */
    @JvmStatic
    fun finalizeImportedSubscriptions(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in Unit>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "finalizeImportedSubscriptions", emptyMap(), Unit::class.java, onSuccess, onError)

    // ----------------------------------------------------------------------------------------------------
    // Transport
    // ----------------------------------------------------------------------------------------------------

    /**
     * Runs [command] with [params] on the backend (see [CommandExecutor]) and answers [onSuccess]
     * with the response read as [responseType], or [onError] with the failure. A rejected user
     * token (HTTP 401) goes to the app's expired-session flow and maintenance (HTTP 503) to its
     * maintenance screen instead of [onError].
     */
    /** Fetches the messages of conversation [conversationId], or the replies to message [parentId] when not 0. */
    @JvmStatic
    fun getChatMessages(handler: SubscriptionHandler?, conversationId: Long, parentId: Long,
                        onSuccess: MNConsumer<in com.syrino.android.data.json.chat.ChatMessagesData>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getChatMessages", mapOf("conversation_id" to conversationId, "parent_id" to parentId),
                com.syrino.android.data.json.chat.ChatMessagesData::class.java, onSuccess, onError)

    /** Sends [text] with the image [imageUri] (or none) to conversation [conversationId], as a reply to [parentId] when not 0. */
    @JvmStatic
    fun sendChatMessage(handler: SubscriptionHandler?, conversationId: Long, parentId: Long, text: String, imageUri: String?,
                        onSuccess: MNConsumer<in com.syrino.android.data.json.chat.ChatMessageData>, onError: MNConsumer<in CommandError>) =
        execute(handler, "sendChatMessage", mapOf("conversation_id" to conversationId, "parent_id" to parentId, "text" to text,
                "image" to imageUri), com.syrino.android.data.json.chat.ChatMessageData::class.java, onSuccess, onError)

    /** Creates a live space in space [spaceId] with the user as its caster. */
    @JvmStatic
    fun createLiveSpace(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<in com.syrino.android.features.live.data.CreateLiveSpaceData>,
                        onError: MNConsumer<in CommandError>) =
        execute(handler, "createLiveSpace", mapOf("space_id" to spaceId), com.syrino.android.features.live.data.CreateLiveSpaceData::class.java, onSuccess, onError)

    /** Joins live space [liveSpaceId] in [role]; answers the user's meeting data. */
    @JvmStatic
    fun joinLiveSpace(handler: SubscriptionHandler?, liveSpaceId: Long, role: String, onSuccess: MNConsumer<in com.syrino.android.features.live.data.ChimeMeetingData>,
                      onError: MNConsumer<in CommandError>) =
        execute(handler, "joinLiveSpace", mapOf("live_space_id" to liveSpaceId, "role" to role), com.syrino.android.features.live.data.ChimeMeetingData::class.java, onSuccess, onError)

    /** A host's change to a live space's attendees ([command]: demoteLiveAttendee, inviteLiveAttendees). */
    @JvmStatic
    fun changeLiveAttendees(handler: SubscriptionHandler?, command: String, params: Map<String, Any?>, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        execute(handler, command, params, Unit::class.java, MNConsumer<Any?> { onSuccess.run() }, onError)

    /** Fetches page [page] (from 1) of [perPage] members of space [spaceId] (the network's id: all its members). */
    @JvmStatic
    fun getSpaceMembers(handler: SubscriptionHandler?, spaceId: Long, page: Int, perPage: Int,
                        onSuccess: MNConsumer<in com.syrino.android.data.json.ListData<com.syrino.android.data.json.PersonThinData>>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getSpaceMembers", mapOf("space_id" to spaceId, "page" to page, "per_page" to perPage),
                object : TypeToken<com.syrino.android.data.json.ListData<com.syrino.android.data.json.PersonThinData>>() {}.type, onSuccess, onError)
    /** Page [page] (from 1) of [perPage] members sharing a segment of custom field [customFieldId] with the user. */
    @JvmStatic
    fun getSpaceMembersBySegment(handler: SubscriptionHandler?, customFieldId: Long, page: Int, perPage: Int,
                                 onSuccess: MNConsumer<in ListData<com.syrino.android.data.json.MemberData>>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getSpaceMembersBySegment", mapOf("custom_field_id" to customFieldId, "page" to page, "per_page" to perPage),
                object : TypeToken<ListData<com.syrino.android.data.json.MemberData>>() {}.type, onSuccess, onError)

    /** Page [page] (from 1) of [perPage] members of space [spaceId] (the network's id: all its members) who picked segment [segmentId]. */
    @JvmStatic
    fun getSegmentMembers(handler: SubscriptionHandler?, spaceId: Long, segmentId: Long, page: Int, perPage: Int,
                          onSuccess: MNConsumer<in ListData<com.syrino.android.data.json.MemberData>>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getSpaceMembers", mapOf("space_id" to spaceId, "segment_id" to segmentId, "page" to page, "per_page" to perPage),
                object : TypeToken<ListData<com.syrino.android.data.json.MemberData>>() {}.type, onSuccess, onError)

    /** Page [page] (from 1) of [perPage] members of space [spaceId] near the user (where the device is, when location is on), nearest first. */
    @JvmStatic
    fun getSpaceMembersNearYou(handler: SubscriptionHandler?, spaceId: Long, page: Int, perPage: Int,
                               onSuccess: MNConsumer<in ListData<com.syrino.android.data.json.PersonThinData>>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getSpaceMembersNearYou", mapOf("space_id" to spaceId, "page" to page, "per_page" to perPage,
                "latitude" to com.syrino.android.app.utils.LocationTracker.getLocationLatitude(true),
                "longitude" to com.syrino.android.app.utils.LocationTracker.getLocationLongitude(true)),
                object : TypeToken<ListData<com.syrino.android.data.json.PersonThinData>>() {}.type, onSuccess, onError)

    /** Page [page] (from 1) of [perPage] root comments of post [postId], oldest first. */
    @JvmStatic
    fun getPostComments(handler: SubscriptionHandler?, postId: Long, page: Int, perPage: Int,
                        onSuccess: MNConsumer<in ListData<com.syrino.android.data.json.CommentData>>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getPostComments", mapOf("post_id" to postId, "page" to page, "per_page" to perPage),
                object : TypeToken<ListData<com.syrino.android.data.json.CommentData>>() {}.type, onSuccess, onError)

    /** The replies to comment [commentId], oldest first. */
    @JvmStatic
    fun getCommentReplies(handler: SubscriptionHandler?, commentId: Long,
                          onSuccess: MNConsumer<in ListData<com.syrino.android.data.json.CommentData>>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getCommentReplies", mapOf("comment_id" to commentId),
                object : TypeToken<ListData<com.syrino.android.data.json.CommentData>>() {}.type, onSuccess, onError)

    /** Comments [text] on post [postId]; [onSuccess] gets the comment made. */
    @JvmStatic
    fun createComment(handler: SubscriptionHandler?, postId: Long, text: String,
                      onSuccess: MNConsumer<in com.syrino.android.data.json.CommentData>, onError: MNConsumer<in CommandError>,
                      parentId: Long? = null) =
        execute(handler, "createComment", mapOf("post_id" to postId, "text" to text, "parent_id" to parentId),
                com.syrino.android.data.json.CommentData::class.java, onSuccess, onError)

    /** Saves [text] as comment [commentId]'s new text; [onSuccess] gets the comment saved. */
    @JvmStatic
    fun updateComment(handler: SubscriptionHandler?, commentId: Long, text: String,
                      onSuccess: MNConsumer<in com.syrino.android.data.json.CommentData>, onError: MNConsumer<in CommandError>) =
        execute(handler, "updateComment", mapOf("comment_id" to commentId, "text" to text),
                com.syrino.android.data.json.CommentData::class.java, onSuccess, onError)

    /** Deletes comment [commentId] (with its replies). */
    @JvmStatic
    fun deleteComment(handler: SubscriptionHandler?, commentId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        execute(handler, "deleteComment", mapOf("comment_id" to commentId), Unit::class.java, MNConsumer<Any?> { onSuccess.run() }, onError)

    /** Hides post [postId] from the user ([blacklist] true) to the extent of [types], or shows it again. */
    @JvmStatic
    fun togglePostBlacklist(handler: SubscriptionHandler?, postId: Long, types: String, blacklist: Boolean, onSuccess: MNAction,
                            onError: MNConsumer<in CommandError>) =
        execute(handler, "togglePostBlacklist", mapOf("post_id" to postId, "types" to types, "blacklist" to blacklist), Unit::class.java,
                MNConsumer<Any?> { onSuccess.run() }, onError)

    /** Blocks member [memberId]'s posts, comments or both ([types]), from [postType] [feedCardId] of theirs. */
    @JvmStatic
    fun blacklistMember(handler: SubscriptionHandler?, memberId: Long, feedCardId: Long?, postType: String, types: String,
                        onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        execute(handler, "blacklistMember", mapOf("member_id" to memberId, "feed_card_id" to feedCardId, "post_type" to postType, "types" to types),
                Unit::class.java, MNConsumer<Any?> { onSuccess.run() }, onError)

    /** Takes back the block of member [memberId]. */
    @JvmStatic
    fun unblockMember(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        execute(handler, "unblockMember", mapOf("member_id" to memberId), Unit::class.java, MNConsumer<Any?> { onSuccess.run() }, onError)

    /** Reports member [memberId] to the hosts for [reason], from [postType] [feedCardId] (when one) seen in [feedContext]. */
    @JvmStatic
    fun reportMember(handler: SubscriptionHandler?, memberId: Long, feedContext: String?, feedCardId: Long?, postType: String?, reason: String,
                     onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        execute(handler, "reportMember", mapOf("member_id" to memberId, "feed_context" to feedContext, "feed_card_id" to feedCardId,
                "post_type" to postType, "reason" to reason), Unit::class.java, MNConsumer<Any?> { onSuccess.run() }, onError)


    @JvmStatic
    fun getPairConversation(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNConsumer<in ConversationData>,
                            onError: MNConsumer<in CommandError>) =
        execute(handler, "getPairConversation", mapOf("member_id" to memberId), ConversationData::class.java, onSuccess, onError)

    /** Page [page] (from 1) of the network's other members, [perPage] of them, to start a chat with. */
    @JvmStatic
    fun getNetworkMembers(handler: SubscriptionHandler?, page: Int, perPage: Int, onSuccess: MNConsumer<in ListData<MemberData>>,
                          onError: MNConsumer<in CommandError>) =
        execute(handler, "getNetworkMembers", mapOf("page" to page, "per_page" to perPage),
                object : TypeToken<ListData<MemberData>>() {}.type, onSuccess, onError)

    /** Openers for a private chat with member [memberId]. */
    @JvmStatic
    fun getConversationStarters(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNConsumer<in ListData<String>>,
                                onError: MNConsumer<in CommandError>) =
        execute(handler, "getConversationStarters", mapOf("member_id" to memberId),
                object : TypeToken<ListData<String>>() {}.type, onSuccess, onError)
    // ----------------------------------------------------------------------------------------------------
    // Video uploads (Kaltura)
    // ----------------------------------------------------------------------------------------------------

    /** Asks the backend for an upload session to send the video [fileName] in. */
    @JvmStatic
    fun getKalturaUploadGrant(
        handler: SubscriptionHandler?,
        partnerId: Long,
        entryId: Long,
        fileName: String,
        onSuccess: MNConsumer<in KalturaGrantData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "getKalturaUploadGrant", mapOf("partner_id" to partnerId, "entry_id" to entryId, "file_name" to fileName),
                KalturaGrantData::class.java, onSuccess, onError)

    /** Stores the finished upload [uploadId] of session [kalturaSession] as a video entry. */
    @JvmStatic
    fun kalturaStoreUpload(
        handler: SubscriptionHandler?,
        partnerId: Long,
        uploadId: String,
        uploadUrl: String,
        kalturaSession: String,
        fileName: String,
        onSuccess: MNConsumer<in KalturaStoreUploadData>,
        onError: MNConsumer<in CommandError>
    ) = execute(handler, "kalturaStoreUpload", mapOf("partner_id" to partnerId, "upload_id" to uploadId, "upload_url" to uploadUrl,
                "kaltura_session" to kalturaSession, "file_name" to fileName), KalturaStoreUploadData::class.java, onSuccess, onError)

    // ----------------------------------------------------------------------------------------------------
    // Membership, event instances, indicators, comment cheers (MultiCallbackConsumer)
    // ----------------------------------------------------------------------------------------------------

    /** Makes the current user a member of bundle [bundleId] under plan [planId], with the invite's [inviteToken]. */
    @JvmStatic
    fun createMembershipStatus(handler: SubscriptionHandler?, bundleId: Long, planId: Long, inviteToken: String?,
                               onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        execute(handler, "createMembershipStatus", mapOf("bundle_id" to bundleId, "plan_id" to planId, "invite_token" to inviteToken),
                Unit::class.java, MNConsumer<Any?> { onSuccess.run() }, onError)

    /** Where the user's membership of the network stands, with the bundle (and questions) it is for. */
    @JvmStatic
    fun getMembershipStatus(handler: SubscriptionHandler?,
                            onSuccess: MNConsumer<in com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData>,
                            onError: MNConsumer<in CommandError>) =
        execute(handler, "getMembershipStatus", emptyMap(),
                com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData::class.java, onSuccess, onError)

    /** The answers the user gave when asking to join; 404 when they made no request. */
    @JvmStatic
    fun getRequestAccessAnswers(handler: SubscriptionHandler?,
                                onSuccess: MNConsumer<in com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData>,
                                onError: MNConsumer<in CommandError>) =
        execute(handler, "getRequestAccessAnswers", emptyMap(),
                com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData::class.java, onSuccess, onError)

    /** Gives the user back their ended membership of the network. */
    @JvmStatic
    fun restoreMembership(handler: SubscriptionHandler?, onSuccess: MNConsumer<in UserData>, onError: MNConsumer<in CommandError>) =
        execute(handler, "restoreMembership", emptyMap(), UserData::class.java, onSuccess, onError)

    /** Subscribes the user to bundle [bundleId] under plan [planId] again. */
    @JvmStatic
    fun resubscribeBundle(handler: SubscriptionHandler?, bundleId: Long, planId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        execute(handler, "resubscribeBundle", mapOf("bundle_id" to bundleId, "plan_id" to planId),
                Any::class.java, MNConsumer<Any?> { onSuccess.run() }, onError)

    /** A page of [perPage] instances of the network's events matching [filter] (e.g. "upcoming"), after the one at [index]. */
    @JvmStatic
    fun getSpaceEventInstances(handler: SubscriptionHandler?, spaceId: Long, filter: String, index: String?, perPage: Int,
                               onSuccess: MNConsumer<in ListData<com.syrino.android.data.json.EventInstanceData>>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getSpaceEventInstances", mapOf("space_id" to spaceId, "filter" to filter, "index" to index, "per_page" to perPage),
                object : TypeToken<ListData<com.syrino.android.data.json.EventInstanceData>>() {}.type, onSuccess, onError)

    /** The indicators of space [spaceId]. */
    @JvmStatic
    fun getSpaceIndicators(handler: SubscriptionHandler?, spaceId: Long, refresh: Boolean,
                           onSuccess: MNConsumer<in com.syrino.android.features.indicators.api.SpaceIndicators>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getSpaceIndicators", mapOf("space_id" to spaceId, "refresh" to refresh),
                com.syrino.android.features.indicators.api.SpaceIndicators::class.java, onSuccess, onError)

    /** The backend's verdict on [password] as a new account's password. */
    @JvmStatic
    fun checkPasswordStrength(handler: SubscriptionHandler?, password: String,
                              onSuccess: MNConsumer<in com.syrino.android.data.json.PasswordStrengthData>, onError: MNConsumer<in CommandError>) =
        execute(handler, "checkPasswordStrength", mapOf("password" to password), com.syrino.android.data.json.PasswordStrengthData::class.java,
                onSuccess, onError)

    /** Cheers comment [commentId] ([on]) or takes the cheer back. */
    @JvmStatic
    fun setCommentCheer(handler: SubscriptionHandler?, commentId: Long, on: Boolean, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        execute(handler, "setCommentCheer", mapOf("comment_id" to commentId, "on" to on), Unit::class.java,
                MNConsumer<Any?> { onSuccess.run() }, onError)

    // ----------------------------------------------------------------------------------------------------
    // Courses and quizzes
    // ----------------------------------------------------------------------------------------------------

    /** The course of space [spaceId]: its items and where its "continue" button leads. */
    @JvmStatic
    fun getCourse(handler: SubscriptionHandler?, spaceId: Long,
                  onSuccess: MNConsumer<in com.syrino.android.features.course.data.CourseContentsData>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getCourse", mapOf("space_id" to spaceId), com.syrino.android.features.course.data.CourseContentsData::class.java, onSuccess, onError)

    /** Course item [postId]: a lesson, a quiz or a quiz's question with its choices. */
    @JvmStatic
    fun getCourseItem(handler: SubscriptionHandler?, postId: Long,
                      onSuccess: MNConsumer<in com.syrino.android.features.course.data.CourseItemData>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getCourseItem", mapOf("post_id" to postId), com.syrino.android.features.course.data.CourseItemData::class.java, onSuccess, onError)

    /** The answers of the user's attempt at quiz [quizId] not yet submitted. */
    @JvmStatic
    fun getLatestQuizAttempt(handler: SubscriptionHandler?, quizId: Long,
                             onSuccess: MNConsumer<in com.syrino.android.features.quiz.data.QuizAttemptThinData>, onError: MNConsumer<in CommandError>) =
        execute(handler, "getLatestQuizAttempt", mapOf("quiz_id" to quizId), com.syrino.android.features.quiz.data.QuizAttemptThinData::class.java, onSuccess, onError)

    /** Saves [choiceId] as the answer to question [postId] of quiz [quizId]. */
    @JvmStatic
    fun answerQuizQuestion(handler: SubscriptionHandler?, quizId: Long, postId: Long, choiceId: Long,
                           onSuccess: MNConsumer<in com.syrino.android.data.json.AnswerData>, onError: MNConsumer<in CommandError>) =
        execute(handler, "answerQuizQuestion", mapOf("quiz_id" to quizId, "post_id" to postId, "choice_id" to choiceId),
                com.syrino.android.data.json.AnswerData::class.java, onSuccess, onError)

    /** Submits the user's attempt at quiz [quizId]; the backend scores it. */
    @JvmStatic
    fun submitQuizAttempt(handler: SubscriptionHandler?, quizId: Long,
                          onSuccess: MNConsumer<in com.syrino.android.features.quiz.data.QuizAttemptData>, onError: MNConsumer<in CommandError>) =
        execute(handler, "submitQuizAttempt", mapOf("quiz_id" to quizId), com.syrino.android.features.quiz.data.QuizAttemptData::class.java, onSuccess, onError)

    private fun <T> execute(
        handler: SubscriptionHandler?,
        command: String,
        params: Map<String, Any?>,
        responseType: Type,
        onSuccess: MNConsumer<in T>,
        onError: MNConsumer<in CommandError>
    )
    {
        CommandExecutor.execute<T>(handler, command, params, responseType, { onSuccess.accept(it) }) { error ->
            when
            {
                error.isStatus(401) && AppSession.hasUserToken() ->
                    App.beginSessionExpired(handler ?: FragmentNavigator.subscriptionHandler, error, MNAction { }, onError)
                error.isStatus(503) -> App.beginMaintenance(handler ?: FragmentNavigator.subscriptionHandler)
                else -> onError.accept(error)
            }
        }
    }
}
