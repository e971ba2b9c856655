/*
 * Holds one list entry's id, title, description text and image number, set together by its
 * constructor.
 */
package com.valdatro.science

class Lqossas {
    var name: String? = null
    var des: String? = null
    var id:Int? = null
    var img:Int?=null
    constructor(id:Int,name: String, des: String,img:Int) {
        this.name = name
        this.des = des
        this.id=id
        this.img=img

    }
}
