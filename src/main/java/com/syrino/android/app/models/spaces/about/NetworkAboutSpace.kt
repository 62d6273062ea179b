package com.syrino.android.app.models.spaces.about

import com.syrino.android.app.models.spaces.api.AboutSpace

/** The network, as its About page shows it. */
interface NetworkAboutSpace : AboutSpace
