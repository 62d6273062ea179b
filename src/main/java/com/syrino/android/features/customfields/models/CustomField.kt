package com.syrino.android.features.customfields.models

import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.PagedList
import com.syrino.android.data.json.CustomFieldData
import com.syrino.android.data.json.ListData
import kotlinx.coroutines.CompletableDeferred

/** A custom field as one member filled it in: the [segments] picked, loaded page by page. */
class CustomField(data: CustomFieldData, personId: Long) {
    val id: Long = data.id

    val title: String = data.name

    /** A text field (its answer is [textAnswer]) rather than a choice of segments. */
    val isShortText: Boolean = data.type == "short_text"

    /** A text of several lines (its answer is [textAnswer]), written on a screen of its own. */
    val isLongText: Boolean = data.type == "long_text"

    val textAnswer: String = data.textAnswer

    val maxCharacters: Int = data.maxCharacters

    val description: String = data.description

    val placeholder: String = data.placeholder

    /** How many segments the member picked in all. */
    val totalMemberships: Int = data.totalMemberships

    val segments: PagedList<Segment> = PagedList(data.segments, data.segments.size < totalMemberships) { page ->
        val deferred = CompletableDeferred<ListData<Segment>?>()
        NetworkPresenter.getCustomFieldSegments(FragmentNavigator.subscriptionHandler, personId, id, page, PAGE_SIZE,
            { deferred.complete(it) }, { deferred.complete(null) })
        deferred.await()
    }

    companion object {
        /** Segments a page: the member data brings the first page. */
        const val PAGE_SIZE = 5

        /** A field with no data, for screens opened without one. */
        @JvmStatic
        val EMPTY = CustomField(CustomFieldData(), 0L)
    }
}
