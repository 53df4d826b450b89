/*
 * Holds a single ticket string that stays empty until a caller assigns it.
 */
package com.sf.replugin.bean

class FengyuanTicketBean {
    var ticket: String = ""
}
