package urls

/** Builds URLs from parts. */
object UrlBuilder
{
    /** [base] followed by [path], with exactly one "/" between them. */
    @JvmStatic
    fun appendPath(base: String, path: String): String =
        base.trimEnd('/') + "/" + path.trimStart('/')
}
