package com.syrino.android.ui.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponent
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Waits for [component] to stop being busy, then unregisters itself (reached through [self]) and
 * runs [action]. [kind] names the caller.
 */
class BusyHandler(
    val component: BaseComponent<*, *>,
    val self: Ref.ObjectRef<BusyHandler>,
    val kind: Int,
    val action: MNAction,
) : MNConsumer<Boolean>, Serializable
{
    override fun acceptThrows(value: Boolean)
    {
        if (value) return
        component.model.removeOnBusyHandler(self.element)
        action.run()
    }
}
