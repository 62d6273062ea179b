package com.syrino.android.features.chat.component.detail.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.databinding.ComponentChatThumbnailBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A chat message carrying an image, shown as its thumbnail; tapping it opens the image. */
class ChatThumbnailComponent(model: Model) : BaseComponent<ChatThumbnailComponent, ChatThumbnailComponent.Model>(model) {

    /** The message an image thumbnail is shown for. */
    class Message(
        /** The image's thumbnail; null when the message has none. */
        val thumbnailUrl: String?,
    )

    class Model(val message: Message) : BaseComponentModel<Model>()

    override fun onCreateView(context: Context): View = ComponentChatThumbnailBinding.inflate(LayoutInflater.from(context)).root
}
