package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The app configuration the backend sends at boot. */
class AppConfigData : Serializable
{
    /** How many minutes ahead an upcoming event puts its space's indicators on; null for the default. */
    @SerializedName("event_indicator_fetch_ttl_minutes")
    var eventIndicatorFetchTimeToLiveMinutes: Int? = null

    /** Where the maintenance message is read from; null or blank when there is none. */
    @SerializedName("maintenance_message_url")
    var maintenanceMessageUrl: String? = null

    /** The help page users are sent to when they contact support; null or blank when there is none. */
    @SerializedName("help_page_url")
    var helpPageUrl: String? = null

    /** The app's own terms of use; null or blank when none was sent. */
    @SerializedName("terms_of_use_url")
    var termsOfUseUrl: String? = null

    /** The app's own privacy policy; null or blank when none was sent. */
    @SerializedName("privacy_policy_url")
    var privacyPolicyUrl: String? = null

    /** The most bytes a video upload may have; 0 when none was sent. */
    @SerializedName("max_video_upload_bytes")
    var maxVideoUploadBytes: Long = 0
}
