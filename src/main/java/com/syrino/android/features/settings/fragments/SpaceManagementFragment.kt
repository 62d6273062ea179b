/*
 * Builds a settings popup for one space with a title, an intro text, a notifications switch and,
 * when the space has more than one member, a footer button that either leaves or deletes it. The
 * space is stored in the fragment's arguments under "space" by create() and read lazily the first
 * time onSetupComponents uses it. The switch and the leave button pass their changes back through
 * the space object, with this fragment as the context for those calls.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import java.util.LinkedHashMap

@StabilityInferred(parameters = 0)
class SpaceManagementFragment : FullComponentFragment(), DisableSpaceContext
{
    companion object
    {
        @JvmStatic
        fun create(space: FlexSpace): SpaceManagementFragment
        {
            val fragment = SpaceManagementFragment()
            // Reuses any bundle the new fragment already holds so existing keys survive; otherwise
            // starts an empty one.
            val arguments = fragment.arguments ?: Bundle()
            val args = LinkedHashMap<String, Any>()
            args["space"] = space
            for ((key, value) in args)
            {
                // putSerializable needs a Serializable, so this cast throws ClassCastException for
                // a space object that does not implement it.
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments

            return fragment
        }
    }

    // Read on first use; FlexSpace.EMPTY when the fragment was built without create().
    @Suppress("UNCHECKED_CAST")
    val space: FlexSpace by lazy(app.callbacks2.SwitchedFunction0(this, 11) as () -> FlexSpace)

    // Always true, so the base fragment treats this screen as popup navigation.
    override fun isPopupNavigation(): Boolean
        = true

    override fun onSetupComponents()
    {
        // ifDarkLight picks one of the two colour resources according to the current theme mode.
        setBackgroundColorRes(ifDarkLight(R.color.c17_charcoal, R.color.c4_light_grey))

        TitleComponent(TitleModel.createFor(this).apply {
            setTitle(R.string.button_settings)
            setCornerStyle(1)
            setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
        }).attachToFragment(this)

        addBodyComponent(DividerComponent.spaceDivider40dp())

        addBodyComponent(
            LegacyTextComponent.create(
                R.string.selling_websores_body,
                LegacyTextStyle.TEXT_STYLE_3_GREY_1_MEDIUM
            )
        )

        addBodyComponent(SwitchComponent(
            SwitchModel().apply {
                // The title fills the space's name into the string resource. The click handler
                // reads isToggled from this same switch model when the click arrives and passes
                // it, with this fragment, to the space.
                setTitle(resolveString(R.string.settings_receive_notifications_from, space.name))
                setToggled(space.receiveNotifications)
                setOnClickHandler { space.setReceiveNotifications(this@SpaceManagementFragment, isToggled) }
            }
        ))

        // Footer choice, traced: one member gives no footer button. Three members on an unpaid
        // space give Leave. A paid space the current user subscribes to gives Delete. A paid space
        // without that subscription gives Leave.
        if (space.memberCount > 1)
        {
            if (!space.isPaid)
            {
                addLeaveButton()
            }
            else
            {
                if (User.current().hasSubscribedSpace(space.id))
                {
                    // Same footer order as the leave button (line divider, button, 20dp spacer),
                    // but with a different button style.
                    addFooterComponent(DividerComponent.lineDividerLightBg())
                    val deleteButton = LegacyButtonComponent(LegacyButtonModel())
                    deleteButton.model.apply {
                        setTitle(R.string.delete_silo)
                        setOnClickHandler { }
                    }
                    deleteButton.setStyle(LegacyButtonStyle.FILL_WHITE_G4)
                    addFooterComponent(deleteButton)
                    addFooterComponent(DividerComponent.spaceDivider20dp())
                }
                else
                {
                    addLeaveButton()
                }
            }
        }

        // Applies the side_margins dimension to the first two margin slots and leaves the other
        // two null.
        withBodyMarginsRes(R.dimen.side_margins, R.dimen.side_margins, null, null)
    }

    // Adds the leave footer in a fixed order: line divider, button, 20dp spacer. It is reached
    // from two exclusive branches of onSetupComponents, so it runs at most once per setup.
    private fun addLeaveButton()
    {
        addFooterComponent(DividerComponent.lineDividerLightBg())
        val leaveButton = LegacyButtonComponent(LegacyButtonModel())
        leaveButton.model.apply {
            // The title comes from the cancel-membership string with the space's siloName filled
            // in.
            setTitle(
                MNString.fromStringRes(
                    R.string.cancel_membership_modal,
                    space.siloName
                )
            )
            setOnClickHandler { space.leave(this@SpaceManagementFragment) }
        }
        leaveButton.setStyle(LegacyButtonStyle.FILL_WHITE_C17)
        addFooterComponent(leaveButton)
        addFooterComponent(DividerComponent.spaceDivider20dp())
    }
}
