/*
 * Shows a space's feed filters and sorts as a sheet, reading the space from the arguments and
 * building the query from it lazily. The view is a ScrollView around a vertical list, and once the
 * view exists a loading dialog opens and DispatchAction 15 runs. renderOptions then puts the
 * filter container and the sort container into that list, in that order.
 */
package com.syrino.android.features.feed.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import app.runnables.DispatchAction
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment

/** The sheet of a space's feed filters and sorts (built by DispatchAction 15); a tap changes [feedQuery]. */
class FeedQueryFragment : MBFragment() {

    /**
     * Read from the arguments on every access; create is the only shown way to put the space
     * there.
     */
    val space: OwnableSpace
        get() = requireArguments().getSerializable(ARG_SPACE) as OwnableSpace

    /** The query the feed is shown with; the sheet's checkboxes change it. */
    val feedQuery: FeedQuery by lazy { SpaceFeedQuery.forSpace(space) }

    /**
     * Made with the fragment rather than with its view, so the same containers are reused when the
     * view is built again.
     */
    val filterContainer = ContainerComponent(ContainerModel())
    val sortContainer = ContainerComponent(ContainerModel())
    /**
     * Both are lateinit, so reading either before it is assigned throws.
     */
    lateinit var filterGroup: CheckboxGroup
    lateinit var sortGroup: CheckboxGroup

    /**
     * Null until onCreateView runs, and renderOptions returns without doing anything while it is
     * null.
     */
    private var body: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        // Kept because a ScrollView takes only one child, so later rows must go into this list
        // instead.
        body = list
        return ScrollView(inflater.context).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LoadingDialog.show()
        // Runs only after the view exists, so body is already set when renderOptions is reached
        // from here.
        DispatchAction(this, 15).run()
    }

    /** Shows the filters, then the sorts. */
    fun renderOptions() {
        val list = body ?: return
        filterContainer.addTo(list)
        sortContainer.addTo(list)
    }

    companion object {
        private const val ARG_SPACE = "space"

        @JvmStatic
        fun create(space: OwnableSpace): FeedQueryFragment = FeedQueryFragment().apply {
            // The space is stored as a Serializable argument, so the space getter can read it back
            // after recreation.
            arguments = Bundle().apply { putSerializable(ARG_SPACE, space) }
        }
    }
}
