package com.syrino.android.data.json

/** A network's theme as the backend sends it; the default is the app's own theme. */
class ThemeData
