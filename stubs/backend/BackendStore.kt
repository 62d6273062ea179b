// Part of the backend stand-in (see BackendServer.kt): the in-memory data of one network, its
// users, spaces and memberships, and what each command does to it.
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** The stand-in's data and the work of each command. Thread-safe: every command runs locked. */
class BackendStore
{
    class Config
    {
        var helpPageUrl: String? = null
    }

    class NetworkRecord
    {
        var id: Long = 0
        var name: String = ""
        var type: String = "network"
        /** The network's own address, which its share links and uploaded assets' addresses start with. */
        var url: String = ""
        var featureFlags: ArrayList<String> = arrayListOf()
        var gamificationPointsEnabled: Boolean = false
        /** The gifts members can give each other with their points. */
        var giftDefinitions: ArrayList<Map<String, Any>> = arrayListOf()
        /** The links the network lists in the app's drawer (title, url). */
        var links: ArrayList<Map<String, String>> = arrayListOf()
        /** The members who host the network. */
        var hosts: ArrayList<Long> = arrayListOf()
    }

    class CollectionRecord
    {
        var id: Long = 0
        var name: String = ""
        var visibleToMembers: Boolean = true
    }

    class SpaceRecord
    {
        var id: Long = 0
        var name: String = ""
        var collectionId: Long = 0
        /** The About page's parts (SpaceAboutCommands.kt). */
        var privacy: String = "public"
        var subtitle: String = ""
        var companyUrl: String = ""
        var location: String = ""
        /** The members who asked to join the (private) space and wait for an answer. */
        var joinRequests: HashSet<Long> = hashSetOf()
        /** The hashtags the space puts first in the composer's suggestions. */
        var highlightedHashtags: ArrayList<String> = arrayListOf()
        /** The members who host the space. */
        var hosts: ArrayList<Long> = arrayListOf()
    }

    class UserRecord
    {
        var id: Long = 0
        var email: String = ""
        var password: String = ""
        var firstName: String = ""
        var lastName: String = ""
        /** A member of the network; leaving the network ends it. */
        var member: Boolean = true
        var flexSpaceIds: ArrayList<Long> = arrayListOf()
        /** Where the member last shared their location (LocationCommands.kt); null: never. */
        var latitude: Double? = null
        var longitude: Double? = null
    }

    /** An answer: the HTTP status and the object sent as JSON. */
    class Answer(val status: Int, val body: Any?)

    var config = Config()
    var maintenanceMessage: String = ""
    /** While true every command but the configuration answers 503. */
    @Volatile var maintenance: Boolean = false
    var network = NetworkRecord()
    var collections: ArrayList<CollectionRecord> = arrayListOf()
    var spaces: ArrayList<SpaceRecord> = arrayListOf()
    var users: ArrayList<UserRecord> = arrayListOf()
    /** Each area's own data (SettingsCommands.kt, AccountCommands.kt, PurchaseCommands.kt, ProfileCommands.kt, FeedCommands.kt). */
    var settings = SettingsData()
    var account = AccountData()
    var purchases = PurchaseData()
    var profiles = ProfileData()
    var devices = DeviceData()
    var onboarding = OnboardingData()
    var welcomeChecklist = WelcomeChecklistData()
    var feed = FeedData()
    var polls = PollData()
    var chat = ChatData()

    /** The realtime stand-in the store's changes are announced through; none when not set. */
    @Transient var realtime: realtime.RealtimeServer? = null
    var referrals = ReferralData()
    var live = LiveData()
    var notifications = NotificationsData()
    /** The media upload server's data (UploadCommands.kt). */
    var upload = UploadData()
    /** The comments on posts (CommentCommands.kt). */
    var comments = CommentsData()
    /** The spaces' courses, members' progress and quiz attempts (CourseCommands.kt). */
    var courses = CourseData()
    /** The gifts members gave each other (GiftCommands.kt). */
    var gifts = GiftsData()
    /** The members' answers to the move of their imported subscriptions (MigrationCommands.kt). */
    var migration = MigrationData()
    /** The members each member blocked (BlacklistCommands.kt). */
    var blacklists = BlacklistData()
    /** The GIFs the GIF picker searches (GifCommands.kt). */
    var gifs = GifsData()
    /** Members not yet let in and their access answers (MembershipCommands.kt). */
    var membership = MembershipData()
    /** Members' reports of other members to the hosts (ReportCommands.kt). */
    var reports = ReportsData()
    /** The network's single sign-on (SsoCommands.kt). */
    var sso = SsoData()

    /** User tokens handed out at sign-in, to the id of their user. */
    @Transient private var tokens: MutableMap<String, Long> = ConcurrentHashMap()

    fun userById(id: Long): UserRecord? = synchronized(this) { users.firstOrNull { it.id == id } }

