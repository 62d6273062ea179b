package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The state a [Component] shows: a [BaseComponentModel] whose setters answer the model itself as
 * a ComponentModel. Models that want setters typed to their own class extend BaseComponentModel.
 */
abstract class ComponentModel : BaseComponentModel<ComponentModel>()
