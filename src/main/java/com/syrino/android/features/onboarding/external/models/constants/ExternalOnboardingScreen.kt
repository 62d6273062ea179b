package com.syrino.android.features.onboarding.external.models.constants

/** The screens of the onboarding flow a strategy can lead through. */
enum class ExternalOnboardingScreen {
    SIGN_IN,
    SIGN_UP,
    FORGOT_PASSWORD,
    /** Asks for the user's email to send them the list of networks they belong to. */
    NETWORK_LIST_PROMPT,
    /** Shown while the list of networks is sent, and once it was. */
    NETWORK_LIST_SENDING,
    /** The questions a network asks before it grants access. */
    SCREENING_QUESTIONS,
    /** Where the user learns whether their membership is approved, pending or missing. */
    MEMBERSHIP_STATUS,
    /** Where the user picks the plan they pay for. */
    PLAN_SELECTION,
    /** Where the user is asked to share their location. */
    SHARE_LOCATION,
    /** Where a network's creator picks the kinds of creator they are. */
    NETWORK_CATEGORY,
    /** Where a network's creator names it, and the network is made. */
    NETWORK_NAME,
    /** Where the user searches the networks to join one. */
    NETWORK_SEARCH,
    /** Where the signed-in user manages their account (and signs in with another). */
    ACCOUNT_MANAGEMENT,
    /** No screen in particular: a strategy begun at it starts at its first screen. */
    NONE,
    /** Where the user signs in through the network's single sign-on (SSO) page. */
    SSO_AUTH,
    /** Where a user the SSO page signed in, with no account on the network yet, creates it. */
    SSO_FINISH_ACCOUNT_CREATION,
}
