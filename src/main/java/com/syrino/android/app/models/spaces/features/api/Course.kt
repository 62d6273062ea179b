package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.SiloData
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.course.screens.LockedContentFragment
import com.syrino.android.features.webui.WebUiNavigator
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

    /** The id of the space the course is in. */
    var spaceId: Long = 0

    /** Fetches the course's lessons and progress; [onSuccess] gets them ([CourseContentsData]). */
    fun fetchSupplementalCourseData(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<Any?>,
        onError: MNConsumer<in CommandError>,
    )
    {
        NetworkPresenter.getCourse(handler, spaceId, onSuccess, onError)
    }

    /**
     * Opens the coursework post [postId] (of [promptType]): fetched, then its page shown in the
     * in-app web view (a locked one: [LockedContentFragment]); [onSuccess] runs once it is shown,
     * [onError] gets why it could not be.
     */
    @JvmOverloads
    fun handleCourseworkNavigation(
        postId: Long,
        promptType: String?,
        onSuccess: com.syrino.android.app.callbacks.MNAction? = null,
        onError: MNConsumer<CommandError>? = null,
    )
    {
        NetworkPresenter.getCourseItem(null, postId, { item ->
            // A locked lesson shows why, with the way to the course's contents.
            if (item.isLocked) LockedContentFragment.create(FlexSpace.get(item.spaceId)).show().also { onSuccess?.run() }
            else WebUiNavigator.inSpace(FlexSpace.get(item.spaceId)).custom(MNString.fromString(item.title), item.link)
                .show({ onSuccess?.run() }, { onError?.accept(CommandError(CommandError.STATUS_NO_RESPONSE, "No page for $postId")) })
        }, { error -> onError?.accept(error) })
    }

    /** The course's name for posts of [promptType]; the prompt type itself when it has none. */
    fun getPostSiloPart(promptType: String?, part: SiloData.SiloPart): String
    {
        val key = promptType ?: return ""
        return data.silos.firstOrNull { it.key == key }?.get(part)?.takeIf { it.isNotBlank() } ?: key
    }
}
