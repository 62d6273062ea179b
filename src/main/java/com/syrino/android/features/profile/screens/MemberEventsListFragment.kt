package com.syrino.android.features.profile.screens

import com.syrino.android.data.models.Person
import com.syrino.android.ui.fragments.MBFragment

/** The events list of a member's profile; its "more" menu is about [moreMenuTarget]. */
class MemberEventsListFragment(val moreMenuTarget: Person) : MBFragment()
