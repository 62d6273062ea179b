package com.syrino.android.features.media.video

import android.app.Activity
import com.syrino.android.data.models.VideoSource
import com.syrino.android.models.utils.UrlUtil

/** Plays videos. This build has no player of its own: a video opens at its address. */
object VideoManager
{
    @JvmStatic
    fun launch(activity: Activity?, source: VideoSource)
    {
        UrlUtil.handleUrl(source.url)
    }

    /** Plays [source] from [fragment]'s screen. */
    @JvmStatic
    fun launch(fragment: androidx.fragment.app.Fragment, source: VideoSource) = launch(fragment.activity, source)
}
