package com.syrino.android.features.drawer.components.quickcreate

/** The kind of an item of the drawer's quick-create list (its items are not in this app yet). */
enum class QuickCreateItemType
