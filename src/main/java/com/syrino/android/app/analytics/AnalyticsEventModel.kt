package com.syrino.android.app.analytics

import android.content.Context
import com.syrino.android.app.managers.AppSession
import com.syrino.android.contexts.MBApplication
import java.io.Serializable
import java.util.UUID
import timber.log.Timber

/**
 * An analytics event with the objects it is about. Without an analytics SDK in this build,
 * [logEvent] writes the event to the log.
 */
abstract class AnalyticsEventModel(
    /** The event's name. */
    val eventName: String,
    val parentObjectType: ObjectType?,
    val parentObjectIdentifier: String?,
    val objectType: ObjectType?,
    val objectIdentifier: String?,
) : Serializable
{
    /** The app install's anonymous visitor id, for events without a user session. */
    var visitorUuid: String? = null

    /** The network the visitor is looking at before signing in. */
    var intermediateNetworkId: Long? = null

    /** Adds the visitor id and the intermediate network (when there is one) to the event. */
    fun withUuidAndIntermediateNetworkVisitorId(): AnalyticsEventModel = apply {
        visitorUuid = installVisitorId()
        intermediateNetworkId = AppSession.intermediateNetwork?.id
    }

    /** The event's fields, as logged. */
    protected open fun fields(): Map<String, Any?> = mapOf(
        "parent_object_type" to parentObjectType?.value,
        "parent_object_identifier" to parentObjectIdentifier,
        "object_type" to objectType?.value,
        "object_identifier" to objectIdentifier,
        "visitor_uuid" to visitorUuid,
        "intermediate_network_id" to intermediateNetworkId,
    )

    /** Records the event. */
    fun logEvent()
    {
        Timber.d("Analytics Event '$eventName': ${fields().filterValues { it != null }}")
    }

    companion object
    {
        private const val PREFS_NAME = "analytics"
        private const val KEY_VISITOR_ID = "visitor_uuid"

        /** The anonymous id of this install, made once and kept. */
        @JvmStatic
        fun installVisitorId(): String
        {
            val prefs = MBApplication.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            return prefs.getString(KEY_VISITOR_ID, null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_VISITOR_ID, it).apply() }
        }
    }
}
