/*
 * Applies a focus or selection change for one fixed index to one of four receivers picked by kind:
 * a members list fragment, an external or internal screening questions model, or a checkbox group.
 * The data passed to acceptThrows is ignored, so only the target, index and kind given at
 * construction decide the effect.
 */
package app.badges

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.members.screens.SpaceMembersListFragment
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalScreeningQuestionsComposite
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.InternalScreeningQuestionsComposite
import com.syrino.android.ui.components.CheckboxGroup

import java.io.Serializable

class FocusToggleConsumer(
    val target: Any?,
    val index: Int,
    val kind: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(data: Any?) {
        when (kind) {
            0 -> {
                // Refresh the previously selected row, then select and refresh the new one
                val fragment = target as SpaceMembersListFragment
                // The old row is refreshed only when it differs from index, so the same row is not
                // notified twice, and selectedPosition is set before the new row is refreshed so
                // its rebind sees the new value.
                if (fragment.selectedPosition != index) {
                    fragment.adapter.notifyItemChanged(fragment.selectedPosition)
                }
                fragment.selectedPosition = index
                fragment.adapter.notifyItemChanged(index)
            }

            1 -> {
                (target as ExternalScreeningQuestionsComposite).model.signalOnFocusChanged(index)
            }

            2 -> {
                (target as InternalScreeningQuestionsComposite).model.signalOnFocusChanged(index)
            }

            else -> {
                (target as CheckboxGroup).toggleIndex(index)
            }
        }
    }
}
