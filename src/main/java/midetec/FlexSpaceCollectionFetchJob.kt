package midetec

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment
import com.syrino.android.ui.utils.DialogUtil

/** A promo card of a collection was tapped: the flex space of [result] (fetched when not yet known) is opened from [fragment]. */
class FlexSpaceCollectionFetchJob(fragment: FlexSpaceCollectionFragment, result: SearchResultData)
{
    init
    {
        Space.getOrFetch(fragment, result.flexSpace.id, null, null,
            { space -> (space as OwnableSpace).openSpace(null, null, null) }, { DialogUtil.showError(it) })
    }
}
