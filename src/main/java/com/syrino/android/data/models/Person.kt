package com.syrino.android.data.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.GamificationSummaryData
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/** A member of the network, built from the member data the backend sends. */
open class Person(open val data: PersonThinData) : Serializable
{
    val id: Long
        get() = data.id

    open val firstName: String
        get() = data.firstName

    open val lastName: String
        get() = data.lastName

    val fullName: String
        get() = data.fullName

    /** This member is the signed-in user. */
    val isCurrentUser: Boolean
        get() = User.hasCurrent() && User.current().id == id

    /** A private chat with this member is possible: someone else, who accepts chats and isn't blocked. */
    fun canChatWithCurrentUser(): Boolean =
        !isCurrentUser && data.canChat && !(User.hasCurrent() && User.current().hasBlacklistedMember(id))

    /** Fetches the extra profile parts [parts] of this member; [success] runs once they are kept. */
    fun fetchSupplementalData(
        subscriptionHandler: SubscriptionHandler?,
        success: MNAction,
        failure: MNConsumer<in CommandError>,
        vararg parts: SupplementalData,
    )
    {
        NetworkPresenter.getPersonSupplementalData(subscriptionHandler, id, parts.map { it.key }, MNConsumer { fetched ->
            fetched.gamificationSummary?.let { gamificationSummary = it }
            success.run()
        }, failure)
    }

    /** The member's custom fields, their segments loaded page by page. */
    val customFields: com.syrino.android.data.contracts.PagedList<CustomField>
        get() = customFieldsCache
            ?: com.syrino.android.data.contracts.PagedList(data.customFields.map { CustomField(it, id) }, false) { null }
                .also { customFieldsCache = it }

    @Transient
    private var customFieldsCache: com.syrino.android.data.contracts.PagedList<CustomField>? = null

    /** [fetchSupplementalData] of every part there is. */
    fun fetchAllSupplementalData(subscriptionHandler: SubscriptionHandler?, success: MNAction, failure: MNConsumer<in CommandError>) =
        fetchSupplementalData(subscriptionHandler, success, failure, *SupplementalData.values())

    /** The member's badges (the segments of the network's badge field), once fetched. */
    var badgeCustomField: com.syrino.android.data.json.ListData<*>? = null

    /** The members most like this one, once fetched (SimilarMembersFetchAction). */
    var similarMembersList: List<com.syrino.android.data.json.MemberData> = emptyList()

    /** The member's game-center summary, once fetched with [SupplementalData.GAMIFICATION_SUMMARY]. */
    var gamificationSummary: GamificationSummaryData? = null

    /** Extra parts of a member's profile, fetched on demand. */
    enum class SupplementalData(val key: String)
    {
        GAMIFICATION_SUMMARY("gamification_summary"),
    }

    companion object
    {
        @JvmStatic
        fun create(data: PersonThinData): Person = Person(data)
    }
}
