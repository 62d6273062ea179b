/*
 * Lets one class stand in for many single-method callback interfaces: each override casts the
 * shared target to the concrete type it expects and passes the call on to it. The methods apply,
 * get, execute and both single-argument accept overloads switch on id to pick a branch, and their
 * else branch catches every id not listed, so an unknown id silently takes that path. The other
 * overrides ignore id entirely. The only state is the two constructor values, which never change,
 * so the caller that builds an instance must pair each id with a target of the matching type or
 * the cast throws ClassCastException when the callback fires.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.adapters

import actions.ForwardingAction
import actions.IndexedAction

import transport.ChangeListener
import transport.LogEventRow

import subtitles.SubtitleDecoder
import subtitles.SubtitleOutputBuffer

import files.DispatchSource
import files.UserFileAttribute

import extractors.PendingSubtitle

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Canvas
import android.util.Log
import android.view.View

import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.media3.common.C
import androidx.media3.common.util.Consumer
import androidx.media3.decoder.DecoderOutputBuffer
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.common.collect.ImmutableList
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.databinding.FeatureTabLayoutBinding
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.detail.components.LegacyCheerBarComponent
import com.syrino.android.features.feed.components.polls.PollHotColdComponent
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.members.screens.SpaceMembersListFragment
import com.syrino.android.features.onboarding.external.screens.ExternalSSOFinishAccountCreationFragmentModel
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.views.ChartView
import com.syrino.android.ui.views.SpaceHorizontalListView

import java.io.IOException
import java.lang.reflect.Type
import java.nio.file.attribute.FileAttribute

import org.apache.commons.io.function.IOBaseStream
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.function.IOPredicate
import org.apache.commons.io.function.IORunnable
import org.apache.commons.lang3.reflect.Typed

/**
 * Shared callback implementation: [id] selects which behaviour runs against [target].
 */
