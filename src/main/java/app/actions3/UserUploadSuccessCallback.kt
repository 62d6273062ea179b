/*
 * Handles a successful avatar upload, background upload or introduction post. It records the new
 * asset id or introduction on the user, clears the pending value, then invokes a CallbackWrapper
 * around the switch callback with an index that depends on the kind.
 */
package app.actions3

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.IntroductionData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.User
import app.actions2.SwitchActionFunction
import timber.log.Timber
import java.io.Serializable

class UserUploadSuccessCallback(
    private val user: User,
    private val callback: SwitchActionFunction,
    private val kind: Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(p1: Any) {
        // Kind 0 expects avatar AssetData, kind 1 background AssetData, and any other kind
        // PostData. A mismatched argument makes its cast throw before the user is changed.
        when (kind) {
            0 -> {
                val avatarData = p1 as AssetData
                Timber.d("Avatar Uploaded. Asset ID: " + avatarData.id)
                // Removes the avatar-bitmap entry before storing avatar_id, so the fields map
                // holds the uploaded id in its place.
                user.fields.remove("avatar-bitmap")
                val fieldsMap = user.fields
                val avatarId = avatarData.id
                fieldsMap["avatar_id"] = avatarId
                MNCallback.safeInvoke(CallbackWrapper(callback, 3))
            }
            1 -> {
                val assetData = p1 as AssetData
                Timber.d("Background Uploaded. Asset ID: " + assetData.id)
                user.clearNewBackground()
                val fieldsMap = user.fields
                val assetId = assetData.id
                fieldsMap["background_image_id"] = assetId
                MNCallback.safeInvoke(CallbackWrapper(callback, 4))
            }
            else -> {
                val data = p1 as PostData
                LegacyAnalytics.sendGAEvent("user_content_interaction", "create_introduction", null)
                // The pending introduction field is removed and the introduction is rebuilt from
                // the returned post.
                user.fields.remove("introduction")
                user.userData.introduction = IntroductionData.fromPost(data)
                MNCallback.safeInvoke(CallbackWrapper(callback, 1))
            }
        }
    }
}
