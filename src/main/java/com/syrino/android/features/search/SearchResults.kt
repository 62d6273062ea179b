package com.syrino.android.features.search

import timber.log.Timber

/** The search the user last made: its term and the space searched in, kept across the search screens. */
object SearchResults {

    /** The term searched for; empty when no search was made. */
    @JvmStatic
    var searchTerm: String = ""
        private set

    /** The space searched in; null for the whole network. */
    @JvmStatic
    var spaceId: Long? = null
        private set

    /** Keeps [term] as the search made in space [spaceId] (null: the whole network). */
    @JvmStatic
    fun setSearchTermAndSpaceId(term: String, spaceId: Long?) {
        searchTerm = term
        this.spaceId = spaceId
    }

    /** Forgets the last search. */
    @JvmStatic
    fun clear() {
        Timber.d("Clearing search results")
        searchTerm = ""
        spaceId = null
    }
}
