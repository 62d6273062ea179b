package com.syrino.android.app.analytics

/** A click on something the analytics follow (a button, a plan...). */
class ClickAnalyticsEventModel @JvmOverloads constructor(
    val event: ClickEvent,
    parentObjectType: ObjectType? = null,
    objectType: ObjectType? = null,
    objectIdentifier: String? = null,
    parentObjectIdentifier: String? = null,
) : AnalyticsEventModel(event.value, parentObjectType, parentObjectIdentifier, objectType, objectIdentifier)
{
    /** A click on the [target] object with id [targetId]. */
    constructor(event: ClickEvent, target: ObjectType, targetId: String) : this(event, null, target, targetId)

    companion object
    {
        /** A click made before anyone signed in, identified by the install's visitor id. */
        @JvmStatic
        fun createEventModelNoUserSession(event: ClickEvent, parentObjectType: ObjectType): ClickAnalyticsEventModel =
            ClickAnalyticsEventModel(event, parentObjectType).apply { visitorUuid = installVisitorId() }

        /** A click made while looking at a network before signing in to it. */
        @JvmStatic
        fun createEventModelWithIntermediateNetwork(event: ClickEvent, parentObjectType: ObjectType): ClickAnalyticsEventModel =
            ClickAnalyticsEventModel(event, parentObjectType).apply { withUuidAndIntermediateNetworkVisitorId() }
    }
}
