package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

/** Leads a LinkedIn sign-in: the [dialog] it runs in, while it is open. */
class LinkedInAuthHandler(var dialog: ExternalLinkedInDialog? = null)
