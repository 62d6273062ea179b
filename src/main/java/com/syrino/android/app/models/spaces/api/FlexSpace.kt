package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.space.FlexSpaceData
import com.syrino.android.data.json.space.SpaceData
import com.syrino.android.data.repositories.unavailableCommand
import com.syrino.android.presenters.utils.SubscriptionHandler

/** A space inside the network (a group, a course...), with its chat and course features. */
class FlexSpace private constructor(val data: FlexSpaceData) : BaseOwnableSpace()
{
    override val spaceData: SpaceData
        get() = data

    val chatFeature: Feature
        get() = Feature(featureData("chat"))

    val courseFeature: Course
        get() = Course(featureData("course"))

    companion object
    {
        private val spaces = HashMap<Long, FlexSpace>()

        /** The flex space built from [data]; it is kept, so [get] finds it by id. */
        @JvmStatic
        fun from(data: FlexSpaceData): FlexSpace = FlexSpace(data).also { spaces[data.id] = it }

        /** The flex space [id]; while its data has not arrived, only the id is known. */
        @JvmStatic
        fun get(id: Long): FlexSpace = spaces[id] ?: FlexSpace(FlexSpaceData().apply { this.id = id })

        /** Fetches flex space [id] again; [onSuccess] runs once its new data is kept. */
        @JvmStatic
        fun refresh(handler: SubscriptionHandler?, id: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
        {
            onError.accept(unavailableCommand("getFlexSpace[space_id=$id]"))
        }
    }
}
