package midetec

/** A flex space list's page or failure handed on: [app.flexhandlers.FlexSpaceFailureHandler]. */
typealias FlexSpaceFailureHandler = app.flexhandlers.FlexSpaceFailureHandler
