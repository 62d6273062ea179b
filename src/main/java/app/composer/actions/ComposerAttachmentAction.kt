/*
 * Runs one composer toolbar step, chosen by the integer given at construction: it opens a file,
 * document or image picker, opens the GIF picker, or for any other value hides the hashtag button
 * coachmark. Each picker path first runs the model's onRemoveAttachment callback, so a new pick
 * replaces the current attachment. Results come back through a ComposerResultConsumer of the
 * matching type. For documents they come back through an ActivityResultHandler set on the
 * full-screen dialog.
 */
package app.composer.actions

import android.content.Intent
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.utils.DialogUtil
import handlers.ActivityResultHandler
import java.io.Serializable

/**
 * Action for handling attachment selection in the composer toolbar,
 * selected by [actionType]; any other type hides the hashtag button coachmark.
 */
class ComposerAttachmentAction(
    private val toolbar: ComposerToolbarComponent,
    private val actionType: Int
) : MNAction, Serializable {
    
    /**
     * Throwing version of runnable that may throw an exception
     *
     * @throws Exception If unable to complete run
     */
    override fun runThrows() {
        when (actionType) {
            ACTION_TYPE_FILES -> {
                // The callback is optional. When the model has none, the old attachment stays and
                // the chooser still opens.
                toolbar.getModel().onRemoveAttachment?.run()
                DialogUtil.showMediaChooserDialog(
                    arrayOf("*/*"),
                    ComposerResultConsumer(toolbar, ComposerResultConsumer.TYPE_FILE)
                )
                AppUtil.hideKeyboard()
            }
            
            ACTION_TYPE_DOCUMENTS -> {
                toolbar.getModel().onRemoveAttachment?.run()
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.setType("*/*")
                
                // The same request code goes to the handler and to startActivityForResult, so the
                // returned result can be matched to this launch.
                val requestCode = IdFactory.generateActivityResultRequestCode()
                // With no full-screen dialog instance this yields null and nothing is launched,
                // even though the attachment was already removed above.
                FullScreenContainerDialog.getInstance()?.let { instance ->
                    instance.setActivityResultHandler(
                        ActivityResultHandler(
                            requestCode, 
                            instance, 
                            toolbar, 
                            1
                        )
                    )
                    // The handler is set before the activity starts, so it is in place when the
                    // result is delivered.
                    instance.startActivityForResult(intent, requestCode)
                }
            }
            
            ACTION_TYPE_IMAGES -> {
                toolbar.getModel().onRemoveAttachment?.run()
                DialogUtil.showImageChooserDialog(
                    ComposerResultConsumer(toolbar, ComposerResultConsumer.TYPE_IMAGE)
                )
                AppUtil.hideKeyboard()
            }
            
            ACTION_TYPE_GIFS -> {
                toolbar.getModel().onRemoveAttachment?.run()
                // The analytics event is sent before the popup opens and is tagged with the
                // current screen name.
                LegacyAnalytics.sendEvent(
                    "open gif_picker",
                    "click",
                    "gif_picker",
                    toolbar.getModel().getAnalyticsContext().getScreenName()
                )
                GifPickerPopup.create(
                    toolbar.getModel().draftRepositoryKey,
                    toolbar.getModel().analyticsContext
                ).show()
            }
            
            else -> {
                // Reached by ACTION_TYPE_REMOVE_HASHTAG_COACHMARK and by any value outside 0 to 4.
                toolbar.binding.hashtagButtonCoachmark.visible(false)
            }
        }
    }
    
    companion object {
        const val ACTION_TYPE_FILES = 0
        const val ACTION_TYPE_DOCUMENTS = 1
        const val ACTION_TYPE_IMAGES = 2
        const val ACTION_TYPE_GIFS = 3
        const val ACTION_TYPE_REMOVE_HASHTAG_COACHMARK = 4
    }
}
