/*
 * Builds a report form for a person: a title with their first name, a text field and a send
 * button, stacked vertically. Tapping send passes the person's id, the feed context, card id and
 * post type from the arguments, plus the field's current text, to NetworkPresenter.reportMember.
 * Success shows a toast; failure shows an error dialog.
 */
package com.syrino.android.features.members.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Person
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil

/** A report of [person] to the hosts: what happened, sent with where it was seen ([feedContext], [postType] [feedCardId]). */
class MemberReportFragment() : MBFragment() {

    /**
     * The values go into the arguments bundle because the framework recreates a fragment through
     * its empty constructor, and only the arguments survive that; the getters below read them
     * back.
     */
    constructor(person: Person, feedContext: String?, feedCardId: Long?, postType: String?) : this() {
        arguments = bundleOf("person" to person, "feed_context" to feedContext, "feed_card_id" to feedCardId, "post_type" to postType)
    }

    val person: Person get() = requireArguments().getSerializable("person") as Person
    val feedContext: String? get() = requireArguments().getString("feed_context")
    /**
     * Read with get() rather than getLong so that a null card id stays null; getLong would turn a
     * missing value into 0.
     */
    val feedCardId: Long? get() = requireArguments().get("feed_card_id") as Long?
    val postType: String? get() = requireArguments().getString("post_type")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val reason = EditText(context).apply { setHint(R.string.member_report_hint) }
        // Once the report is in, the screen closes.
        val send = Button(context).apply {
            setText(R.string.post_detail_send)
            setOnClickListener {
                // The field's text is read at the moment of the tap, so an empty field sends an
                // empty string.
                NetworkPresenter.reportMember(this@MemberReportFragment, person.id, feedContext, feedCardId, postType, reason.text.toString(),
                    MNAction { ToastUtil.showDefault(R.string.member_reported); FragmentNavigator.handleBackPressed() }, MNConsumer { DialogUtil.showError(it) })
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = getString(R.string.person_report_title, person.firstName) })
            addView(reason)
            addView(send)
        }
    }
}
