package com.syrino.android.app.models.spaces

/**
 * Short-lived feature flags that guard a rollout; [key] is the flag's name in the network data.
 */
enum class TransitionalFeatureFlag(val key: String)
{
    PAYMENT_MIGRATIONS_EMAIL_VERIFICATION("payment_migrations_email_verification"),

    /** Members acknowledge subscriptions migrated from another billing system. */
    PAYMENT_MIGRATIONS_ACKNOWLEDGMENT("payment_migrations_acknowledgment"),

    /** Members choose whether GIFs play by themselves (Settings > GIF autoplay). */
    GIF_AUTOPLAY("gif_autoplay"),
}
