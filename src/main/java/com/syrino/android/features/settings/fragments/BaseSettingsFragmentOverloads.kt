package com.syrino.android.features.settings.fragments

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.models.RadioGroupItem
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.settings.components.SettingsSwitchCardComponent
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.Dim
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.DividerModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

/*
 * Settings-screen helpers that hand their callback only the new value (the BaseSettingsFragment
 * versions also pass the component or model).
 */

/** addSwitchBox, telling [onToggled] only the new state. */
fun BaseSettingsFragment<*>.addSwitchBox(
    @DrawableRes icon: Int,
    @StringRes titleResourceId: Int,
    @StringRes descriptionResourceId: Int,
    toggled: Boolean,
    onToggled: MNConsumer<Boolean>,
): SettingsSwitchCardComponent =
    addSwitchBox(icon, titleResourceId, descriptionResourceId, toggled, MNBiConsumer { _, isChecked -> onToggled.accept(isChecked) })

/** addLabeledSwitch, telling [onToggled] only the new state. */
fun BaseSettingsFragment<*>.addLabeledSwitch(
    title: String,
    description: String,
    toggled: Boolean,
    onToggled: MNConsumer<Boolean>,
): SettingsSwitchComponent =
    addLabeledSwitch(title, description, toggled, MNBiConsumer { _, isChecked -> onToggled.accept(isChecked) })

/** addRadioBox, telling [onToggle] only the id of the tapped item. */
fun BaseSettingsFragment<*>.addRadioBox(
    @StringRes titleResourceId: Int,
    toggledId: String,
    items: List<RadioGroupItem>,
    onToggle: MNConsumer<String>,
): ContainerComponent =
    addRadioBox(titleResourceId, toggledId, items, MNBiConsumer { _, id -> onToggle.accept(id) })

/**
 * A card with a bold [title], a [description] and one checkbox per item, the item with id
 * [toggledId] checked. [onToggle] receives the id of the tapped item.
 */
fun BaseSettingsFragment<*>.addRadioBox(
    title: String,
    description: String,
    toggledId: String,
    items: List<RadioGroupItem>,
    onToggle: MNConsumer<String>,
): ContainerComponent {
    val group = CheckboxGroup(
        items.map {
            CheckBoxComponent(
                CheckBoxModel()
                    .setText(it.title.get(this))
                    .setDescription(it.description.get(this))
                    .setDataTag(it.id)
                    .toggleChecked(it.id.toString() == toggledId)
                    .setStyle(1)
                    .setColorStyle(CheckBoxModel.ColorStyle.SUCCESS)
                    .setTextColorStyle(
                        ifDarkLight(CheckBoxModel.TextColorStyle.GREY_1, CheckBoxModel.TextColorStyle.PRIMARY_TEXT)
                    )
                    .setTextStyleDisabled(false)
            ).withBottomMarginRes(2131166379)
        }
    ).setToggleHandler { checkbox -> onToggle.accept(checkbox.model.dataTag) }

    val container = ContainerComponent(ContainerModel().setSecondaryColor())
        .setStyle(ContainerComponent.Style.CARD)
        .withPaddingRes(2131166188)
        .withDefaultHorizontalMargins()
    container.addChild(
        LegacyTextComponent.create(
            text = title,
            defaultStyle = LegacyTextStyle.TEXT_STYLE_3_GREY_1_BOLD,
            activeStyle = LegacyTextStyle.TEXT_STYLE_3_BOLD,
            activeColor = MNColor.textPrimaryColor,
        )
    )
    container.addChild(
        LegacyTextComponent.create(
            text = description,
            defaultStyle = LegacyTextStyle.TEXT_STYLE_4_GREY_4_REGULAR,
            activeStyle = LegacyTextStyle.TEXT_STYLE_4_REGULAR,
            activeColor = MNColor.textSecondaryColor,
        ).withBottomMarginRes(2131166301)
    )
    group.allCheckboxes.forEach { container.addChild(it) }
    addBodyComponent(container)
    return container
}

/**
 * A full-width divider line [heightRes] high (0: one pixel), inset by [marginStart] and
 * [marginEnd] pixels. [isDynamic] marks a divider added after the screen was set up (e.g. with
 * content loaded later); the body accepts it the same way.
 */
fun BaseSettingsFragment<*>.addDivider(
    @DimenRes heightRes: Int,
    marginStart: Int = 0,
    marginEnd: Int = 0,
    @Suppress("UNUSED_PARAMETER") isDynamic: Boolean = false,
): DividerComponent {
    val divider = DividerComponent(
        DividerModel()
            .setHeight(heightRes)
            .showLine(ifDarkLight(MNColor.grey_6, MNColor.borderColor))
    )
    divider.updateLayout {
        marginLeft = Dim.Px(marginStart)
        marginRight = Dim.Px(marginEnd)
    }
    addBodyComponent(divider)
    return divider
}

/** The settings switches in the body (also those inside boxes), in order. */
fun BaseSettingsFragment<*>.settingsSwitches(): List<SettingsSwitchComponent> {
    fun switchesIn(component: BaseComponent<*, *>): List<SettingsSwitchComponent> = when (component) {
        is SettingsSwitchComponent -> listOf(component)
        is ContainerComponent -> component.childComponents.flatMap { switchesIn(it) }
        else -> emptyList()
    }
    return bodyComponentList.flatMap { switchesIn(it) }
}

/**
 * Shows the components added after the screen was set up (e.g. rows built from a backend answer):
 * each is drawn from its model again.
 */
fun BaseSettingsFragment<*>.renderAndPopulate() {
    bodyComponentList.forEach { it.render() }
}
