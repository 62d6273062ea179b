/*
 * Shows the current network's welcome checklist as a refreshable list, sending each item to one of
 * four binders by whether it is a space, a post of a given type, or a suggestion. From attach to
 * detach the fragment observes the checklist, and every property change rebinds the whole adapter
 * on the UI thread and may show the completion dialog. Resume and pull-to-refresh reload the
 * checklist in an application-wide coroutine and then rebind, while pause saves its state.
 * completeDialogPending limits the completion dialog to one showing per fragment instance,
 * whichever of resume, a property change or a view update reaches it first.
 */
package com.syrino.android.features.welcomechecklist.views.fragments

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Post
import com.syrino.android.data.models.User
import com.syrino.android.data.json.EventData
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.ItemPreviewCardModel
import com.syrino.android.features.content.shared.MiniEventCardComponent
import com.syrino.android.features.content.shared.MiniEventCardModel
import com.syrino.android.features.welcomechecklist.components.checklistitem.PostChecklistComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.PostChecklistModel
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistModel
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklist
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklistItem
import com.syrino.android.features.welcomechecklist.views.dialogs.WelcomeChecklistCompleteDialog
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.decorations.SpaceDecoration
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

@FeedNavigation
@StabilityInferred(parameters = 0)
class WelcomeChecklistFragment : FullComponentFragment(), DisableSpaceContext {
    /**
     * Resolved from Network.current() on every access, so attach and detach each look the
     * checklist up again and only unregister the same observer if the same network is still
     * current.
     */
    private val welcomeChecklist: WelcomeChecklist
        get() = Network.current().welcomeChecklist

    /**
     * Assigned in onSetupComponents; the observer, onResume and the refresh listener all use it,
     * and any of them running before setup would throw UninitializedPropertyAccessException.
     */
    private lateinit var componentAdapter: LegacyComponentAdapter
    /**
     * Starts true and is cleared just before the dialog is shown; nothing sets it back, so a
     * completed checklist shows the dialog at most once for this fragment instance.
     */
    private var completeDialogPending = true

    private fun showCompleteDialogIfNeeded() {
        // Both conditions are required: an incomplete checklist never shows the dialog, and the
        // dialog's own callback is empty, so closing it does nothing more.
        if (welcomeChecklist.isComplete && completeDialogPending) {
            completeDialogPending = false
            WelcomeChecklistCompleteDialog.create {
            }.show()
        }
    }

    // region Event Listeners

    private val propertyObserver = object : Observable.OnPropertyChangedCallback() {
        // Property callbacks may arrive off the main thread, so the adapter update is posted to
        // the UI thread; every property id triggers the same full rebind.
        override fun onPropertyChanged(sender: Observable, propertyId: Int) =
            AppUtil.runOnUiThread {
                componentAdapter.withData(welcomeChecklist)
                showCompleteDialogIfNeeded()
            }
    }

    // endregion Event Listeners


