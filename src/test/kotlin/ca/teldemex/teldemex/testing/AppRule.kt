package ca.teldemex.teldemex.testing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.test.platform.app.InstrumentationRegistry
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.platform.AndroidUiDispatcher
import bolts.Task
import com.parse.Parse
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import io.intercom.android.sdk.Intercom
import org.greenrobot.eventbus.EventBus
import org.junit.rules.ExternalResource
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.concurrent.ThreadPoolExecutor
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Use in every Robolectric test (`@get:Rule val app = AppRule()`). Robolectric makes a new App
 * per test in the same JVM, so after each test this destroys the activities the test left open,
 * stops Koin and resets Parse (App.onCreate starts both again for the next test), and puts back
 * config values, system properties and the stand-ins' static state that the test changed.
 */
class AppRule : ExternalResource() {
    private val properties = System.getProperties().clone() as java.util.Properties
    private val activities = OpenActivities()

    override fun before() {
        forgetDroppedComposeDispatch()
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(activities)
    }

    override fun after() {
        try {
            settle()
            activities.destroyAll()
            restoreConfig()
        } finally {
            restoreProperties()
            resetStandIns()
            stopKoin()
            forgetComposeKoin()
            resetParse()
        }
    }

    /**
     * Lets the backend calls still running end and their answers reach the screens while these
     * are open (up to 3 s), as a user who waits would; else they would arrive in the next test.
     */
    fun settle() {
        val executors = listOf(Task.BACKGROUND_EXECUTOR, ReflectionHelpers.getStaticField<Any>(Class.forName("com.parse.ParseRequest"), "NETWORK_EXECUTOR"))
            .filterIsInstance<ThreadPoolExecutor>()
        val end = System.currentTimeMillis() + 3_000
        var quiet = 0
        while (quiet < 2 && System.currentTimeMillis() < end) {
            runCatching { shadowOf(Looper.getMainLooper()).idle() }.onFailure { System.err.println("After the test: $it") }
            quiet = if (executors.all { it.activeCount == 0 && it.queue.isEmpty() }) quiet + 1 else 0
            Thread.sleep(10)
        }
    }

    /** The user leaves the app (as when another user takes over): the screens open so far are closed. */
    fun closeScreens() {
        settle()
        activities.destroyAll()
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(activities)
    }

    /**
     * The stand-ins keep their state in statics, and so does EventBus (a screen left open keeps
     * its subscribers registered): they are put back to what a fresh app finds.
     */
    private fun resetStandIns() {
        GooglePayPaymentMethodLauncher.setResultForTests(null)
        Intercom.client().logout()
        ReflectionHelpers.setStaticField(EventBus::class.java, "defaultInstance", null)
    }

    /** Java system properties a test set (e.g. the stand-in position teldemex.location) are put back. */
    private fun restoreProperties() {
        val now = System.getProperties()
        (now.keys - properties.keys).forEach { now.remove(it) }
        properties.forEach { (k, v) -> if (now[k] != v) now[k] = v }
    }

    /**
     * What Parse.destroy does, without stopping the command cache (a background Parse call may
     * have made one that was never started, whose onDestroy throws): the cache is dropped and
     * Parse's plugins are reset, so the next App.onCreate initializes Parse again.
     */
    private fun resetParse() {
        fun method(className: String, name: String) =
            Class.forName(className, true, Parse::class.java.classLoader).getDeclaredMethod(name).apply { isAccessible = true }
        Parse::class.java.getDeclaredField("eventuallyQueue").apply { isAccessible = true }.set(null, null)
        method("com.parse.ParseCorePlugins", "reset").invoke(method("com.parse.ParseCorePlugins", "getInstance").invoke(null))
        method("com.parse.ParsePlugins", "reset").invoke(null)
    }

    /**
     * koin-compose keeps the first Koin it meets as the default of LocalKoinApplication and
     * LocalKoinScope (a composition local computes its default once per JVM); the next test's Koin
     * is a new one, so koinViewModel() would resolve from the stopped one.
     */
    @OptIn(KoinInternalApi::class)
    private fun forgetComposeKoin() {
        val default = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
        val holder = Class.forName("androidx.compose.runtime.LazyValueHolder").getConstructor(Function0::class.java)
        default.set(LocalKoinApplication, holder.newInstance({ GlobalContext.get() }))
        default.set(LocalKoinScope, holder.newInstance({ GlobalContext.get().scopeRegistry.rootScope }))
    }

