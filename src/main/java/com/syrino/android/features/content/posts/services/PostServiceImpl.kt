package com.syrino.android.features.content.posts.services

import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

/** Reads and writes posts on the server for the features that need them (quizzes, courses). */
class PostServiceImpl {

    /**
     * Fetches the course item (lesson or quiz question) of post [postId]; null when it could not
     * be fetched.
     */
    suspend fun getCourseItem(postId: Long): CourseItemCard? {
        val deferred = CompletableDeferred<CourseItemCard?>()
        NetworkPresenter.getCourseItem(null, postId, { deferred.complete(it.toCard()) }, { error ->
            Timber.w("Course item $postId could not be fetched: ${error.message}")
            deferred.complete(null)
        })
        return deferred.await()
    }
}
