package com.syrino.android.features.media.attachments

import java.io.Serializable

/** Media attached to a post or message (an image, a video...). */
abstract class Attachment : Serializable
