package midetec

import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment
import com.syrino.android.ui.utils.DialogUtil

/** A promo card of a collection was tapped: the flex space of [result] is fetched and opened from [fragment]. */
class FlexSpaceCollectionFetchJob(fragment: FlexSpaceCollectionFragment, result: SearchResultData)
{
    init
    {
        NetworkPresenter.getFlexSpace(fragment, result.flexSpace.id, null, null,
            { data -> FlexSpace.from(data).openSpace(null, null, null) }, { DialogUtil.showError(it) })
    }
}
