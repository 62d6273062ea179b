package com.syrino.android.features.media.attachments.link

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.Attachment
import timber.log.Timber

/** A link attached to a post or message, with the preview the backend resolved for it. */
abstract class LinkAttachment(val link: EmbeddedLinkData) : Attachment() {

    fun getUrl(): String = link.url

    /** Tells the backend that the user opened this link. */
    fun sendReadEventForEmbeddedLink() {
        NetworkPresenter.sendEmbeddedLinkReadEvent(null, link.url, MNConsumer { error ->
            Timber.w("Could not record the read of %s: %s", link.url, error.message)
        })
    }
}
