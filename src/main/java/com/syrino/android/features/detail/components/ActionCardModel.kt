package com.syrino.android.features.detail.components

import com.syrino.android.ui.components.ComponentModel

/** A card with one action (e.g. start a quiz); busy while the action runs. */
class ActionCardModel : ComponentModel()
