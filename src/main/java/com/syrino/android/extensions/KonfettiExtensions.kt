package com.syrino.android.extensions

import nl.dionsegijn.konfetti.xml.KonfettiView

/** Rains confetti over the whole view for a few seconds. */
fun KonfettiView.startRainParty() = start(5000L)
