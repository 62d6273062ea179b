/*
 * Dispatches one shared single-argument callback by the constructor's id: invoke switches on id,
 * casts the argument to the type that branch expects and runs it. Most branches return Unit. Id 22
 * returns an Int, id 28 returns a String, and any other unlisted id returns a Boolean. Branches
 * either set a Compose semantics test tag, open a screen or popup, fill in a dialog builder, or
 * build a CSS font rule. The id fixes the branch for the instance's lifetime, so callers must pass
 * an argument of the matching type.
 */
package com.syrino.android.features.chat.fragments

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder

import containercallbacks.ArgCallback

import java.lang.ref.WeakReference

/**
 * Shared one-argument callbacks used by chat, feed, profile and live screens; [id] selects which one runs.
 */
class ChatActionLambda(val id: Int) : Function1<Any?, Any?> {
  /**
   * A wrong argument type makes the cast in the chosen branch throw ClassCastException; there is
   * no fallback.
   */
  override fun invoke(p0: Any?): Any? {
    return when (id) {
      0 -> {
        // These branches only check the argument's type and return Unit; they have no other
        // effect.
        p0 as PageLoadResult
        Unit
      }
      1 -> {
        p0 as PageLoadResult
        Unit
      }
      2 -> {
        p0 as IconGutterModel
        // The gutter model is only type-checked; the broadcast always starts for
        // Network.current().
        LiveBroadcastActivity.startForCaster(Network.current())
        Unit
      }
      3 -> {
        p0 as String?
        Unit
      }
      4 -> {
        p0 as ProfileEditScrollTarget
        Unit
      }
      5 -> {
        p0 as ProfileEditScrollTarget
        Unit
      }
      6 -> {
        p0 as ProfileEditScrollTarget
        Unit
      }
      7 -> {
        p0 as CustomField
        Unit
      }
      8 -> {
        p0 as CustomField
        Unit
      }
      9 -> {
        (p0 as SemanticsPropertyReceiver).testTag = "Cover Photo Dialog"
        Unit
      }
      10 -> {
        (p0 as SemanticsPropertyReceiver).testTag = "Mini Bio Section"
        Unit
      }
      11 -> {
        (p0 as SemanticsPropertyReceiver).testTag = "Personal Links Section"
        Unit
      }
      12 -> {
        (p0 as SemanticsPropertyReceiver).testTag = "Events Section"
        Unit
      }
      13 -> {
        (p0 as SemanticsPropertyReceiver).testTag = "Chat Button"
        Unit
      }
      14 -> {
        (p0 as SemanticsPropertyReceiver).testTag = "Flex Spaces Section"
        Unit
      }
      15 -> {
        val segment = p0 as Segment
        // The members screen is shown first and the analytics event is logged after; the segment
        // id is sent as a string, e.g. id 42 gives "42".
        SpaceMembersFragment.create(Network.current(), segment, true).show()
        ClickAnalyticsEventModel(
          ClickEvent.CUSTOM_FIELD_SEGMENT_FROM_MEMBER_PROFILE,
          objectType = ObjectType.SPACE,
          objectIdentifier = segment.id.toString(),
        ).logEvent()
        Unit
      }
      16 -> {
        val model = p0 as BadgeBarItemModel
        // Opens the badge popup using only the item's badgeId.
        BadgeDetailPopup.create(model.badgeId).show()
        Unit
      }
      17 -> {
        (p0 as SemanticsPropertyReceiver).testTag = "Cover Photo"
        Unit
      }
      18 -> {
        (p0 as SemanticsPropertyReceiver).testTag = "About Me Section"
        Unit
      }
      19 -> {
        (p0 as SemanticsPropertyReceiver).testTag = "Ambassador Section"
        Unit
      }
      20 -> {
        (p0 as SemanticsPropertyReceiver).testTag = "Referred By Section"
        Unit
      }
      21 -> {
        (p0 as SemanticsPropertyReceiver).testTag = "Referred Members Section"
        Unit
      }
      // Doubles the Int argument, e.g. 3 gives 6; Int arithmetic wraps, so Int.MAX_VALUE gives -2.
      22 -> (p0 as Int) * 2
      23 -> {
        (p0 as SemanticsPropertyReceiver).testTag = "Mini Bio Section"
        Unit
      }
      24 -> {
        (p0 as SemanticsPropertyReceiver).testTag = "Personal Links Section"
        Unit
      }
      25 -> {
        (p0 as SemanticsPropertyReceiver).testTag = "About Me Section"
        Unit
      }
      26 -> {
        (p0 as SemanticsPropertyReceiver).testTag = "Cover Photo"
        Unit
      }
      27 -> {
        val builder = p0 as SmallDialogBuilder
        // Sets title and subtitle, then two gutter actions with upper-cased labels; only the
        // second has a callback, ArgCallback(4).
        builder.withTitle(MNString.fromStringRes(2131952936))
        builder.withSubtitle(MNString.fromStringRes(2131952935))
        builder.withGutters(
          ActionWithTitle(MNString.fromStringRes(2131953292).withUpperCase()),
          ActionWithTitle(MNString.fromStringRes(2131952337).withUpperCase(), ArgCallback(4)),
        )
        Unit
      }
      28 -> {
        // CSS @font-face rule for the bundled font file of this weight
        val weights = p0 as FontWeights
        ("\n        @font-face {\n            font-family: Mulish-" + weights.name +
          ";\n            src: url(file:///android_asset/fonts/" + weights.name +
          ".ttf);\n        }\n        ").trimIndent()
      }
      else -> (p0 as WeakReference<*>).get() == null
    }
  }
}
