/*
 * Builds in code the screen that writes a new post, question or poll for one flex space, or edits
 * an existing post. onCreateView puts composerView's result into the dialog's container.
 * composerView makes the fixed controls once and calls start for a type; each call to start
 * discards the previous composer and toolbar and builds new ones around a fresh draft. That draft
 * is shared by the composer, the toolbar, the upload bar and DraftRepository. The post button
 * hands it to NetworkPresenter to create or edit, then marks the space's feed stale and goes back.
 */
package com.syrino.android.features.content.composer.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.app.analytics.AnalyticsContext
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel
import com.syrino.android.features.content.composer.toolbar.fetchHashtagSuggestions
import com.syrino.android.features.content.composer.toolbar.fetchMentionSuggestions
import androidx.core.widget.doAfterTextChanged
import app.composer.callbacks.ComposerConsumer
import app.badges.ViewClickListener
import actions2.ActionDispatcher
import app.composer.callbacks.VideoAttachmentAction
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.content.polls.components.PollChoiceModel
import com.syrino.android.features.content.polls.data.PollChoice
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.content.shared.data.DraftQuickPost
import refresh.NetworkRefreshCallback
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.utils.DialogUtil

/**
 * The screen where a post, question or poll is written for a space and posted to it, shown full screen as a
 * [FullScreenContainerDialog] (the composer's document picker starts from that dialog).
 */
class PostComposerFragment : FullScreenContainerDialog() {

    /** The composer in front; it is made anew when the post's type changes. */
    lateinit var composer: ComposerComponent
        private set

    /** The toolbar of [composer]: attachments, hashtags and "Make it better". */
    lateinit var toolbar: ComposerToolbarComponent
        private set

    /**
     * Read from the arguments on each access; create always puts it there.
     */
    private val spaceId: Long
        get() = requireArguments().getLong(ARG_SPACE_ID)

    /** The post being edited (opened by [edit]); null for a new post. */
    private val editing: PostCard?
        get() = Feed.getPostCard(requireArguments().getLong(ARG_POST_ID))

