package com.syrino.android.ui.components.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.FontWeight

/** The font weight a node's text is drawn in, for tests to read. */
val SemanticFontWeight = SemanticsPropertyKey<FontWeight>("FontWeight")

/** A node's position in its list, for tests to read. */
val SemanticPosition = SemanticsPropertyKey<Int>("Position")

fun SemanticsPropertyReceiver.setSemanticFontWeight(weight: FontWeight) { this[SemanticFontWeight] = weight }

fun SemanticsPropertyReceiver.setSemanticPosition(position: Int) { this[SemanticPosition] = position }
