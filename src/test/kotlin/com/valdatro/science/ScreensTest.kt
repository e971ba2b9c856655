/*
 * Checks the two screens before the list: the splash hands over to the home screen on a timer, and
 * the home screen's tiles and share button start the right intents. Each test builds its screen in
 * Robolectric and reads back the started intent from the shadow, which removes it.
 */
package com.valdatro.science

import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun splashOpensHomeAfterTwoSecondsAndFinishes() {
        val splash = Robolectric.buildActivity(SpashScreen::class.java).setup().get()
        var waited = 0
        // Polls every 100 ms for about 5 s at most instead of sleeping a fixed time, and peek
        // leaves the intent queued for the check below.
        while (shadowOf(app).peekNextStartedActivity() == null && waited++ < 50) Thread.sleep(100)
        assertEquals(PageAcc::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun eachTileOpensTheListWithItsKeyAndImage() {
        val home = Robolectric.buildActivity(PageAcc::class.java).setup().get()
        // Eleven tiles, each with its own topic key; all of them send the same image.
        val keys = mapOf(R.id.sante to "hikam", R.id.tanazol to "notrecorps", R.id.pyeux to "yeux",
            R.id.pqylola to "qaylola", R.id.ftoor to "fotor", R.id.hadm to "hadm", R.id.jihaz to "jihaz",
            R.id.mangevite to "mangvite", R.id.saittu to "saistu", R.id.vieux to "vieux", R.id.cafe to "cafe")
        for ((id, key) in keys) {
            home.findViewById<View>(id).performClick()
            // Taking the intent after each click keeps the queue empty, so each check reads the
            // intent of its own tile.
            val intent = shadowOf(home).nextStartedActivity
            assertEquals(MainActivity::class.java.name, intent.component!!.className)
            assertEquals(key, intent.getStringExtra("bs"))
            assertEquals(R.drawable.iconezwaj, intent.getIntExtra("image", 0))
        }
    }

    @Test
    fun shareSendsTheTextThroughAChooser() {
        val home = Robolectric.buildActivity(PageAcc::class.java).setup().get()
        home.findViewById<View>(R.id.btnshare).performClick()
        val chooser = shadowOf(home).nextStartedActivity
        // The chooser carries the actual send intent as its EXTRA_INTENT extra.
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("text/plain", sent.type)
        assertEquals(app.getString(R.string.envoies), sent.getStringExtra(Intent.EXTRA_TEXT))
    }
}
