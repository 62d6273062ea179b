package com.syrino.android.features.search.screens

import com.syrino.android.ui.fragments.MBFragment

/** Screen for searching a space's content. */
class SearchFragment : MBFragment() {
    companion object
}
