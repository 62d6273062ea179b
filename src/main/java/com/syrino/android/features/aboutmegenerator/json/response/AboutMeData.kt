package com.syrino.android.features.aboutmegenerator.json.response

import java.io.Serializable

/** The about-me text the generator wrote from the user's answers. */
class AboutMeData : Serializable {
    var text: String = ""
}