    /**
     * this.container is the dialog's own container, not the parameter of the same name; the !!
     * expects super.onCreateView to have set it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        super.onCreateView(inflater, container, savedInstanceState).also { this.container!!.addView(composerView(inflater)) }

    private fun composerView(inflater: LayoutInflater): View {
        val context = inflater.context
        val holder = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val choices = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val addChoice = Button(context).apply { setText(R.string.composer_add_choice) }
        val captions = CheckBox(context).apply { setText(R.string.composer_captions) }
        val types = LinearLayout(context)
        val attachment = TextView(context)
        // The space is read once per view and wrapped as a Tag of kind flex_space, which every
        // draft made by start receives.
        val space = FlexSpace.get(spaceId).let { Tag(it.id, it.name, "flex_space") }

        // Runs again each time a type button is tapped. It empties holder and choices and builds a
        // new composer, toolbar and draft, so whatever was written for the previous type is
        // dropped.
        fun start(type: String) {
            holder.removeAllViews()
            choices.removeAllViews()
            composer = ComposerComponent(ComposerComponentModel().apply {
                // Only a non-poll draft receives the post being edited; a poll always starts
                // empty.
                draftPost = if (type == "poll") DraftPoll(space) else DraftQuickPost(type, space, editing)
            })
            composer.addTo(holder)
            val draft = composer.model.draftPost
            attachment.text = ""
            toolbar = ComposerToolbarComponent(ComposerToolbarComponentModel(draft, AnalyticsContext("space_composer"), "composer_$spaceId").apply {
                // Removing the attachment clears the picked file and the GIF and drops only the
                // uploaded assets that are not videos, so an attached video stays.
                onRemoveAttachment = MNAction { draft.localAttachment = null; draft.gifUrl = null; draft.uploadedAssets.removeAll { !it.isVideo }; attachment.text = "" }
                // The lambda reads toolbar when the button is clicked, and by then this call to
                // start has assigned it.
                onHashtagButtonClicked = MNAction { fetchHashtagSuggestions(toolbar) }
                // insertMention may return null; only a non-null result is handed to
                // ComposerConsumer 0 with the current composer.
                onMentionSuggestionSelected = MNConsumer { mention ->
                    composer.requireBinding().contentEditText.insertMention(mention)?.let { ComposerConsumer(composer, 0).accept(it) }
                }
                // A space goes before the tag unless the text already ends in one, and always
                // after it: both "hi" and "hi " become "hi #cats ".
                onHashtagSuggestionSelected = MNConsumer { composer.requireBinding().contentEditText.run { append(if (text.endsWith(" ")) "${it.text} " else " ${it.text} ") } }
                // setText replaces the whole body and fires its text watchers, so the mention
                // query is checked again just as it is after typing.
                onTextEnhanced = MNConsumer { text -> composer.requireBinding().contentEditText.setText(text) }
                // A picked image or file is uploaded: the bar's progress then reaches 100 (ActionDispatcher 21) and the
                // bar is brought up to date, with an image as the thumbnail of the draft's video (20, then 19).
                onImagePicked = MNConsumer { file ->
                    draft.localAttachment = file
                    // Falls back to the last segment of the URI's path when the file has no name.
                    attachment.text = file.fileName ?: file.uri.lastPathSegment
                    val bar = composer.uploadComponent
                    bar.setLoading(true)
                    // A quick post's uploaded file (the pending asset) then refreshes the network and preloads its image (ActionDispatcher else).
                    val uploaded = ActionDispatcher(bar.model, bar, 20).let { update ->
                        if (draft !is DraftQuickPost) update
                        else MNAction { update.run(); ActionDispatcher(NetworkRefreshCallback(this@PostComposerFragment), draft, 29).run() }
                    }
                    // The upload's work belongs to the composer's subscriptionContext (the
                    // non-dialog screen in front, or the navigator's handler), not to this dialog.
                    // On failure the bar stops loading and the error is shown.
                    draft.uploadFile(composer.subscriptionContext, file, ActionDispatcher(bar.model, uploaded, 21),
                        MNConsumer { bar.setLoading(false); DialogUtil.showError(it) })
                }
            })
            // Each new draft gets its own asset-change handler, bound to the new composer's upload
            // bar.
            draft.onAssetChange = ActionDispatcher(composer.uploadComponent, draft, 19)
            // The GIF picker hands its pick to the draft kept under the toolbar's key.
            DraftRepository.put(toolbar.model.draftRepositoryKey, draft)
            // The toolbar goes under the composer; start emptied holder first, so only one toolbar
            // is ever shown.
            holder.addView(toolbar.createView(context))
            // Typing "@" and the start of a name, or tapping into one, lists the members to mention, anew when the
            // query (the draft's, kept by ViewClickListener 13) changes.
            val body = composer.requireBinding().contentEditText
            // The edited post's title is put in the body before the listeners below are attached,
            // so setting it starts no mention search.
            editing?.let { body.setText(it.postTitle.orEmpty()) }
            val refreshQuery = ViewClickListener(body, composer, 13)
            // Compares the query before and after ViewClickListener 13 updates it. A search runs
            // only on a change, so going from "@a" to "@an" searches again and a tap that leaves
            // the query unchanged does nothing. A query that turns null hides the list.
            fun refreshMentions() {
                val before = draft.suggestionsQuery
                refreshQuery.onClick(body)
                val query = draft.suggestionsQuery
                if (query != before) {
                    if (query != null) fetchMentionSuggestions(toolbar, query) else toolbar.toggleMentions(false)
                }
            }
            body.doAfterTextChanged { refreshMentions() }
            body.setOnClickListener { refreshMentions() }
            // One video component per call to start; the button hands it, with the current
            // composer, to VideoAttachmentAction.
            val video = VideoAttachmentComponent(MediaAttachmentModel())
            // Progress goes to the composer model, which clamps it to 0..100, and as text to the
            // attachment label, where it replaces the file name.
            draft.onUploadProgress = MNConsumer { percent ->
                composer.model.progressConsumer.accept(percent)
                attachment.text = getString(R.string.composer_video_progress, percent)
            }
            holder.addView(Button(context).apply {
                setText(R.string.composer_attach_video)
                setOnClickListener { VideoAttachmentAction(composer, video).run() }
            })
            holder.addView(attachment)
            // Captions is unchecked on each start and shown only for non-polls; the add-choice
            // button is shown only for polls.
            captions.isChecked = false
            captions.visible(type != "poll")
            addChoice.visible(type == "poll")
            // A poll starts with two answers to fill in.
            if (type == "poll") repeat(2) { addChoice.performClick() }
        }

        // Each tap adds one choice. It is handed to ComposerConsumer 2 with the composer of that
        // moment and shown in its own row. The row's remove button hands the choice to
        // ComposerConsumer 3 and takes the row away.
        addChoice.setOnClickListener {
            val choice = PollChoiceComponent(PollChoiceModel(PollChoice()))
            ComposerConsumer(composer, 2).accept(choice)
            val row = LinearLayout(context)
            choice.addTo(row)
            (choice.rootView.layoutParams as LinearLayout.LayoutParams).run { width = 0; weight = 1f }
            row.addView(Button(context).apply {
                setText(R.string.composer_remove_choice)
                setOnClickListener { ComposerConsumer(composer, 3).accept(choice); choices.removeView(row) }
            })
            choices.addView(row)
        }
        // composer is read at each change, so the value reaches the draft of the current type.
        captions.setOnCheckedChangeListener { _, checked -> ComposerConsumer(composer, 1).accept(checked) }
        // mapOf keeps insertion order, so the buttons show post, question, poll in that order.
        mapOf("post" to R.string.composer_type_post, "question" to R.string.composer_type_question, "poll" to R.string.composer_type_poll)
            .forEach { (type, label) -> types.addView(Button(context).apply { setText(label); setOnClickListener { start(type) } }) }
        val post = Button(context).apply {
            setText(if (editing == null) R.string.composer_post else R.string.save)
            setOnClickListener {
                // Runs only on success: the space's feed is marked stale and the screen goes back.
                val done = MNAction {
                    Feed.getOrCreateFeedInstanceForSpace(FlexSpace.get(spaceId)).signalCollectionStale()
                    FragmentNavigator.handleBackPressed()
                }
                // editing is checked at the tap. Both calls take the current composer's draft and
                // show a failure in an error dialog.
                if (editing != null) NetworkPresenter.editPost(this@PostComposerFragment, composer.model.draftPost, done, MNConsumer { DialogUtil.showError(it) })
                else NetworkPresenter.createPost(this@PostComposerFragment, composer.model.draftPost, done, MNConsumer { DialogUtil.showError(it) })
            }
        }
        // Starts as a plain post. This call also creates composer and toolbar, which the listeners
        // above read when they fire.
        start("post")
        // The type buttons are hidden while editing, so an edited post cannot be switched to
        // another type.
        types.visible(editing == null)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Top to bottom: type buttons, composer with toolbar and attachment, poll choices, add
            // choice, captions, then the post button.
            listOf(types, holder, choices, addChoice, captions, post).forEach { addView(it) }
        }
    }

    companion object {
        private const val ARG_SPACE_ID = "space_id"
        private const val ARG_POST_ID = "post_id"

        /** The composer editing the post of [card], a card of the feeds. */
        @JvmStatic
        fun edit(card: PostCard): PostComposerFragment = create(card.owningSpaceId).apply { requireArguments().putLong(ARG_POST_ID, card.postId) }

        @JvmStatic
        fun create(spaceId: Long): PostComposerFragment = PostComposerFragment().apply {
            // The space id travels in the arguments; edit adds the post id to the same bundle
            // afterwards.
            arguments = Bundle().apply { putLong(ARG_SPACE_ID, spaceId) }
        }
    }
}
