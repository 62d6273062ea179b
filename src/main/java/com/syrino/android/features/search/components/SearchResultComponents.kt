package com.syrino.android.features.search.components

import android.content.Context
import android.view.View
import android.widget.TextView
import app.dispatch.SwitchInvoker
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.ui.components.Component
import com.syrino.android.ui.components.ComponentModel

/** A search result row's state: its [title] and the kind of result it is ([tagTypeData]). */
class SearchResultModel(val title: String, val tagTypeData: TagTypeData = TagTypeData("")) : ComponentModel() {
    /** The kind of a result as the search names it ("Article", "Event"...). */
    class TagTypeData(val name: String)
}

/** A search result row: the result's title. */
abstract class SearchResultComponent(model: SearchResultModel) : Component<SearchResultModel>(model) {
    override fun onCreateView(context: Context): View = TextView(context)

    override fun onRender(view: View) {
        (view as TextView).text = model.title
    }
}

/** The header of the search screen before anything is searched. */
class SearchInitialStateHeaderComponent(model: SearchResultModel) : SearchResultComponent(model)
class SearchResultAppLinkComponent(model: SearchResultModel) : SearchResultComponent(model)
class SearchResultArticleComponent(model: SearchResultModel) : SearchResultComponent(model)
class SearchResultCommentComponent(model: SearchResultModel) : SearchResultComponent(model)
class SearchResultEventComponent(model: SearchResultModel) : SearchResultComponent(model)
class SearchResultEventPageComponent(model: SearchResultModel) : SearchResultComponent(model)
class SearchResultFlexSpaceComponent(model: SearchResultModel) : SearchResultComponent(model)
class SearchResultMemberComponent(model: SearchResultModel) : SearchResultComponent(model)
class SearchResultPollComponent(model: SearchResultModel) : SearchResultComponent(model)
class SearchResultSimplePostComponent(model: SearchResultModel) : SearchResultComponent(model)
class SearchResultSpacePageComponent(model: SearchResultModel) : SearchResultComponent(model)

/** A custom-field segment found by the search; a tap opens its members (SwitchInvoker 27). */
class SearchResultSegmentComponent(val segment: Segment) : SearchResultComponent(SearchResultModel(segment.title)) {
    override fun onViewCreated(view: View) {
        view.setOnClickListener { SwitchInvoker(segment, 27).invoke() }
    }
}
