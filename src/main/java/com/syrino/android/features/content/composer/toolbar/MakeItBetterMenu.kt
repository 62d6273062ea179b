package com.syrino.android.features.content.composer.toolbar

import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.composer.actions.ComposerResultConsumer
import app.composer.actions.ComposerTextEnhancementLoader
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
    toolbar.toggleMakeItBetterButtonBusy(true)
    MBApplication.mainActivity.lifecycleScope.launch { ComposerTextEnhancementLoader(toolbar).load() }
}

/** Lists the menu's options in [menu]; choosing one has the backend rewrite the draft's text that way. */
fun showMakeItBetterOptions(toolbar: ComposerToolbarComponent, menu: LinearLayout) {
    menu.removeAllViews()
    toolbar.optionMenuComponent.model.menuItems.filterIsInstance<TextEnhancementTypeData>().forEach { type ->
        menu.addView(Button(menu.context).apply {
            text = type.title
            setOnClickListener {
                toolbar.toggleMakeItBetterMenu()
                toolbar.toggleMakeItBetterButtonBusy(true)
                MBApplication.mainActivity.lifecycleScope.launch {
                    val result = TextEnhancementTypes.enhance(toolbar.model.draftPost.content, type)
                    toolbar.toggleMakeItBetterButtonBusy(false)
                    when (result) {
                        is SimpleResult.Success -> toolbar.model.onTextEnhanced?.accept(result.data as String)
                        is SimpleResult.Failure -> DialogUtil.showError(result.error as CommandError)
                    }
                }
            }
        })
    }
}

/** Fetches hashtags for the draft's text and lists them under [toolbar]; a pick goes to the draft with its "#". */
fun fetchHashtagSuggestions(toolbar: ComposerToolbarComponent) {
    toolbar.model.hashtagsToggled = true
    NetworkPresenter.getHashtags(toolbar.subscriptionContext, toolbar.model.draftPost.content, MNConsumer { hashtags ->
        toolbar.hashtagList.removeAllViews()
        hashtags.forEach { hashtag ->
            toolbar.hashtagList.addView(Button(toolbar.rootView.context).apply {
                text = hashtag.text
                setOnClickListener { ComposerResultConsumer(toolbar, ComposerResultConsumer.TYPE_HASHTAG).accept(hashtag); toolbar.toggleHashtags(false) }
            })
        }
        ComposerResultConsumer(toolbar, ComposerResultConsumer.TYPE_HASHTAG_LIST).accept(hashtags)
    }, MNConsumer { DialogUtil.showError(it) })
}

/** Lists the members matching the draft's mention query ("@" and the start of a name); a pick goes to the toolbar's mention callback. */
fun fetchMentionSuggestions(toolbar: ComposerToolbarComponent, query: String) {
    toolbar.model.mentionsToggled = true
    NetworkPresenter.getMentionSuggestions(toolbar.subscriptionContext, query, MNConsumer { members ->
        toolbar.mentionList.removeAllViews()
        members.forEach { member ->
            toolbar.mentionList.addView(Button(toolbar.rootView.context).apply {
                text = member.name
                setOnClickListener { ComposerResultConsumer(toolbar, ComposerResultConsumer.TYPE_MENTION).accept(member); toolbar.toggleMentions(false) }
            })
        }
        ComposerResultConsumer(toolbar, ComposerResultConsumer.TYPE_MENTION_LIST).accept(members)
    }, MNConsumer { DialogUtil.showError(it) })
}
