package com.valdatro.science

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The articles of every topic, in a database that is filled from assets/articles.sql when it is
 * first created.
 */
class Datahelper2(private val context: Context) : SQLiteOpenHelper(context, "science.db", null, 1) {

    private var db: SQLiteDatabase? = null

    override fun onCreate(db: SQLiteDatabase) {
        val sql = context.assets.open("articles.sql").bufferedReader().use { it.readText() }
        for (statement in sql.split(";")) {
            if (statement.isNotBlank()) db.execSQL(statement)
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun openDatabase() {
        db = readableDatabase
    }

    // The bodies and the titles of topic bs, in the same order.
    fun getlesCorps(bs: String): ArrayList<String> = column("corps", bs)

    fun lesTitres(bs: String): ArrayList<String> = column("titre", bs)

    private fun column(name: String, bs: String): ArrayList<String> {
        val values = ArrayList<String>()
        db!!.rawQuery("SELECT $name FROM articles WHERE bs = ? ORDER BY rowid", arrayOf(bs)).use {
            while (it.moveToNext()) values.add(it.getString(0))
        }
        return values
    }
}
