package com.syrino.android.features.profile.constants

/** Where a profile screen scrolls to when it opens. */
enum class ProfileScrollTarget {
    DEFAULT,
}
