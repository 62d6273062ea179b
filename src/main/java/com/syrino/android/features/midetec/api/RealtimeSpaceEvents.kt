package com.syrino.android.features.midetec.api

import com.syrino.android.app.models.spaces.FlexSpaceCollection
import com.syrino.android.app.models.spaces.api.FlexSpace

/** A collection was created in the network (sent on the app event bus). */
class FlexSpaceCollectionCreatedEvent(val collection: FlexSpaceCollection)

/** The spaces of collection [collectionId] were put in a new order: each space id to its position. */
class FlexSpaceCollectionReorganizedEvent(val collectionId: Long, val positionMap: Map<Long, Double>)

/** The network's collections were put in a new order: each collection id to its position. */
class FlexSpaceCollectionsReorganized(val positions: Map<Long, Double>)

/** Flex space [space] was changed. */
class SpaceUpdatedEvent(val space: FlexSpace)

/** A member joined flex space [spaceId]. */
class UserJoinedSpaceEvent(val spaceId: Long)

/** A member left flex space [spaceId]. */
class UserLeftSpaceEvent(val spaceId: Long)
