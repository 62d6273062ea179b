package com.syrino.android.ui.components.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale

/** The font weight a node's text is drawn in, for tests to read. */
val SemanticFontWeight = SemanticsPropertyKey<FontWeight>("FontWeight")

/** A node's position in its list, for tests to read. */
val SemanticPosition = SemanticsPropertyKey<Int>("Position")

fun SemanticsPropertyReceiver.setSemanticFontWeight(weight: FontWeight) { this[SemanticFontWeight] = weight }

fun SemanticsPropertyReceiver.setSemanticPosition(position: Int) { this[SemanticPosition] = position }

// Styling and image facts a node exposes, for tests to read (text and image components).
val SemanticTextColor = SemanticsPropertyKey<String>("TextColor")
val SemanticTextSize = SemanticsPropertyKey<TextUnit>("TextSize")
val SemanticIconId = SemanticsPropertyKey<Int>("IconId")
val SemanticIconColor = SemanticsPropertyKey<String>("IconColor")
val SemanticUrl = SemanticsPropertyKey<String?>("Url")
val SemanticImageScale = SemanticsPropertyKey<ImageScale>("ImageScale")
val SemanticAspectRatio = SemanticsPropertyKey<AspectRatio>("AspectRatio")

var SemanticsPropertyReceiver.semanticTextColor by SemanticTextColor
var SemanticsPropertyReceiver.semanticTextSize by SemanticTextSize
var SemanticsPropertyReceiver.semanticIconId by SemanticIconId
var SemanticsPropertyReceiver.semanticIconColor by SemanticIconColor
var SemanticsPropertyReceiver.semanticUrl by SemanticUrl
var SemanticsPropertyReceiver.semanticImageScale by SemanticImageScale
var SemanticsPropertyReceiver.semanticAspectRatio by SemanticAspectRatio

/** The text's weight; a style without one sets nothing. */
@set:JvmName("setSemanticFontWeightIfAny")
var SemanticsPropertyReceiver.semanticFontWeight: FontWeight?
    get() = error("semantics are written, not read, here")
    set(value) { if (value != null) setSemanticFontWeight(value) }
