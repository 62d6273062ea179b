/*
 * Shows a member's events as a title bar over a list built in code. The member is stored in the
 * arguments Bundle under "person", so the no-argument constructor Android uses to recreate a
 * fragment still finds it. Events come from NetworkPresenter.getMemberEvents. Each event becomes a
 * tappable text row, an empty result shows a single "no events" line, and a failure shows an error
 * dialog.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Person
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil

/** The events list of a member's profile; its "more" menu is about [moreMenuTarget]. */
@SingleInstanceNavigation
class MemberEventsListFragment() : MBFragment() {

    constructor(moreMenuTarget: Person) : this() {
        arguments = bundleOf("person" to moreMenuTarget)
    }

    /**
     * Read from the arguments on each access. requireArguments throws when the fragment has no
     * arguments, and the cast throws when no Person is stored under "person".
     */
    val moreMenuTarget: Person get() = requireArguments().getSerializable("person") as Person

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // The title bar's "more" icon opens the events menu (ProfileCallbackLambda 1).
        val more = IconGutterModel("ID:MemberEventsMore").setOnClickHandler(MNConsumer { ProfileCallbackLambda(this, 1)(it) })
        val titleBar = LinearLayout(context).apply {
            addView(TextView(context).apply { text = getString(R.string.profile_events) })
            // The plain button stands in for the icon: a click runs the model's handler, passing
            // it the model itself.
            addView(Button(context).apply { setText(R.string.profile_events_more); setOnClickListener { more.onClickHandler?.accept(more) } })
        }
        // Rows are added when the response arrives, which may be after the view has been returned;
        // until then the list is empty.
        NetworkPresenter.getMemberEvents(this, moreMenuTarget.id, MNConsumer { events ->
            if (events.isEmpty()) list.addView(TextView(context).apply { setText(R.string.profile_events_none) })
            // Each row opens its event's post (ProfileCallbackLambda 2).
            events.map(::Event).forEach { event ->
                val row = ChecklistItemModel().apply { onClick = MNAction { ProfileCallbackLambda(event, 2)(this) } }
                list.addView(TextView(context).apply { text = event.title; setPadding(0, 24, 0, 24); setOnClickListener { row.onClick?.run() } })
            }
        }) { DialogUtil.showError(it) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleBar)
            addView(list)
        }
    }
}
