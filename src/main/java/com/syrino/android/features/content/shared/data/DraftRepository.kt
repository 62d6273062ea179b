package com.syrino.android.features.content.shared.data

/** The drafts being written, by key, so a picker opened for one (the GIF picker) can hand its pick to it. */
object DraftRepository {
    private val drafts = HashMap<String, BaseDraft>()

    @JvmStatic
    fun put(key: String, draft: BaseDraft) {
        drafts[key] = draft
    }

    /** The draft under [key], or null. */
    @JvmStatic
    fun get(key: String?): BaseDraft? = drafts[key]
}
