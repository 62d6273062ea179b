// Part of the backend stand-in (see BackendServer.kt): the GIF search the composer's GIF picker asks
// (searchGifs). The GIF service can't be had here: the stand-in searches its own small library of
// GIFs (backend-data.json "gifs") by the words of their titles.
package backend

import com.google.gson.JsonObject

/** This area's data. */
class GifsData
{
    /** One GIF: its title, its address and the address of its small preview. */
    class GifRecord
    {
        var id: String = ""
        var title: String = ""
        var url: String = ""
        var previewUrl: String = ""
    }

    var library: ArrayList<GifRecord> = arrayListOf()
}

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.gifCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    "searchGifs" ->
    {
        signedIn(token)
        // Every word of the query is in the title; no words: the whole library.
        val words = params.get("q")?.takeIf { !it.isJsonNull }?.asString.orEmpty().lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
        val found = gifs.library.filter { gif -> words.all { gif.title.lowercase().contains(it) } }
        BackendStore.Answer(200, mapOf("results" to found.map { mapOf("id" to it.id, "title" to it.title, "url" to it.url, "preview_url" to it.previewUrl) }))
    }
    else -> null
}
