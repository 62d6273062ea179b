package com.syrino.android.ui.components.containers

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [VerticalSplitContainerComponent]; its parts are set on the component. */
class VerticalSplitContainerModel : BaseComponentModel<VerticalSplitContainerModel>()
