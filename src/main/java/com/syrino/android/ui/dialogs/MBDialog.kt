package com.syrino.android.ui.dialogs

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.DialogFragment
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.getSafe

/** Base of the app's dialogs: shown through FragmentNavigator; tells its listeners when it closes. */
open class MBDialog : DialogFragment(), SubscriptionHandler {

    private val dismissListeners = mutableListOf<OnDialogDismissListener>()

    /** The argument [key], or [default] when it is missing or of another type. */
    fun <T> getArgumentSafe(key: String, default: T): T = arguments.getSafe(key, default)

    override val viewContext: Context? get() = context

    /** The result handed to the dismiss listeners. */
    var returnIntent: Intent? = null

    fun addOnDismissListener(listener: OnDialogDismissListener) {
        dismissListeners.add(listener)
    }

    private var activityResultHandler: ((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)? = null

    /** Sets what receives the results of activities this dialog starts for a result. */
    fun setActivityResultHandler(handler: ((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)?) {
        activityResultHandler = handler
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        activityResultHandler?.invoke(requestCode, resultCode, data)
    }

    open fun show() {
        FragmentNavigator.showDialog(this)
    }

    /** Closes the dialog; its dismiss listeners run. */
    open fun close() {
        if (!isAdded) return
        dismissAllowingStateLoss()
        // Gone at once, so a Back right after closes the screen, not this dialog; inside another
        // transaction the removal simply runs when that one ends.
        runCatching { parentFragmentManager.executePendingTransactions() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val listeners = dismissListeners.toList()
        dismissListeners.clear()
        listeners.forEach { it.onDismiss(returnIntent) }
    }

    /** Closes this dialog and the screens above the one tagged [tag]. */
    fun popToFragment(tag: String?) {
        close()
        if (tag != null) runCatching { parentFragmentManager.popBackStackImmediate(tag, 0) }
    }
}
