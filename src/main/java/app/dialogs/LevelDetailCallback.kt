/*
 * Handles two kinds of result for a level-detail screen, chosen by caseId. Case 0 puts a received
 * referral link into the referral-link component's model as the text to copy and marks the model
 * dirty. Any other case opens the current user's referred-members list, titled with a string
 * resource resolved against the fragment.
 */
package app.dialogs

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.models.User
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import java.io.Serializable

class LevelDetailCallback(val fragment: LevelDetailFragment, val caseId: Int) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(value: Any) {
        when (this.caseId) {
            0 -> {
                val model = this.fragment.referralLinkComponent.model
                model.setTextToCopy((value as ReferralLinkData).referralLink)
                model.markDirty()
            }
            else -> GeneralMembersListFragment.forAssociation(
                User.current().id,
                MNString.fromStringRes(2131953489).get(this.fragment),
                GeneralMembersListFragment.ListType.REFERRED
            ).show()
        }
    }
}
