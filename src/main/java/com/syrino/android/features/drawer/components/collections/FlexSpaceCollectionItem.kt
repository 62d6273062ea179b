package com.syrino.android.features.drawer.components.collections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.callbacks.ActionDispatcher
import app.callbacks3.ViewBindingSupplier
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.FlexSpaceCollection
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.app.navigation.commands.NavigateToFlexSpaceCollection
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.utils.sendNavigationCommand

/** The most spaces a collection shows in the drawer; past them its overflow item opens the collection. */
const val MAX_DRAWER_SPACES = 5

/** A collection in the drawer: its name (opens its screen), its spaces (each opens as a link to it would), its overflow item. */
@Composable
@Suppress("UNCHECKED_CAST")
fun FlexSpaceCollectionItem(collection: FlexSpaceCollection, close: () -> Unit) {
    val overflow = FlexSpaceCollectionOverflowItem { close(); sendNavigationCommand(NavigateToFlexSpaceCollection(collection.id)) }
    BasicText(collection.name, Modifier.clickable(onClick = overflow.clickHandler).padding(8.dp), TextStyle(fontWeight = FontWeight.Bold))
    collection.mideTec.take(MAX_DRAWER_SPACES).forEachIndexed { i, space ->
        BasicText(space.name, Modifier.clickable { close(); open(space) }
            .semantics(properties = ActionDispatcher(FlexSpaceItemState(i), 20) as (SemanticsPropertyReceiver) -> Unit).padding(16.dp, 8.dp))
    }
    if (collection.mideTec.size > MAX_DRAWER_SPACES)
        BasicText(stringResource(R.string.see_all), Modifier.clickable { ViewBindingSupplier(overflow, 1).invoke() }.padding(16.dp, 8.dp))
}

/** Opens [space]: its feed for a member; for anyone else its plan page where a plan sells it, else its About page. */
private fun open(space: FlexSpace) = when {
    space.isMember -> sendNavigationCommand(NavigateToSpace(space.id))
    space.suggestedPlan.bundleId != 0L -> PlanAboutLauncher.forBundleId(space.suggestedPlan.bundleId).go()
    else -> AboutFlexSpaceFragment.create(space).show()
}

/** Design-time preview of a collection row of the drawer. */
@Composable
fun FlexSpaceCollectionItemPreview() {
    BasicText("Collection")
}
