package invite

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.ui.utils.DialogUtil

/** The referral link's answer for the invite button: kind 2 shares the link, kind 0 shows the error. */
class InviteCallback(val binding: ComponentAvatarDetailBinding, val kind: Int) : MNConsumer<Any?> {
    override fun acceptThrows(value: Any?) {
        binding.inviteButton.hideSpinner()
        if (kind == 2) AppUtil.launchShareCard(binding.root.context, (value as ReferralLinkData).referralLink)
        else DialogUtil.showError(value as CommandError)
    }
}
