package com.syrino.android.features.cheers.screens

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.dispatch3.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.cheers.service.CheersServiceImpl
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.SimpleMemberListItemComponent
import com.syrino.android.ui.components.SimpleMemberListItemModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.launch

/** The members who cheered a post (its first page of them); a tap opens the member's profile. */
class CheersFragment : FullComponentFragment() {

    private val postId: Long by lazy { requireArguments().getLong(ARG_POST) }
    private val list = ContainerComponent(ContainerModel())

    override val primarySpaceContext: OwnableSpace
        get() = Network.current()

    override fun isPopupNavigation(): Boolean = true

    override fun onSetupComponents() {
        TitleComponent(TitleModel.createFor(this)).apply {
            model.setTitle(MNString.fromStringRes(R.string.cheers_title))
            attachToFragment(this@CheersFragment)
        }
        addBodyComponent(list)
        viewLifecycleOwner.lifecycleScope.launch {
            when (val result = CheersServiceImpl().getCheers(postId, 1, PAGE_SIZE)) {
                is SimpleResult.Success -> result.data.forEach { cheer ->
                    list.addChild(SimpleMemberListItemComponent(SimpleMemberListItemModel().setPerson(Person(cheer.user))
                        .setOnClickHandler(MNConsumer { CallbackDispatcher(cheer, 3).accept(it) })))
                }
                is SimpleResult.Failure -> DialogUtil.showError(result.error)
            }
            list.model.markDirty()
        }
    }

    companion object {
        private const val ARG_POST = "post_id"
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun create(postId: Long): CheersFragment = CheersFragment().apply {
            arguments = Bundle().apply { putLong(ARG_POST, postId) }
        }
    }
}
