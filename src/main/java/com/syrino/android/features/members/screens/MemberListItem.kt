package com.syrino.android.features.members.screens

import com.syrino.android.app.callbacks.MNAction

/** An entry of a member list's menu: its [title] and what choosing it does. */
class MemberListItem(val title: String, val onSelect: MNAction? = null)
