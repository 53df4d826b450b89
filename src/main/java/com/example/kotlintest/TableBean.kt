/*
 * Holds one table row as six nullable text cells, each null until set.
 */
package com.example.kotlintest

class TableBean {
    var columnOne : String? = null
    var columnTwo : String? = null
    var columnThree : String? = null
    var columnFour : String? = null
    var columnFive : String? = null
    var columnSix : String? = null
}
