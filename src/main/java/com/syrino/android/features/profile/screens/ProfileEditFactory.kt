/*
 * Hands a ViewModelProvider a new ProfileEditFragmentModel whatever class it requests; because of
 * the unchecked cast, asking for another class fails only where the result is used.
 */
package com.syrino.android.features.profile.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel

/** Makes the [ProfileEditFragmentModel] of a profile editor screen. */
class ProfileEditFactory : ViewModelProvider.Factory
{
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ProfileEditFragmentModel() as T
}
