package com.syrino.android.presenters.utils

/** Makes the install's identifiers (DefaultValueProvider keeps the install UUID under "pref_uuid"). */
object UuidGenerator
