/*
 * Shows the members who cheered one post as a paged list under a title. onSetupComponents adds the
 * title and list and asks for page 1. loadNextPage fetches a page from CheersServiceImpl, appends
 * one member row per cheer and redraws. The loading and hasMore flags keep it to one request at a
 * time and stop it after a short page. Reaching the bottom of the scroll, or a page too short to
 * scroll, asks for the next page. The post id comes from the arguments that create sets.
 */
package com.syrino.android.features.cheers.screens

import android.os.Bundle
import android.widget.ScrollView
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

/** The members who cheered a post, a page at a time; a tap opens the member's profile. */
class CheersFragment : FullComponentFragment() {

    /**
     * Lazy, so the arguments are read on first use; requireArguments throws if none were set.
     */
    private val postId: Long by lazy { requireArguments().getLong(ARG_POST) }
    /**
     * Holds one row per cheer across all pages loaded so far.
     */
    private val list = ContainerComponent(ContainerModel())
    /**
     * The page to ask for next; it starts at 1 and rises only after a page succeeds.
     */
    private var nextPage = 1
    /**
     * Goes false once a page returns fewer than PAGE_SIZE cheers. A last page of exactly 20 leaves
     * it true, so one more request is made, which comes back short.
     */
    private var hasMore = true
    /**
     * True while a request runs, so scroll events that arrive meanwhile start no second one.
     */
    private var loading = false

    override val primarySpaceContext: OwnableSpace
        get() = Network.current()

    override fun isPopupNavigation(): Boolean = true

    override fun onSetupComponents() {
        TitleComponent(TitleModel.createFor(this)).apply {
            model.setTitle(MNString.fromStringRes(R.string.cheers_title))
            attachToFragment(this@CheersFragment)
        }
        addBodyComponent(list)
        loadNextPage()
    }

    /** The next page loads once the list is scrolled to its end. */
    override fun onScrollViewCreated(scrollView: ScrollView) {
        // canScrollVertically(1) is false at the bottom, so every scroll change there calls
        // loadNextPage; the loading and hasMore checks make those repeats do nothing.
        scrollView.setOnScrollChangeListener { _, _, _, _, _ -> if (!scrollView.canScrollVertically(1)) loadNextPage() }
    }

    private fun loadNextPage() {
        if (loading || !hasMore) return
        // Set before launching, because the request only finishes later on the view's lifecycle
        // scope.
        loading = true
        // Tied to the view's lifecycle, so a request still running is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            when (val result = CheersServiceImpl().getCheers(postId, nextPage, PAGE_SIZE)) {
                is SimpleResult.Success -> {
                    // With PAGE_SIZE 20, a first page of 20 cheers moves nextPage to 2 and keeps
                    // hasMore true, while 7 cheers would end paging.
                    nextPage++
                    hasMore = result.data.size == PAGE_SIZE
                    result.data.forEach { cheer ->
                        list.addChild(SimpleMemberListItemComponent(SimpleMemberListItemModel().setPerson(Person(cheer.user))
                            .setOnClickHandler(MNConsumer { CallbackDispatcher(cheer, 3).accept(it) })))
                    }
                }
                is SimpleResult.Failure -> {
                    DialogUtil.showError(result.error)
                    // A failure leaves nextPage and hasMore as they were, so the same page is
                    // tried again at the next scroll to the end.
                    loading = false
                    return@launch
                }
            }
            // The list is redrawn once, after all of the page's rows are in it.
            list.model.markDirty()
            loading = false
            // A page that leaves nothing to scroll brings the next one at once.
            bodyScrollView?.post { if (isAdded && !canScrollDown()) loadNextPage() }
        }
    }

    companion object {
        private const val ARG_POST = "post_id"
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun create(postId: Long): CheersFragment = CheersFragment().apply {
            // The post id travels in the arguments, so it is still there when the system recreates
            // the fragment.
            arguments = Bundle().apply { putLong(ARG_POST, postId) }
        }
    }
}
