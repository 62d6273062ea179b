package com.syrino.android.app.component.edit

import android.text.InputType
import android.view.KeyEvent
import android.widget.TextView
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.spaces.api.SpaceTheme
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The state of an [EditComponent]: the typed text, hint and keyboard, the messages under the
 * field, its error state and its look in each state, and the handlers for typing and the
 * keyboard's action key.
 */
open class EditModel : BaseComponentModel<EditModel>() {

    /** The text as typed so far. */
    var text: String = ""
        private set

    /** The typed text, read at this moment. */
    val inputText: EditInputText
        get() = EditInputText(text)

    var hint: MNString = MNString.EMPTY
        private set

    /** An android.text.InputType combination; plain text by default. */
    var inputType: Int = InputType.TYPE_CLASS_TEXT
        private set

    var imeOptions: EditComponentImeOptions = EditComponentImeOptions.ACTION_UNSPECIFIED
        private set

    /** The most characters the field takes; 0 for no limit. */
    var inputLimit: Int = 0
        private set

    /** True while the field has the keyboard focus. */
    var hasFocus: Boolean = false
        private set

    @set:JvmName("assignHasError")
    var hasError: Boolean = false

    /** True once the input is known to be good; the success style is shown then. */
    var hasSuccess: Boolean = false
        private set

    /** The message under the field on the left, e.g. what is wrong with the input. */
    @set:JvmName("assignLeftMessageText")
    var leftMessageText: MNString = MNString.EMPTY

    /** The message under the field on the right, e.g. a link to recover a password. */
    var rightMessageText: MNString = MNString.EMPTY
        private set

    var rightMessageHandler: MNAction? = null
        private set

    /** Gets the new text after every change the user makes. */
    var textChangeHandler: MNConsumer<String>? = null
        private set

    /** Gets the keyboard's action key (field, action id, key event); true when it handled it. */
    var editorActionHandler: ((TextView, Int, KeyEvent?) -> Boolean)? = null
        private set

    var defaultComponentStyle: EditComponentStyle = EditComponentStyle.Default()
        private set
    var focusedComponentStyle: EditComponentStyle? = null
        private set
    var errorComponentStyle: EditComponentStyle? = null
        private set
    var successComponentStyle: EditComponentStyle? = null
        private set

    /** Set by [requestFocus] until the field has taken the focus. */
    internal var focusRequested: Boolean = false

    /** The style for the current state: error, then success, then focused, then default. */
    val currentStyle: EditComponentStyle
        get() = when {
            hasError -> errorComponentStyle ?: EditComponentStyle.Error()
            hasSuccess -> successComponentStyle ?: defaultComponentStyle
            hasFocus -> focusedComponentStyle ?: defaultComponentStyle
            else -> defaultComponentStyle
        }

    /** Replaces the text, as if typed; the text change handler is not called. */
    fun setInputText(text: MNString): EditModel {
        this.text = text.toString()
        markDirty()
        return this
    }

    fun setHint(hint: MNString): EditModel {
        this.hint = hint
        markDirty()
        return this
    }

    fun setInputType(inputType: Int): EditModel {
        this.inputType = inputType
        markDirty()
        return this
    }

    fun setImeOptions(options: EditComponentImeOptions): EditModel {
        imeOptions = options
        markDirty()
        return this
    }

    fun setInputLimit(limit: Int): EditModel {
        inputLimit = limit
        markDirty()
        return this
    }

    fun setHasError(hasError: Boolean): EditModel {
        this.hasError = hasError
        if (hasError) hasSuccess = false
        markDirty()
        return this
    }

    fun setHasSuccess(hasSuccess: Boolean): EditModel {
        this.hasSuccess = hasSuccess
        if (hasSuccess) hasError = false
        markDirty()
        return this
    }

    fun setLeftMessageText(text: MNString): EditModel {
        leftMessageText = text
        markDirty()
        return this
    }

    fun setRightMessageText(text: MNString): EditModel {
        rightMessageText = text
        markDirty()
        return this
    }

    fun setRightMessageHandler(handler: MNAction?): EditModel {
        rightMessageHandler = handler
        markDirty()
        return this
    }

    fun setTextChangeHandler(handler: MNConsumer<String>?): EditModel {
        textChangeHandler = handler
        return this
    }

    fun setEditorActionHandler(handler: ((TextView, Int, KeyEvent?) -> Boolean)?): EditModel {
        editorActionHandler = handler
        return this
    }

