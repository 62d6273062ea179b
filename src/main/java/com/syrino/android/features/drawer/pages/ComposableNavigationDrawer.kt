package com.syrino.android.features.drawer.pages

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.spaces.FlexSpaceCollection
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.drawer.components.collections.FlexSpaceCollectionItem
import com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureItem
import com.syrino.android.features.drawer.components.links.LinkItem

/** What the navigation drawer lists; [close] closes the drawer before a tapped entry opens. */
class NavigationDrawerState(val collections: List<FlexSpaceCollection>, val features: List<Feature>, val links: List<EmbeddedLinkData>, val close: () -> Unit)

/** The navigation drawer's entries: the collections with their spaces, then the features, then the links. */
@Composable
fun NavigationDrawerContent(state: NavigationDrawerState) {
    Column(Modifier.verticalScroll(rememberScrollState())) {
        state.collections.forEach { FlexSpaceCollectionItem(it, state.close) }
        state.features.forEach { GlobalFeatureItem(it, state.close) }
        state.links.forEach { LinkItem(it, state.close) }
    }
}
