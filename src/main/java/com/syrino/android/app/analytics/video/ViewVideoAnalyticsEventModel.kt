package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.AnalyticsEventModel
import com.syrino.android.data.models.VideoSource

/** A video was watched: the object it belongs to. */
class ViewVideoAnalyticsEventModel(source: VideoSource) :
    AnalyticsEventModel("view video", null, null, null, source.objectId ?: source.url)
