/*
 * Routes one accept callback to one of six EventComposite reactions, chosen by index: showing an
 * RsvpMembersFragment for the composite's post card, launching a video, reporting an RSVP failure,
 * refreshing the title, setting up the calendar link, or removing the RSVP presence rows. The
 * value passed to acceptThrows is cast to a type that depends on index. The creator of each
 * instance must therefore pair the index with the matching callback payload, or a
 * ClassCastException is thrown.
 */
package app.dispatch

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.components.events.EventCompositeModel
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog

import java.io.Serializable

import timber.log.Timber

/** Handles one of several [EventComposite] callbacks, chosen by [index]. */
class SwitchConsumer(val composite: EventComposite, val index: Int) : MNConsumer<Any>, Serializable {
    /**
     * Index 1 expects a JSVideoSourceData and index 2 a CommandError, while the other branches
     * ignore value. Any index outside 0..4 falls to the removal branch, so 7 also removes the RSVP
     * rows.
     */
    override fun acceptThrows(value: Any): Unit = when (index) {
                    0 -> run {
                    RsvpMembersFragment.Companion.create(composite.postCard).show()
                    }
                    1 -> run {
                        val data = value as JSVideoSourceData
                        Timber.d("Video Link Clicked: %s", data)

                    VideoManager.launch(MBApplication.mainActivity, VideoSource.createFromCard((composite.model as EventCompositeModel).cardModel, data))
                    }
                    2 -> run {
                    val error = value as CommandError
                    LoadingDialog.close()
                    // Falls back to the localized RSVP failure text when the error carries no
                    // message.
                    ToastUtil.showError(error.message ?: composite.resolveString(R.string.failed_to_rsvp_event))
                    }
                    3 -> run {
                    composite.refreshTitle()
                    }
                    4 -> run {
                        composite.setupCalendarLink()
                    }
                    else -> run {
                    with(composite.containerComponent) {
                                    removeChild(composite.rsvpPresenceTopDivider)
                                    removeChild(composite.rsvpTitleComponent)
                                    removeChild(composite.rsvpPresenceBar)
                                    removeChild(composite.rsvpPresenceBottomDivider)
                                }
                    }
    }
}
