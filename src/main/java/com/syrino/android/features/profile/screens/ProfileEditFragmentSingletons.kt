package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrino.android.R

/** The profile editor's fixed title-bar slots, under the names its compiled title bar (ProfileEditContentLambda 1) reads. */
@Suppress("ClassName", "ObjectPropertyName")
object `ComposableSingletons$ProfileEditFragmentKt` {
    /** Back (or close): leaves the editor, asking first about unsaved changes. */
    @get:JvmName("getLambda_1\$app_truefaceRelease")
    val lambda_1: @Composable RowScope.() -> Unit = { LongTextNavButtonLambda(this) }

    /** The editor's title. */
    @get:JvmName("getLambda_2\$app_truefaceRelease")
    val lambda_2: @Composable RowScope.() -> Unit = { BasicText(stringResource(R.string.profile_edit_title)) }
}
