package com.syrino.android.features.onboarding.external.models.constants

/** The ways through the onboarding flow, each with the screens it leads through in order. */
enum class ExternalOnboardingStrategy(val screens: List<ExternalOnboardingScreen>) {
    /** An existing user signs in. */
    SIGN_IN(listOf(ExternalOnboardingScreen.SIGN_IN)),

    /** The user asks for the list of the networks they belong to, by email. */
    FIND_NETWORKS(listOf(ExternalOnboardingScreen.NETWORK_LIST_PROMPT, ExternalOnboardingScreen.NETWORK_LIST_SENDING)),

    /** The user's account needs attention on this network: they manage it, or sign in with another. */
    ACCOUNT_MANAGEMENT(listOf(ExternalOnboardingScreen.ACCOUNT_MANAGEMENT)),

    /** A new user signs up to create a network of their own. */
    CREATE_NETWORK(listOf(ExternalOnboardingScreen.SIGN_UP, ExternalOnboardingScreen.NETWORK_CATEGORY, ExternalOnboardingScreen.NETWORK_NAME)),

    /** The user sees whether their membership of the network is approved, pending or missing. */
    MEMBERSHIP_STATUS(listOf(ExternalOnboardingScreen.MEMBERSHIP_STATUS)),

    /** A member changes the plan they pay for. */
    PLAN_MODIFICATION(listOf(ExternalOnboardingScreen.PLAN_SELECTION)),

    /** A new user signs up to a paid network and picks a plan. */
    PAID_SIGN_UP(listOf(ExternalOnboardingScreen.SIGN_UP, ExternalOnboardingScreen.PLAN_SELECTION)),

    /** The user goes through what the network asks before it grants access (their location, where it places its members). */
    EXTERNAL_GATES(listOf(ExternalOnboardingScreen.SCREENING_QUESTIONS, ExternalOnboardingScreen.SHARE_LOCATION, ExternalOnboardingScreen.MEMBERSHIP_STATUS)),

    /** The user's way into the network ends: they learn whether they are let in. */
    COMPLETION(listOf(ExternalOnboardingScreen.MEMBERSHIP_STATUS)),

    /** The user finds another network of the platform to sign in to. */
    LAUNCH_MULTI_TENANT(listOf(ExternalOnboardingScreen.NETWORK_SEARCH, ExternalOnboardingScreen.SIGN_IN)),

    /** The user asks for an email to reset their password. */
    FORGOT_PASSWORD(listOf(ExternalOnboardingScreen.FORGOT_PASSWORD)),

    /** A paid network's screening questions, then the wait for approval. */
    PAID_QUESTIONS_AND_APPROVAL(listOf(ExternalOnboardingScreen.SCREENING_QUESTIONS, ExternalOnboardingScreen.MEMBERSHIP_STATUS)),

    /** A private network's screening questions, then the wait for approval. */
    PRIVATE_QUESTIONS_AND_APPROVAL(listOf(ExternalOnboardingScreen.SCREENING_QUESTIONS, ExternalOnboardingScreen.MEMBERSHIP_STATUS)),

    /** Screening questions that gate a paid network. */
    QUESTIONS_GATE(listOf(ExternalOnboardingScreen.SCREENING_QUESTIONS)),

    /** The user signs in through the network's SSO page, and creates their account when they have none. */
    SSO_SIGN_IN(listOf(ExternalOnboardingScreen.SSO_AUTH, ExternalOnboardingScreen.SSO_FINISH_ACCOUNT_CREATION)),
}
