// Stands in for the Amazon Chime SDK's AttendeeInfo (software.aws.chimesdk, not served here).
package com.amazonaws.services.chime.sdk.meetings.audiovideo

/** An attendee of a meeting. */
data class AttendeeInfo(val attendeeId: String, val externalUserId: String)
