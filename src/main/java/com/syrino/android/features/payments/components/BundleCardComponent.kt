package com.syrino.android.features.payments.components

import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel

/** A card of a bundle on sale: its name and plans. Its rows are the model's children. */
class BundleCardComponent(model: ContainerModel) : ContainerComponent(model)
