package com.syrino.android.app.analytics

/** Click events the app reports; [value] is the event's name in the analytics data. */
enum class ClickEvent(val value: String)
{
    REQUEST_NETWORK_LIST("request_network_list"),
    SOCIAL_SIGN_IN("social_sign_in"),
    SELECT_PLAN("select_plan"),
}

/** Screen views the app reports; [value] is the screen's name in the analytics data. */
enum class ViewScreenEvent(val value: String)
{
    FIND_NETWORKS_PROMPT("find_networks_prompt"),
    SIGN_IN("sign_in"),
}

/** Share events the app reports; [value] is the event's name in the analytics data. */
enum class ShareEvent(val value: String)
{
    MEMBERS_EXPLORE_EMPTY_SPACE_INVITE_LINK("members_explore_empty_space_invite_link"),
}

/** The kinds of object an analytics event is about; [value] is the kind's name in the analytics data. */
enum class ObjectType(val value: String)
{
    MEMBER_FUNNEL("member_funnel"),
    FINANCE_PAYMENTS_PLAN("finance_payments_plan"),
    SHARE("share"),
    SPACE("space"),
}
