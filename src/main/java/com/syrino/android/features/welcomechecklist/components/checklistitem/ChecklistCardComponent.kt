package com.syrino.android.features.welcomechecklist.components.checklistitem

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.syrino.android.data.models.Post
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklistItem
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** What a row of the welcome checklist shows: its step (title, done) and a line about its target. */
abstract class ChecklistCardModel<M : ChecklistCardModel<M>> : BaseComponentModel<M>() {
    var item: WelcomeChecklistItem? = null
        private set

    /** Whether the row marks the step done or to do. */
    var showProgress: Boolean = false
        private set

    /** The line about the step's target (the space's name, the post's title...). */
    var detail: String = ""

    /** A done step is struck through and faded. */
    val shouldStrikethrough: Boolean
        get() = showProgress && item?.data?.completed == true

    val alphaFactor: Float
        get() = if (shouldStrikethrough) 0.5f else 1f

    fun setChecklistItem(item: WelcomeChecklistItem, showProgress: Boolean): M {
        this.item = item
        this.showProgress = showProgress
        return markDirty()
    }
}

/** A row of the welcome checklist; tapping it takes the user to the step's target. */
open class ChecklistCardComponent<M : ChecklistCardModel<M>>(model: M) : BaseComponent<ChecklistCardComponent<M>, M>(model) {

    override fun onCreateView(context: Context): View = TextView(context).apply {
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        setOnClickListener { onClick() }
    }

    protected open fun onClick() {
        model.item?.openPost(this)
    }

    override fun onRender(view: View) {
        val step = model.item?.data ?: return
        val mark = if (!model.showProgress) "" else if (step.completed) "\u2713 " else "\u25CB "
        (view as TextView).text = listOf(mark + step.title, model.detail).filter { it.isNotBlank() }.joinToString("\n")
    }
}

class PostChecklistModel : ChecklistCardModel<PostChecklistModel>() {
    var post: Post? = null
        private set

    fun setPost(post: Post): PostChecklistModel {
        this.post = post
        detail = item?.data?.post?.title.orEmpty()
        return markDirty()
    }

    /** The post's line, as HTML. */
    val description: String
        get() = detail
}

/** A checklist row about a post (a tip, an article, a poll or a space page). */
class PostChecklistComponent(model: PostChecklistModel) : ChecklistCardComponent<PostChecklistModel>(model) {
    companion object {
        @JvmStatic
        fun create() = PostChecklistComponent(PostChecklistModel())
    }
}

class SuggestionChecklistModel : ChecklistCardModel<SuggestionChecklistModel>() {
    /** The suggestion's picture; null for none. */
    var imageUrl: String? = null

    fun setSuggestion(suggestion: String): SuggestionChecklistModel {
        detail = suggestion
        return markDirty()
    }
}

/** A checklist row suggesting something to do. */
class SuggestionChecklistComponent(model: SuggestionChecklistModel) : ChecklistCardComponent<SuggestionChecklistModel>(model) {
    companion object {
        @JvmStatic
        fun create() = SuggestionChecklistComponent(SuggestionChecklistModel())
    }
}
