package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A [BaseComponent] on a plain [ComponentModel]; its layout setters answer it as a Component<M>.
 * Components whose setters should answer their own class extend BaseComponent directly.
 */
abstract class Component<M : ComponentModel>(model: M) : BaseComponent<Component<M>, M>(model)
