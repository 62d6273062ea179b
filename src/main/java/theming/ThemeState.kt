package theming

import com.syrino.android.data.json.ThemeData

/** Which look the app's Compose content draws: dark or light, and the network's theme. */
class ThemeState(val darkTheme: Boolean, val themeData: ThemeData)
