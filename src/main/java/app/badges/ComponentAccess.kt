package app.badges

import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The component's model, in the call form the dispatchers use. */
internal fun <M : BaseComponentModel<*>> BaseComponent<*, M>.getModel(): M = model
