package com.syrino.android.app.component.floatingactionbutton

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [FloatingActionButtonComponent]: only the shared one (gone, busy...). */
class FloatingActionButtonModel : BaseComponentModel<FloatingActionButtonModel>()
