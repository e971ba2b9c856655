package com.valdatro.science

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ImageView
import android.widget.TextView

/**
 * Article screen: shows the "image", "name" and "des" extras that a row of MainActivity sends.
 */
class Affichedroles : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_affichedroles)
        findViewById<ImageView>(R.id.imgrole).setImageResource(intent.getIntExtra("image", 0))
        findViewById<TextView>(R.id.tvtitre).text = intent.getStringExtra("name")
        findViewById<TextView>(R.id.tvcorps).text = intent.getStringExtra("des")
    }
}
