/*
 * Builds the profile screen's view model: create reads the screen's default arguments from the
 * creation extras and passes a user id and scroll target to the model. Any other requested class
 * throws IllegalArgumentException.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.syrino.android.features.profile.constants.ProfileScrollTarget
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel

/** Builds a profile screen's view model from the screen's arguments (user id and scroll target). */
class ProfileFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (modelClass == ProfileFragmentModel::class.java) {
            val arguments: Bundle? = extras[DEFAULT_ARGS_KEY]
            // With no arguments, or no "user_id" key, the id is 0.
            val userId = arguments?.getLong("user_id") ?: 0L
            // An absent value, or one that is not a ProfileScrollTarget, falls back to DEFAULT.
            @Suppress("DEPRECATION")
            val scrollTarget = arguments?.getSerializable(ProfileFragment.ARGUMENT_SCROLL_TARGET) as? ProfileScrollTarget
                ?: ProfileScrollTarget.DEFAULT
            return ProfileFragmentModel(userId, scrollTarget) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
    }
}
