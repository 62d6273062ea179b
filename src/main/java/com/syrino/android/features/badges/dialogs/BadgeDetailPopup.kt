/*
 * A dialog that shows one badge's title and description. create stores the badge id in the
 * arguments. The Compose content starts the model's fetch for that id and draws the badge once the
 * model's state holds it, so the dialog first opens empty.
 */
package com.syrino.android.features.badges.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.repositories.Segments
import com.syrino.android.features.badges.usecases.GetBadgeUseCaseImpl
import com.syrino.android.features.badges.viewmodels.BadgeDetailPopupFragmentModel
import com.syrino.android.ui.dialogs.MBDialog
import kotlinx.coroutines.Dispatchers

/** Popup with the details of one badge: its name and what it is for. */
class BadgeDetailPopup : MBDialog() {

    /**
     * The model is built through its Factory, with the use case over Segments and the main
     * dispatcher.
     */
    private val viewModel: BadgeDetailPopupFragmentModel by viewModels(factoryProducer = {
        BadgeDetailPopupFragmentModel.Factory(GetBadgeUseCaseImpl(Segments), Dispatchers.Main)
    })

    /** The badge shown. */
    val badgeId: Long
        get() = requireArguments().getLong(ARG_BADGE_ID)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply { setContent { this@BadgeDetailPopup.Content() } }

    @Composable
    fun Content() {
        // Keyed on the view model, so the fetch runs when Content enters composition and not on
        // each recomposition.
        LaunchedEffect(viewModel) { viewModel.fetchBadge(badgeId) }
        MNTheme {
            Column(Modifier.padding(24.dp)) {
                // Null until the fetch succeeds; setting the state triggers a recomposition that
                // fills the column, while a failed fetch leaves it empty.
                viewModel.badge?.let {
                    BasicText(it.title)
                    BasicText(it.description, Modifier.padding(top = 8.dp))
                }
            }
        }
    }

    companion object
    {
        private const val ARG_BADGE_ID = "badge_id"

        /** The popup of badge [badgeId]. */
        @JvmStatic
        fun create(badgeId: Long): BadgeDetailPopup = BadgeDetailPopup().apply {
            arguments = Bundle().apply { putLong(ARG_BADGE_ID, badgeId) }
        }
    }
}
