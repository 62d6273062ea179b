package com.syrino.android.features.onboarding.external.models

/** The access requests already made during external onboarding, by network id. */
class ExternalRequestAccess {
    val requests: MutableMap<Long, String> = LinkedHashMap()
}
