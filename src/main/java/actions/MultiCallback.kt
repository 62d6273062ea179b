package actions

/** The token refresh's callback: [app.dispatch.MultiCallback] (kind 14 stores the new user and token). */
typealias MultiCallback = app.dispatch.MultiCallback
