package com.syrino.android.ui.components.search

import androidx.compose.foundation.text.input.TextFieldState

/** A search field's state: the text typed into it. */
class SearchModel {
    val textFieldState = TextFieldState()
}
