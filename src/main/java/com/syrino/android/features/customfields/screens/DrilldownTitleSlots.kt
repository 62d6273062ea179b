package com.syrino.android.features.customfields.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.navigation.FragmentNavigator

/** The drill-down title bar's fixed slots, under the names its compiled title bar (ComposeSlotLambda 1) reads. */
@Suppress("ClassName", "ObjectPropertyName")
object `ComposableSingletons$CustomFieldsDrilldownFragmentKt` {
    /** The back arrow. */
    @get:JvmName("getLambda_1\$app_truefaceRelease")
    val lambda_1: @Composable RowScope.() -> Unit = { BasicText("\u2190", Modifier.clickable { FragmentNavigator.handleBackPressed() }) }
}
