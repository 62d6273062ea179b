package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.repositories.unavailableCommand
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.data.json.space.FeatureData

/** The course feature of a space: lessons and quizzes, with the space's names for them. */
open class Course<T>(data: FeatureData) : Feature(data)
{
    companion object
    {
        /** A course with no data, for screens opened without one. */
        @JvmStatic
        val EMPTY = Course<Any?>(FeatureData())
    }

    /** Fetches the course's lessons and progress; [onSuccess] gets them. */
    fun fetchSupplementalCourseData(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<Any?>,
        onError: MNConsumer<in CommandError>,
    )
    {
        onError.accept(unavailableCommand("getCourse[feature=$key]"))
    }

    /**
     * Opens the coursework post [postId] (of [promptType]); [onSuccess] runs once it is shown,
     * [onError] gets why it could not be. The course backend is not here, so it cannot.
     */
    @JvmOverloads
    fun handleCourseworkNavigation(
        postId: Long,
        promptType: String?,
        onSuccess: com.syrino.android.app.callbacks.MNAction? = null,
        onError: MNConsumer<CommandError>? = null,
    )
    {
        onError?.accept(unavailableCommand("getCoursework[post=$postId]"))
    }

    /** The course's name for posts of [promptType]; the prompt type itself when it has none. */
    fun getPostSiloPart(promptType: String?, part: SiloData.SiloPart): String
    {
        val key = promptType ?: return ""
        return data.silos.firstOrNull { it.key == key }?.get(part)?.takeIf { it.isNotBlank() } ?: key
    }
}
