package com.syrino.android.features.drawer.components.links

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.data.json.EmbeddedLinkData

/** One of the network's links in the drawer; a tap follows it (a space's link in the app). */
@Composable
fun LinkItem(link: EmbeddedLinkData, close: () -> Unit) {
    BasicText(link.title ?: link.url, Modifier.clickable { close(); DeepLinkManager.handleLink(link.url, true, true, false) }.padding(8.dp))
}

/** Design-time preview of a link row of the drawer. */
@Composable
fun LinkItemPreview() {
    BasicText("https://example.com")
}
