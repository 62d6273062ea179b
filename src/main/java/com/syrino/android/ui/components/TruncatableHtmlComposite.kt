package com.syrino.android.ui.components

import actions.ViewClickAction
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.fill.SecondaryButtonStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/**
 * HTML text cut to the model's height when it is longer, with a fade over its end and a "Read
 * more" button that shows it all. The measuring is done after layout (ViewClickAction kind 26).
 */
class TruncatableHtmlComposite(model: TruncatableHtmlModel) :
    BaseCompositeComponent<TruncatableHtmlComposite, TruncatableHtmlModel>(model) {

    /** The text itself. */
    val contentComponent = LegacyTextComponent(LegacyTextModel().apply { setStyle(LegacyTextStyle.TEXT_STYLE_3_REGULAR) })

    /** The fade over the cut end; shown only when the text is cut. */
    val imageComponent = ImageComponent(
        ImageModel().setImageResource(R.drawable.ui_truncation_fade).gone()
    )

    /** "Read more"; shown only when the text is cut. */
    val buttonComponent = ButtonComponent(
        ButtonModel()
            .setButtonText(MNString.fromStringRes(R.string.ui_read_more))
            .setComponentStyle(SecondaryButtonStyle())
            .gone()
    )

    override fun onSetupComponents() {
        buttonComponent.model.setOnClickHandler { model.expand() }
        imageComponent.model.setImageHeight(dpToPx(viewContext, FADE_HEIGHT_DP))
        addComponent(contentComponent)
        addComponent(imageComponent)
        addComponent(buttonComponent)
    }

    override fun onPopulateView() {
        contentComponent.model.setTextAsHtml(model.html)
        if (model.isExpanded || model.truncationHeightRes == null) {
            contentComponent.view?.let { content ->
                content.layoutParams?.let {
                    it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    content.layoutParams = it
                }
            }
            imageComponent.model.gone()
            buttonComponent.model.gone()
        } else {
            ViewClickAction(this, 26).run()
        }
    }

    private companion object {
        const val FADE_HEIGHT_DP = 24
    }
}
