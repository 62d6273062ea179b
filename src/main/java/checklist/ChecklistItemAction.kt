package checklist

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent

/** A welcome-checklist item's tap (kind 1): runs the item's click handler. */
class ChecklistItemAction(val component: ChecklistItemComponent, val kind: Int) : MNAction {
    override fun runThrows() = MNCallback.safeInvoke(component.model.onClick)
}
