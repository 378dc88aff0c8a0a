/*
 * Describes a compose-destinations navigation graph: its route, start destination, destinations
 * and nested graphs, with destinations indexed by route. Equality, hashing and the string form use
 * only those four constructor values.
 */
package ca.teldemex.teldemex.composable.home

import ca.teldemex.teldemex.composable.home.destinations.DirectionDestination
import ca.teldemex.teldemex.composable.home.destinations.TypedDestination

import com.ramcosta.composedestinations.spec.NavGraphSpec

class NavGraph(
    override val route: String,
    override val startRoute: DirectionDestination,
    val destinations: List<TypedDestination<*>>,
    override val nestedNavGraphs: List<NavGraph>
) : NavGraphSpec {
    /**
     * Built once at construction, so later changes to the list aren't seen; if two destinations
     * share a route, the last one wins.
     */
    override val destinationsByRoute: Map<String, TypedDestination<*>> = destinations.associateBy { it.route }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavGraph) return false

        // destinationsByRoute is skipped because it follows from destinations.
        return route == other.route &&
            startRoute == other.startRoute &&
            destinations == other.destinations &&
            nestedNavGraphs == other.nestedNavGraphs
    }

    override fun hashCode(): Int {
        var result = route.hashCode()
        // Mixes the same four fields as equals with the multiplier 31, so equal graphs hash alike.
        result = 31 * result + startRoute.hashCode()
        result = 31 * result + destinations.hashCode()
        result = 31 * result + nestedNavGraphs.hashCode()
        return result
    }

    override fun toString(): String {
        return "NavGraph(route=$route, startRoute=$startRoute, destinations=$destinations, nestedNavGraphs=$nestedNavGraphs)"
    }
}
