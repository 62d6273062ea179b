package com.syrino.android.data.models

import timber.log.Timber

/** One line of the app's log, as the debug Logs screen lists it. */
class LogcatEntry(val message: String) {

    /** Keeps the last [MAX] lines the app logs through Timber (planted at start), for the Logs screen. */
    object Recorder : Timber.Tree() {
        private const val MAX = 500
        private val lines = ArrayDeque<LogcatEntry>()

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) = synchronized(lines) {
            lines.addLast(LogcatEntry(message))
            if (lines.size > MAX) lines.removeFirst()
        }

        /** The lines kept, oldest first. */
        fun entries(): List<LogcatEntry> = synchronized(lines) { lines.toList() }
    }
}
