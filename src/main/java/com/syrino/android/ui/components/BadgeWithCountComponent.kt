package com.syrino.android.ui.components

import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel

/** A badge with its count beside it. Its rows are the model's children. */
class BadgeWithCountComponent(model: ContainerModel) : ContainerComponent(model)
