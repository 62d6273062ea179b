package com.syrino.android.data.json

import java.io.Serializable

/** Kaltura's answer once an uploaded video is stored: the media entry. */
class KalturaStoreUploadData : Serializable
{
    /** The media entry's id. */
    var id: String = ""
}
