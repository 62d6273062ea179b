/*
 * Shows a locked course item as a title bar, a line saying the item is locked, and a button that
 * leads to the course's contents. The space and the Content live in the fragment's arguments, so
 * screens must be built through create. Both getters read and cast those arguments again on each
 * access.
 */
package com.syrino.android.features.course.screens

import android.os.Bundle
import app.dispatch.CapturedConsumer
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

/** A course item the member can't open yet: its header video, and the way to the course's contents. */
class LockedContentFragment : FullComponentFragment() {

    /** What is locked: its header video. */
    class Content(val headerVideo: HeaderVideoData = HeaderVideoData()) : Serializable

    /**
     * Throws if the arguments hold no Content under this key, because the bundle's null cannot be
     * cast to a non-null type.
     */
    val content: Content
        get() = requireArguments().getSerializable("content") as Content

    /** The space whose course holds the item. */
    val spaceInfo: FlexSpace
        get() = requireArguments().getSerializable("space") as FlexSpace

    override val primarySpaceContext: OwnableSpace
        get() = spaceInfo

    override fun isPopupNavigation(): Boolean = true

    override fun onSetupComponents() {
        // The title is attached to the fragment itself rather than added to the body list.
        TitleComponent(TitleModel.createFor(this)).attachToFragment(this)
        addBodyComponent(LegacyTextComponent.create(R.string.course_item_locked, LegacyTextStyle.TEXT_STYLE_3_REGULAR))
        // The course's contents (CapturedConsumer 5).
        addBodyComponent(LegacyButtonComponent.create(R.string.ui_table_of_contents, LegacyButtonStyle.FILL_NETWORK_NO_MARGINS).apply {
            // Each tap builds a new CapturedConsumer over this fragment and the button's own
            // model, and feeds it null.
            model.setOnClickHandler { CapturedConsumer(this@LockedContentFragment, model, 5).accept(null) }
        })
    }

    companion object {
        @JvmStatic
        fun create(space: FlexSpace, content: Content = Content()): LockedContentFragment = LockedContentFragment().apply {
            arguments = Bundle().apply { putSerializable("space", space); putSerializable("content", content) }
        }
    }
}
