package com.syrino.android.features.profile.screens

/** The person page and the profile-edit page load their next page as "See more" does. */
typealias LoadPersonPageCoroutine = FetchMoreCoroutine

typealias LoadProfileEditPageCoroutine = FetchMoreCoroutine
