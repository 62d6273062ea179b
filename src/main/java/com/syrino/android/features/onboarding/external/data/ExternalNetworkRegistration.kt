package com.syrino.android.features.onboarding.external.data

import com.syrino.android.data.models.SelectableCategory

/** The network a creator is making during onboarding: the categories offered (and picked). */
class ExternalNetworkRegistration
{
    val categories: ArrayList<SelectableCategory> = arrayListOf()

    /** The network's name, as typed. */
    var name: String = ""

    /** The creator categories, as the category screen reads them. */
    val creatorCategories: List<SelectableCategory>
        get() = categories
}
