package app.dispatch

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.ui.components.CheckBoxComponent

/** Told the checkbox picked in a group and its data tag, as text (FragmentCallbackAction 2). */
fun interface SelectionCallback : MNBiConsumer<CheckBoxComponent, String>
