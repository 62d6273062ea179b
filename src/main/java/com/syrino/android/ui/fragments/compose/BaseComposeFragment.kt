package com.syrino.android.ui.fragments.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModel
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

/** A screen drawn with Compose: its view shows Screen(), backed by the screen's [viewModel]. */
abstract class BaseComposeFragment<VM : ViewModel> : MBFragment() {

    abstract val viewModel: VM

    /** True when the screen is shown as a popup above the main navigation. */
    open val isPopupNavigation: Boolean
        get() = false

    /** The screen's content; [content] is extra content a caller may place inside it. */
    @Composable
    abstract fun Screen(content: (@Composable () -> Unit)?)

    /** The content of the screen's title bar, drawn above Screen(); none by default. */
    @Composable
    open fun TitleComponentSlot() {}

    fun resolveString(@androidx.annotation.StringRes stringId: Int): String = getString(stringId)

    open fun canScrollUp(): Boolean = false

    open fun canScrollDown(): Boolean = false

    /** A result another screen sent back to this one for request [requestId]. */
    open fun onFragmentResult(requestId: String, result: Serializable?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        ComposeView(inflater.context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Column {
                    TitleComponentSlot()
                    Screen(null)
                }
            }
        }
}
