package app.composables

import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem

/** The keys of lazy list items; caseIndex picks the item kind: 0 an avatar of a stack, keyed by name. */
class ItemKeyLambda(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = (item as AvatarStackItem).name
}
