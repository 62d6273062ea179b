package com.syrino.android.data.json.space

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.finance.PlanData
import java.io.Serializable

/** The fields every kind of space (a network, a flex space) has, as the backend sends them. */
open class SpaceData : Serializable
{
    var id: Long = 0L

    var name: String = ""

    /** The kind of space, e.g. "network" or "flex_space". */
    var type: String = ""

    /** What the space is about, as its hosts wrote it (HTML); blank when they wrote nothing. */
    var description: String = ""

    /** "public", "private", "secret" or "paid". */
    var privacy: String? = null

    @SerializedName("header_image_url")
    var headerImageUrl: String = ""

    /** The URL of the About page header's video; empty when it has none. */
    @SerializedName("header_video")
    var headerVideo: String = ""

    /** The current user's role in the space: "host", "moderator", "member", or null if not a member. */
    @SerializedName("current_user_role")
    var currentUserRole: String? = null

    /** What the current user may do in the space, e.g. "invite" or "go_live". */
    var permissions: ArrayList<String> = arrayListOf()

    var features: ArrayList<FeatureData> = arrayListOf()

    /** The space's own names for things, e.g. what it calls its spaces. */
    var silos: ArrayList<SiloData> = arrayListOf()

    /** The plan suggested to someone who has to buy access. */
    @SerializedName("suggested_plan")
    var suggestedPlan: PlanData? = null

    /** The plan setup of the suggested plan's bundle, e.g. "single", "multiple" or "month_year". */
    @SerializedName("suggested_plan_bundle_plan_type")
    var suggestedPlanBundlePlanType: String? = null

    /** The avatar image meant for light backgrounds. */
    @SerializedName("light_avatar_url")
    var lightAvatarUrl: String? = null

    /** The space's website; null when it has none. */
    @SerializedName("company_url")
    var companyUrl: String? = null

    /** Where the space is based, as its hosts wrote it; null when not set. */
    var location: String? = null

    @SerializedName("member_count")
    var memberCount: Int = 0

    @SerializedName("host_count")
    var hostCount: Int = 0
}
