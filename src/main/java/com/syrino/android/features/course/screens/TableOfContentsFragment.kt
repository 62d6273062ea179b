package com.syrino.android.features.course.screens

import android.os.Bundle
import app.dispatch.CapturedConsumer
import app.dispatch.SwitchActionRunner
import app.ui.handlers.CaseBiConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.features.course.components.TableOfContentItemComponent
import com.syrino.android.features.course.components.TableOfContentItemModel
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.data.CourseContentsData
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A space's course contents: a list once they are ready, or an error when they could not be had. */
class TableOfContentsFragment : FullComponentFragment() {

    /** The space whose course is shown, as given to [createForSpace]. */
    val space: FlexSpace
        get() = requireArguments().getSerializable(ARG_SPACE) as FlexSpace

    /** The contents arrived and are shown. */
    var isContentReady: Boolean = false

    /** The contents could not be had and the error is shown. */
    var isErrorShown: Boolean = false
        private set

    private val contents = TableOfContentsComposite(RecyclerModel())

    override val primarySpaceContext: OwnableSpace
        get() = space

    override fun isPopupNavigation(): Boolean = true

    /** The course is fetched; a placeholder holds the list's place until it is ready (or failed). */
    override fun onSetupComponents() {
        TitleComponent(TitleModel.createFor(this)).apply {
            model.setTitle(MNString.fromStringRes(R.string.ui_table_of_contents))
            attachToFragment(this@TableOfContentsFragment)
        }
        val placeholder = PlaceholderComponent()
        addBodyComponent(placeholder)
        space.courseFeature.fetchSupplementalCourseData(this, MNConsumer {
            val items = (it as CourseContentsData).items.map { item -> TableOfContentsDriver.Item(item.title) }
            val list = RecyclerComponent(contents.model)
            val driver = TableOfContentsDriver(list, TableOfContentsViewingMode.FULL, TableOfContentsDriver.CourseContents(items, items))
            // Each row is bound by the driver (CaseBiConsumer's table-of-contents branch).
            contents.model.setAdapter(object : LegacyComponentAdapter() {
                override fun getItemCount() = items.size
                override fun createComponent(position: Int) =
                    TableOfContentItemComponent(TableOfContentItemModel()).also { row -> CaseBiConsumer(driver, -1).accept(row, position) }
            })
            // Ready: the list replaces the placeholder (3), then the contents are marked seen (4).
            SwitchActionRunner(4, SwitchActionRunner(this, placeholder, 3), this).run()
        }, CapturedConsumer(this, placeholder, 6))
    }

    /** The list of the course's contents. */
    fun buildContentComponent(): BaseComponent<*, *> = RecyclerComponent(contents.model)

    /** The line shown instead of the contents when they could not be had. */
    fun createErrorComponent(): BaseComponent<*, *> =
        LegacyTextComponent(LegacyTextModel().setText(MNString.fromStringRes(R.string.error_generic)))

    fun setErrorShown(shown: Boolean) {
        isErrorShown = shown
    }

    /** Shows the contents again; [scrollToTop] also brings the list back to its start. */
    fun refreshContent(scrollToTop: Boolean) {
        contents.model.adapter?.notifyDataSetChanged()
        renderAndPopulate()
        if (scrollToTop) scrollToTop()
    }

    companion object {
        private const val ARG_SPACE = "space"

        @JvmStatic
        fun createForSpace(space: FlexSpace): TableOfContentsFragment = TableOfContentsFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_SPACE, space) }
        }
    }
}
