package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.data.json.space.FeatureData
import com.syrino.android.features.midetec.data.OwnableSpaceFeature
import java.io.Serializable

/** A feature of a space (chat, events, course...), as the space has set it up. */
open class Feature(protected val data: FeatureData) : Serializable
{
    val key: String
        get() = data.key

    /** The name the space gives the feature. */
    val name: String
        get() = data.name

    val isEnabled: Boolean
        get() = data.enabled

    /** The feature screen this feature opens, or null when the app has none for its key. */
    fun toOwnableSpaceFeature(): OwnableSpaceFeature? = OwnableSpaceFeature.fromKey(key)
}
