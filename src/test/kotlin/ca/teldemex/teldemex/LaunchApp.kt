/*
 * Walks the app's own chain of screens under Robolectric. It builds the splash activity, then
 * keeps taking the intent the current screen started and launching it, until no further start
 * appears or the intent names no component. The last screen's visible texts are printed depth
 * first, and its decor view is drawn into a bitmap that is written out as a PNG.
 */
package ca.teldemex.teldemex

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ca.teldemex.teldemex.activity.SplashActivity
import ca.teldemex.teldemex.testing.AppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a test: starts the app from its launcher activity under Robolectric, follows the screens it
 * opens by itself, prints the texts the last one shows and saves it as target/launch-app.png.
 * Run: mvn -o test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class LaunchApp {
    @get:Rule val app = AppRule()

    @Test fun launch() {
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        while (true) {
            // An AssertionError from nextStarted ends the chain, and the current screen is treated
            // as the last one.
            val next = try { AppRule.nextStarted(activity, 8_000) } catch (e: AssertionError) { break }
            // An intent with no component, such as an implicit one, is never launched, so the walk
            // stops on the current screen.
            if (next.component == null) break
            // Idling before each launch lets the current screen's queued work run first.
            AppRule.idleFor(1000)
            activity = AppRule.launch(next)
        }
        AppRule.idleFor(500)
        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.name}")
        texts(root).forEach { println("  $it") }
        // With the configured qualifiers the screen is 400x800 dp at xhdpi, which is two pixels
        // per dp, so a full-window decor view gives an 800x1600 bitmap. A width or height of zero
        // would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/launch-app.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        // An EditText is also a TextView, so an empty field reports its hint. Blank text with no
        // hint adds nothing.
        view is TextView -> listOfNotNull((view.text?.takeIf { it.isNotBlank() } ?: view.hint)?.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
