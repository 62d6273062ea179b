package com.syrino.android.ui.compose.components.embeddedlinks.collection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A link to a collection embedded in a post: its title, and what a tap opens. */
class CollectionEmbeddedLinkModel(val title: String, val onClick: () -> Unit)

/** The embedded collection link. */
@Composable
fun CollectionEmbeddedLinkContent(model: CollectionEmbeddedLinkModel) =
    BasicText(model.title, Modifier.clickable(onClick = model.onClick))
