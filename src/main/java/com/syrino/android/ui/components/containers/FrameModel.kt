package com.syrino.android.ui.components.containers

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [FrameComponent]; its child is set on the component. */
class FrameModel : BaseComponentModel<FrameModel>()
