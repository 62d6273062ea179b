package com.syrino.android.data.json.space

import com.syrino.android.data.json.CustomFieldData
import com.google.gson.annotations.SerializedName

/** A network (the community the app is signed in to) as the backend sends it. */
class NetworkData : SpaceData()
{
    /** The names of the feature flags turned on for the network. */
    @SerializedName("feature_flags")
    var featureFlags: ArrayList<String> = arrayListOf()

    /** The network's single sign-on page; blank when it has none. */
    var ssoAuthenticationUrl: String = ""

    /** Whether the SSO page opens inside the app (else in the browser). */
    var ssoUseInternalBrowser: Boolean = false

    /** The theme's link colour, e.g. "#1A73E8". */
    @SerializedName("link_color")
    var linkColor: String? = null

    /** Members may invite others (and share their referral link). */
    @SerializedName("invite_enabled")
    var inviteEnabled: Boolean = false

    /** The network rewards members for referring others (ambassador levels). */
    @SerializedName("ambassador_program_enabled")
    var ambassadorProgramEnabled: Boolean = false

    /** The ambassador program's levels, lowest first. */
    @SerializedName("ambassador_levels")
    var ambassadorLevels: ArrayList<com.syrino.android.data.json.AmbassadorLevelData> = arrayListOf()

    /** Whether the network's spaces can be discovered by people outside it. */
    var explorable: Boolean = false

    @SerializedName("can_upgrade_billing_plan")
    var canUpgradeBillingPlan: Boolean = false

    /** The network's terms of service page; null when it has none. */
    @SerializedName("terms_of_service_url")
    var termsOfServiceUrl: String? = null

    /** The network's privacy policy page; null when it has none. */
    @SerializedName("privacy_policy_url")
    var privacyPolicyUrl: String? = null

    /** The custom field whose segments are the badges members earn (0 when none). */
    @SerializedName("badge_custom_field_id")
    var badgeCustomFieldId: Long = 0

    /** The custom profile field the network asks members for first. */
    @SerializedName("primary_custom_field")
    var primaryCustomField: CustomFieldData? = null

    @SerializedName("gamification_points_enabled")
    var gamificationPointsEnabled: Boolean = false

    @SerializedName("streaks_enabled")
    var streaksEnabled: Boolean = false

    /** The network's one-line description, shown under its name. */
    var subtitle: String = ""

    /** The network has profile fields that only the member and the hosts see. */
    @SerializedName("has_private_custom_fields")
    var hasPrivateCustomFields: Boolean = false

    /** The name of the network's own terms page ([termsOfServiceUrl]); null for a default name. */
    @SerializedName("external_terms_name")
    var externalTermsName: String? = null

    /** The links the network lists in the navigation drawer. */
    var links: ArrayList<com.syrino.android.data.json.EmbeddedLinkData> = arrayListOf()
}
