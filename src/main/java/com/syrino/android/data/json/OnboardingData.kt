package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** What the backend offers a network's creator: the kinds of creator to choose from. */
class OnboardingData : Serializable
{
    @SerializedName("creator_categories")
    var creatorCategories: List<String> = emptyList()
}
