/*
 * Shows the splash layout while a background thread waits, then starts PageAcc and finishes this
 * activity so Back does not return to it.
 */
package com.valdatro.science

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

class SpashScreen : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splatch)
        // The wait runs off the main thread so the layout can draw during the pause.
        val background: Thread = object : Thread() {
            override fun run() {
                try {
                    // Thread will sleep for 2 seconds
                    sleep(2000)

                    // After 2 seconds open the home page
                    val i = Intent(baseContext, PageAcc::class.java)
                    startActivity(i)

                    //Remove activity
                    finish()
                } catch (e: Exception) {
                    // Any failure, including an interrupted sleep, is only logged.
                    e.printStackTrace()
                }
            }
        }

        // start thread
        background.start()
    }
}