    // region Lifecycle

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The checklist is cleared before the observer is added, so any notification raised by the
        // clear itself does not reach this fragment.
        welcomeChecklist.clear()
        welcomeChecklist.addOnPropertyChangedCallback(propertyObserver)
    }

    override fun onDetach() {
        // Removed before super.onDetach, mirroring onAttach, so a detached fragment no longer
        // rebinds its adapter.
        welcomeChecklist.removeOnPropertyChangedCallback(propertyObserver)
        super.onDetach()
    }

    override fun onPause() {
        // Saving runs on the application scope, so it is not tied to this fragment's lifecycle and
        // pause does not wait for it to finish.
        MBApplication.scope.launch { welcomeChecklist.saveChecklistState() }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // This check uses the checklist as already loaded; the refresh below runs afterwards and
        // only rebinds the adapter when it returns.
        showCompleteDialogIfNeeded()

        MBApplication.scope.launch {
            welcomeChecklist.refreshChecklist()
            componentAdapter.withData(welcomeChecklist)
        }
    }

    override fun onSetupComponents() {
        TitleComponent(
            TitleModel().apply {
                setPrimaryLeftAsBack()
                // The edit icon is only added for hosts and moderators, and its click handler is
                // empty.
                if (User.current().isHostOrModerator) {
                    setPrimaryRightIcon(R.drawable.ic_brand_edit_stroked) {
                    }
                }
                // The WELCOME_CHECKLIST feature flag picks between the welcome title and the plain
                // checklist title.
                setTitle(
                    if (Network.current().isFeatureFlagEnabled(FeatureFlag.WELCOME_CHECKLIST))
                        R.string.checklist_welcome_title else R.string.checklist_title
                )
            }
        ).attachToFragment(this)


        // The adapter is built over the checklist itself, and each registered binder claims items
        // through canBind: flex spaces, posts of listed types, or suggestions.
        componentAdapter = LegacyComponentAdapter.create(this, welcomeChecklist, requireContext())
            .apply {
                registerComponentBinder(object : ComponentBinder<WelcomeChecklistItem>{
                    override fun createComponent(): BaseComponent<*, *> {
                        return ItemPreviewCardComponent(ItemPreviewCardModel())
                    }

                    override fun toString(): String {
                        return "Welcome Checklist: FlexSpace"
                    }

                    override fun canBind(data: WelcomeChecklistItem): Boolean {
                        return data.data.isFlexSpace
                    }

                    override fun populateComponent(
                        component: BaseComponent<*, *>,
                        data: WelcomeChecklistItem
                    ) {
                        (component as ItemPreviewCardComponent).model.setChecklistItem(
                            data,
                            Network.current().shouldShowWelcomeChecklist
                        )
                        // If the item's space does not convert to a FlexSpace, FlexSpace.EMPTY is
                        // shown instead of failing the cast.
                        component.populateFromSpace(data.data.toSpace() as? FlexSpace ?: FlexSpace.EMPTY)
                    }

                })

                registerComponentBinder(object : ComponentBinder<WelcomeChecklistItem> {
                    override fun createComponent(): BaseComponent<*, *> {
                        return PostChecklistComponent.create()
                    }

                    override fun toString(): String {
                        return "Welcome Checklist: Post/Article/Polls/Space Page"
                    }

                    override fun canBind(data: WelcomeChecklistItem): Boolean {
                        // Only posts whose type is tip, article, poll or space_page match here; a
                        // post of type event falls through to the event binder, and a post of any
                        // unlisted type matches neither.
                        return data.data.isPost && data.data.post.type.isEqualAny(
                            arrayOf(
                                "tip",
                                "article",
                                "poll",
                                "space_page"
                            )
                        )
                    }

                    override fun populateComponent(
                        component: BaseComponent<*, *>,
                        data: WelcomeChecklistItem
                    ) {
                        (component as PostChecklistComponent).model.run {
                            setChecklistItem(
                                data,
                                Network.current().shouldShowWelcomeChecklist
                            )
                            setPost(Post(data.data.post))
                            markDirty()
                        }
                    }
                })

                registerComponentBinder(object : ComponentBinder<WelcomeChecklistItem> {
                    override fun createComponent(): BaseComponent<*, *> {
                        return MiniEventCardComponent(MiniEventCardModel())
                    }

                    override fun toString(): String {
                        return "Welcome Checklist: Event/Event Page"
                    }

                    override fun canBind(data: WelcomeChecklistItem): Boolean {
                        return data.data.isPost && data.data.post.type
                            .isEqualAny(arrayOf("event", "event_page"))
                    }

                    override fun populateComponent(
                        component: BaseComponent<*, *>,
                        data: WelcomeChecklistItem
                    ) {
                        (component as MiniEventCardComponent).run {
                            (model as MiniEventCardModel).run {
                                setChecklistItem(
                                    data,
                                    Network.current().shouldShowWelcomeChecklist
                                )
                                // The card's click opens the item's post, with the card component
                                // passed along.
                                setOnClickHandler {
                                    data.openPost(component)
                                }
                                // The post is cast to EventData, which relies on canBind having
                                // admitted only event and event_page posts; an event post of
                                // another class would throw ClassCastException here.
                                setEvent(Event(data.data.post as EventData))
                                markDirty()
                            }
                        }
                    }
                })

                registerComponentBinder(object : ComponentBinder<WelcomeChecklistItem> {
                    override fun createComponent(): BaseComponent<*, *> {
                        return SuggestionChecklistComponent.create()
                    }

                    override fun toString(): String {
                        return "Welcome Checklist: Suggestions"
                    }

                    override fun canBind(data: WelcomeChecklistItem): Boolean {
                        return data.data.isSuggestion
                    }

                    override fun populateComponent(
                        component: BaseComponent<*, *>,
                        data: WelcomeChecklistItem
                    ) {
                        (component as SuggestionChecklistComponent).model.run {
                            setChecklistItem(
                                data,
                                Network.current().shouldShowWelcomeChecklist
                            )
                            setSuggestion(data.data.suggestion)
                            markDirty()
                        }
                    }
                })
            }

        val recyclerComponent = RecyclerComponent(RecyclerModel())
        recyclerComponent.model.apply {
            setLayoutManager(LinearLayoutManager(context))
            // Adds small spacing between rows; the false flag is passed through to SpaceDecoration
            // as is.
            setItemDecorator(SpaceDecoration(R.dimen.spacing_small, false))
            setAdapter(componentAdapter)
            setEnableNestedScrolling(true)
            setMatchParentHeight()
            // Pull-to-refresh reloads the checklist, rebinds, and only then stops the spinner; if
            // refreshChecklist throws, the spinner is never turned off.
            setOnRefreshListener {
                MBApplication.scope.launch {
                    welcomeChecklist.refreshChecklist()
                    componentAdapter.withData(welcomeChecklist)
                    recyclerComponent.toggleRecyclerRefreshing(false)
                }
            }
        }
        addBodyComponent(recyclerComponent)
    }

    // endregion Lifecycle

    override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)
        // A view update delivered by intent checks again, so a checklist completed while the
        // fragment stayed open can still show the dialog.
        showCompleteDialogIfNeeded()
    }

    companion object {
        @JvmStatic
        fun create(): WelcomeChecklistFragment {
            return WelcomeChecklistFragment()
        }
    }

}
