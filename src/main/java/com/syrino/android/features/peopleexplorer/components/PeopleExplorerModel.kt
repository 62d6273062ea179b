package com.syrino.android.features.peopleexplorer.components

import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [PeopleExplorerComposite]: the members shown and the one selected. */
class PeopleExplorerModel : BaseComponentModel<PeopleExplorerModel>()
{
    var peopleList: List<MemberData> = emptyList()

    /** The selected member; the empty MemberData() when none is. */
    var selectedAvatar: MemberData = MemberData()
}
