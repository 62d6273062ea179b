package com.syrino.android.features.settings.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrino.android.R

/** The lazy list's own rows of the private-responses screen, under the name its list builder (DispatchLambda 28) reads. */
@Suppress("ClassName", "ObjectPropertyName")
object `ComposableSingletons$PrivateResponsesScreenKt` {
    /** The row telling who sees private responses. */
    val `lambda-1`: @Composable LazyItemScope.() -> Unit = { BasicText(stringResource(R.string.settings_private_fields_description)) }
}
