/*
 * Shows the full quiz results as one scrolling list. The title, the score summary and an optional
 * footer are hosted in the recycler adapter's header and footer, and the recycler is the only
 * direct child. Setup wires the adapter into the recycler and fills the header. Render copies the
 * result numbers into the header model and refreshes the recycler, and populate swaps in the
 * model's footer.
 */
package com.syrino.android.features.quiz.components

import androidx.recyclerview.widget.LinearLayoutManager
import componentbinding.ViewBindingFactory
import com.syrino.android.R
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class QuizResultsComposite(model: QuizResultsModel) :
        BaseCompositeComponent<QuizResultsComposite, QuizResultsModel>(model) {
  private val titleText = LegacyTextComponent(LegacyTextModel())
  private val resultHeader = QuizResultHeaderComponent(QuizResultHeaderModel())
  private val recycler = RecyclerComponent(RecyclerModel())
  /**
   * The adapter is built lazily so that one instance is both given to the recycler model and used
   * for the header and footer.
   */
  private val adapter by lazy { ViewBindingFactory(this, 19)() as ComponentAdapter }

  /**
   * These return true while the recycler is not yet at its bottom or top.
   */
  fun canScrollDown(): Boolean = !recycler.isScrolledToBottom
  fun canScrollUp(): Boolean = !recycler.isScrolledToTop

  override fun onPopulateView() {
    // The footer is cleared first so repeated populates don't stack footers; a null footer leaves
    // it empty.
    adapter.footer.clearChildren()
    model.footer?.let(adapter.footer::addChild)
  }

  override fun onRenderLayout() {
    titleText.model.setText(model.title)
    val headerModel = resultHeader.model
    headerModel.total = model.total
    headerModel.score = model.score
    headerModel.passScore = model.passScore
    headerModel.passOrFail = model.passOrFail
    // The results model's totalCorrect becomes the header's correctChoicesSelected.
    headerModel.correctChoicesSelected = model.totalCorrect
    headerModel.shouldShowPassCriteria = model.shouldShowPassCriteria

    // Re-renders and populates the recycler after the header model has been updated.
    recycler.renderAndPopulate()
  }

  override fun onSetupComponents() {
    // Cleared first so that running setup again doesn't add the recycler twice.
    clearAllComponents()

    titleText.withDefaultHorizontalMargins()
            .withBottomMarginRes(R.dimen.space_16)
    titleText.model.setStyle(LegacyTextStyle.TEXT_STYLE_1_GREY_1_BOLD)

    with(recycler.model) {
      adapter = this@QuizResultsComposite.adapter
      layoutManager = LinearLayoutManager(viewContext)
      setSwipeToRefreshEnabled(false)
    }

    with(adapter.header) {
      // Header children are cleared before adding, so the title and summary appear only once.
      clearChildren()
      addChild(titleText)
      addChild(resultHeader)
    }

    addComponent(recycler)
  }
}
