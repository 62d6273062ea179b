package app.dispatch

/** The consumer the network refetch of a gone plan hands its result to (selector 24: on to the membership status). */
typealias ActionConsumer = FragmentCallbackAction
