package com.syrino.android.features.live.views.fragments

import com.syrino.android.ui.fragments.MBFragment

/** The settings of a live broadcast (its "live_broadcast" argument). */
class LiveBroadcastSettingsFragment : MBFragment()
