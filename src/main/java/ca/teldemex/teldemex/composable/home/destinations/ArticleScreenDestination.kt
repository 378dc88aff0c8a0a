/*
 * Describes the article screen as a route that carries one string argument, the article URL.
 * Callers get a Direction by invoking this object with a URL, which puts the serialized value into
 * the route path. When the screen opens, the value is read back into NavArgs from a
 * SavedStateHandle or a Bundle. Content then passes it to ArticleScreen together with the scope's
 * navController. Both readers throw a RuntimeException if the argument is missing.
 */
package ca.teldemex.teldemex.composable.home.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import ca.teldemex.teldemex.composable.home.ArticleScreen
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navArgument
import ca.teldemex.teldemex.util.SlideHorizontalTransitions
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object ArticleScreenDestination : TypedDestination<ArticleScreenDestination.NavArgs> {
    data class NavArgs(
        val articleUrl: String,
    )

    /**
     * The {articleUrl} placeholder must keep the same name as in arguments, invoke and both
     * argsFrom methods, or the argument can no longer be found.
     */
    override val route: String = "article_screen/{articleUrl}" // Route to this Composable

    // How this Composable looks like when opened
    override val style: DestinationStyle = SlideHorizontalTransitions

    // Arguments used to open this Composable
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("articleUrl") { type = DestinationsStringNavType }
        )

    override val baseRoute: String
        get() = "article_screen"
    override val deepLinks: List<NavDeepLink>
        get() = emptyList()

    /**
     * The typed overload forwards the single field, so both ways of building a Direction give the
     * same route.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.articleUrl)

    /**
     * For a URL u the result is "article_screen/" followed by serializeValue("articleUrl", u); the
     * same DestinationsStringNavType reads it back in argsFrom(savedStateHandle).
     */
    operator fun invoke(articleUrl: String): Direction =
        Direction("$baseRoute/${DestinationsStringNavType.serializeValue("articleUrl", articleUrl)}")

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(articleUrl = DestinationsStringNavType.get(savedStateHandle, "articleUrl") ?: throw RuntimeException("'articleUrl' argument is mandatory, but was not present!"))
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A null bundle counts as a missing key and throws; this path reads with
        // NavType.StringType, not DestinationsStringNavType.
        return NavArgs(articleUrl = bundle?.let { NavType.StringType.get(it, "articleUrl") } ?: throw RuntimeException("'articleUrl' argument is mandatory, but was not present!"))
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        ArticleScreen(
            articleUrl = navArgs.articleUrl,
            navController = navController
        )
    }
}
