/*
 * Draws the badges card body: a header text from a string resource whose content slot renders the
 * badge bar for the same model, scope and person.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel
import kotlinx.coroutines.CoroutineScope

/**
 * Content of the badges card: a header text wrapping the badge bar.
 */
class BadgesCardContent(
    val badgeModel: BadgeBarModel,
    val scope: CoroutineScope,
    val person: Person
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        HeaderText(MNString.fromStringRes(2131951801)) {
            // A new BadgeBarContent is built and invoked on each composition, but its remember
            // calls are positional, so the handlers stay stable across those instances.
            BadgeBarContent(badgeModel, scope, person)()
        }
    }
}
