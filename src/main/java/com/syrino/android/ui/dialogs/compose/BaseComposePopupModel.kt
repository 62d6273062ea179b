package com.syrino.android.ui.dialogs.compose

import androidx.lifecycle.ViewModel

/** The view model of a popup drawn with Compose. */
abstract class BaseComposePopupModel : ViewModel()
