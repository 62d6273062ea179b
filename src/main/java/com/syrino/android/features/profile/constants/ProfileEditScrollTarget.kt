package com.syrino.android.features.profile.constants

import java.io.Serializable

/**
 * The part of the profile editor to scroll to when it opens: [None] (the top), [LocationPicker]
 * (the location field) or [CustomField] (one custom field). All targets are of this one class, so
 * a target kept in fragment arguments reads back as a ProfileEditScrollTarget whatever its kind.
 */
class ProfileEditScrollTarget private constructor(
    val kind: Kind,
    /** The custom field to scroll to; 0 unless [kind] is [Kind.CUSTOM_FIELD]. */
    val customFieldId: Long = 0L
) : Serializable
{
    enum class Kind
    {
        NONE,
        LOCATION_PICKER,
        CUSTOM_FIELD,
    }

    override fun equals(other: Any?): Boolean =
        other is ProfileEditScrollTarget && other.kind == kind && other.customFieldId == customFieldId

    override fun hashCode(): Int = kind.hashCode() * 31 + customFieldId.hashCode()

    override fun toString(): String = if (kind == Kind.CUSTOM_FIELD) "CustomField($customFieldId)" else kind.name

    companion object
    {
        @JvmField
        val None = ProfileEditScrollTarget(Kind.NONE)

        @JvmField
        val LocationPicker = ProfileEditScrollTarget(Kind.LOCATION_PICKER)

        @Suppress("FunctionName")
        @JvmStatic
        fun CustomField(customFieldId: Long): ProfileEditScrollTarget = ProfileEditScrollTarget(Kind.CUSTOM_FIELD, customFieldId)
    }
}
