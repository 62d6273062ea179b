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

/** A search result row: the result's title; its view binding comes from SwitchInvoker [bindingKind]. */
abstract class SearchResultComponent(model: SearchResultModel, private val bindingKind: Int) : Component<SearchResultModel>(model) {
    var binding: Any? = null

    override fun onCreateView(context: Context): View = TextView(context)

    override fun onViewCreated(view: View) {
        binding = SwitchInvoker(this, bindingKind).invoke()
    }

    override fun onRender(view: View) {
        (view as TextView).text = model.title
    }
}

/** The header of the search screen before anything is searched. */
class SearchInitialStateHeaderComponent(model: SearchResultModel) : SearchResultComponent(model, 17)
class SearchResultAppLinkComponent(model: SearchResultModel) : SearchResultComponent(model, 18)
class SearchResultArticleComponent(model: SearchResultModel) : SearchResultComponent(model, 19)
class SearchResultCommentComponent(model: SearchResultModel) : SearchResultComponent(model, 20)
class SearchResultEventComponent(model: SearchResultModel) : SearchResultComponent(model, 21)
class SearchResultEventPageComponent(model: SearchResultModel) : SearchResultComponent(model, 22)
class SearchResultFlexSpaceComponent(model: SearchResultModel) : SearchResultComponent(model, 23)
class SearchResultMemberComponent(model: SearchResultModel) : SearchResultComponent(model, 24)
class SearchResultPollComponent(model: SearchResultModel) : SearchResultComponent(model, 25)
class SearchResultSimplePostComponent(model: SearchResultModel) : SearchResultComponent(model, 28)
class SearchResultSpacePageComponent(model: SearchResultModel) : SearchResultComponent(model, -1)

/** A custom-field segment found by the search; a tap opens its members (SwitchInvoker 27). */
class SearchResultSegmentComponent(val segment: Segment) : SearchResultComponent(SearchResultModel(segment.title), 26) {
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        view.setOnClickListener { SwitchInvoker(segment, 27).invoke() }
    }
}
