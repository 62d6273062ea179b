package com.syrino.android.features.content.shared

/** A member's row in a member list. */
typealias MemberListComponent = com.syrino.android.ui.components.SimpleMemberListItemComponent
