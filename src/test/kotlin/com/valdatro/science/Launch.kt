/*
 * Runs the app from its launcher in Robolectric and follows it screen by screen, printing each
 * one. Each step goes through next, which takes the one pending started intent and passes it to
 * open, which builds that screen and prints its texts. The shared state is the application's
 * shadow, which queues every started intent until next takes it.
 */
package com.valdatro.science

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as Android does, from its launcher SpashScreen, with Robolectric as the host:
 * mvn -q test -Dtest=Launch -Dtaps=id,id,...
 * Prints the texts of each screen that gets started, and taps the first view with each id in turn.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun start() {
        var screen = open(Intent(app, SpashScreen::class.java))
        // The splash starts its next screen on a timer, so this wait must pass before next can
        // find that intent; otherwise the run stays on the splash.
        Thread.sleep(2500)
        screen = next(screen)
        // An empty or missing property gives no taps, and blank entries, as from a trailing comma,
        // are dropped.
        for (id in System.getProperty("taps", "").split(",").filter { it.isNotBlank() }) {
            println("-- tap $id")
            screen.findViewById<View>(app.resources.getIdentifier(id, "id", app.packageName)).performClick()
            screen = next(screen)
        }
    }

    private fun next(screen: Activity): Activity {
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes the intent it returns, so each start is handled once; if
        // there is none, the tap stayed on the same screen.
        val intent = shadowOf(app).nextStartedActivity ?: return screen
        // An intent with no component, such as a share chooser, cannot be built as an activity, so
        // it is only printed: its own action, then the action and text of the intent it wraps, or
        // its own if it wraps none.
        if (intent.component == null) {
            val sent = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: intent
            println("started ${intent.action}: ${sent.action} ${sent.getStringExtra(Intent.EXTRA_TEXT)}")
            return screen
        }
        return open(intent)
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup runs create, start and resume, so the views are filled before their texts are
        // read.
        val screen = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("== ${type.simpleName}")
        texts(screen.window.decorView)
        return screen
    }

    /**
     * Walks the view tree depth first and prints each non-empty text in layout order.
     */
    private fun texts(view: View) {
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i))
    }
}
