package com.syrino.android.app.analytics

/**
 * Something was shared: [objectType] is what was shared, [owningObjectType] and
 * [owningObjectIdentifier] name what it belongs to (e.g. a space), [analyticsChannel] how it was
 * shared.
 */
class ShareAnalyticsEventModel(
    val event: ShareEvent,
    parentObjectType: ObjectType?,
    parentObjectIdentifier: String?,
    objectType: ObjectType?,
    objectIdentifier: String?,
    val owningObjectType: ObjectType?,
    val owningObjectIdentifier: String?,
) : AnalyticsEventModel(event.value, parentObjectType, parentObjectIdentifier, objectType, objectIdentifier)
{
    /** How the item was shared, e.g. "referral link". */
    var analyticsChannel: String? = null

    /** The space the share happened in. */
    var owningSpaceId: Long? = null

    override fun fields(): Map<String, Any?> = super.fields() + mapOf(
        "owning_object_type" to owningObjectType?.value,
        "owning_object_identifier" to owningObjectIdentifier,
        "channel" to analyticsChannel,
        "owning_space_id" to owningSpaceId,
    )
}
