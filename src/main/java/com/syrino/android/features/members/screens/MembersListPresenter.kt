package com.syrino.android.features.members.screens

import com.syrino.android.app.network.CommandError

/** A screen that shows fetched members: a page of them, or why the fetch failed. */
interface MembersListPresenter {
    /** The page (from 1) the next fetch asks for. */
    val page: Int
        get() = 1

    fun onFetchSuccess(members: List<*>)

    fun onFetchFail(error: CommandError)
}
