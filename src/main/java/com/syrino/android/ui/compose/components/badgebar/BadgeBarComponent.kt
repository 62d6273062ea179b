package com.syrino.android.ui.compose.components.badgebar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString

/** A member's badge bar: [title] (e.g. "See all badges") over the badges [items]. */
data class BadgeBarModel(val title: MNString, val items: List<BadgeBarItemModel>)

/** The badges in a row, a tap on one runs [onBadgeAdded] with it; a tap on the bar's title runs [onClick]. */
@Composable
fun BadgeBarComponent(model: BadgeBarModel, onBadgeAdded: (Any?) -> Any?, onClick: () -> Any?) {
    Column {
        Row { model.items.forEach { item -> BasicText(item.name, Modifier.padding(end = 8.dp).clickable { onBadgeAdded(item) }) } }
        BasicText(model.title.get(LocalContext.current), Modifier.clickable { onClick() })
    }
}
