package com.syrino.android.app.analytics.live

import com.syrino.android.app.analytics.AnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType

/** A tap on the preview of live space [liveSpaceId] in the network's live gallery. */
class ClickGlobalLivestreamPreviewEventModel(liveSpaceId: Long, event: ClickEvent) :
    AnalyticsEventModel(event.value, null, null, ObjectType.SPACE, liveSpaceId.toString())
