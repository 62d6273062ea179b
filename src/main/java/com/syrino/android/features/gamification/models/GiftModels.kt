package com.syrino.android.features.gamification.models

import com.syrino.android.data.models.Person

/** What the send-gift screen shows: the member [user] who gets the gift. */
class SendGiftModel(val user: Person)

/** One received gift: its emoji, who sent it and their message. */
class ReceivedGiftItemModel(val emoji: String, val senderName: String, val message: String)

/** A milestone's emoji. */
class MilestoneEmojiComponentModel(val emoji: String)

/** The details of one gift given: its emoji, the sender (and their name) and the message. */
class GiftTransactionDetailsModel(val emoji: String, val senderName: String, val message: String, val sender: Person)
