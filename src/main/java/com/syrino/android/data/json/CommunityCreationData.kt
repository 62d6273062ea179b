package com.syrino.android.data.json

import com.syrino.android.data.json.space.NetworkData
import java.io.Serializable

/** The backend's answer to creating a network: the new network and its host. */
class CommunityCreationData : Serializable
{
    var community: NetworkData = NetworkData()

    var user: UserData = UserData()
}
