package com.syrino.android.data.json.jira

/** An issue the tracker created: its [key] (e.g. "APP-12"). */
class JiraObjectData(val key: String = "")

/** A tracker user a report can be assigned to. */
class JiraUserData(val accountId: String = "", val displayName: String = "", val emailAddress: String = "")

/** A tracker project (a squad) a report can be filed in. */
class JiraProjectData(val key: String = "", val name: String = "")

/** The tracker's projects. */
class JiraProjectListData(val projects: List<JiraProjectData> = emptyList())
