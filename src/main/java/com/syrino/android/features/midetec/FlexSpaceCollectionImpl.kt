package com.syrino.android.features.midetec

/** The collection model under the name the realtime handlers use. */
typealias FlexSpaceCollectionImpl = com.syrino.android.app.models.spaces.FlexSpaceCollection
