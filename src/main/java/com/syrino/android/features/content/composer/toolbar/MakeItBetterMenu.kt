/*
 * Drives the toolbar's "Make it better" menu and its hashtag and mention suggestion lists. Loading
 * marks the button busy and runs ComposerTextEnhancementLoader on the main activity's lifecycle
 * scope. showMakeItBetterOptions runs when setOptionsMenuVisible(true) is called: it rebuilds the
 * menu as one button per option and installs the handler that closes the menu and sends the
 * draft's text for rewriting. The suggestion functions set the model's flag, fetch through
 * NetworkPresenter and rebuild the toolbar's list from adapter view holders. They then report the
 * whole list through ComposerResultConsumer.
 */
package com.syrino.android.features.content.composer.toolbar

import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.composer.actions.ComposerResultConsumer
import app.composer.actions.ComposerTextEnhancementLoader
import app.composer.actions.ComposerToolbarInvoker
import app.composer.actions.DefaultValueProvider
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import app.badges.ViewClickListener
import app.dispatch3.CallbackDispatcher
import com.syrino.android.data.contracts.MenuOptionData
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.textenhancement.data.TextEnhancementTypes
import com.syrino.android.features.textenhancement.json.response.TextEnhancementTypeData
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.launch

/** Marks "Make it better" busy and loads its options into [toolbar]'s menu, which then opens. */
fun loadMakeItBetterOptions(toolbar: ComposerToolbarComponent) {
    // A disabled button ignores taps, so no second load starts while this one runs.
    toolbar.toggleMakeItBetterButtonBusy(true)
    // The coroutine is cancelled when the main activity's lifecycle is destroyed.
    MBApplication.mainActivity.lifecycleScope.launch { ComposerTextEnhancementLoader(toolbar).load() }
}

/** Lists the menu's options in [menu]; choosing one (ViewClickListener 14) has the backend rewrite the draft's text that way. */
fun showMakeItBetterOptions(toolbar: ComposerToolbarComponent, menu: LinearLayout) {
    // Cleared first so reopening the menu does not add the buttons twice.
    menu.removeAllViews()
    val component = toolbar.optionMenuComponent
    val types = component.model.menuItems.filterIsInstance<TextEnhancementTypeData>()
    component.model.setResetMenuOnEventClick(true)
    component.model.setOnEventOptionClick(MNConsumer { key ->
        val type = types.first { it.key == key }
        // Closes the menu only while the model's optionsMenuToggled is true; when it is false this
        // call starts another load.
        toolbar.toggleMakeItBetterMenu()
        toolbar.toggleMakeItBetterButtonBusy(true)
        MBApplication.mainActivity.lifecycleScope.launch {
            val result = TextEnhancementTypes.enhance(toolbar.model.draftPost.content, type)
            // Cleared on both success and failure, before the result is handled.
            toolbar.toggleMakeItBetterButtonBusy(false)
            // A result whose data is not a String, or whose error is not a CommandError, throws
            // ClassCastException; with no onTextEnhanced handler the rewrite is dropped.
            when (result) {
                is SimpleResult.Success -> toolbar.model.onTextEnhanced?.accept(result.data as String)
                is SimpleResult.Failure -> DialogUtil.showError(result.error as CommandError)
            }
        }
    })
    types.forEach { type ->
        menu.addView(Button(menu.context).apply {
            text = type.title
            setOnClickListener(ViewClickListener(component, MenuOptionData(type.key), 14))
        })
    }
}

/** Fetches hashtags for the draft's text and lists them under [toolbar]; a pick goes to the draft with its "#". */
fun fetchHashtagSuggestions(toolbar: ComposerToolbarComponent) {
    toolbar.model.hashtagsToggled = true
    // A fresh adapter per fetch, used only to create and bind the rows added below.
    val adapter = DefaultValueProvider(24).invoke() as HashtagAdapter
    NetworkPresenter.getHashtags(toolbar.subscriptionContext, toolbar.model.draftPost.owningSpaceTagWithFallback.id, toolbar.model.draftPost.content, MNConsumer { hashtags ->
        adapter.setHashtags(hashtags.map { it.text })
        toolbar.hashtagList.removeAllViews()
        // Row i is bound to position i of the adapter's list, so tapping it sends hashtag i and
        // then hides the list.
        hashtags.forEachIndexed { i, hashtag ->
            toolbar.hashtagList.addView(adapter.onCreateViewHolder(toolbar.hashtagList, 0).also { adapter.onBindViewHolder(it, i) }.itemView.apply {
                setOnClickListener { ComposerResultConsumer(toolbar, ComposerResultConsumer.TYPE_HASHTAG).accept(hashtag); toolbar.toggleHashtags(false) }
            })
        }
        ComposerResultConsumer(toolbar, ComposerResultConsumer.TYPE_HASHTAG_LIST).accept(hashtags)
    }, MNConsumer { DialogUtil.showError(it) })
}

/**
 * Lists the members matching the draft's mention query ("@" and the start of a name) through the toolbar's
 * mention adapter; a pick (ViewClickListener 12) goes to the toolbar's mention callback.
 */
fun fetchMentionSuggestions(toolbar: ComposerToolbarComponent, query: String) {
    toolbar.model.mentionsToggled = true
    val adapter = ComposerToolbarInvoker(toolbar, 2).invoke() as MentionMemberAdapter
    adapter.onMentionSelected = MNConsumer { ComposerResultConsumer(toolbar, ComposerResultConsumer.TYPE_MENTION).accept(it); toolbar.toggleMentions(false) }
    // The request is tied to the adapter's subscription context, not the toolbar's.
    NetworkPresenter.getMentionSuggestions(adapter.subscriptionContext, query, MNConsumer { members ->
        adapter.setMembers(members)
        toolbar.mentionList.removeAllViews()
        // The row count follows the adapter after setMembers, not the members list directly.
        repeat(adapter.itemCount) { i ->
            toolbar.mentionList.addView(adapter.onCreateViewHolder(toolbar.mentionList, 0).also { adapter.onBindViewHolder(it, i) }.itemView)
        }
        ComposerResultConsumer(toolbar, ComposerResultConsumer.TYPE_MENTION_LIST).accept(members)
    }, CallbackDispatcher(adapter, 11))
}