    fun userByEmail(email: String): UserRecord? =
            synchronized(this) { users.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) } }

    /** A new user token for user [user]. */
    fun issueToken(user: UserRecord): String = UUID.randomUUID().toString().also { tokens[it] = user.id }

    /** True while [token] opens a session. */
    fun isValidToken(token: String): Boolean = tokens.containsKey(token)

    /** Ends every session of user [userId], as when their sessions expire. */
    fun expireSessionsOf(userId: Long) = synchronized(this) { tokens.values.removeAll { it == userId } }

    /** Runs [command] with [params] for the holder of [token]. */
    fun handle(command: String, params: JsonObject, token: String?, baseUrl: String): Answer = synchronized(this)
    {
        if (maintenance && command != "getAppConfig")
            throw CommandFailure(503, "The community is under maintenance")
        when (command)
        {
            "getAppConfig" -> Answer(200, mapOf(
                    "maintenance_message_url" to baseUrl + "maintenance",
                    "help_page_url" to config.helpPageUrl,
                    "max_video_upload_bytes" to upload.maxVideoBytes))
            "authorizeUser" -> authorizeUser(string(params, "email"), string(params, "password"))
            "getCurrentNetwork" -> { signedIn(token); Answer(200, networkData()) }
            "getCurrentUser" -> Answer(200, userData(admitted(signedIn(token)), null))
            "getFlexSpaceCollections" -> Answer(200, collectionsFor(signedIn(token)))
            "getGiftDefinitions" -> { signedIn(token); Answer(200, mapOf("items" to network.giftDefinitions, "has_more" to false)) }
            "revokeUserToken" ->
            {
                signedIn(token)
                tokens.remove(string(params, "user_token"))
                Answer(200, emptyMap<String, Any>())
            }
            "deleteCurrentUser" ->
            {
                val user = signedIn(token)
                user.member = false
                user.flexSpaceIds.clear()
                Answer(200, emptyMap<String, Any>())
            }
            else -> profileCommand(command, params, token)
                    ?: settingsCommand(command, params, token)
                    ?: accountCommand(command, params, token)
                    ?: purchaseCommand(command, params, token)
                    ?: deviceCommand(command, params, token)
                    ?: onboardingCommand(command, params, token)
                    ?: welcomeChecklistCommand(command, params, token)
                    ?: feedCommand(command, params, token)
                    ?: eventPassCommand(command, params, token)
                    ?: referralCommand(command, params, token)
                    ?: chatCommand(command, params, token)
                    ?: composerCommand(command, params, token)
                    ?: spaceAboutCommand(command, params, token)
                    ?: liveCommand(command, params, token)
                    ?: memberCommand(command, params, token)
                    ?: notificationCommand(command, params, token)
                    ?: uploadCommand(command, params, token, baseUrl)
                    ?: locationCommand(command, params, token)
                    ?: commentCommand(command, params, token)
                    ?: searchCommand(command, params, token)
                    ?: signUpCommand(command, params, token)
                    ?: pollCommand(command, params, token)
                    ?: courseCommand(command, params, token)
                    ?: giftCommand(command, params, token)
                    ?: migrationCommand(command, params, token)
                    ?: indicatorCommand(command, params, token)
                    ?: memberEventsCommand(command, params, token)
                    ?: blacklistCommand(command, params, token)
                    ?: gifCommand(command, params, token)
                    ?: membershipCommand(command, params, token)
                    ?: postMenuCommand(command, params, token)
                    ?: reportCommand(command, params, token)
                    ?: ssoCommand(command, params, token)
                    ?: collectionCommand(command, params, token)
                    ?: throw CommandFailure(404, "Unknown command: $command")
        }
    }

    private fun authorizeUser(email: String, password: String): Answer
    {
        val user = userByEmail(email)
        if (user == null || user.password != password) throw CommandFailure(401, "Incorrect email or password")
        if (!user.member) throw CommandFailure(403, "${user.email} is not a member of ${network.name}")
        val token = UUID.randomUUID().toString()
        tokens[token] = user.id
        return Answer(200, userData(user, token))
    }

    /** The member holding [token]; 401 without a valid token. */
    fun signedIn(token: String?): UserRecord
    {
        val userId = token?.let { tokens[it] } ?: throw CommandFailure(401, "Your session has expired")
        val user = userById(userId) ?: throw CommandFailure(401, "Your session has expired")
        if (!user.member) throw CommandFailure(403, "${user.email} is not a member of ${network.name}")
        return user
    }

    private fun userData(user: UserRecord, newToken: String?): Map<String, Any?> = mapOf(
            "id" to user.id,
            "first_name" to user.firstName,
            "last_name" to user.lastName,
            "email" to user.email,
            "new_user_token" to newToken,
            "flex_space_ids" to user.flexSpaceIds) + settingsUserFields(user) + accountUserFields(user) +
            purchaseUserFields(user) + profileUserFields(user) + referralUserFields(user) + migrationUserFields(user)

    fun networkData(): Map<String, Any?> =
            mapOf("id" to network.id, "name" to network.name, "type" to network.type, "feature_flags" to network.featureFlags,
                    "gamification_points_enabled" to network.gamificationPointsEnabled, "links" to network.links) +
                    settingsNetworkFields() + referralNetworkFields() + liveNetworkFields() + profileNetworkFields() +
                    eventsNetworkFields() + ssoNetworkFields()

    /** The network's collections with their spaces, as [user] sees them. */
    fun collectionsFor(user: UserRecord): List<Map<String, Any?>> = collections.map { collection ->
        val inCollection = spaces.filter { it.collectionId == collection.id }
        mapOf(
                "id" to collection.id,
                "name" to collection.name,
                "visible_to_members" to collection.visibleToMembers,
                "spaces" to inCollection.map { space ->
                    mapOf("id" to space.id, "name" to space.name, "is_member" to user.flexSpaceIds.contains(space.id)) +
                            accountSpaceFields(user, space) + purchaseSpaceFields(space) + aboutSpaceFields(user, space) + chatSpaceFields() + liveSpaceFields(user, space) + courseSpaceFields(space)
                })
    }

    fun string(params: JsonObject, name: String): String =
            params.get(name)?.takeIf { !it.isJsonNull }?.asString ?: throw CommandFailure(400, "Missing $name")

    companion object
    {
        /** Loads a store from the JSON [file]. */
        @JvmStatic
        fun load(file: File): BackendStore =
                Gson().fromJson(file.readText(), BackendStore::class.java).apply { tokens = ConcurrentHashMap() }
    }
}
