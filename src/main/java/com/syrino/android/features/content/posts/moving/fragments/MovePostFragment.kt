package com.syrino.android.features.content.posts.moving.fragments

import com.syrino.android.ui.fragments.MBFragment

/** Moves a post (argument [ARG_POST_ID]) to another space. */
class MovePostFragment : MBFragment()
{
    private val model by lazy { MovePostFragmentModel(arguments?.getLong(ARG_POST_ID) ?: 0L) }

    fun fragmentModel(): MovePostFragmentModel = model

    companion object
    {
        const val ARG_POST_ID = "post_id"
    }
}
