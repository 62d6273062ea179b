package com.syrino.android.features.drawer.components.globalfeature

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.utils.sendNavigationCommand

/** A network-wide feature in the drawer (e.g. its events list); a tap opens its screen. */
@Composable
fun GlobalFeatureItem(feature: Feature, close: () -> Unit) {
    BasicText(feature.name, Modifier.clickable { close(); sendNavigationCommand(NavigateToSpace(Network.current().id, feature = feature.toOwnableSpaceFeature())) }.padding(8.dp))
}

/** Design-time preview of a network-wide feature row of the drawer. */
@Composable
fun GlobalFeatureItemPreview() {
    BasicText("Events")
}
