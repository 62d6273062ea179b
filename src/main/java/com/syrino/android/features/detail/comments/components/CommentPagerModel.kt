package com.syrino.android.features.detail.comments.components

import com.syrino.android.ui.components.ComponentModel

/** The state of a [CommentPagerComponent]: busy while the next page of comments loads. */
class CommentPagerModel : ComponentModel()
