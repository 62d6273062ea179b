package com.syrino.android.data.json.space

import com.google.gson.annotations.SerializedName

/** A network (the community the app is signed in to) as the backend sends it. */
class NetworkData : SpaceData()
{
    /** The names of the feature flags turned on for the network. */
    @SerializedName("feature_flags")
    var featureFlags: ArrayList<String> = arrayListOf()

    /** The theme's link colour, e.g. "#1A73E8". */
    @SerializedName("link_color")
    var linkColor: String? = null

    /** The avatar image meant for light backgrounds. */
    @SerializedName("light_avatar_url")
    var lightAvatarUrl: String? = null

    /** Whether the network's spaces can be discovered by people outside it. */
    var explorable: Boolean = false

    @SerializedName("can_upgrade_billing_plan")
    var canUpgradeBillingPlan: Boolean = false

    @SerializedName("gamification_points_enabled")
    var gamificationPointsEnabled: Boolean = false
}
