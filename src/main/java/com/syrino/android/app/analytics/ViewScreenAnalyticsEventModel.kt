package com.syrino.android.app.analytics

/** A screen the analytics follow was shown. */
class ViewScreenAnalyticsEventModel @JvmOverloads constructor(
    val event: ViewScreenEvent,
    parentObjectType: ObjectType? = null,
    objectType: ObjectType? = null,
    objectIdentifier: String? = null,
) : AnalyticsEventModel(event.value, parentObjectType, null, objectType, objectIdentifier)
{
    companion object
    {
        /** A screen shown before anyone signed in, identified by the install's visitor id. */
        @JvmStatic
        fun createEventModelNoUserSession(event: ViewScreenEvent, parentObjectType: ObjectType): ViewScreenAnalyticsEventModel =
            ViewScreenAnalyticsEventModel(event, parentObjectType).apply { visitorUuid = installVisitorId() }

        /** A screen shown while looking at a network before signing in to it. */
        @JvmStatic
        fun createEventModelWithIntermediateNetwork(event: ViewScreenEvent, parentObjectType: ObjectType): ViewScreenAnalyticsEventModel =
            ViewScreenAnalyticsEventModel(event, parentObjectType).apply { withUuidAndIntermediateNetworkVisitorId() }
    }
}
