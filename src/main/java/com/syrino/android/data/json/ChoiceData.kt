package com.syrino.android.data.json

import com.syrino.android.features.content.polls.data.PollChoice

/** One answer of a poll being written. */
typealias ChoiceData = PollChoice
