/*
 * A Compose screen listing the badges a member holds. create stores the person id and the badge
 * custom-field id in the arguments. Screen reads them, asks the model to fetch once, and draws one
 * clickable title per badge from the model's state. Tapping a title opens BadgeDetailPopup with
 * that badge's id, and the popup looks the badge up again in Segments.
 */
package com.syrino.android.features.badges.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.repositories.Segments
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup
import com.syrino.android.features.badges.viewmodels.BadgeListFragmentModel
import com.syrino.android.features.peopleexplorer.services.MembersServiceImpl
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.Dispatchers

/** Screen listing a member's badges; a badge opens its details. */
class BadgeListFragment : MBFragment() {
    private val viewModel: BadgeListFragmentModel by viewModels(factoryProducer = {
        BadgeListFragmentModel.Factory(Segments, MembersServiceImpl(), Dispatchers.Main)
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            // The title comes first, then the list; null means nothing is drawn below the list.
            setContent { MNTheme { Column(Modifier.padding(16.dp)) { TitleComponentSlot(); Screen(null) } } }
        }

    /** The list: the member's badges, each opening its details; [content] is drawn below it. */
    @Composable
    fun Screen(content: (@Composable () -> Unit)?) {
        val args = requireArguments()
        // Missing arguments read as 0, since Bundle.getLong returns 0 for an absent key. The
        // effect is keyed on the view model, so recomposition does not fetch again.
        LaunchedEffect(viewModel) { viewModel.fetchBadges(args.getLong("person_id"), args.getLong("badge_custom_field_id")) }
        // Empty until the fetch succeeds; each update of the model's state redraws the list.
        viewModel.badges.forEach { badge ->
            BasicText(badge.title, Modifier.padding(top = 8.dp).clickable { BadgeDetailPopup.create(badge.id).show() })
        }
        content?.invoke()
    }

    /** The list's title bar. */
    @Composable
    fun TitleComponentSlot() {
        BasicText(stringResource(R.string.profile_badges))
    }

    companion object {
        @JvmStatic
        fun create(personId: Long, badgeCustomFieldId: Long) = BadgeListFragment().apply {
            // These keys must match the ones Screen reads.
            arguments = bundleOf("person_id" to personId, "badge_custom_field_id" to badgeCustomFieldId)
        }
    }
}
