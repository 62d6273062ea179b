package com.syrino.android.ui.compose.components.attachments

/** An image attached to a post, at [url]; the image attachment component (ComposeSlotLambda's default body) shows it. */
class ImageAttachmentModel(val url: String)
