package com.syrino.android.features.content.posts.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.ui.dialogs.MBDialog

/** Tells the author which of the mentioned members won't be notified, because they can't see the post. */
class MembersNotMentionedPopup : MBDialog() {

    val memberNames: List<String>
        get() = arguments?.getStringArrayList(KEY_MEMBER_NAMES).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { text = memberNames.joinToString("\n") }

    companion object {
        private const val KEY_MEMBER_NAMES = "member_names"

        /** Shows the popup for [memberNames] and returns it. */
        @JvmStatic
        fun showAppropriateDialog(memberNames: ArrayList<String>): MembersNotMentionedPopup =
            MembersNotMentionedPopup().apply {
                arguments = Bundle().apply { putStringArrayList(KEY_MEMBER_NAMES, memberNames) }
                show()
            }
    }
}
