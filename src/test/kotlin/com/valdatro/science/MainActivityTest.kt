/*
 * Checks the list screen against the bundled articles and the ad pacing: the rows of a topic, the
 * article each row opens, and how interstitials are spaced across taps and screens. Each test
 * builds MainActivity with a topic key and the tile image, as the home screen sends them. The ad
 * tests count shows by wrapping listeners, since an interstitial's show() here only calls
 * onAdClosed.
 */
package com.valdatro.science

import android.content.Intent
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The controller is returned rather than the screen, so a test can drive the screen on to
     * destroy.
     */
    private fun start(bs: String): ActivityController<MainActivity> {
        val intent = Intent(app, MainActivity::class.java).putExtra("bs", bs).putExtra("image", R.drawable.iconezwaj)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    private fun open(bs: String) = start(bs).get()

    private fun list(screen: MainActivity) = screen.findViewById<ListView>(R.id.lvqissas)

    // Wraps the app's own listeners, so that each show is recorded and the app still reacts to it.
    private fun recordShows(screen: MainActivity): MutableList<String> {
        val shown = mutableListOf<String>()
        // The app must have set a listener on both ads before this runs, or the !! fails; an ad
        // swapped in later has no listener, so its shows are not recorded.
        for ((name, ad) in listOf("ad1" to screen.mInterstitialAd, "ad2" to screen.mInterstitialAd2)) {
            val own = ad.adListener!!
            ad.adListener = object : AdListener() {
                override fun onAdClosed() {
                    shown.add(name)
                    own.onAdClosed()
                }
            }
        }
        return shown
    }

    @Test
    fun listsTheArticlesOfTheKeyFromTheDatabaseAndClosesItOnLeaving() {
        val controller = start("cafe")
        val lv = list(controller.get())
        assertEquals(2, lv.adapter.count)
        // Rows show each title with its position number, starting at 1, while the article screen
        // shows the bare title.
        assertEquals("1- Coffee and sleep", lv.adapter.getView(0, null, lv).findViewById<TextView>(R.id.tvName).text)
        assertEquals("2- How much", lv.adapter.getView(1, null, lv).findViewById<TextView>(R.id.tvName).text)
        // The database handle is taken before destroy, so the test can then check that leaving the
        // screen closed it.
        val db = controller.get().helper.readableDatabase
        controller.pause().stop().destroy()
        assertFalse(db.isOpen)
    }

    @Test
    fun aKeyWithNoArticlesGivesAnEmptyList() {
        assertEquals(0, list(open("nothing")).adapter.count)
    }

    @Test
    fun titleAndWordOfARowOpenTheArticle() {
        val screen = open("yeux")
        val lv = list(screen)
        // Both the title and the text under it must open the same article; row 1 is the second
        // article of the topic.
        for (id in listOf(R.id.tvName, R.id.txt_descrip)) {
            lv.adapter.getView(1, null, lv).findViewById<TextView>(id).performClick()
            val intent = shadowOf(screen).nextStartedActivity
            val article = Robolectric.buildActivity(Affichedroles::class.java, intent).setup().get()
            assertEquals("Blinking", article.findViewById<TextView>(R.id.tvtitre).text)
            assertTrue(article.findViewById<TextView>(R.id.tvcorps).text.startsWith("Blinking keeps the eyes moist."))
            // The image is the one from the list screen's own extras, carried through to the
            // article.
            assertEquals(R.drawable.iconezwaj, shadowOf(article.findViewById<ImageView>(R.id.imgrole).drawable).createdFromResId)
        }
    }

    @Test
    fun everySecondTapShowsAnAdTheSecondAdAfterTwoShowsAndTheCountIsKept() {
        val screen = open("cafe")
        val shown = recordShows(screen)
        screen.showGrand()
        assertEquals(emptyList<String>(), shown)
        // A new screen reads 2 after one tap on another screen, so the count is kept outside any
        // single screen.
        assertEquals(2, open("cafe").clicks)
        repeat(5) { screen.showGrand() }
        // Six taps in all give three shows, one on every second tap, and the third show comes from
        // the second ad.
        assertEquals(listOf("ad1", "ad1", "ad2"), shown)
        // After the sixth tap, the stored count is back at 1.
        assertEquals(1, app.getSharedPreferences("lesadsZ", 0).getInt("clic", 0))
    }

    @Test
    fun anAdThatIsNotLoadedIsLoadedAndTriedOnTheNextTap() {
        val screen = open("cafe")
        val shown = recordShows(screen)
        // With vid at 2 and a new second ad that was never loaded, two taps show only the first ad
        // and leave the second one loaded.
        screen.vid = 2
        screen.mInterstitialAd2 = InterstitialAd(screen)
        repeat(2) { screen.showGrand() }
        assertEquals(listOf("ad1"), shown)
        assertTrue(screen.mInterstitialAd2.isLoaded)
        screen.mInterstitialAd = InterstitialAd(screen)
        screen.mInterstitialAd2 = InterstitialAd(screen)
        // With both ads new and unloaded, two more taps leave the count at 3 rather than resetting
        // it, and one more tap brings it to 1.
        repeat(2) { screen.showGrand() }
        assertEquals(3, screen.clicks)
        screen.showGrand()
        assertEquals(1, screen.clicks)
    }
}
