package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** The signed-in user as the backend sends it: the member fields plus the account's own data. */
class UserData : PersonThinData()
{
    var email: String = ""

    /** The member's introduction post, once made. */
    var introduction: IntroductionData? = null

    /** A user token issued with this response (e.g. when an account or network was just created). */
    @SerializedName("new_user_token")
    var newUserToken: String? = null

    @SerializedName("personal_links")
    var personalLinks: ArrayList<EmbeddedLinkData>? = null

    /** The network subscription is set to end at [cancelingNetworkSubscriptionEndDate]. */
    @SerializedName("has_canceling_network_subscription")
    var hasCancelingNetworkSubscription: Boolean = false

    /** When the canceling network subscription ends (ISO 8601). */
    @SerializedName("canceling_network_subscription_end_date")
    var cancelingNetworkSubscriptionEndDate: String = ""

    /** Bundles whose purchase is waiting for confirmation. */
    @SerializedName("pending_bundle_ids")
    var pendingBundleIds: ArrayList<Long> = arrayListOf()

    /** Bundles the user has bought or subscribed to. */
    @SerializedName("acquired_bundle_ids")
    var acquiredBundleIds: ArrayList<Long> = arrayListOf()

    /** The flex spaces the user is a member of. */
    @SerializedName("flex_space_ids")
    var flexSpaceIds: ArrayList<Long> = arrayListOf()

    /** The flex spaces the user hosts. */
    @SerializedName("hosted_flex_space_ids")
    var hostedFlexSpaceIds: ArrayList<Long> = arrayListOf()

    /** The flex spaces the user moderates. */
    @SerializedName("moderated_flex_space_ids")
    var moderatedFlexSpaceIds: ArrayList<Long> = arrayListOf()

    @SerializedName("has_past_due_subscription")
    var hasPastDueSubscription: Boolean = false

    /** A payment needs the user to authorize it (e.g. a card check). */
    @SerializedName("needs_payment_authorization")
    var needsPaymentAuthorization: Boolean = false

    /** Delivery switches by name: "email", "push", "email_digest". */
    @SerializedName("notification_delivery")
    var notificationDelivery: HashMap<String, Boolean> = hashMapOf()

    @SerializedName("notification_settings")
    var notificationSettings: ArrayList<NotificationTypeSettingData> = arrayListOf()

    /** The user's default for space notifications. */
    @SerializedName("notification_default")
    var notificationDefault: Boolean = false

    /** The user is blacklisted (blocked) by the network's host. */
    var blacklisted: Boolean = false

    /** The user hosts the network. */
    @SerializedName("is_host")
    var isHost: Boolean = false

    /** The user moderates the network. */
    @SerializedName("is_moderator")
    var isModerator: Boolean = false

    /** Members may message the user privately (the user's own private chat setting). */
    @SerializedName("private_chat_enabled")
    var privateChatEnabled: Boolean = false

    /** GIFs in posts and chats play by themselves. */
    @SerializedName("gif_autoplay_enabled")
    var gifAutoplayEnabled: Boolean = false

    /** The user may invite people to the network. */
    @SerializedName("can_invite")
    var canInvite: Boolean = false

    @SerializedName("blacklisted_member_ids")
    var blacklistedMemberIds: ArrayList<Long> = arrayListOf()

    @SerializedName("followed_member_ids")
    var followedMemberIds: ArrayList<Long> = arrayListOf()

    /** Spaces whose chat conversation the user muted. */
    @SerializedName("muted_space_chat_ids")
    var mutedSpaceChatIds: ArrayList<Long> = arrayListOf()

    /** The post types the user may create, by space id. */
    @SerializedName("post_permissions")
    var postPermissions: HashMap<String, ArrayList<String>> = hashMapOf()

    /** Who referred the user to the network (their referral code or name); empty when nobody did. */
    @SerializedName("referred_by")
    var referredBy: String? = null

    /** The ambassador level the user reaches next; null at the top. */
    @SerializedName("next_ambassador_level")
    var nextAmbassadorLevel: AmbassadorLevelData? = null

    /** The ambassador level the user has reached; null below the first. */
    @SerializedName("current_ambassador_level")
    var currentAmbassadorLevel: AmbassadorLevelData? = null

    /** A member the user referred who joined since the user last heard of it; null when none. */
    @SerializedName("referred_member_joined")
    var referredMemberJoined: MemberData? = null

    /** The page the network greets the user with; null or blank when it has none. */
    @SerializedName("greeting_popup_url")
    var greetingPopupUrl: String? = null

    /** How long after the main screen opens the greeting is shown, in milliseconds. */
    @SerializedName("greeting_popup_delay")
    var greetingPopupDelay: Long = 0L

    /** The network greeting has not been shown to the user yet. */
    @SerializedName("has_pending_greeting")
    var hasPendingGreeting: Boolean = false

    /** Subscriptions imported from another billing system wait for the user to acknowledge them. */
    @SerializedName("has_pending_imported_subscriptions")
    var hasPendingImportedSubscriptions: Boolean = false

    /** The bundles the user has a running subscription to. */
    @SerializedName("subscribed_bundle_ids")
    var subscribedBundleIds: ArrayList<Long> = arrayListOf()

    /** Spaces the user has access to through a subscription of their own. */
    @SerializedName("subscribed_space_ids")
    var subscribedSpaceIds: ArrayList<Long> = arrayListOf()

    /** The user has a running subscription bought through Apple, which is managed there. */
    @SerializedName("has_active_apple_subscription")
    var hasActiveAppleSubscription: Boolean = false

    /** A past-due subscription was bought through Apple, so it is managed there. */
    @SerializedName("has_past_due_subscription_apple")
    var hasPastDueSubscriptionApple: Boolean = false

    /** The posts the user blocked, by post id, with the extent of each block. */
    @SerializedName("blacklisted_posts")
    var blacklistedPostsMap: HashMap<Long, String> = hashMapOf()

    /** The user has opened the help center (Intercom). */
    @SerializedName("has_used_intercom")
    var hasUsedIntercom: Boolean = false
}
