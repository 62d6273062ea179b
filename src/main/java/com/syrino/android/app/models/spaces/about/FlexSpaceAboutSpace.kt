package com.syrino.android.app.models.spaces.about

import com.syrino.android.app.models.spaces.api.AboutSpace
import com.syrino.android.app.models.spaces.api.FlexSpace

/** A flex space, as its About page shows it. */
class FlexSpaceAboutSpace(space: FlexSpace) : AboutSpace by space
