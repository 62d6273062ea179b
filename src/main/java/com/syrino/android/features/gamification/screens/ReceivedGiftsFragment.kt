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

/** The gifts the current user received. */
class ReceivedGiftsFragment : MBFragment() {

    /** The screen's state: the gifts received. */
    class Model : ViewModel() {
        val receivedGiftsModel = SimpleIndexablePageableModel<GiftTransactionData>()
    }

    val viewModel = Model()

    /** One received gift: who sent it. */
    @Composable
    fun ReceivedGiftItem(gift: GiftTransactionData) { BasicText(gift.sender.firstName) }

    @Composable
    fun Screen(content: (@Composable () -> Unit)?) { Content(PaddingValues()) }

    /** The title bar's content (ComposeSlotLambda 5): the screen's title. */
    @Composable
    fun TitleSlotContent() { BasicText(stringResource(R.string.received_gifts_title)) }

    /** The list of gifts, inside [innerPadding]. */
    @Composable
    fun Content(innerPadding: PaddingValues) { Column(Modifier.padding(innerPadding)) {} }

    companion object
}
