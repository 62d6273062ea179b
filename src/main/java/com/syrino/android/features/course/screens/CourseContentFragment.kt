package com.syrino.android.features.course.screens

import android.os.Bundle
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.fragments.MBFragment

/** A course's content screen in [courseSpace]; [contentModel] is busy while coursework opens. */
class CourseContentFragment : MBFragment() {

    val courseSpace: FlexSpace
        get() = requireArguments().getSerializable(ARG_SPACE) as FlexSpace

    val contentModel = ContainerModel()

    companion object {
        private const val ARG_SPACE = "space"

        @JvmStatic
        fun create(space: FlexSpace): CourseContentFragment = CourseContentFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_SPACE, space) }
        }
    }
}
