package com.syrino.android.data.constants

/** Font weights text can be drawn in; [weight] is the CSS-style weight (400 regular, 700 bold). */
enum class FontWeights(val weight: Int)
{
    Regular(400),
    Medium(500),
    SemiBold(600),
    Bold(700),
    ExtraBold(800),
}
