package com.syrino.android.features.hashtags.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.ui.fragments.MBFragment

/** The hashtags of a space; picking one searches the space for it. */
class HashtabFragment : MBFragment() {

    /** The screen's state: the space whose hashtags are shown. */
    class Model(val space: OwnableSpace)

    lateinit var viewModel: Model

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext())

    companion object {
        @JvmStatic
        fun create(space: OwnableSpace): HashtabFragment = HashtabFragment().apply { viewModel = Model(space) }
    }
}
