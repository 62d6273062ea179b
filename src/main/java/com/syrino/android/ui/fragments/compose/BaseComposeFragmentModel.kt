package com.syrino.android.ui.fragments.compose

import androidx.lifecycle.ViewModel

/** The view model of a [BaseComposeFragment]; [M] is the model's own class. */
abstract class BaseComposeFragmentModel<M : BaseComposeFragmentModel<M>> : ViewModel()
