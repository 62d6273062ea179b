/*
 * Each instance holds a Ref.ObjectRef shared with other upload steps, the next action, and a kind
 * that decides how the result is cast and stored. Kind 0 turns stored-upload data into a
 * VideoAssetData, kind 1 replaces the whole grant, and any other value only sets the grant's
 * uploadId. In every branch the watcher action runs after the reference is updated.
 */
package upload

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.KalturaStoreUploadData
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.data.json.VideoAssetData
import java.io.Serializable
import kotlin.jvm.internal.Ref

// Stores the result of one Kaltura upload step in a shared reference, then runs the next action.
@Suppress("UNCHECKED_CAST")
class UploadStepConsumer : MNConsumer<Any?>, Serializable {
    /**
     * The constructor takes the reference as Ref.ObjectRef<*>. Its element type is only checked by
     * the cast in the branch that kind selects.
     */
    constructor(change: Ref.ObjectRef<*>, watcher: MNAction, kind: Int) {
        this.kind = kind
        this.change = change
        this.watcher = watcher
    }

    private val kind: Int
    private val change: Any?
    private val watcher: Any?

    override fun acceptThrows(t: Any?) {
        when (kind) {
            0 -> {
                val data = t as KalturaStoreUploadData
                change as Ref.ObjectRef<VideoAssetData?>
                change.element = VideoAssetData.createVideoAssetFromKalturaStore(data)
                watcher as MNAction
                watcher.run()
            }
            1 -> {
                val data = t as KalturaGrantData
                change as Ref.ObjectRef<KalturaGrantData?>
                change.element = data
                watcher as MNAction
                watcher.run()
            }
            else -> {
                val data = t as KalturaUploadData
                change as Ref.ObjectRef<KalturaGrantData>
                // Unlike kinds 0 and 1, this branch changes the existing grant in place, so it
                // needs a grant already stored in the reference, for example by a kind 1 step.
                change.element.uploadId = data.id
                watcher as MNAction
                watcher.run()
            }
        }
    }
}
