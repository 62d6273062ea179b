package com.syrino.android.data.json

import java.io.Serializable

/** A list the backend sends wrapped in an object: its [items]. */
class ListData<T> : Serializable
{
    var items: ArrayList<T> = arrayListOf()

    val isEmpty: Boolean
        get() = items.isEmpty()
}
