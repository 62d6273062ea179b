package com.syrino.android.features.media.data

/** A file on the device (see [LocalFileInfo]). */
typealias FileInfo = LocalFileInfo
