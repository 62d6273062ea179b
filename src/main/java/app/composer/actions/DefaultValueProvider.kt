/*
 * Supplies fallback values by integer id and builds a new value on every invoke call. Ids 6 to 13
 * cover theme pieces: all of them except 11 throw IllegalStateException when Config.isDebug() is
 * true, and return a default instance otherwise. The remaining ids build adapters or factories,
 * read or create a stored UUID, start Intercom, or run an Intercom failure path. Many ids, and any
 * unlisted id, simply yield Unit.
 */
package app.composer.actions

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.app.theme.LightColorTheme
import com.syrino.android.app.theme.MNElevation
import com.syrino.android.app.theme.MNRadii
import com.syrino.android.app.theme.MNShapes
import com.syrino.android.app.theme.MNSpaces
import com.syrino.android.app.theme.MNTypography
import com.syrino.android.app.theme.NewMNTypography
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ThemeData
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragmentModel
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import com.syrino.android.features.hashtags.usecases.GetHashtagsUseCaseImpl
import com.syrino.android.features.peopleexplorer.services.MembersServiceImpl
import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.Log
import com.syrino.android.presenters.utils.UuidGenerator
import com.syrino.android.ui.dialogs.LoadingDialog

import io.intercom.android.sdk.Intercom

import java.util.UUID

import theming.ThemeState

public class DefaultValueProvider(
  private val id: Int,
) : () -> Any? {
  public override fun invoke(): Any? = when (id) {
    0 -> {
        // A new adapter, use case and service chain is created on every call, and id 24 builds the
        // same chain.
        HashtagAdapter(GetHashtagsUseCaseImpl(HashtagsServiceImpl()))
    }
    1 -> {
        UuidGenerator
        // Reuse the stored UUID, generating and persisting a new one when none is stored yet
        SharedPrefUtil.getString("pref_uuid", "").ifBlank {
          // also writes the new value before returning it, so the next call for id 1 finds it
          // under pref_uuid and returns the same string.
          UUID.randomUUID().toString().also { SharedPrefUtil.putString("pref_uuid", it) }
        }
    }
    2 -> {
        Unit
    }
    3 -> {
        Unit
    }
    4 -> {
        Unit
    }
    5 -> {
        Unit
    }
    6 -> {
        // error() throws IllegalStateException, so debug builds fail at once when no theme colours
        // are provided, while other builds fall back to a LightColorTheme over a
        // default-constructed ThemeData.
        if(Config.isDebug()) {
          error("No MNColors provided! Make sure to wrap your content in a MNTheme.")
        } else {
          LightColorTheme(ThemeData())
        }
    }
    7 -> {
        if(Config.isDebug()) {
          error("No MNElevation provided! Make sure to wrap your content in a MNTheme.")
        } else {
          MNElevation()
        }
    }
    8 -> {
        if(Config.isDebug()) {
          error("No MNRadii provided! Make sure to wrap your content in a MNTheme.")
        } else {
          MNRadii()
        }
    }
    9 -> {
        if(Config.isDebug()) {
          error("No MNShapes provided! Make sure to wrap your content in a MNTheme.")
        } else {
          MNShapes()
        }
    }
    10 -> {
        if(Config.isDebug()) {
          error("No MNSpaces provided! Make sure to wrap your content in a MNTheme.")
        } else {
          MNSpaces()
        }
    }
    11 -> {
        // Unlike the other theme ids, this one has no debug check and returns a ThemeState built
        // from false and a default ThemeData in every build.
        ThemeState(false, ThemeData())
    }
    12 -> {
        if(Config.isDebug()) {
          error("No MNTypography provided! Make sure to wrap your content in a MNTheme.")
        } else {
          MNTypography()
        }
    }
    13 -> {
        if(Config.isDebug()) {
          error("No NewMNTypography provided! Make sure to wrap your content in a MNTheme.")
        } else {
          NewMNTypography()
        }
    }
    14 -> {
        GlobalCreationFragmentModel.Factory()
    }
    15 -> {
        Unit
    }
    16 -> {
        Unit
    }
    17 -> {
        // initializeIntercom() runs inside also before Intercom.client() is read, so the client is
        // requested only after the initialization call.
        IntercomUtil.also { MBApplication.initializeIntercom() }
        Intercom.client()
    }
    18 -> {
        IntercomUtil.also {
            // Handles a failed Intercom registration. It logs an unexpected fault to the server,
            // opens the configured report-problem link and closes the loading dialog, in that
            // order, and the branch then yields Unit.
            Log.toServer(Log.Label.UNEXPECTED_FAULT, "Failed to register user with Intercom")
            UrlUtil.handleUrl(AppConfig.getReportProblemLink())
            LoadingDialog.close()
        }
        Unit
    }
    19 -> {
        Unit
    }
    20 -> {
        Unit
    }
    21 -> {
        ProfilePreviewDialogModel.Factory(MembersServiceImpl())
    }
    22 -> {
        Unit
    }
    23 -> {
        Unit
    }
    24 -> {
        // Returns a fresh HashtagAdapter built exactly as for id 0.
        ComposerBarComponent.let { HashtagAdapter(GetHashtagsUseCaseImpl(HashtagsServiceImpl())) }
    }
    25 -> {
        Unit
    }
    else -> Unit
  }
}
