package com.syrino.android.features.course.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A space's course contents: a list once they are ready, or an error when they could not be had. */
class TableOfContentsFragment : FullComponentFragment() {

    /** The space whose course is shown, as given to [createForSpace]. */
    val space: FlexSpace
        get() = requireArguments().getSerializable(ARG_SPACE) as FlexSpace

    /** The contents arrived and are shown. */
    var isContentReady: Boolean = false

    /** The contents could not be had and the error is shown. */
    var isErrorShown: Boolean = false
        private set

    private val contents = TableOfContentsComposite(RecyclerModel())

    /** The list of the course's contents. */
    fun buildContentComponent(): BaseComponent<*, *> = RecyclerComponent(contents.model)

    /** The line shown instead of the contents when they could not be had. */
    fun createErrorComponent(): BaseComponent<*, *> =
        LegacyTextComponent(LegacyTextModel().setText(MNString.fromStringRes(R.string.error_generic)))

    fun setErrorShown(shown: Boolean) {
        isErrorShown = shown
    }

    /** Shows the contents again; [scrollToTop] also brings the list back to its start. */
    fun refreshContent(scrollToTop: Boolean) {
        contents.model.adapter?.notifyDataSetChanged()
        renderAndPopulate()
        if (scrollToTop) scrollToTop()
    }

    companion object {
        private const val ARG_SPACE = "space"

        @JvmStatic
        fun createForSpace(space: FlexSpace): TableOfContentsFragment = TableOfContentsFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_SPACE, space) }
        }
    }
}
