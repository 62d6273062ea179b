package com.syrino.android.features.invite.screens

import android.os.Bundle
import app.dialogs.LevelDetailCallback
import app.dialogs.LevelDetailSupplier
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.json.AmbassadorLevelData
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.IconView

/**
 * A level of the network's ambassador (referral) program: what it takes, the user's referral
 * link to copy and the members the user referred.
 */
class LevelDetailFragment : FullComponentFragment() {

    /** The level shown: the "ambassador_level" argument, else the user's own level. */
    val ambassadorLevelId: Long by lazy { LevelDetailSupplier(this, 3).invoke() as Long }

    /** The space whose referral link is shown: the "space" argument, else the network. */
    val spaceId: Lazy<Any> = lazy(LevelDetailSupplier(this, 2))

    /** The level's icon. */
    val levelIcon: IconView by lazy { LevelDetailSupplier(this, 0).invoke() as IconView }

    private val levelIconComponent by lazy { LevelDetailSupplier(this, 1).invoke() as ViewComponent }
    private val ambassadorLevel by lazy { LevelDetailSupplier(this, 4).invoke() as AmbassadorLevelData }

    private val title = TitleComponent(TitleModel.createFor(this))
    private val requirementText = LegacyTextComponent(LegacyTextModel())

    /** The user's referral link, copied by a tap. */
    val referralLinkComponent = ClipboardFieldComponent(ClipboardFieldModel())

    override val primarySpaceContext: OwnableSpace
        get() = Network.current()

    override fun isPopupNavigation(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NetworkPresenter.getReferralLink(this, spaceId.value as Long, LevelDetailCallback(this, 0), { })
    }

    override fun onSetupComponents() {
        title.model.setTitle(MNString.fromString(ambassadorLevel.name))
        title.attachToFragment(this)
        requirementText.model.setText(MNString.fromPluralStringRes(R.plurals.ambassador_level_requirement,
            ambassadorLevel.minimumReferral, ambassadorLevel.minimumReferral))
        referralLinkComponent.model.setThemeContext(Network.current())
        // Copying the link shares it: the share is recorded.
        referralLinkComponent.model.setOnAfterCopied { app.runnables.DispatchAction(this, 2).run() }
        val referredButton = LegacyButtonComponent.create(R.string.referred_members, LegacyButtonStyle.FILL_NETWORK_NO_MARGINS)
        referredButton.model.setOnClickHandler { LevelDetailCallback(this, 1).accept(Unit) }
        addBodyComponent(levelIconComponent)
        addBodyComponent(requirementText)
        addBodyComponent(referralLinkComponent)
        addBodyComponent(referredButton)
    }

    companion object {
        /** The detail of ambassador level [levelId]. */
        @JvmStatic
        fun create(levelId: Long): LevelDetailFragment = LevelDetailFragment().apply {
            arguments = Bundle().apply { putLong("ambassador_level", levelId) }
        }
    }
}
