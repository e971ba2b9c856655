/*
 * Shows a menu of clickable layout tiles with a banner ad. Each tile opens MainActivity with a
 * topic key in the "bs" extra and a drawable id in the "image" extra, and MainActivity uses those
 * two extras to decide what to show. Everything is wired in onCreate: the ad SDK is initialized
 * before the banner's request is built and loaded. One tile sends a text resource to the system
 * share chooser instead of opening MainActivity.
 */
package com.valdatro.science

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.LinearLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class PageAcc : AppCompatActivity() {

    /**
     * Assigned in onCreate after setContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdView : AdView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_acc)
        // Initializes the mobile ads SDK with the app id kept in a string resource, before the ad
        // request below is loaded.
        MobileAds.initialize(applicationContext, getString(R.string.jwinadV))
        // The view must exist in activity_page_acc, so this lookup only works after
        // setContentView.
        mAdView=findViewById(R.id.accy)
        // A default request with no targeting options.
        val adRequest = AdRequest.Builder()
            .build()
        mAdView.loadAd(adRequest)
        val sante= findViewById<LinearLayout>(R.id.sante)
        val tanazol= findViewById<LinearLayout>(R.id.tanazol)
        val yeux=findViewById<LinearLayout>(R.id.pyeux)
        val qylo=findViewById<LinearLayout>(R.id.pqylola)
        val ftoo=findViewById<LinearLayout>(R.id.ftoor)
        val hadm=findViewById<LinearLayout>(R.id.hadm)
        val jihaz=findViewById<LinearLayout>(R.id.jihaz)
        val mangevite=findViewById<LinearLayout>(R.id.mangevite)
        val saitu=findViewById<LinearLayout>(R.id.saittu)
        val vieux=findViewById<LinearLayout>(R.id.vieux)
        val cafe=findViewById<LinearLayout>(R.id.cafe)
        val share=findViewById<LinearLayout>(R.id.btnshare)

        // Both values hold the same drawable resource id, so MainActivity gets the same image
        // whichever one a tile passes.
        val imgsante=R.drawable.iconezwaj
        val imgtzl=R.drawable.iconezwaj

        // Each listener builds a fresh explicit intent. The "bs" string is the key MainActivity
        // reads, so a change here needs a matching change there.
        sante.setOnClickListener {

            // Inside the click lambda, this is the activity, because the converted listener lambda
            // has no receiver of its own.
            val intent= Intent(this,MainActivity::class.java)
            intent.putExtra("bs","hikam")
            intent.putExtra("image",imgsante)

            startActivity(intent)
        }
        tanazol.setOnClickListener {
            val intent= Intent(this,MainActivity::class.java)
            intent.putExtra("bs","notrecorps")
            intent.putExtra("image",imgtzl)

            startActivity(intent)
        }

        yeux.setOnClickListener {
            val intent= Intent(this,MainActivity::class.java)
            intent.putExtra("bs","yeux")
            intent.putExtra("image",imgsante)
            startActivity(intent)

        }

        qylo.setOnClickListener {
            val intent= Intent(this,MainActivity::class.java)
            intent.putExtra("bs","qaylola")
            intent.putExtra("image",imgtzl)
            startActivity(intent)

        }

        ftoo.setOnClickListener {
            val intent= Intent(this,MainActivity::class.java)
            intent.putExtra("bs","fotor")
            intent.putExtra("image",imgsante)
            startActivity(intent)

        }

        hadm.setOnClickListener {
            val intent= Intent(this,MainActivity::class.java)
            intent.putExtra("bs","hadm")
            intent.putExtra("image",imgsante)
            startActivity(intent)

        }
        jihaz.setOnClickListener {
            val intent= Intent(this,MainActivity::class.java)
            intent.putExtra("bs","jihaz")
            intent.putExtra("image",imgsante)
            startActivity(intent)

        }
        mangevite.setOnClickListener {
            val intent= Intent(this,MainActivity::class.java)
            intent.putExtra("bs","mangvite")
            intent.putExtra("image",imgsante)
            startActivity(intent)

        }

        saitu.setOnClickListener {
            val intent= Intent(this,MainActivity::class.java)
            intent.putExtra("bs","saistu")
            intent.putExtra("image",imgsante)
            startActivity(intent)

        }

        vieux.setOnClickListener {
            val intent= Intent(this,MainActivity::class.java)
            intent.putExtra("bs","vieux")
            intent.putExtra("image",imgsante)
            startActivity(intent)

        }

        cafe.setOnClickListener {
            val intent= Intent(this,MainActivity::class.java)
            intent.putExtra("bs","cafe")
            intent.putExtra("image",imgsante)
            startActivity(intent)

        }

        // An implicit ACTION_SEND intent with plain text. createChooser always shows the picker
        // instead of reusing a remembered default app.
        share.setOnClickListener {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.envoies))
            startActivity(Intent.createChooser(sharingIntent, "Share via"))

        }

    }
}
