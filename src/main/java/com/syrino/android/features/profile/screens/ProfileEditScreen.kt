package com.syrino.android.features.profile.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel

/** The profile editor's content: the user's name and email while loaded, a loading line before. */
@Composable
fun ProfileEditScreen(viewModel: ProfileEditFragmentModel)
{
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(viewModel.scrollState)
            .padding(16.dp)
    ) {
        when (val state = viewModel.userState)
        {
            is UserState.Loading -> BasicText(stringResource(R.string.profile_edit_loading))
            is UserState.Success ->
            {
                BasicText(state.user.fullName)
                BasicText(state.user.email, modifier = Modifier.padding(top = 8.dp))
            }
        }
    }
}

/** The profile editor's title bar: the title, and a save action once the user is loaded. */
@Composable
fun ProfileEditTitle(viewModel: ProfileEditFragmentModel)
{
    Row(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        BasicText(stringResource(R.string.profile_edit_title), modifier = Modifier.weight(1f))
        val state = viewModel.userState
        if (state is UserState.Success)
        {
            BasicText(
                stringResource(R.string.profile_edit_save),
                modifier = Modifier.clickable { state.onSaveClick() }
            )
        }
    }
}
