/*
 * Handles clicks on composer toolbar buttons, picking the behaviour from the action code fixed at
 * construction. Codes 0, 2, 3 and 4 call checkAttachmentAssociatedToDraft on the draft post,
 * passing a number, a DispatchAction(0) and a ComposerAttachmentAction on the same toolbar. Code 1
 * logs an analytics event and then runs the hashtag callback, and any other code toggles the Make
 * it Better menu.
 */
package app.composer.actions

import android.view.View

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel

class ComposerToolbarClickListener(private val toolbar: ComposerToolbarComponent, private val action: Int): View.OnClickListener {

    override fun onClick(view: View) {
        // The casts in codes 0, 2, 3 and 4 expect a ComposerToolbarComponentModel; any other model
        // type makes the click throw ClassCastException.
        when (action) {
            0
            -> (toolbar.model as ComposerToolbarComponentModel).draftPost.checkAttachmentAssociatedToDraft(
                4,
                DispatchAction(0),
                ComposerAttachmentAction(toolbar, 0)
            )
            1// Hashtag Click
            -> {
                LegacyAnalytics.sendEvent("hashtag prompt click", "click", "hashtag_prompt", toolbar.model.analyticsContext.screenName)
                // If no hashtag callback is set, the click only sends the analytics event above.
                toolbar.model.onHashtagButtonClicked?.run()
            }
            2
            -> (toolbar.model as ComposerToolbarComponentModel).draftPost.checkAttachmentAssociatedToDraft(
                2,
                DispatchAction(0),
                ComposerAttachmentAction(toolbar, 2)
            )
            3
            -> (toolbar.model as ComposerToolbarComponentModel).draftPost.checkAttachmentAssociatedToDraft(
                3,
                DispatchAction(0),
                ComposerAttachmentAction(toolbar, 1)
            )
            4
            -> (toolbar.model as ComposerToolbarComponentModel).draftPost.checkAttachmentAssociatedToDraft(
                2,
                DispatchAction(0),
                ComposerAttachmentAction(toolbar, 3)
            )
            else // Make it Better click
            -> toolbar.toggleMakeItBetterMenu()
        }
    }
}
