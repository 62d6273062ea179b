package com.syrino.android.ui.compose.components.title

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/** How a Compose title bar is coloured: SEMANTIC takes the theme's own colours. */
enum class ColorStyle { SEMANTIC }

/** A Compose title bar's look: a line under it when [showBottomDivider], in [colorStyle]. */
class TitleModel(val showBottomDivider: Boolean = false, val colorStyle: ColorStyle = ColorStyle.SEMANTIC) {
    /** The defaults form Java calls: bit 0 of [mask] takes the default divider, bit 1 the default style. */
    constructor(showBottomDivider: Boolean, colorStyle: ColorStyle?, mask: Int, @Suppress("UNUSED_PARAMETER") marker: Any?) :
        this(if (mask and 1 != 0) false else showBottomDivider, if (mask and 2 != 0 || colorStyle == null) ColorStyle.SEMANTIC else colorStyle)
}

/** A Compose screen's title bar: [start], [center] and [end] slots in a row, inside [contentPadding]. */
@Composable
fun TitleComponent(
    model: TitleModel,
    modifier: Modifier = Modifier,
    start: @Composable RowScope.() -> Unit = {},
    center: @Composable RowScope.() -> Unit = {},
    end: @Composable RowScope.() -> Unit = {},
    contentPadding: PaddingValues = PaddingValues(0.dp),
    testTag: String? = null,
) {
    Column(if (testTag != null) modifier.testTag(testTag) else modifier) {
        Row(Modifier.fillMaxWidth().padding(contentPadding), verticalAlignment = Alignment.CenterVertically) {
            Row(Modifier.weight(1f)) { start() }
            center()
            Row(Modifier.weight(1f), horizontalArrangement = Arrangement.End) { end() }
        }
        if (model.showBottomDivider) Box(Modifier.fillMaxWidth().height(1.dp).background(Color.LightGray))
    }
}

/** The same title bar with its [end] slot as a remembered composable lambda, as ProfileEditContentLambda 1 hands over its Save button. */
@Composable
fun TitleComponent(
    model: TitleModel,
    modifier: Modifier = Modifier,
    start: @Composable RowScope.() -> Unit = {},
    center: @Composable RowScope.() -> Unit = {},
    end: androidx.compose.runtime.internal.ComposableLambda,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    testTag: String? = null,
) = TitleComponent(model, modifier, start, center, { end.invoke(this, androidx.compose.runtime.currentComposer, 0) }, contentPadding, testTag)
