package R

/** String helpers kept from the compose-node code: joining a prefix and a possibly missing text. */
object ComposeNodeHelper {

    /** [prefix] followed by [text]; a null text adds "null", as string concatenation does. */
    @JvmStatic
    fun concat(prefix: String, text: String?): String = prefix + text
}
