package com.syrino.android.ui.components.containers.phasedcontainer

import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel

/** A box of components that a screen fills anew at each phase of its flow. */
class PhasedContainerComponent(model: ContainerModel) : ContainerComponent(model)
