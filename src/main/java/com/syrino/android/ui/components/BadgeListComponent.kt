package com.syrino.android.ui.components

import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel

/** A list of badges, one under the other. Its rows are the model's children. */
class BadgeListComponent(model: ContainerModel) : ContainerComponent(model)
