package com.syrino.android.features.webui

/** The functions a web page calls in the app; [awaitingResult] while the page waits for an answer. */
class WebJSFunctions {
    var awaitingResult = false
}
