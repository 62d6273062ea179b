package com.syrino.android.features.notifications.screens

import app.compose.lambda.ComposeSlot
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.callbacks.MultiActionFunction
import app.composables.DispatchLambda
import app.callbacks3.ViewBindingSupplier
import app.compose.lambda.ComposeLambda
import app.compose.lambda.ScreenInvoker
import com.syrino.android.R
import com.syrino.android.data.json.NotificationData
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.notifications.NotificationsFragmentModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/**
 * The list of the current user's notifications. Its title bar, screen and list each run in a
 * restart group of their own, restarted by the compiled lambdas (ComposeLambda kind 4, ScreenInvoker 2 and 3).
 */
class NotificationFragment : BaseComposeFragment<NotificationsFragmentModel>() {

    override val viewModel: NotificationsFragmentModel by viewModels(factoryProducer = { MultiActionFunction(12).invoke() as ViewModelProvider.Factory })

    @Composable
    @NonRestartableComposable
    @Suppress("UNCHECKED_CAST")
    override fun TitleComponentSlot() {
        val composer = currentComposer.startRestartGroup(-1887654832)
        // Back arrow, title and an empty end, with a line below (ComposeSlotLambda 2).
        ComposeSlot(this, 2)
        composer.endRestartGroup()?.updateScope(ComposeLambda(this, 0, 4) as (Composer, Int) -> Unit)
    }

    @Composable
    @NonRestartableComposable
    @Suppress("UNCHECKED_CAST")
    override fun Screen(content: (@Composable () -> Unit)?) {
        val composer = currentComposer.startRestartGroup(-1757592299)
        LaunchedEffect(Unit) { NotificationManager.refresh() }
        Box(Modifier.fillMaxSize()) { BoxContent(this) }
        composer.endRestartGroup()?.updateScope(ScreenInvoker(this, content, 0, 2) as (Composer, Int) -> Unit)
    }

    /** The title bar's centre: the screen's title. */
    @Composable
    fun TitleCenter() { BasicText(stringResource(R.string.notifications_title)) }

    /** The notifications, or a placeholder when there are none; a tap marks one read and follows its link. */
    @Composable
    @NonRestartableComposable
    @Suppress("UNCHECKED_CAST")
    fun BoxContent(scope: BoxScope) {
        val composer = currentComposer.startRestartGroup(-632812321)
        val items = NotificationManager.items
        Column(Modifier.padding(16.dp)) {
            if (items.isEmpty()) BasicText(stringResource(R.string.notifications_empty))
            items.forEach { key(DispatchLambda(9).invoke(it)) { NotificationRow(it) } }
        }
        composer.endRestartGroup()?.updateScope(ScreenInvoker(this, scope, 0, 3) as (Composer, Int) -> Unit)
    }

    companion object
}

/** One notification; a tap marks it read and follows its link (ViewBindingSupplier 2). */
@Composable
fun NotificationRow(notification: NotificationData) {
    // The tap first closes the notifications screen, so that the main screen below is back to carry out the link.
    BasicText(notification.text.orEmpty(), Modifier.padding(vertical = 8.dp).clickable {
        FragmentNavigator.handleBackPressed()
        ViewBindingSupplier(notification, 2).invoke()
    })
}
