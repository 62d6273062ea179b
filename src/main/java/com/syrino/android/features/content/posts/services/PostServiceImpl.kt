package com.syrino.android.features.content.posts.services

import com.syrino.android.data.repositories.unavailableCommand
import com.syrino.android.features.feed.cards.post.course.CourseItemCard

/** Reads and writes posts on the server for the features that need them (quizzes, courses). */
class PostServiceImpl {

    /**
     * Fetches the course item (lesson or quiz question) of post [postId]; null when it could not
     * be fetched. Like every backend request in this build, it fails as "not connected".
     */
    suspend fun getCourseItem(postId: Long): CourseItemCard? {
        unavailableCommand("getPost[post_id=$postId]")
        return null
    }
}
