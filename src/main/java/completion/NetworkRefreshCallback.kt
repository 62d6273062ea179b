package completion

import com.syrino.android.app.callbacks.MNAction

/** Runs once all of a group of operations completed. */
fun interface NetworkRefreshCallback : MNAction
