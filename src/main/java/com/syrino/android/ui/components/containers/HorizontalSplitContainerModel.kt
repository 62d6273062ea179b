package com.syrino.android.ui.components.containers

import com.syrino.android.ui.components.ComponentModel

/** The state of a [HorizontalSplitContainerComponent]; its halves are set on the component. */
class HorizontalSplitContainerModel : ComponentModel()
