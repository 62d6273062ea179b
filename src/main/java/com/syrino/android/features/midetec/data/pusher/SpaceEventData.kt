package com.syrino.android.features.midetec.data.pusher

import com.google.gson.annotations.SerializedName

/** The payload of a realtime "collection_reorganized": the collection and each space's new position. */
class CollectionReorganizedEventData(
    @SerializedName("collection_id") val collectionId: Long = 0,
    @SerializedName("position_map") val positionMap: Map<Long, Double> = emptyMap(),
)

/** The payload of a realtime "user_joined_space". */
class UserJoinedSpaceEventData(@SerializedName("space_id") val spaceId: Long = 0)

/** The payload of a realtime "user_left_space". */
class UserLeftSpaceEventData(@SerializedName("space_id") val spaceId: Long = 0)
