/*
 * Fetches and shows a link preview for a draft post in its composer. Kind 7 reads the composer's
 * binding and hides the spinner when the post has no link. Otherwise it asks NetworkPresenter for
 * the preview. On success the preview is stored on the post, marked resolved and its title shown.
 * On failure only the spinner is hidden.
 */
package runnables

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.shared.data.DraftPost

/** Fetches the preview of [post]'s link and shows it in [composer]; [kind] 7 is the body's link. */
class LinkPreviewRunnable(val post: DraftPost<*>, val composer: ComposerComponent, val kind: Int) : Runnable {

    override fun run() {
        // Any kind other than 7 does nothing.
        when (kind) {
            7 -> {
                val binding = composer.requireBinding()
                val link = post.link ?: return binding.linkSpinner.gone()
                NetworkPresenter.getLinkPreview(composer.subscriptionContext, link, MNConsumer { preview ->
                    post.linkPreview = preview
                    post.hasResolvedLink = true
                    binding.linkSpinner.gone()
                    binding.linkPreview.text = preview.title
                    binding.linkPreview.visible()
                }, MNConsumer { binding.linkSpinner.gone() })
            }
        }
    }
}
