package com.syrino.android

/** Names of fields whose values must never be written to the log in clear; [value] is the field's name. */
enum class SensitiveFields(val value: String)
{
    PASSWORD("password"),
    USER_TOKEN("user_token"),
    APP_TOKEN("app_token"),
    AUTHORIZATION("authorization"),
    FCM_TOKEN("fcm_token"),
}
