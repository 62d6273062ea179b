package com.syrino.android.app.component.edit

import com.syrino.android.presenters.utils.SubscriptionHandler

/** The text typed into an [EditModel] at the moment it was read. */
class EditInputText(private val text: String) : CharSequence by text {

    /** The typed text. [handler] is the screen asking; the text does not depend on it. */
    operator fun get(handler: SubscriptionHandler?): String = text

    fun get(): String = text

    /** The typed text, as read by [component]. */
    fun get(component: com.syrino.android.ui.components.todo.base.BaseComponent<*, *>): String = text

    /** The text, as read in [context]. */
    fun get(context: android.content.Context?): String = text

    fun isBlank(): Boolean = text.isBlank()

    fun isNotBlank(): Boolean = text.isNotBlank()

    /** Same as [isNotBlank], for callers that read it as a property. */
    @get:JvmName("getIsNotBlank")
    val isNotBlank: Boolean
        get() = text.isNotBlank()

    override fun toString(): String = text

    override fun equals(other: Any?): Boolean = other is EditInputText && other.text == text

    override fun hashCode(): Int = text.hashCode()
}
