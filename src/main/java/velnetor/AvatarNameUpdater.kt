/*
 * Fills one name text view from an avatar's person. Part 0 shows the first name and any other part
 * the last name, and both get the same width resource and the adapter component's full-name
 * colour.
 */
package velnetor

import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.setLayoutParamsWidthRes
import com.syrino.android.ui.views.CustomTextView

class AvatarNameUpdater(
    val avatar: Avatar,
    val adapter: VelneTorAdapter,
    val part: Int,
) : (CustomTextView) -> Unit {
    override fun invoke(textView: CustomTextView) {
        // Only 0 picks the first name, so every other part value, including negatives, takes the
        // last-name branch.
        when (part) {
            0 -> { // firstNameTextview
                textView.setLayoutParamsWidthRes(2131166647)
                textView.text = avatar.person.firstName
                textView.setTextColorRes(adapter.component.model.fullNameColorRes)
            }
            else -> { // lastNameTextview
                textView.setLayoutParamsWidthRes(2131166647)
                textView.text = avatar.person.lastName
                textView.setTextColorRes(adapter.component.model.fullNameColorRes)
            }
        }
    }
}
