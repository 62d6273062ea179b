/*
 * Takes asynchronous results for the composer toolbar and turns them into model callbacks, panel
 * toggles and analytics. The integer given at construction picks the handler. Each producer passes
 * an instance whose type matches what it sends. Every handler casts the object directly, so a
 * mismatched or null value throws at the cast.
 */
package app.composer.actions

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.MemberMention
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarOptionMenuModel
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.utils.DialogUtil
import R.ComposeNodeHelper
import java.io.Serializable

/**
 * Consumer for handling results from different actions in the composer toolbar,
 * selected by [consumerType]; any unlisted type handles a [CommandError].
 */
class ComposerResultConsumer(
    private val toolbar: ComposerToolbarComponent,
    private val consumerType: Int
) : MNConsumer<Any?>, Serializable {
    
    /**
     * TYPE_ERROR has no branch. It and any unlisted value fall to else, so the object is treated
     * as a CommandError.
     */
    override fun acceptThrows(obj: Any?) {
        when (consumerType) {
            TYPE_FILE -> handleFileResult(obj)
            TYPE_IMAGE -> handleImageResult(obj)
            TYPE_HASHTAG -> handleHashtagResult(obj)
            TYPE_HASHTAG_LIST -> handleHashtagListResult(obj)
            TYPE_MENTION -> handleMentionResult(obj)
            TYPE_MENTION_LIST -> handleMentionListResult(obj)
            TYPE_OPTIONS_LIST -> handleOptionsListResult(obj)
            else -> handleErrorResult(obj)
        }
    }
    
    private fun handleFileResult(obj: Any?) {
        // An empty optional means nothing was picked, and then no callback runs. File results also
        // go to onImagePicked.
        val fileInfo = (obj as MNOptional<*>).value as LocalFileInfo?
        if (fileInfo != null) {
            (toolbar.getModel() as ComposerToolbarComponentModel).onImagePicked?.accept(fileInfo)
        }
    }
    
    private fun handleImageResult(obj: Any?) {
        val fileInfo = (obj as MNOptional<*>).value as LocalFileInfo?
        if (fileInfo != null) {
            (toolbar.getModel() as ComposerToolbarComponentModel).onImagePicked?.accept(fileInfo)
        }
    }

    private fun handleHashtagResult(obj: Any?) {
        val hashtagData = obj as HashtagData
        // The passed object itself is changed, before the callback receives it.
        hashtagData.text = ComposeNodeHelper.concat("#", hashtagData.text)

        (toolbar.getModel() as ComposerToolbarComponentModel).onHashtagSuggestionSelected?.accept(hashtagData)

        // Determine the correct event name based on hashtag type
        val eventName = when {
            // The checks run in this order. A hashtag flagged both trending and suggested is
            // logged as trending, and one with no flag is logged as neutral.
            hashtagData.isHighlighted -> "select dropdown highlighted_hashtag"
            hashtagData.isTrending -> "select dropdown trending_hashtag"
            hashtagData.isSuggested -> "select dropdown suggested_hashtag"
            else -> "select dropdown neutral_hashtag"
        }

        // Log analytics event
        LegacyAnalytics.sendEvent(
            eventName,
            "click",
            "hashtag_dropdown",
            toolbar.getModel().analyticsContext.screenName
        )
    }
    
    private fun handleHashtagListResult(obj: Any?) {
        val result = obj as List<*>
        // The panel is shown only if the list has items and hashtags are toggled on. An empty list
        // hides it even when toggled.
        val shown = !result.isNullOrEmpty() && toolbar.getModel().hashtagsToggled
        toolbar.toggleHashtags(shown)
    }
    
    private fun handleMentionListResult(obj: Any?) {
        val result = obj as List<*>
        // Follows the same rule as hashtags, but uses mentionsToggled.
        val shown = !result.isNullOrEmpty() && toolbar.getModel().mentionsToggled
        toolbar.toggleMentions(shown)
    }
    
    private fun handleMentionResult(obj: Any?) {
        val memberMention = obj as MemberMention
        (toolbar.getModel() as ComposerToolbarComponentModel).onMentionSuggestionSelected?.accept(memberMention)
    }
    
    private fun handleOptionsListResult(obj: Any?) {
        val result = obj as List<*>
        (toolbar.optionMenuComponent.getModel() as ComposerToolbarOptionMenuModel).setMenuData(result)
        // The component is marked dirty after the new data is set. Then the button's busy state
        // ends and the menu is flagged and shown.
        toolbar.optionMenuComponent.getModel().markDirty()
        toolbar.toggleMakeItBetterButtonBusy(false)
        toolbar.getModel().optionsMenuToggled = true
        toolbar.setOptionsMenuVisible(true)
    }

    private fun handleErrorResult(obj: Any?) {
        val e = obj as CommandError
        // The busy state is cleared before the error dialog, so a failed load does not leave the
        // button busy.
        toolbar.toggleMakeItBetterButtonBusy(false)
        DialogUtil.showError(e)
    }

    companion object {
        /**
         * The values are not in name order: image is 0 and file is 1. Each list type is one below
         * its item type, for example the hashtag list is 2 and the hashtag is 3.
         */
        const val TYPE_FILE = 1
        const val TYPE_IMAGE = 0
        const val TYPE_HASHTAG = 3
        const val TYPE_HASHTAG_LIST = 2
        const val TYPE_MENTION = 5
        const val TYPE_MENTION_LIST = 4
        const val TYPE_OPTIONS_LIST = 6
        const val TYPE_ERROR = 7
    }
}
