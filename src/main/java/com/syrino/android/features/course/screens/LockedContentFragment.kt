package com.syrino.android.features.course.screens

import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

/** A course item the member can't open yet: its header video, and the way to the course's contents. */
class LockedContentFragment : FullComponentFragment() {

    /** What is locked: its header video. */
    class Content(val headerVideo: HeaderVideoData = HeaderVideoData()) : Serializable

    val content: Content
        get() = requireArguments().getSerializable("content") as Content

    /** The space whose course holds the item. */
    val spaceInfo: FlexSpace
        get() = requireArguments().getSerializable("space") as FlexSpace
}
