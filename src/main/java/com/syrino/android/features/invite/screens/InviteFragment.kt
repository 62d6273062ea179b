package com.syrino.android.features.invite.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.ui.fragments.MBFragment

/** The screen for inviting people to the network. */
class InviteFragment : MBFragment() {

    /** Asked for the contacts; once allowed, they are read, deduplicated and sorted (MultiCallbackConsumer 18, CaseDispatcher 0) and listed. */
    private val contactsPermission = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.RequestPermission()) { granted ->
        app.dispatch2.MultiCallbackConsumer(this, app.consumers2.ResultConsumer(4), 18,
            app.dialogs.ContactListReceiver { InviteContactsFragment.create(it).show() }).accept(granted)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply {
            addView(android.widget.Button(context).apply {
                setText(com.syrino.android.R.string.invite_from_contacts)
                setOnClickListener { contactsPermission.launch(android.Manifest.permission.READ_CONTACTS) }
            })
        }

    companion object {
        /** The invite screen for space [spaceId] (the network's id invites to the network). */
        @JvmStatic
        fun createForSpace(spaceId: Long): InviteFragment =
            InviteFragment().apply { arguments = Bundle().apply { putLong("space_id", spaceId) } }
    }
}