    fun setDefaultComponentStyle(style: EditComponentStyle): EditModel {
        defaultComponentStyle = style
        markDirty()
        return this
    }

    fun setFocusedComponentStyle(style: EditComponentStyle?): EditModel {
        focusedComponentStyle = style
        markDirty()
        return this
    }

    fun setErrorComponentStyle(style: EditComponentStyle?): EditModel {
        errorComponentStyle = style
        markDirty()
        return this
    }

    fun setSuccessComponentStyle(style: EditComponentStyle?): EditModel {
        successComponentStyle = style
        markDirty()
        return this
    }

    /** Moves the keyboard focus to this field. */
    fun requestFocus(): EditModel {
        focusRequested = true
        markDirty()
        return this
    }

    private var enabled = true

    private var eventsSuspended = false

    /** Runs when the field is tapped (see [signalClick]). */
    var clickHandler: MNAction? = null
        private set

    /** The field takes input; true unless [markEnabled] turned it off. */
    fun isEnabled(): Boolean = enabled

    /** Same as [isEnabled], for callers that read it as a property. */
    @get:JvmName("getIsEnabled")
    val isEnabled: Boolean
        get() = enabled

    fun markEnabled(enabled: Boolean): EditModel {
        this.enabled = enabled
        markDirty()
        return this
    }

    /** While events are suspended, taps are not reported to [clickHandler]. */
    fun areEventsSuspended(): Boolean = eventsSuspended

    fun suspendEvents(suspended: Boolean): EditModel {
        eventsSuspended = suspended
        return this
    }

    fun setClickHandler(handler: MNAction?): EditModel {
        clickHandler = handler
        return this
    }

    /** The field was tapped: runs [clickHandler] unless events are suspended. */
    fun signalClick() {
        if (!eventsSuspended) clickHandler?.run()
    }

    /** Redraws the field after [property] (e.g. "LEFT_MESSAGE") was changed directly. */
    fun markPropertyChanged(property: String): EditModel {
        markDirty()
        return this
    }

    internal fun onFocusChanged(focused: Boolean) {
        if (focused == hasFocus) return
        hasFocus = focused
        markDirty()
    }

    /** What the field stands for (e.g. its question's tag), set by its screen. */
    var dataTag: Any? = null

    // What EditComponentListener and EditFieldViewUpdater read of the field.

    /** The kind of text taken, as [inputType]. */
    val inputStyle: EditComponentInputStyle
        get() = EditComponentInputStyle(inputType)

    val hasInputLimit: Boolean
        get() = inputLimit > 0

    /** Shows how many characters are left under the field. */
    var showInputLimit: Boolean = false
        private set

    fun setShowInputLimit(show: Boolean): EditModel {
        showInputLimit = show
        markDirty()
        return this
    }

    /** The look of the current state, for the listener. */
    val componentStyle: EditComponentStyle
        get() = currentStyle

    /** The space theme of the field's screen, set when its view is built. */
    internal var themeContext: SpaceTheme? = null

    fun getThemeContext(): SpaceTheme? = themeContext

    var rightIconBehavior: EditComponentRightIconBehavior = EditComponentRightIconBehavior.NONE
        private set

    fun setRightIconBehavior(behavior: EditComponentRightIconBehavior): EditModel {
        rightIconBehavior = behavior
        markDirty()
        return this
    }

    /** The typed text is kept without surrounding blanks. */
    var autoTrim: Boolean = false

    /** The pattern the whole text must match; the field shows an error while it does not. */
    var inputPattern: Regex? = null

    val hasPattern: Boolean
        get() = inputPattern != null

    fun isPatternMatchTest(text: String): Boolean = inputPattern?.matches(text) ?: true

    /** The text was checked against [inputPattern]: [matches] tells whether it fits. */
    fun markInputPatternValidationChanged(matches: Boolean) {
        if (hasError == !matches) return
        setHasError(!matches)
    }

    /** The mask the text is put into (see com.redmadrobot.inputmask.helper.Mask); null for none. */
    var inputMaskFormat: String? = null

    val hasInputMask: Boolean
        get() = inputMaskFormat != null

    /** Keeps the masked text as shown rather than only the characters typed into its slots. */
    var keepMaskFormat: Boolean = false

    /** The text changed to [newText]: runs the text change handler. */
    fun signalTextChanged(newText: String) {
        textChangeHandler?.accept(newText)
    }
}
