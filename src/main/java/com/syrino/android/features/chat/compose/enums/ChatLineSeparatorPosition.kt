package com.syrino.android.features.chat.compose.enums

/** Where a message's separator line goes: under the message, outside its padding. */
enum class ChatLineSeparatorPosition { BOTTOM_OUTSIDE }
