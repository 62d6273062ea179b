/*
 * Renders the selection as plain text taken from the model's title, and the caller's callback
 * alone decides what a tap does.
 */
package com.syrino.android.features.location.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel

/** The location drill-down: the selection's title; tapping it runs [onSelectLocationClicked]. */
@Composable
fun LocationDrilldownScreen(model: DrilldownSelectionModel, onSelectLocationClicked: () -> Unit) {
    // The click modifier covers only the text's own bounds, so the tap area grows and shrinks with
    // the title's length.
    BasicText(model.title, Modifier.clickable(onClick = onSelectLocationClicked))
}
