package com.syrino.android.app.analytics

/** Click events the app reports; [value] is the event's name in the analytics data. */
enum class ClickEvent(val value: String)
{
    CUSTOM_FIELD_SEGMENT_FROM_MEMBER_PROFILE("custom_field_segment_from_member_profile"),
    REQUEST_NETWORK_LIST("request_network_list"),
    SOCIAL_SIGN_IN("social_sign_in"),
    SELECT_PLAN("select_plan"),
    UPCOMING_CHARGES_YOUR_PURCHASE_ITEM("upcoming_charges_your_purchase_item"),
    UPCOMING_CHARGES_VIEW_MORE_BUTTON("upcoming_charges_view_more_button"),
    ACTIVE_SUBSCRIPTIONS_YOUR_PURCHASE_ITEM("active_subscriptions_your_purchase_item"),
    ACTIVE_SUBSCRIPTIONS_VIEW_MORE_BUTTON("active_subscriptions_view_more_button"),
    ONE_TIME_YOUR_PURCHASE_ITEM("one_time_your_purchase_item"),
    ONE_TIME_VIEW_MORE_BUTTON("one_time_view_more_button"),
    FREE_YOUR_PURCHASE_ITEM("free_your_purchase_item"),
    FREE_VIEW_MORE_BUTTON("free_view_more_button"),
    OTHER_YOUR_PURCHASE_ITEM("other_your_purchase_item"),
    OTHER_VIEW_MORE_BUTTON("other_view_more_button"),
    TOKEN_GATED_YOUR_PURCHASE_ITEM("token_gated_your_purchase_item"),
    TOKEN_GATED_VIEW_MORE_BUTTON("token_gated_view_more_button"),
    PENDING_YOUR_PURCHASE_ITEM("pending_your_purchase_item"),
    PENDING_VIEW_MORE_BUTTON("pending_view_more_button"),
    PAST_SUBSCRIPTIONS_YOUR_PURCHASE_ITEM("past_subscriptions_your_purchase_item"),
    PAST_SUBSCRIPTIONS_VIEW_MORE_BUTTON("past_subscriptions_view_more_button"),
    MEMBERS_EXPLORE_DETAIL_DISPLAY_USER("members_explore_detail_display_user"),
    GLOBAL_COLLAPSED_LIVESTREAM_PREVIEW_COMPONENT("global_collapsed_livestream_preview_component"),
    GLOBAL_EXPANDED_LIVESTREAM_PREVIEW_COMPONENT("global_expanded_livestream_preview_component"),
    MEMBERS_EXPLORE_PLACEHOLDER("members_explore_placeholder"),
    PROFILE_PEOPLE_GRAPH_USER("profile_people_graph_user"),
    ;

    /** The event's name in the analytics data. */
    fun getClickEventName(): String = value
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
    BUTTON("button"),
    SPACE("space"),
    USER("user"),
    POST("post"),
}
