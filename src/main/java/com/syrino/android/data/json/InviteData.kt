package com.syrino.android.data.json

import java.io.Serializable

/** An invite the backend decoded from an invite link's token. */
class InviteData : Serializable
