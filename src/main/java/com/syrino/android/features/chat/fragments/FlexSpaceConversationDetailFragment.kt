/*
 * Shows a flex space conversation whose composer depends on the viewer's membership. A member's
 * composer behaves normally, while a non-member's touch opens FlexSpaceChatPreviewFragment. create
 * packs the conversation and focus flag into Serializable fragment arguments. The composer's touch
 * handler is recomputed on setup, on draft asset changes and on every resume. Pausing clears
 * selected messages after a 500 ms delay.
 */
package com.syrino.android.features.chat.fragments

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversation

import kotlinx.coroutines.launch

import java.io.Serializable

@SingleInstanceNavigation
class FlexSpaceConversationDetailFragment : BaseConversationDetailFragment() {

  /**
   * Looked up again on every access from the conversation id; nothing is cached.
   */
  private val space: FlexSpace
    get() = FlexSpace.get(conversation.id)

  companion object {
    @JvmStatic
    fun create(
      conversation: Conversation,
      inputFocused: Boolean = false,
    ): FlexSpaceConversationDetailFragment {
      val fragment = FlexSpaceConversationDetailFragment()
      // A freshly constructed fragment normally has no arguments, so a new Bundle is used.
      val arguments = fragment.arguments ?: Bundle()
      val argumentMap: MutableMap<String, Any> = LinkedHashMap()
      argumentMap["conversation"] = conversation
      argumentMap["input_focused"] = inputFocused
      for ((key, value) in argumentMap) {
        // Every value must be Serializable; Boolean is, and the Conversation cast throws if it is
        // not.
        arguments.putSerializable(key, value as Serializable)
      }
      fragment.arguments = arguments
      return fragment
    }
  }

  override fun onSetupComponents() {
    super.onSetupComponents()

    updateComposerTouch()
    // Replaces any earlier handler, so a repeated setup leaves one listener.
    composer.model.draft.onAssetChanged = {
      updateComposerTouch()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    viewLifecycleOwner.lifecycleScope.launch {
      onSetupComponents()
      // Runs after setup in the same coroutine, so components exist before scrolling.
      scrollToPreviouslySelectedMessage()
    }
  }

  override fun onPause() {
    AppUtil.runAfterDelay(500L) {
      // isPopupNavigation is false in this class, so the selection is cleared after the delay.
      if (!isPopupNavigation()) {
        clearSelectedMessages()
      }
    }
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    lifecycleScope.launch {
      updateComposerTouch()
    }
  }

  fun updateComposerTouch() {
    val hasFlexSpaceMembership = User.current().isFlexSpaceMember(space.id)
    composer.model.apply {
      // A null handler means a member's touch is not intercepted.
      onTouch = when {
        hasFlexSpaceMembership -> null
        else -> { _ -> show<FlexSpaceChatPreviewFragment>() }
      }
      // Called after the handler swap so the change is recorded on the model.
      markDirty()
    }
  }

  override fun isPopupNavigation(): Boolean = false

  override fun shouldHaveTitleComponent(): Boolean = false

  override fun shouldUnselectDrawerOnPause(): Boolean = false

  override fun enableNestedScrolling(): Boolean = true
}
