package com.syrino.android.features.gamification.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import androidx.lifecycle.ViewModel
import com.syrino.android.data.models.generic.SimpleIndexablePageableModel
import com.syrino.android.features.gamification.data.GiftTransactionData
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.ui.fragments.MBFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.callbacks.ActionDispatcher
import app.callbacks2.SwitchedFunction0
import app.dispatch.CapturedConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.gamification.models.GiftTransactionDetailsModel
import com.syrino.android.features.gamification.managers.ReceivedGiftsPageableModel
import com.syrino.android.models.utils.ToastUtil
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/** The gifts the current user received. */
class ReceivedGiftsFragment : MBFragment() {

    /** The screen's state: the gifts received. */
    class Model : ViewModel() {
        val receivedGiftsModel = ReceivedGiftsPageableModel()

        /** The pages loaded so far; the list is composed again after each. */
        var loads by mutableIntStateOf(0)
    }

    val viewModel = Model()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        load()
        return ComposeView(requireContext()).apply { setContent { Screen(null) } }
    }

    /** Fetches the next page of gifts; CapturedConsumer's last branch keeps it in the list's model. */
    private fun load() {
        val done = CompletableDeferred<Unit>()
        NetworkPresenter.getReceivedGifts(this, viewModel.receivedGiftsModel.loadedPages + 1,
            CapturedConsumer(viewModel.receivedGiftsModel, done, -1), MNConsumer<CommandError> { ToastUtil.showError(it) })
        viewLifecycleOwner.lifecycleScope.launch { done.await(); viewModel.loads++ }
    }

    /** One received gift: who sent it; a tap opens (or closes) its details below. */
    @Composable
    fun ReceivedGiftItem(gift: GiftTransactionData) {
        var open by remember { mutableStateOf(false) }
        Column(Modifier.clickable { open = !open }) {
            // A tap on the sender opens a private chat with them (SwitchedFunction0 17).
            BasicText(gift.sender.fullName, Modifier.clickable { SwitchedFunction0(gift, 17).invoke() })
            if (gift.message.isNotBlank()) BasicText(gift.message)
            if (open) GiftTransactionDetailsScreen(GiftTransactionDetailsModel(Network.current().giftDefinitions.filterIsInstance<Map<*, *>>()
                .firstOrNull { (it["id"] as? Number)?.toLong() == gift.giftId }?.get("name")?.toString().orEmpty(), gift.sender.fullName, gift.message, gift.sender))
        }
    }

    @Composable
    fun Screen(content: (@Composable () -> Unit)?) { Content(PaddingValues()) }

    /** The title bar's content (ComposeSlotLambda 5): the screen's title. */
    @Composable
    fun TitleSlotContent() { BasicText(stringResource(R.string.received_gifts_title)) }

    /** The list of gifts, inside [innerPadding]. */
    @Composable
    fun Content(innerPadding: PaddingValues) {
        // ActionDispatcher 16 adds the gifts, or the empty state, to the list.
        // The title bar (ComposeSlotLambda 5) heads the list.
        key(viewModel.loads) { LazyColumn(Modifier.padding(innerPadding)) {
            item { app.compose.lambda.ComposeSlot(this@ReceivedGiftsFragment, 5) }
            ActionDispatcher(this@ReceivedGiftsFragment, 16).invoke(this)
        } }
    }

    companion object
}
