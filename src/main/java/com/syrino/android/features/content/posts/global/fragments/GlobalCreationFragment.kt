package com.syrino.android.features.content.posts.global.fragments

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import com.syrino.android.ui.dialogs.MBDialog

/** The creation sheet: what the member can create. */
class GlobalCreationFragment : MBDialog() {

    val viewModel: GlobalCreationFragmentModel by viewModels()

    /** The sheet's choices, inside [innerPadding]. */
    @Composable
    fun Content(innerPadding: PaddingValues) { Column(Modifier.padding(innerPadding)) {} }
}
