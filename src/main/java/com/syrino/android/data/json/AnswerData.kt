package com.syrino.android.data.json

import java.io.Serializable

/** An answer the backend sends back for a question it was given. */
class AnswerData : Serializable
