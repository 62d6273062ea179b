package com.syrino.android.features.gamification.screens

import app.callbacks2.SwitchedFunction0
import app.compose.lambda.ComposeLambda
import app.compose.lambda.ComposeSlot
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Person
import com.syrino.android.features.gamification.models.SendGiftModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import com.syrino.android.ui.dialogs.compose.BaseComposePopup

/** The popup sending a gift to a member: one of the network's gifts, with a message. */
class SendGiftDialog : BaseComposePopup() {

    /** Runs when the popup is closed, before it is dismissed. */
    var onClose: () -> Unit = {}

    /** Whether the popup shows; the popup layout (ComposeSlotLambda 6) reads it. */
    @JvmField
    val popupState = PopupLayoutState()

    /** Who gets the gift. */
    lateinit var model: SendGiftModel

    /** The message typed to go with the gift. */
    val customMessage = mutableStateOf("")

    /** The gift definition picked; none until one is tapped. */
    var picked: Map<*, *>? by mutableStateOf(null)

    /** The popup: its body, closed by SwitchedFunction0 18 (ComposeSlotLambda 6); restarted by ComposeLambda 13. */
    @Composable
    @NonRestartableComposable
    @Suppress("UNCHECKED_CAST")
    override fun Content() {
        val composer = currentComposer.startRestartGroup(377481657)
        ComposeSlot(this, 6)
        composer.endRestartGroup()?.updateScope(ComposeLambda(this, 0, 13) as (Composer, Int) -> Unit)
    }

    /** The popup's body inside its popup layout: the member, the network's gifts, the message and Send. */
    @Composable
    fun Body() {
        Column(Modifier.background(Color.White).padding(16.dp)) {
            SendGiftScreen(model) { model ->
                Network.current().giftDefinitions.filterIsInstance<Map<*, *>>().forEach { gift ->
                    val name = gift["name"].toString()
                    BasicText(if (gift === picked) "✓ $name" else name, Modifier.padding(top = 8.dp).clickable { picked = gift })
                }
                CustomMessageInput(model.user, customMessage)
                BasicText(stringResource(R.string.send_gift_send), Modifier.padding(top = 16.dp).clickable { send() })
            }
        }
    }

    /** Sends the picked gift with the message; once sent, says so and closes (SwitchedFunction0 18). */
    private fun send() {
        val gift = picked ?: return ToastUtil.showWarning(R.string.send_gift_pick)
        NetworkPresenter.sendGift(this, (gift["id"] as Number).toLong(), model.user.id, customMessage.value, MNConsumer {
            ToastUtil.showSuccess(MNString.fromString(getString(R.string.send_gift_sent, model.user.fullName)))
            SwitchedFunction0(this, 18).invoke()
        }, MNConsumer { ToastUtil.showError(it) })
    }

    companion object {
        /** The popup sending a gift to [person]. */
        @JvmStatic
        fun create(person: Person): SendGiftDialog = SendGiftDialog().apply { model = SendGiftModel(person) }
    }
}
