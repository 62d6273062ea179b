package com.syrino.android.features.feed.components.polls

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [PollComposite]: the shared one (busy while a vote is sent). */
class PollModel : BaseComponentModel<PollModel>()
