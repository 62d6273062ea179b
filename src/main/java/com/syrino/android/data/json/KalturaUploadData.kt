package com.syrino.android.data.json

import java.io.Serializable

/** Kaltura's answer to a started upload: the upload token. */
class KalturaUploadData : Serializable
{
    /** The upload token's id. */
    var id: String = ""
}
