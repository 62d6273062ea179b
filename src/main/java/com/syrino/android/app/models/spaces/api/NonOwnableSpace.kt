package com.syrino.android.app.models.spaces.api

/** A space that is not joined on its own (no members or plans), e.g. one a feed is shown in the context of. */
class NonOwnableSpace(
    override val id: Long = 0L,
    override val name: String = "",
    override val type: String = "",
) : Space {

    companion object {
        /** No space. */
        @JvmField
        val EMPTY = NonOwnableSpace()
    }
}
