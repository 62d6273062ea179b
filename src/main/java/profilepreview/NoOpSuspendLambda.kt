/*
 * Defines a suspending function that takes nothing and does nothing.
 */
package profilepreview

suspend fun NoOpSuspendLambda() {}
