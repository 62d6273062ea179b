/*
 * Holds either literal text or a resource id with an optional plural quantity and format args,
 * plus one transform code. Nothing is resolved until `get`, which looks the text up in the given
 * context and then applies the transform. The `with…` methods return copies with a new transform.
 */
package com.syrino.android.app.models.strings

import android.content.Context
import androidx.fragment.app.Fragment
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.components.todo.base.BaseComponent
import java.io.Serializable

/** Text for the screen: a plain string, or a string or plural resource resolved when shown. */
class MNString private constructor(
    private val text: String?,
    private val resId: Int,
    private val quantity: Int?,
    private val args: Array<out Any?>,
    private val transform: Int = 0
) : Serializable {

    /** The text in [context]'s language. */
    fun get(context: Context): String {
        // Literal text wins. A zero `resId` with no text gives "". A quantity selects the plural
        // form. Args are formatted in only when there are some.
        val value = when {
            text != null -> text
            resId == 0 -> ""
            quantity != null -> context.resources.getQuantityString(resId, quantity, *args)
            args.isEmpty() -> context.getString(resId)
            else -> context.getString(resId, *args)
        }
        // Only one transform is kept, so `withUpperCase().withConditionalDownArrow(true)` shows
        // the arrow but not upper case.
        return when (transform) {
            UPPER -> value.uppercase()
            LOWER -> value.lowercase()
            DOWN_ARROW -> "$value \u25BE"
            else -> value
        }
    }

    /**
     * Copies the content; `kind` replaces any earlier transform, and this instance is left
     * unchanged.
     */
    private fun transformed(kind: Int) = MNString(text, resId, quantity, args, kind)

    fun withUpperCase(): MNString = transformed(UPPER)

    fun withLowerCase(): MNString = transformed(LOWER)

    /** The text followed by a down arrow when [condition] holds (an action that opens more choices). */
    fun withConditionalDownArrow(condition: Boolean): MNString = if (condition) transformed(DOWN_ARROW) else this

    fun get(fragment: Fragment): String = get(fragment.requireContext())

    /** The text in the context of [component]'s view. */
    fun get(component: BaseComponent<*, *>): String = get(component.viewContext)

    /**
     * Resolves in the application context rather than a screen's.
     */
    fun isBlank(): Boolean = get(MBApplication.instance).isBlank()

    fun isNotBlank(): Boolean = !isBlank()

    override fun toString(): String = get(MBApplication.instance)

    /**
     * Compares resolved text, so `fromString("Hi")` equals a resource that reads "Hi" in the
     * current language; `hashCode` matches.
     */
    override fun equals(other: Any?): Boolean = other is MNString && other.toString() == toString()

    override fun hashCode(): Int = toString().hashCode()

    companion object {
        private const val UPPER = 1
        private const val LOWER = 2
        private const val DOWN_ARROW = 3

        @JvmField
        val EMPTY = MNString("", 0, null, emptyArray())

        @JvmStatic
        fun fromString(text: String?): MNString = MNString(text ?: "", 0, null, emptyArray())

        @JvmStatic
        fun fromStringRes(resId: Int, vararg args: Any?): MNString = MNString(null, resId, null, args)

        @JvmStatic
        fun fromPluralStringRes(resId: Int, quantity: Int, vararg args: Any?): MNString =
            MNString(null, resId, quantity, args)
    }
}
