/*
 * Shows a numbered list of entries loaded from the database for the category named in the
 * launching intent, and opens Affichedroles with the tapped entry's name, description and image.
 * onCreate opens the helper, fills listeofqissas through loadqissas, then binds that list with
 * QissasAdapter, and onDestroy closes the helper. Each tap on an entry runs showGrand, which
 * counts taps in clicks, saves the count in shared preferences under "clic", and tries one of two
 * interstitial ads once the count reaches 3. Both ads' listeners reset clicks to 1 and reload both
 * ads after an ad is closed or the user leaves the app through it.
 */
package com.valdatro.science

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

@Suppress("DEPRECATION")
class MainActivity : AppCompatActivity() {

    /**
     * Created with this activity as its context, opened in onCreate before any query, and closed
     * in onDestroy.
     */
    internal var helper = Datahelper2(this@MainActivity)
    var adapter: BaseAdapter? = null
    /**
     * Filled once by loadqissas and passed by reference to the adapter, so the adapter reads this
     * same list.
     */
    var listeofqissas: java.util.ArrayList<Lqossas> = java.util.ArrayList<Lqossas>()
    lateinit var mAdView: AdView
    lateinit var mInterstitialAd: InterstitialAd
    lateinit var mInterstitialAd2: InterstitialAd

    /**
     * Tap counter restored from preferences in onCreate; showGrand tries an ad when it reaches 3,
     * and a shown or closed ad sets it back to 1.
     */
    var clicks = 1
    /**
     * Ads shown since this activity was created; it is not saved, so it starts at 0 each time. The
     * first two ads come from mInterstitialAd, and later ones come preferably from
     * mInterstitialAd2.
     */
    var vid = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // A missing bundle throws here; the "bs" value becomes the key for both database queries
        // in loadqissas.
        val bundle = intent.extras
        val name = bundle!!.getString("bs")
        val img = bundle.getInt("image")
        val prefs = getSharedPreferences("lesadsZ", Context.MODE_PRIVATE)

        // Default 1 matches the value clicks is reset to after an ad.
        clicks = prefs.getInt("clic", 1)
        // The database has to be open before loadqissas queries it.
        helper.openDatabase()
        loadqissas(name, img)
        adapter = QissasAdapter(listeofqissas, this@MainActivity)
        val lvqissas = findViewById<ListView>(R.id.lvqissas)
        lvqissas.adapter = adapter


