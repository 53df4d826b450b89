/*
 * Holds a single nullable URL string for a request, nothing more.
 */
package com.sf.replugin.bean

class MicroRequestParam {
    var url: String? = null
}
