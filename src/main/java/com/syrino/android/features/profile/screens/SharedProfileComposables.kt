package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString

// The slots return Any? so that the compiled Java content lambdas can hand over their remembered composable lambdas.

/** The header [text] of a profile card, [top] below what is above it, over its [content]. */
@Composable
@JvmName("HeaderText_942rkJo")
fun HeaderText(text: MNString, modifier: Modifier = Modifier, top: Dp = 16.dp, content: @Composable () -> Any?) {
    Column(modifier.padding(top = top)) {
        BasicText(text.get(LocalContext.current))
        content()
    }
}

/** A [title] and [description] over [items] (each drawn by [item]) in a wrapping row ending with [buttons]. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowWithTitle(
    title: MNString,
    description: MNString,
    items: List<Segment>,
    item: @Composable (Segment) -> Any?,
    buttons: @Composable () -> Any?,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    Column(modifier.padding(top = 12.dp)) {
        BasicText(title.get(context))
        description.get(context).takeIf { it.isNotBlank() }?.let { BasicText(it) }
        FlowRow {
            items.forEach { item(it) }
            buttons()
        }
    }
}
