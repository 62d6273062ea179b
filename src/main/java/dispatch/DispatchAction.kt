package dispatch

/** The app's numbered actions (see app.composer.actions.DispatchAction). */
typealias DispatchAction = app.composer.actions.DispatchAction
