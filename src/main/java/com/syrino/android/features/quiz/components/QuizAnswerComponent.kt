/*
 * Renders one quiz answer row: an HTML text label plus a checkbox-style icon, whose look depends
 * on the model's selected and correct flags. The label colour is set once when the layout is
 * initialized. Each populate pass then restyles the font, icon image, icon tint and container
 * background from the current model.
 */
package com.syrino.android.features.quiz.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.databinding.ComponentQuizAnswerBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class QuizAnswerComponent(model: QuizAnswerModel) : BaseComponent<QuizAnswerComponent, QuizAnswerModel>(model) {
  private val binding by AutoComponentViewBinding(this) { ComponentQuizAnswerBinding.bind(it) }

  override fun getLayoutResource(): Int {
    return R.layout.component_quiz_answer
  }

  override fun onInitializeLayout(view: View) {
    binding.checkboxText.setTextColor(MNColor.grey_1.ifDarkLight(MNColor.textPrimaryColor))
  }

  override fun onRenderLayout() {

  }

  override fun onPopulateView() {
    binding.checkboxText.setTextAsHtml(model.text)
    // Selected answers are shown bold and all others regular.
    binding.checkboxText.setFont(if (model.selected) FontWeights.Bold else FontWeights.Regular)
    binding.checkboxIcon.setImageResource(
            if (model.selected) R.drawable.ic_selected else R.drawable.ic_unselected)

    // The tint only tells correct from incorrect when the row is selected; an unselected row gets
    // the emphasis tint whatever its correct flag is.
    binding.checkboxIcon.paintColor(if (model.selected)
      when (model.correct) {
        true -> MNColor.color_5.ifDarkLight(MNColor.iconSuccessColor)
        false -> MNColor.grey_3.ifDarkLight(MNColor.iconColor)
      }
    else
      MNColor.black.ifDarkLight(MNColor.iconEmphasisColor))

    if (model.selected) {
      // A selected row gets the rounded outline, which is then painted with a quarter-transparent
      // success fill or neutral fill depending on correct; an unselected row has no background at
      // all.
      binding.checkboxContainer.setBackground(resolveDrawable(R.drawable.outline_round_rect_flat_gray1_r4))
      binding.checkboxContainer.paintBackground(
              if (model.correct) MNColor.color_5.toQuarterTransparent().ifDarkLight(MNColor.fillSuccessSubtleColor)
              else MNColor.grey_3.toQuarterTransparent().ifDarkLight(MNColor.fillSelectedColor)
      )
    } else {
      binding.checkboxContainer.setBackground(null)
    }
  }
}
