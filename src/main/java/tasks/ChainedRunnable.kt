package tasks

/** The view actions run one after another by kind: ViewClickAction under the name its callers use. */
typealias ChainedRunnable = actions.ViewClickAction
