/*
 * Packs many small single-argument lambdas into one Function1, with the body chosen by the mode
 * fixed at construction. Each branch casts its untyped argument to the type it expects, so an
 * argument of the wrong type throws ClassCastException. Each branch returns either a computed
 * value or Unit. Any mode outside 0 through 28 takes the else branch.
 */
package actions2

import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.syrino.android.SensitiveFields
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.RealtimeAuthorizer
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.data.json.AppTokenData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.redact
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup
import com.syrino.android.features.content.posts.global.data.SelectableFeature
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.fragments.MBFragment
import com.pusher.client.Pusher
import com.pusher.client.util.HttpChannelAuthorizer
import io.intercom.android.sdk.imageloader.WallpaperLoader
import kotlin.text.MatchResult
import realtime.RealtimeMessage
import urls.UrlBuilder

class MultiLambda(val mode: Int) : Function1<Any?, Any?> {
  override operator fun invoke(it: Any?): Any? = when (this.mode) {
    0 -> {
      it as MBFragment
      val primarySpace: OwnableSpace = SpaceContext.getPrimarySpace(it)
      val secondarySpace: Space = SpaceContext.getSecondarySpace(it)
      // True only when the primary space is a Network and the secondary space reports isNotValid.
      // Both spaces are looked up through SpaceContext for the given fragment.
      primarySpace is Network && secondarySpace.isNotValid
    }

    1 -> {
      it as LocationData
      it.location
    }

    // Modes 2 and 3 pass the Drawable to two different WallpaperLoader functions and return their
    // result.
    2 -> WallpaperLoader.a(it as Drawable)
    3 -> WallpaperLoader.c(it as Drawable)
    // Casts the argument and returns Unit, as modes 13 to 15, 17 and 19 to 24 also do for their
    // own types.
    4 -> {
      it as MBFragment
      Unit
    }

    5 -> {
      it as Feature
      // Yields the name of the ownable-space feature, or String.empty() when toOwnableSpaceFeature
      // returns null.
      it.toOwnableSpaceFeature()?.name() ?: String.empty()
    }

    6 -> {
      it as MatchResult
      // Modes 6 and 7 both return the matched text after passing it through redact.
      it.value.redact()
    }

    7 -> {
      it as MatchResult
      it.value.redact()
    }

    8 -> {
      it as SensitiveFields
      it.value
    }

    9 -> {
      it as AppTokenData
      // The token is stored before the configuration call, and the result of getConfiguration is
      // returned.
      AppConfig.setupToken(it.tokenString)
      CommandExecutor.commandService.getConfiguration(NetworkPresenter.configurationParams())
    }

    10 -> {
      it as View
      // Compares with equals, so a null tag or a tag of another type gives false.
      it.tag == "background"
    }

    11 -> {
      it as RealtimeMessage
      it.payload
    }

    12 -> {
      // A null argument throws here. Only a non-blank token gets a channel authorizer; blank input
      // builds a Pusher without one. Both reach the server of the realtime_url setting.
      if (!(it as String).isBlank()) {
        // The auth endpoint is the configured server URL with pusher/auth appended, and headers
        // built from the token are attached.
        val httpChannelAuthorizer: HttpChannelAuthorizer =
          HttpChannelAuthorizer(UrlBuilder.appendPath(Config.getServerUrl(), "pusher/auth"))
        httpChannelAuthorizer.setHeaders(Realtime.getHeaders(it))
        Pusher(
          "PUSHER_APP_KEY", Realtime.options()
            .setChannelAuthorizer(RealtimeAuthorizer(httpChannelAuthorizer))
        )
      } else {
        Pusher("PUSHER_APP_KEY", Realtime.options())
      }
    }

    13 -> {
      it as SelectableFeature
      Unit
    }

    14 -> {
      it as Tag
      Unit
    }

    15 -> {
      it as Tag
      Unit
    }

    // A null argument yields the string "null" rather than throwing.
    16 -> it.toString()
    17 -> {
      it as Boolean
      Unit
    }

    18 -> {
      it as DrawScope
      // The path starts at the origin and runs from there to the top-right corner, then to the
      // bottom-left corner and back. This fills the top-left triangle in black. For a 100 by 40
      // area, the corners are (100,0) and (0,40).
      val path = Path()
      path.lineTo(it.size.width, 0f)
      path.lineTo(0f, it.size.height)
      path.lineTo(0f, 0f)
      it.drawPath(path, StaticColors.black)
      // Fills the opposite bottom-right triangle in white, so the two triangles meet on the
      // diagonal from the top-right corner to the bottom-left corner.
      val path2 = Path()
      path2.moveTo(it.size.width, 0f)
      path2.lineTo(it.size.width, it.size.height)
      path2.lineTo(0f, it.size.height)
      path2.lineTo(it.size.width, 0f)
      it.drawPath(path2, StaticColors.white)
      Unit
    }

    19 -> {
      it as ProfileEditScrollTarget
      Unit
    }

    20 -> {
      it as ProfileEditScrollTarget
      Unit
    }

    21 -> {
      it as Long
      Unit
    }

    22 -> {
      it as Person
      Unit
    }

    23 -> {
      it as Person
      Unit
    }

    24 -> {
      it as Long
      Unit
    }

    25 -> {
      // Creates the badge detail popup for the item's badgeId and shows it at once.
      BadgeDetailPopup.create((it as BadgeBarItemModel).badgeId).show()
      Unit
    }

    // Tags the semantics receiver with BiAvatar.
    26 -> {
      (it as SemanticsPropertyReceiver).testTag = "BiAvatar"
      Unit
    }

    // Modes 27 and 28, and any unmatched mode, set offscreen compositing on the graphics layer.
    27 -> {
      (it as GraphicsLayerScope).compositingStrategy = CompositingStrategy.Offscreen
      Unit
    }

    28 -> {
      (it as GraphicsLayerScope).compositingStrategy = CompositingStrategy.Offscreen
      Unit
    }

    else -> {
      (it as GraphicsLayerScope).compositingStrategy = CompositingStrategy.Offscreen
      Unit
    }
  }
}
