package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel

/** The content of a member's profile screen, scrolled by the view model's scroll state. */
@Composable
fun ProfileScreen(viewModel: ProfileFragmentModel) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(viewModel.scrollState)
    ) {}
}