    /**
     * Compose runs its main-thread work through one AndroidUiDispatcher per JVM, which posts to the
     * main looper once and queues behind that post. Robolectric drops what is still on the looper
     * when a test ends, so the queue could wait forever: snapshot changes would never be applied and
     * Compose never get idle in the next test (robolectric/robolectric#7055).
     */
    private fun forgetDroppedComposeDispatch() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false)
        ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false)
        // Posts again, so what was queued behind the dropped message (Compose's global snapshot
        // applier among it) runs.
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }

    /**
     * The activities created during the test and not destroyed yet: after it they are paused,
     * stopped and destroyed (newest first), so their subscriptions, live queries and view models
     * end with the test instead of answering in the next one.
     */
    private class OpenActivities : Application.ActivityLifecycleCallbacks {
        private val open = linkedMapOf<Activity, Lifecycle.State>()

        fun destroyAll() {
            val instrumentation = InstrumentationRegistry.getInstrumentation()
            open.entries.reversed().forEach { (activity, state) ->
                runCatching {
                    if (state == Lifecycle.State.RESUMED) instrumentation.callActivityOnPause(activity)
                    if (state.isAtLeast(Lifecycle.State.STARTED)) instrumentation.callActivityOnStop(activity)
                    instrumentation.callActivityOnDestroy(activity)
                }
            }
            open.clear()
            runCatching { shadowOf(Looper.getMainLooper()).idle() }
            RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(this)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { open[activity] = Lifecycle.State.CREATED }
        override fun onActivityStarted(activity: Activity) { open.computeIfPresent(activity) { _, _ -> Lifecycle.State.STARTED } }
        override fun onActivityResumed(activity: Activity) { open.computeIfPresent(activity) { _, _ -> Lifecycle.State.RESUMED } }
        override fun onActivityPaused(activity: Activity) { open.computeIfPresent(activity) { _, _ -> Lifecycle.State.STARTED } }
        override fun onActivityStopped(activity: Activity) { open.computeIfPresent(activity) { _, _ -> Lifecycle.State.CREATED } }
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        override fun onActivityDestroyed(activity: Activity) { open.remove(activity) }
    }

    companion object {
        private val savedConfig = linkedMapOf<String, Any?>()

        internal fun rememberConfig(keys: List<String>) {
            val current = Backend.config()
            keys.filter { it !in savedConfig }.forEach { savedConfig[it] = current.opt(it) }
        }

        private fun restoreConfig() {
            if (savedConfig.isEmpty()) return
            val params = savedConfig.mapValues { (_, v) -> v ?: mapOf("__op" to "Delete") }
            savedConfig.clear()
            Backend.request("PUT", "/config", mapOf("params" to params))
        }

        /**
         * Runs the main looper (and waits for Parse's background work) until condition holds. The
         * timeout is short (every wait of the suite ends within a second) so a broken job fails fast.
         */
        fun waitUntil(what: String, timeoutMs: Long = 5_000, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
                Thread.sleep(20)
            }
        }

        fun waitForToast(text: String) = waitUntil("toast \"$text\"") { ShadowToast.getTextOfLatestToast() == text }

        /** A small real picture (an 8 px PNG), as a photo picker hands one over. */
        fun png(): ByteArray =
            ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

        /** Lets posted-delayed work on the main looper run (e.g. a finish() 1000 ms later). */
        fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

        /** Waits for `from` to start an activity and returns that intent. */
        fun nextStarted(from: Activity, timeoutMs: Long = 5_000): Intent {
            var intent: Intent? = null
            waitUntil("an activity started from ${from.javaClass.simpleName}", timeoutMs) {
                intent = shadowOf(from).nextStartedActivity
                intent != null
            }
            return intent!!
        }

        /** Creates, starts and resumes the activity `intent` names, as the system would. */
        @Suppress("UNCHECKED_CAST")
        fun <T : Activity> launch(intent: Intent): T {
            val type = Class.forName(intent.component!!.className) as Class<T>
            return Robolectric.buildActivity(type, intent).setup().get()
        }
    }
}
