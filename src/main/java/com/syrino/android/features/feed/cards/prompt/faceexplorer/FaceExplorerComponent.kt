package com.syrino.android.features.feed.cards.prompt.faceexplorer

import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel

/** The feed card showing faces of the network's members to explore. Its rows are the model's children. */
class FaceExplorerComponent(model: ContainerModel) : ContainerComponent(model)
