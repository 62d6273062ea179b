/*
 * Runs one of several UI callbacks, chosen by caseId, on the pair passed to accept and the stored
 * target. Each branch casts target, first and second to the types it needs: a price breakdown
 * driver, a text component, a base component, a toast, a people explorer, a post card or a
 * table-of-contents driver. The constructor does no casts, so a target or argument of the wrong
 * type fails with ClassCastException only when accept runs. Any caseId other than 0 to 5, negative
 * ones included, goes to the table-of-contents binding branch.
 */
package app.ui.handlers

import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.builders.TagNavigationBuilder
import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.course.components.TableOfContentItemComponent
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.constants.TableOfContentItemType
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComponent
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.ToastComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.BusyHandler
import timber.log.Timber
import java.io.Serializable
import kotlin.jvm.internal.Ref

class CaseBiConsumer (
    val target: Any,
    val caseId: Int,
) : MNBiConsumer<Any?, Any?>, Serializable {
    override fun accept(first: Any?, second: Any?) {
        when (caseId) {
            0 -> {
                // second carries the new switch state and must be a non-null Boolean, since the
                // value is forced with !! on the next line.
                val toggled = second as Boolean?
                Timber.d("Plan Switch Toggled: %s", toggled)
                val useSecondPlan = toggled!!
                val driver = target as PriceBreakdownDriver
                val payload = driver.breakdownProvider
                // While tax is being calculated the plan stays as it was, but onPlanChanged below
                // still fires with the current plan.
                if (driver.isCalculatingTax) {
                    Timber.d("Cannot toggle plans when tax is being calculated. The UI is supposed to be disabled")
                } else {
                    // Example: a toggled value of true selects bundleData.secondPlan, and false
                    // selects bundleData.firstPlan.
                    payload.planData = if (useSecondPlan) payload.bundleData.secondPlan else payload.bundleData.firstPlan
                    // When fetchTaxIfNeeded returns false, the breakdown is refreshed here at once
                    // with true; when it returns true, this method makes no refresh call.
                    if (!driver.fetchTaxIfNeeded()) {
                        driver.refreshBreakdown(true)
                    }
                }
                driver.onPlanChanged?.accept(payload.planData)
            }
            1 -> {
                val linkInfo = second as LinkInfo
                val component = target as LegacyTextComponent
                val handler = component.linkClickHandler
                // A link handler set on the component takes precedence, and only when none is set
                // does the URL go to UrlUtil.handleUrl.
                if (handler != null) {
                    handler.accept(component, linkInfo)
                } else {
                    UrlUtil.handleUrl(linkInfo.url)
                }
            }
            2 -> {
                val action = first as MNAction
                // The handler keeps a reference to itself through the holder
                val handler = Ref.ObjectRef<BusyHandler>()
                val component = target as BaseComponent<*, *>
                // The holder is filled with the new BusyHandler on this line, and the same holder
                // is passed into its constructor, so the handler can reach itself through it once
                // this line has run.
                handler.element = BusyHandler(component, handler, 7, action)
                // Each accept call in this case registers a further busy handler, and nothing in
                // this branch removes one.
                component.model.addOnBusyHandler(handler.element)
            }
            3 -> {
                val linkInfo = second as LinkInfo
                Timber.d("Link Clicked: " + linkInfo.url)
                (target as ToastComponent).model.signalLinkClicked(linkInfo.url)
            }
            4 -> {
                // A null avatar, or an avatar with no person, returns at once and leaves the
                // current selection unchanged.
                val person = (second as Avatar?)?.person ?: return
                val component = target as PeopleExplorerComponent
                component.model.selectedAvatar =
                    component.model.peopleList.firstOrNull { it.id == person.id } ?: MemberData()
                component.model.markDirty()
                if (component.model.selectedAvatar.isNotEmpty()) {
                    component.createClickEvent(
                        ClickEvent.MEMBERS_EXPLORE_DETAIL_DISPLAY_USER,
                        ObjectType.USER,
                        component.model.selectedAvatar.id.toString()
                    ).logEvent()
                }
            }
            // Expects a PostCard target and a Tag in second, then builds the tag navigation and
            // starts it straight away.
            5 -> TagNavigationBuilder.createForCard(target as PostCard, second as Tag).go()
            else -> {
                val component = first as TableOfContentItemComponent
                val position = second as Int?
                val driver = target as TableOfContentsDriver
                // When the course has no content and is not being edited, the list shows exactly
                // one placeholder row, and position is not used.
                if (driver.currentCourse().courseContentPosts.isEmpty() && !driver.isEditing) {
                    // Placeholder item shown when the course has no content yet
                    driver.listComponent.model.itemCount = 1
                    component.model.type = TableOfContentItemType.LESSON
                    component.withBottomMarginRes(2131166133)
                    component.model.showBottomFadeOut = false
                    component.model?.title = MNString.fromStringRes(2131951961)
                    // This comes after withBottomMarginRes so that a zero margin overrides the
                    // resource margin set above.
                    if (driver.hideBottomMargin) {
                        component.withBottomMargin(0)
                    }
                } else if (TableOfContentsViewingMode.isFull(driver.viewingMode)) {
                    // Full mode indexes only the visible items. Example: with five items of which
                    // two are hidden, indices 0 to 2 bind, and position 3 gives null, so the row
                    // is hidden instead of throwing.
                    val visibleItems = driver.contentTree().flatItemsList.filter { it.isVisible() }
                    val item = visibleItems.getOrNull(position!!)
                    if (item == null) {
                        component.model.gone()
                    } else {
                        driver.bindItem(item, component)
                    }
                } else {
                    // The other modes index the whole flat list, hidden items included, so
                    // position counts every item.
                    val item = driver.contentTree().flatItemsList[position!!]
                    driver.bindItem(item, component)
                }
            }
        }
    }
}
