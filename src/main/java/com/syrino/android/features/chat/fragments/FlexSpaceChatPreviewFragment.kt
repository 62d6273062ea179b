package com.syrino.android.features.chat.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.fragments.MBFragment

/** Shown to a non-member who touches a space chat's composer: only the space's members write in it. */
class FlexSpaceChatPreviewFragment : MBFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(R.string.chat_preview_join) }
}
