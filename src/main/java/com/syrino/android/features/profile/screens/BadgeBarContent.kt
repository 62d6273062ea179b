/*
 * Renders the badge bar for one person by handing BadgeBarComponent a copy of the given model and
 * two click handlers. The handlers are held with remember, so recomposition reuses them instead of
 * building new ones.
 */
package com.syrino.android.features.profile.screens

import app.actions2.SwitchActionFunction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrino.android.data.models.Person
import com.syrino.android.features.chat.fragments.ChatActionLambda
import com.syrino.android.ui.compose.components.badgebar.BadgeBarComponent
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel
import kotlinx.coroutines.CoroutineScope

/**
 * Badge bar shown inside the badges card of a person's profile.
 */
class BadgeBarContent(
    val badgeModel: BadgeBarModel,
    val scope: CoroutineScope,
    val person: Person
) {
    @Composable
    operator fun invoke() {
        // copy with the same title keeps every value, so the component receives a fresh instance
        // equal to badgeModel.
        val model = badgeModel.copy(title = badgeModel.title)
        // With no keys, this handler is created on first composition and kept for as long as this
        // call site stays in the composition.
        val onBadgeAdded = remember { ChatActionLambda(16) }
        // Keyed on scope and person, so the handler is rebuilt only when one of them changes;
        // otherwise it keeps its earlier captures.
        val onClick = remember(scope, person) { SwitchActionFunction(scope, person, 6) }
        BadgeBarComponent(model = model, onBadgeAdded = onBadgeAdded, onClick = onClick)
    }
}
