/*
 * Renders one reviewed quiz question: a status icon with "position of total", optional media, the
 * HTML question title, every choice as an answer row and an optional card that repeats the correct
 * answer. Setup builds the fixed tree once: a split row on top, then a content container holding
 * the media, the title, the choice host, the correct-answer card and a closing divider. Populate
 * refreshes each piece from the model, rebuilds the choice rows on every pass and marks the split
 * and content containers dirty after changing them.
 */
package com.syrino.android.features.quiz.components

import velnetor.ComponentActionLambda
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.paintColor
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.DividerModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.views.IconView

class QuizResultsItemComponent(
  model: QuizResultsItemModel,
) : BaseCompositeComponent<QuizResultsItemComponent, QuizResultsItemModel>(model) {

  private val splitContainer = HorizontalSplitContainerComponent(
    HorizontalSplitContainerModel()
  )
  private val contentContainer = ContainerComponent(ContainerModel())
  /**
   * Lazy, so the IconView is created from viewContext on first use rather than at construction.
   */
  private val iconView by lazy {
    ViewComponent(IconView(viewContext))
  }
  private val positionText = LegacyTextComponent(LegacyTextModel())
  private val attachmentView = MediaAttachmentComposite(MediaAttachmentModel())
  private val titleText = LegacyTextComponent(LegacyTextModel())
  private val choicesHost = ContainerComponent(ContainerModel())
  private val correctAnswerContainer = ContainerComponent(ContainerModel())
  private val correctAnswerView = QuizAnswerComponent(QuizAnswerModel())

  override fun onRenderLayout() {
  }

  override fun onPopulateView() {
    val iconView = this.iconView.wrappedView as IconView

    val selectedChoice = model.selectedChoice
    val correctAnswer = model.correctChoice

    // A question counts as wrong when there is no correct choice or the selected index differs
    // from it; for example, selected 2 and correct 1 shows the close icon with the warning tint.
    if (correctAnswer == null || selectedChoice != correctAnswer) {
      iconView.setImageResource(R.drawable.ic_close_v2)
      iconView.paintColor(MNColor.color_17.ifDarkLight(MNColor.iconWarningColor))
    } else {
      iconView.setImageResource(R.drawable.ic_check)
      iconView.paintColor(MNColor.color_5.ifDarkLight(MNColor.iconSuccessColor))
    }

    positionText.model.setText(
      MNString.fromStringRes(R.string.value_of_value, model.position, model.total)
    )

    splitContainer.model.markDirty()

    // The same wrong/right test picks the title style.
    val textStyle = when {
      correctAnswer == null || selectedChoice != correctAnswer -> LegacyTextStyle.TEXT_STYLE_3_COLOR_17_BOLD
      else -> LegacyTextStyle.TEXT_STYLE_3_GREY_1_BOLD
    }

    // An EmptyAttachment hides the media view; any other attachment is shown.
    val shouldHideMedia = model.attachment is EmptyAttachment
    if (!shouldHideMedia) {
      with(attachmentView.model) {
        attachment = model.attachment
        // Only video attachments get rounded corners.
        hasRoundedCorners = attachment is VideoAttachment

        // The handler is reset before the image check, so a non-image attachment never keeps an
        // earlier image's tap-to-zoom handler.
        onClickHandler = null
        (attachment as? ImageAttachment)?.let {
          onClickHandler = ComponentActionLambda { v ->
            v.showImageTapToZoom(it)
          }
        }
        show()
      }
    } else {
      attachmentView.model.gone()
    }

    with(titleText.model) {
      setTextAsHtml(model.title)
      setStyle(textStyle)
    }

    // The choice rows are rebuilt from scratch on each populate; without this clear, rows from
    // earlier passes would pile up.
    choicesHost.clearChildren()

    val answerViews: List<ContainerComponent> = model.choices
      .mapIndexed { i, choiceTitle ->
        choicesHost.addChild(QuizAnswerComponent(QuizAnswerModel().apply {
          text = MNString.fromString(choiceTitle)
          // Only the row whose index equals selectedChoice is marked selected; with selectedChoice
          // 1, the second row is selected.
          selected = model.selectedChoice == i
          correct = model.correctChoice == model.selectedChoice
        }))
      }

    // The correct-answer card is hidden when showCorrectAnswer is off or when the selected choice
    // already is the correct one.
    correctAnswerContainer.model.toggleGone(
      !model.showCorrectAnswer || (model.correctChoice == model.selectedChoice))

    // The card's row is always drawn as selected and correct, so it gets the success styling.
    with(correctAnswerView.model) {
      text = MNString.fromString(model.correctChoiceTitle)
      selected = true
      correct = true
    }

    contentContainer.model.markDirty()
  }

  /**
   * The order of addComponent and addChild calls below is the vertical order of the item.
   */
  override fun onSetupComponents() {
    with(splitContainer) {
      model.setColumnWidth(4)
      setLeftComponent(iconView.apply {
        (wrappedView as IconView).setIconSize(24)
      })

      positionText.model.setStyle(LegacyTextStyle.TEXT_STYLE_4_GREY_3_REGULAR)
      positionText.withLeftMarginRes(R.dimen.space_12)
      setRightComponent(positionText)
      withDefaultHorizontalMargins()
      withTopMarginRes(2131166199)
    }

    addComponent(splitContainer)

    // The host starts empty; populate fills it with one row per choice.
    choicesHost.clearChildren()

    with(contentContainer) {
      setStyle(ContainerComponent.Style.NONE)
      withDefaultHorizontalMargins()
      withTopMarginRes(R.dimen.space_12)
      addChild(attachmentView)
      addChild(titleText.withBottomMarginRes(2131166199))
      addChild(choicesHost)
      addChild(correctAnswerContainer)
      // A thin divider closes the content block.
      addChild(DividerComponent(DividerModel().apply {
        setHeight(R.dimen.space_8)
        setWidth(R.dimen.space_2)
        showLine(MNColor.grey_6.ifDarkLight(MNColor.semantic_placeholder))
      }).withTopMarginRes(R.dimen.space_16).withBottomMarginRes(R.dimen.space_4_dp))
    }

    addComponent(contentContainer)

    // The card is set up after being added to contentContainer; it holds a fixed heading plus the
    // shared correctAnswerView, which populate fills.
    with(correctAnswerContainer) {
      model.setLightColor(true)
      setStyle(ContainerComponent.Style.CARD)
      withPaddingRes(2131166199)
      withTopMarginRes(2131166257)
      addChild(LegacyTextComponent.create(R.string.correct_answer,
              LegacyTextStyle.TEXT_STYLE_2_GREY_1_BOLD)
              .withBottomMarginRes(2131166199))
      addChild(correctAnswerView)
    }
  }
}
