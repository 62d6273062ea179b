package tabs

/** A tab of a tabbed screen, by its [title]. */
class TabItem(val title: String)
