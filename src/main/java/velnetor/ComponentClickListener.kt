/*
 * Routes a View click to one of many actions, picked by the integer kind fixed at construction,
 * and casts target to the type that kind expects. A kind paired with a target of the wrong type is
 * only caught when the click happens, as a ClassCastException. Any kind not listed, including
 * negatives and values above 25, treats target as AssetData and starts a background file download
 * through AssetHandler. Most branches forward straight to a model signal or a runnable on the
 * target, while a few check state first.
 */
package velnetor

import android.view.View
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.data.json.AssetData
import com.syrino.android.features.chat.fragments.CaseDispatchingCallback
import com.syrino.android.features.content.shared.LegacyPresenceBarComponent
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.course.components.TableOfContentItemComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.components.CourseProgressCardComponent
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.MenuItemComponent
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterItem
import linkattachment.LinkAttachmentClickAction
import timber.log.Timber
import videoattachment.VideoClickAction

/**
 * Click listener shared by many components; [kind] selects which action is run on [target].
 */
class ComponentClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    /**
     * The clicked view is never read, so the result depends only on kind and target.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as CheckBoxComponent).checkBoxModel.signalTooltipClick()
            1 -> {
                target as GifPickerItemComponent
                val m = target.model
                // signalClick fires only once isGifLoaded is true, so clicks on an item that is
                // still loading or has failed are dropped.
                if (m.isGifLoaded) m.signalClick()
            }
            2 -> {
                Timber.d("See More Clicked")
                val c = target as HtmlBlocksComponent
                // safeInvoke gets both the seeMoreCallback and the component itself, so the
                // callback receives the component that was clicked.
                MNCallback.safeInvoke(c.seeMoreCallback, c)
            }
            3 -> (target as MenuItemComponent).menuItemModel.signalRightItemClickListener()
            4 -> {
                // The button is wrapped in a CaseDispatchingCallback with case 21, passed through
                // lockableAction of a new MNDebouncer, and then run at once.
                val action = CaseDispatchingCallback(target as ProgressButtonComponent, 21)
                MNDebouncer().lockableAction(action).run()
            }
            5 -> (target as SwitchComponent).model.signalTitleClick()
            6 -> {
                Timber.d(message = "Dismissing Component")
                val c = target as UnimplementedComponent
                val m = c.model
                // The dismiss signal is sent last, after the model has been hidden and marked
                // dirty.
                m.gone()
                m.markDirty()
                m.signalDismissClick()
            }
            // Ten kinds share this branch, and each needs target to be a
            // LinkAttachmentClickAction.
            7, 8, 10, 11, 12, 13, 14, 15, 16, 17 -> (target as LinkAttachmentClickAction).run()
            9 -> (target as SmallIndividualPromptCard).incompleteTitleClickListener.run()
            18 -> (target as RecyclerComponent).model.signalOnFloatingBadgeClick()
            19 -> (target as VideoClickAction).run()
            20 -> (target as ToggleGutterItem).model.signalToggle()
            21 -> {
                val adapter = target as LegacyPresenceBarComponent.PresenceBarAdapter
                // If itemClickConsumer is null the click does nothing. Otherwise the consumer
                // receives the adapter's component, not the adapter.
                adapter.component.itemClickConsumer?.accept(adapter.component)
            }
            22 -> {
                val c = target as MemberListComponent
                // This only expands: clicking an already expanded list leaves it as it is.
                if (!c.model.isExpanded()) c.expand()
            }
            23 -> {
                val c = target as CourseProgressCardComponent
                // The accordion flips between open and closed, passing false in both directions.
                if (c.isAccordionOpen) c.closeAccordion(false) else c.openAccordion(false)
            }
            24 -> (target as VideoDialog).dismiss()
            25 -> (target as TableOfContentItemComponent).itemModel.signalExpandItemClickListener()
            else -> AssetHandler.downloadFileInBackground(target as AssetData)
        }
    }
}
