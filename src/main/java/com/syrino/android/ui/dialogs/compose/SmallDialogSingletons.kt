package com.syrino.android.ui.dialogs.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable

/** The small dialog's fixed content, under the name its design-time preview (ComposeSlotLambda 10) reads. */
@Suppress("ClassName", "ObjectPropertyName")
object `ComposableSingletons$SmallDialogKt` {
    /** Sample content of the preview's dialog. */
    @get:JvmName("getLambda_1\$app_truefaceRelease")
    val lambda_1: @Composable ColumnScope.() -> Unit = { BasicText("Small dialog") }
}
