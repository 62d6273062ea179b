/*
 * Builds the score summary shown above quiz results: a score row, then a group holding the
 * pass-threshold and pass/fail rows, with dividers between them. The child components are held as
 * fields so onSetupComponents can wire them into key/value rows once, while onPopulateView only
 * rewrites their text and style from the model. The pass-criteria rows sit in their own container,
 * so the whole group can be hidden at once when the model turns pass criteria off.
 */
package com.syrino.android.features.quiz.components

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.DividerModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class QuizResultHeaderComponent(model: QuizResultHeaderModel) : BaseCompositeComponent<QuizResultHeaderComponent, QuizResultHeaderModel>(model) {
  /**
   * These are the value texts; createSplitRow places each one on the right side of a key/value
   * row.
   */
  private val scoreText = LegacyTextComponent(LegacyTextModel())
  private val passScoreText = LegacyTextComponent(LegacyTextModel())
  private val passOrFailText = LegacyTextComponent(LegacyTextModel())
  private val passCriteriaContainer = ContainerComponent(ContainerModel())

  // Builds a divider; the caller adds it to this composite or to the pass-criteria group
  private fun createDivider(): DividerComponent {
    val model = DividerModel()
    model.setHeight(R.dimen.space_8)
    model.setWidth(MNDimen.MATCH_PARENT)
    model.showLine(MNColor.grey_6.ifDarkLight(MNColor.semantic_placeholder))

    val divider = DividerComponent(model)
    divider.withTopMarginRes(R.dimen.space_8)
    divider.withBottomMarginRes(R.dimen.space_8)
    divider.withDefaultHorizontalMargins()
    return divider
  }

  /**
   * The call order here is the on-screen order: top divider, score row, the pass-criteria group
   * (divider, pass row, divider, result row), then a closing divider with a larger bottom margin.
   */
  override fun onSetupComponents() {
    addComponent(createDivider())
    createSplitRow(R.string.vpq_score_fraction, scoreText).also { addComponent(it) }
    createDivider().apply {
      passCriteriaContainer.addChild(this)
    }
    createSplitRow(R.string.vpq_pass, passScoreText)
      .apply { passCriteriaContainer.addChild(this) }
    createDivider().apply { passCriteriaContainer.addChild(this) }
    createSplitRow(R.string.vpq_result, passOrFailText)
      .apply { passCriteriaContainer.addChild(this) }
    addComponent(passCriteriaContainer)
    createDivider().withBottomMarginRes(R.dimen.space_32)
      .also { addComponent(it) }
  }

  override fun onRenderLayout() {

  }

  override fun onPopulateView() {
    // The score string takes three arguments in this order: score, correct choices selected and
    // total.
    scoreText.model.setText(resolveString(
      R.string.vpq_score, model.score, model.correctChoicesSelected, model.total))

    if (model.shouldShowPassCriteria) {
      passScoreText.model.setText(resolveString(R.string.vpq_pass_desc, model.passScore))

      // Pass and fail differ in text and tint; the style is set again together with that tint,
      // replacing the plain value style applied in createSplitRow.
      passOrFailText.model.setText(if (model.passOrFail) R.string.quiz_pass
      else R.string.quiz_failed)
      val color = if (model.passOrFail) MNColor.iconSuccessColor else MNColor.iconWarningColor
      passOrFailText.model.setStyle(textStyle, color)
    } else passCriteriaContainer.model.gone()
  }

  companion object {
    /**
     * This shared bold style is used for the value side of every row, and passOrFailText reuses it
     * together with a tint.
     */
    val textStyle = LegacyTextStyle.TEXT_STYLE_4_GREY_1_BOLD

    /**
     * Creates a row with a fixed-style key label on the left and the given value component on the
     * right; it also changes the passed component's style and alignment in place.
     */
    private fun createSplitRow(
      keyStringId: Int,
      valueTextComponent: LegacyTextComponent,
    ): HorizontalSplitContainerComponent {
      val scoreKeyText = LegacyTextModel()
      scoreKeyText.setText(keyStringId)
      scoreKeyText.setStyle(LegacyTextStyle.TEXT_STYLE_4_GREY_3_REGULAR)
      return HorizontalSplitContainerComponent(HorizontalSplitContainerModel()).apply {
        setLeftComponent(LegacyTextComponent(scoreKeyText))
        setRightComponent(valueTextComponent.apply {
          model.setStyle(textStyle)
          setHorizontalAlignment(2)
        })
        withDefaultHorizontalMargins()
      }
    }
  }
}
