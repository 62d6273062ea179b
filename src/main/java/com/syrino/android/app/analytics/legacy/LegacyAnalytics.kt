package com.syrino.android.app.analytics.legacy

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import timber.log.Timber

/** Usage events and screen views in the legacy analytics form; without an analytics SDK they go to the log. */
object LegacyAnalytics
{
    /** Records event [name] ([action] on [category], labelled [label]) in space [spaceId] when given. */
    @JvmStatic
    @JvmOverloads
    fun sendEvent(name: String, action: String, category: String, label: String, spaceId: Long? = null)
    {
        Timber.d("Analytics Event: '$name' action=$action category=$category label=$label space=$spaceId")
    }

    /** Records event [name] about item [targetId] (e.g. a post) in space [spaceId]. */
    @JvmStatic
    fun sendEvent(name: String, action: String, category: String, label: String, targetId: Long, spaceId: Long)
    {
        Timber.d("Analytics Event: '$name' action=$action category=$category label=$label target=$targetId space=$spaceId")
    }

    /** Records event [action] of [category] with [label]. */
    @JvmStatic
    fun sendGAEvent(category: String, action: String, label: String?) = sendEvent(action, action, category, label ?: "")

    /** Records a click on advertisement [advertisementId], then runs [onSent]. */
    @JvmStatic
    fun sendAdClickEvent(advertisementId: Long, onSent: MNAction?)
    {
        Timber.d("Analytics Ad Click: $advertisementId")
        MNCallback.safeInvoke(onSent)
    }

    /** Records event [name] ([action] on [category] [targetId]) shared through [channel] in network [networkId]. */
    @JvmStatic
    fun sendSharedEvent(name: String, action: String, category: String, targetId: String, channel: String, networkId: Long)
    {
        Timber.d("Analytics Shared: '$name' action=$action category=$category target=$targetId channel=$channel network=$networkId")
    }

    /** Records that screen [screenName] was shown. */
    @JvmStatic
    fun sendGAScreen(screenName: String)
    {
        Timber.d("Analytics Screen: $screenName")
    }
}
