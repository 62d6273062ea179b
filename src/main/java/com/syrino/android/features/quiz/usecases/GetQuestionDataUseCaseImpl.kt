package com.syrino.android.features.quiz.usecases

import com.syrino.android.features.content.posts.services.PostServiceImpl
import com.syrino.android.features.feed.cards.post.course.CourseItemCard

/** Gets one quiz question, with its choices, through the post service. */
class GetQuestionDataUseCaseImpl(
    private val postService: PostServiceImpl,
) {
    /** The question of post [postId]; null when it could not be fetched. */
    suspend operator fun invoke(postId: Long): CourseItemCard? = postService.getCourseItem(postId)
}
