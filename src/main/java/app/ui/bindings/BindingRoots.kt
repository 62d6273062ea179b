package app.ui.bindings

import android.view.View
import android.widget.FrameLayout
import com.syrino.android.databinding.ViewProgressButtonBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The component's root view, built when it does not exist yet. */
fun BaseComponent<*, *>.getRootView(): View = rootView

/** The binding's root view. */
fun ViewProgressButtonBinding.getRoot(): FrameLayout = root
