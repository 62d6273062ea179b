package com.syrino.android.ui.components

import android.content.Context
import android.widget.ArrayAdapter

/** The options of [component]'s list, one text row each. */
class DropdownAdapter(val component: DropdownComponent, context: Context, entries: List<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, entries)
