package com.syrino.android.features.gamification.components

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import com.syrino.android.features.gamification.models.MilestoneEmojiComponentModel

/** A milestone's emoji. */
@Composable
fun MilestoneEmojiComponent(model: MilestoneEmojiComponentModel) = BasicText(model.emoji)
