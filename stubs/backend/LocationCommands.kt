// Part of the backend stand-in (see BackendServer.kt): the locations members share, and the
// members near one.
package backend

import com.google.gson.JsonObject
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** How far (km) a member may be to count as near. */
const val NEARBY_KM = 50.0

/** Keeps the latitude and longitude in [params] (updateCurrentUser), or in its profile place, as [user]'s location. */
fun shareLocation(user: BackendStore.UserRecord, params: JsonObject)
{
    val place = params.get("location")?.takeIf { it.isJsonObject }?.asJsonObject
    val from = if (params.has("latitude") || place == null) params else place
    val latitude = from.get("latitude")?.takeIf { !it.isJsonNull } ?: return
    val longitude = from.get("longitude")?.takeIf { !it.isJsonNull } ?: return
    user.latitude = latitude.asDouble
    user.longitude = longitude.asDouble
}

/** The great-circle distance in km between two points. */
fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double
{
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
    return 2 * 6371.0 * asin(sqrt(a))
}

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.locationCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    // The other members of space_id (the network's id: all) within NEARBY_KM of the user (of the
    // device's latitude and longitude when sent), nearest first, page (from 1) of per_page; 422
    // until the user shared a location.
    "getSpaceMembersNearYou" ->
    {
        val user = signedIn(token)
        fun sent(name: String) = params.get(name)?.takeIf { !it.isJsonNull }?.asDouble
        val lat = sent("latitude") ?: user.latitude ?: throw CommandFailure(422, "Share your location to see the members near you")
        val lon = sent("longitude") ?: user.longitude ?: throw CommandFailure(422, "Share your location to see the members near you")
        val spaceId = params.get("space_id").asLong
        val page = params.get("page").asInt
        val perPage = params.get("per_page").asInt
        val near = users.filter { it.member && it.id != user.id && (spaceId == network.id || spaceId in it.flexSpaceIds) }
                .mapNotNull { m -> distanceKm(lat, lon, m.latitude ?: return@mapNotNull null, m.longitude ?: return@mapNotNull null).takeIf { it <= NEARBY_KM }?.let { m to it } }
                .sortedBy { it.second }.map { it.first }
        BackendStore.Answer(200, mapOf(
                "items" to near.drop((page - 1) * perPage).take(perPage)
                        .map { mapOf("id" to it.id, "first_name" to it.firstName, "last_name" to it.lastName) },
                "has_more" to (near.size > page * perPage)))
    }
    else -> null
}
