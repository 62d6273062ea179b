package com.syrino.android.features.content.shared

import com.syrino.android.ui.components.ComponentModel

/** The state of a [PromoCardComponent]: the promotion's text. */
class PromoCardModel(val text: String) : ComponentModel()
