package bugreports

/** Completes a deferred a coroutine waits on: [app.spacehandlers.DeferredAction]. */
typealias DeferredAction = app.spacehandlers.DeferredAction
