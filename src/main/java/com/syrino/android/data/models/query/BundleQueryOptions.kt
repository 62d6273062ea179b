package com.syrino.android.data.models.query

import java.io.Serializable

/** Which bundles a request asks for: of which spaces, of which kinds, with which access gates. */
class BundleQueryOptions : Serializable
{
    private val params = LinkedHashMap<String, Any?>()

    /** The bundles of the space (the first of [spaceIds]). */
    fun withSpaceIds(vararg spaceIds: Long): BundleQueryOptions = apply { params["space_id"] = spaceIds.first() }

    /** Only the bundles of flex spaces. */
    fun withFlexSpaceTypes(): BundleQueryOptions = apply { params["space_types"] = listOf("flex_space") }

    /** Only the bundles sold inside the app. */
    fun withInternalBundles(): BundleQueryOptions = apply { params["internal"] = true }

    /** Only the bundles whose gates the app supports. */
    fun withSupportedGateTypes(gateTypes: List<String>): BundleQueryOptions = apply { params["gate_types"] = gateTypes }

    /** The options as request parameters. */
    fun toParams(): Map<String, Any?> = params
}