        MobileAds.initialize(applicationContext, getString(R.string.jwinadV))
        mAdView = findViewById<AdView>(R.id.adView2)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.jakhatr)
        mInterstitialAd.loadAd(AdRequest.Builder().build())

        // mInterstitialAd2 is referenced in these callbacks but assigned further down in onCreate,
        // so the callbacks need it to be set by the time they run.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdLeftApplication() {
                clicks = 1

                mInterstitialAd.loadAd(AdRequest.Builder().build())
                mInterstitialAd2.loadAd(AdRequest.Builder().build())
            }

            override fun onAdClosed() {
                clicks = 1
                mInterstitialAd.loadAd(AdRequest.Builder().build())
                mInterstitialAd2.loadAd(AdRequest.Builder().build())
            }

        }

        mInterstitialAd2 = InterstitialAd(this)
        mInterstitialAd2.adUnitId = getString(R.string.video)
        mInterstitialAd2.loadAd(AdRequest.Builder().build())


        mInterstitialAd2.adListener = object : AdListener() {
            override fun onAdLeftApplication() {
                clicks = 1
                mInterstitialAd.loadAd(AdRequest.Builder().build())
                mInterstitialAd2.loadAd(AdRequest.Builder().build())
            }

            override fun onAdClosed() {
                clicks = 1
                mInterstitialAd.loadAd(AdRequest.Builder().build())
                mInterstitialAd2.loadAd(AdRequest.Builder().build())
            }

        }
    }

    override fun onDestroy() {
        helper.close()
        super.onDestroy()
    }


    /**
     * Binds the shared entry list to rows; tapping a row's title or its description both open the
     * detail screen.
     */
    inner class QissasAdapter : BaseAdapter {
        var listeofqissasLocal = java.util.ArrayList<Lqossas>()
        var context: Context?


        constructor(listeofqissas: java.util.ArrayList<Lqossas>, context: Context) : super() {
            this.listeofqissasLocal = listeofqissas
            this.context = context

        }


        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getItem(position: Int): Any {
            return listeofqissasLocal[position]
        }

        override fun getCount(): Int {
            return listeofqissasLocal.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val myView: View
            val qissa = listeofqissasLocal[position]
            val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // A new row is inflated on every call; convertView is not reused.
            myView = inflater.inflate(R.layout.qissas_ticket, null)

            val tvQissasName = myView.findViewById<TextView>(R.id.tvName)
            // Rows are numbered from 1, so position 0 with name "X" shows "1- X".
            tvQissasName.text = (position + 1).toString() + "- " + qissa.name!!

            tvQissasName.setOnClickListener {

                // Counts the tap and may show an ad before the detail activity is started.
                this@MainActivity.showGrand()
                val intent = Intent(context, Affichedroles::class.java)
                intent.putExtra("name", qissa.name!!)
                intent.putExtra("des", qissa.des!!)
                intent.putExtra("image", qissa.img!!)
                context!!.startActivity(intent)

            }

            // Same action as the title tap, so a tap on either view counts toward the ad
            // threshold.
            val tvDescrip = myView.findViewById<TextView>(R.id.txt_descrip)
            tvDescrip.setOnClickListener {

                this@MainActivity.showGrand()
                val intent = Intent(context, Affichedroles::class.java)
                intent.putExtra("name", qissa.name!!)
                intent.putExtra("des", qissa.des!!)
                intent.putExtra("image", qissa.img!!)
                context!!.startActivity(intent)

            }


            return myView
        }


    }

    /**
     * Ids run in reverse of query order: with 3 bodies, the entries get ids 2, 1, 0. Titles are
     * matched to bodies by index, so both queries must return the same order and at least as many
     * titles as bodies.
     */
    fun loadqissas(bs: String, image: Int) {
        val lescorps = helper.getlesCorps(bs)
        val lestitre = helper.lesTitres(bs)

        for (i in 0..lescorps.size - 1) {
            this.listeofqissas.add(Lqossas(lescorps.size - 1 - i, lestitre[i], lescorps[i],image))

        }

    }

    /**
     * Runs once per entry tap; it decides whether to show an ad and then stores clicks.
     */
    fun showGrand(){

        // Starting from 1, the second tap brings clicks to 3 and an ad is tried.
        clicks++

        if(clicks>=3){

            // Example: with vid at 0 or 1 the first ad is used; from vid 2 on, the second ad is
            // tried first.
            if (vid<2) {

                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                    vid++
                    clicks = 1
                } else {

                    // When no ad is loaded, clicks stays at 3 or more, so the next tap tries again.
                    mInterstitialAd.loadAd(AdRequest.Builder().build())

                }
            }else{

                if (mInterstitialAd2.isLoaded) {
                    mInterstitialAd2.show()
                    vid++
                    clicks = 1
                } else {

                    mInterstitialAd2.loadAd(AdRequest.Builder().build())
                    // If the second ad is not ready, the first ad is shown instead when it is
                    // loaded, so an ad can still appear at the threshold.
                    if (mInterstitialAd.isLoaded){
                        mInterstitialAd.show()
                        vid++
                        clicks = 1

                    }else{
                        mInterstitialAd.loadAd(AdRequest.Builder().build())
                    }

                }

            }

        }




        // clicks is saved after every call, whether or not an ad was shown.
        val prefs = getSharedPreferences("lesadsZ", Context.MODE_PRIVATE)

        // apply writes in the background; the saved value is read back in the next onCreate.
        val editor = prefs.edit()
        editor.putInt("clic",clicks)
        editor.apply()


    }


}
