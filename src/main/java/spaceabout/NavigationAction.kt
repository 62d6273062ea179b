package spaceabout

/** The navigation step that runs once a space's About data is loaded. */
typealias NavigationAction = app.dispatch.NavigationAction