class MultiDispatchAdapter(
    val target: Any?,
    val id: Int
) : BinarySearchSeeker.SeekTimestampConverter, SynchronizationGuard.CriticalSection<Any?>,
    SwipeRefreshLayout.OnRefreshListener, MNResponder<Any?, Any?>, IOPredicate<Any?>, IOFunction<Any?, Any?>,
    ChangeListener<Any?, Any?>, ChartView.OnMarkerRenderEventListener, TabLayoutMediator.TabConfigurationStrategy,
    Typed<Any?>, AccessibilityViewCommand, Continuation<Any?, Any?>, MNTriResponder<Any?, Any?, Any?>,
    SupportSQLiteOpenHelper.Factory, SuccessContinuation<Any?, Any?>, CanvasCompat.CanvasOperation,
    Transformer<Any?, Any?>, SpaceHorizontalListView.OnCurrentViewChangeListener, Consumer<CuesWithTiming>,
    DecoderOutputBuffer.Owner<DecoderOutputBuffer>, DispatchSource {

        /**
         * Ignores the view and the command arguments and returns whatever a() reports on the drag
         * handle target.
         */
        override fun perform(
            view: View,
            arguments: AccessibilityViewCommand.CommandArguments?
        ): Boolean {
            return (target as BottomSheetDragHandleView).a()
        }

        /**
         * Returns the target itself as the reflected type, so the target must already be a
         * java.lang.reflect.Type.
         */
        override fun getType(): Type {
            return target as Type
        }

        /**
         * Branches on id 8, 9 and 10, and any other id takes the session event path; ids 9 and 10
         * return null because their work is done through the database or the cursor.
         */
        override fun apply(event: Any?): Any? {
            when (id) {
                // Registers the event as a close handler on the target stream and returns what
                // onClose returns.
                8 -> {
                    return (target as IOBaseStream<*, *, *>).onClose(event as IORunnable)
                }
                9 -> {
                    val database = event as SQLiteDatabase
                    val sQLiteEventStore = target as SQLiteEventStore
                    // The delete runs before the update and nothing here wraps the two in a
                    // transaction, so a failure in the update leaves the dropped-event rows
                    // already gone.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    // The time value is joined straight into the SQL text as a number, so only a
                    // numeric value produces valid SQL here.
                    database.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + sQLiteEventStore.b.time
                    ).execute()
                    return null
                }
                // Groups the cursor rows into the target map by the long in column 0; for example
                // rows (5, "a", "x") and (5, "b", "y") both land in the set under key 5.
                10 -> {
                    val cursor = event as Cursor
                    val map = target as HashMap<Long, MutableSet<LogEventRow>>
                    // Reads from the cursor's current position to its end and leaves the cursor
                    // open, so the caller still owns closing it.
                    while (cursor.moveToNext()) {
                        val key = cursor.getLong(0)
                        var set = map[key]
                        // Creates the set on the first row seen for a key, so later rows with the
                        // same key add to that set instead of replacing it.
                        if (set == null) {
                            set = HashSet()
                            map[key] = set
                        }
                        set.add(LogEventRow(cursor.getString(1), cursor.getString(2)))
                    }
                    return null
                }
                else -> {
                    // Every id other than 8, 9 and 10 lands here, so the event must be a
                    // SessionEvent; it is encoded once, logged at debug level, then returned.
                    val sessionEvent = event as SessionEvent
                    val encoded: String = SessionEvents.SESSION_EVENT_ENCODER.encode(sessionEvent)
                    Log.d("EventGDTLogger", "Session Event: $encoded")
                    // The encoded text is returned as UTF-8 bytes, so whoever reads these bytes
                    // must decode them as UTF-8.
                    return encoded.toByteArray(Charsets.UTF_8)
                }
            }
        }

        /**
         * Only id 28 returns a value; every other id throws, and in that case the target must be
         * an IOException.
         */
        @Throws(IOException::class)
        override fun get(): FileAttribute<*> {
            when (id) {
                28 -> {
                    return target as UserFileAttribute
                }
                else -> {
                    // Wraps the target exception as the cause, so the original failure stays in
                    // the stack trace under the new message.
                    throw IOException(
                        "Could not find user",
                        target as IOException
                    )
                }
            }
        }

        /**
         * Colours the marker line with i and positions it by i2; for example i2 = 4 gives a
         * horizontal bias of (4 + 0.5) / 10 = 0.45.
         */
        override fun onRenderMarker(
            i: Int,
            i2: Int
        ) {
            val pollHotColdComponent = target as PollHotColdComponent
            pollHotColdComponent.requireBinding().markerLine.setBackgroundColor(i)
            // The half step puts the marker in the middle of slot i2, so if i2 runs from 0 to 9
            // the bias spans 0.05 to 0.95.
            pollHotColdComponent.markerConstraints().setHorizontalBias(
                R.id.value_to_chart,
                (i2 + 0.5f) / 10
            )
            // The constraint set takes effect only once applyTo runs on the root view, so this
            // call must follow the bias change.
            pollHotColdComponent.markerConstraints().applyTo(pollHotColdComponent.requireBinding().root)
        }

        /**
         * Returns false for a null action id and for any action other than the done action, which
         * lets the default key handling go on.
         */
        override fun accept(
            model: Any?,
            actionId: Any?,
            keyEvent: Any?
        ): Any? {
            val action = actionId as Int?
            // 6 is EditorInfo.IME_ACTION_DONE
            return if (action == null || action != 6) {
                false
            } else {
                (target as ExternalSSOFinishAccountCreationFragmentModel).submit()
                true
            }
        }

        /**
         * Ids 1 and 3 return the store's result, while id 2 and the else branch return null after
         * doing their work.
         */
        override fun execute(): Any? {
            when (id) {
                1 -> {
                    return (target as ClientHealthMetricsStore).loadClientMetrics()
                }
                // Calls resetClientMetrics on the uploader's i member and returns nothing from it.
                2 -> {
                    (target as Uploader).i.resetClientMetrics()
                    return null
                }
                3 -> {
                    return (target as EventStore).cleanUp()
                }
                else -> {
                    val initializer = target as WorkInitializer
                    // Loads the active contexts from b once and schedules each one on c, passing 1
                    // every time.
                    for (transportContext in initializer.b.loadActiveContexts()) {
                        initializer.c.schedule(transportContext, 1)
                    }
                    return null
                }
            }
        }

        /**
         * Ignores the incoming result and returns an already finished task that holds the target
         * fetch response.
         */
        override fun then(result: Any?): Task<Any?> {
            return Tasks.forResult<Any?>(
                target as ConfigFetchHandler.FetchResponse
            )
        }

        /**
         * The tab position i indexes the primary space context's features, so the tab count must
         * match the feature list or get throws.
         */
        override fun onConfigureTab(
            tab: TabLayout.Tab,
            i: Int
        ) {
            val fragment = target as FlexSpaceFragment
            val feature: Feature = fragment.getPrimarySpaceContext().features.get(i) as Feature
            val customView = tab.setCustomView(R.layout.feature_tab_layout).customView
            // When no custom view is attached, the tab keeps its default look and the feature is
            // not bound.
            if (customView != null) {
                val feature_tab_layout_binding =
                    FeatureTabLayoutBinding.bind(customView)
                if (feature_tab_layout_binding != null) {
                    fragment.bindFeatureTab(feature_tab_layout_binding, false, feature)
                }
            }
        }

        /**
         * Reads the holder from the item view's tag, so the tag must be set to a CheerBarHolder
         * before this listener fires.
         */
        override fun onViewChange(
            itemView: View
        ) {
            val cheerBarHolder =
                itemView.tag as LegacyCheerBarComponent.FeedCheerAdapter.CheerBarHolder
            (target as LegacyCheerBarComponent).cheerNameText
                .text = cheerBarHolder.cheer.userFullName
        }

        /**
         * Refreshes the target fragment's member list when the user pulls to refresh.
         */
        override fun onRefresh() {
            val fragment = target as SpaceMembersListFragment
            fragment.memberList.refresh()
        }

        /**
         * Ignores the passed task and reads the target task's result, which throws if that task
         * has not finished or has failed.
         */
        override fun then(task: Task<Any?>): Any? {
            return (target as Task<*>).result as FirebaseRemoteConfigInfo
        }

        /**
         * Converts a time in microseconds into a sample number through the target FLAC stream
         * metadata.
         */
        override fun timeUsToTargetTime(timeUs: Long): Long {
            return (target as FlacStreamMetadata).getSampleNumber(timeUs)
        }

        /**
         * Hands the canvas to MaskableFrameLayout's a together with the target layout.
         */
        override fun run(canvas: Canvas) {
            MaskableFrameLayout.a(
                target as MaskableFrameLayout,
                canvas
            )
        }

        /**
         * The buffer must be a SubtitleOutputBuffer, because the target subtitle decoder only
         * takes that type back.
         */
        override fun releaseOutputBuffer(buffer: DecoderOutputBuffer) {
            (target as SubtitleDecoder).releaseOutputBuffer(buffer as SubtitleOutputBuffer)
        }

        /**
         * Builds a new configuration from the target context and copies across only the name and
         * callback, so any other settings on the incoming configuration are dropped.
         */
        override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
            val configuration1 = SupportSQLiteOpenHelper.Configuration.builder(target as Context)
            configuration1
                .name(configuration.name)
                .callback(configuration.callback)
                .noBackupDirectory(true)
                .allowDataLossOnRecovery(true)
            // Always uses the framework SQLite open helper, with backup exclusion and data loss on
            // recovery forced on.
            return FrameworkSQLiteOpenHelperFactory().create(configuration1.build())
        }

        /**
         * Ids 6, 13 and 20 each have a branch and any other id opens the camera gutter; a true
         * result means the event was handled.
         */
        override fun accept(item: Any?): Any? {
            when (id) {
                6 -> {
                    val f = target as QuizFragment
                    // Returns true only when the alert is shown, so the back press goes on
                    // normally when no alert is needed.
                    return if (f.getViewModel().shouldShowAlertOnBackPress()) {
                        val titleArgs = arrayOf<Any?>(f.getViewModel().siloName)
                        val closeAction = IndexedAction(1)
                        val builder = SmallDialogBuilder()
                        builder.withTitle(
                            MNString.fromStringRes(
                                R.string.X59_n_na_siloName,
                                *titleArgs
                            )
                        )
                        builder.withSubtitle(R.string.X59_n_na_subtitle)
                        // Cancel uses IndexedAction(2), while the offline button forwards
                        // closeAction with 2 through ForwardingAction.
                        builder.withGutters(
                            ActionWithTitle(
                                R.string.cancel,
                                IndexedAction(2)
                            ),
                            ActionWithTitle(
                                R.string.button_SetQuizAppOffline,
                                ForwardingAction(closeAction, 2)
                            )
                        )
                        builder.show()
                        true
                    } else {
                        false
                    }
                }
                // Ignores the item and triggers the hashtag fetch on the search view model.
                13 -> {
                    (target as SearchFragment).getViewModel().onHighlightedHashtagFetch()
                    return true
                }
                20 -> {
                    // The confirm button stays enabled exactly while the checkbox is checked and
                    // is disabled again when it is unchecked.
                    val checkBoxModel = item as CheckBoxModel
                    ((target as MigrationAuthorizationPopup).confirmButton.model as ButtonModel).markEnabled(checkBoxModel.isChecked())
                    return true
                }
                else -> {
                    (target as CameraFragment).onGutterIconClick()
                    return true
                }
            }
        }

        /**
         * Id 25 feeds the cue into the subtitle extractor, and any other id just collects it into
         * the target list builder.
         */
        override fun accept(item: CuesWithTiming) {
            when (id) {
                25 -> {
                    val cuesWithTiming: CuesWithTiming = item as CuesWithTiming
                    val textRendererSubtitleExtractor: SubtitleExtractor = target as SubtitleExtractor
                    val startTimeUs: Long = cuesWithTiming.startTimeUs
                    // Encodes the cues with their duration through b, then queues the result in d
                    // keyed by the cue start time.
                    val encode: ByteArray = textRendererSubtitleExtractor.b.encode(
                        cuesWithTiming.cues,
                        cuesWithTiming.durationUs
                    )
                    val pendingSubtitle = PendingSubtitle(startTimeUs, encode)
                    textRendererSubtitleExtractor.d.add(pendingSubtitle)
                    // For example, with a seek time of 5,000,000 µs a cue ending at 3,000,000 µs
                    // stays queued but skips a, while a cue ending at 6,000,000 µs reaches a.
                    val seekTimeUs = textRendererSubtitleExtractor.k
                    // Every cue is queued in d before this check, but when a seek time is set,
                    // cues ending earlier than it are not passed to a. With C.TIME_UNSET every
                    // cue goes through.
                    if (seekTimeUs != C.TIME_UNSET && cuesWithTiming.endTimeUs != C.TIME_UNSET && cuesWithTiming.endTimeUs < seekTimeUs) {
                        return
                    }
                    textRendererSubtitleExtractor.a(pendingSubtitle)
                }
                else -> {
                    (target as ImmutableList.Builder<CuesWithTiming>).add(item as CuesWithTiming)
                }
            }
        }

        /**
         * Ignores id and passes the value to a on the target predicate.
         */
        override fun test(t: Any?): Boolean {
            return (target as IOPredicate<Any?>).a(t)
        }
}
