package com.syrino.android.ui.compose.components.pulsar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** How a pulsing circle is drawn: its colour and the radius it starts from. */
class PulsarStyle(val pulsarColor: Color, val pulsarStartRadius: Dp)
