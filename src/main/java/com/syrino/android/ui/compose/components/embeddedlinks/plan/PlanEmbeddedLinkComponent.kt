package com.syrino.android.ui.compose.components.embeddedlinks.plan

import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A link to a plan embedded in a post: its title, and what a tap opens. */
class PlanEmbeddedLinkModel(val title: String, val onClick: () -> Unit)

/** The embedded plan link. */
@Composable
fun PlanEmbeddedLinkContent(model: PlanEmbeddedLinkModel) =
    BasicText(model.title, Modifier.clickable(onClick = model.onClick))
