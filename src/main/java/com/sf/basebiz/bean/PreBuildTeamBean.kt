/*
 * Holds a pre-built team's name and code, both null until set.
 */
package com.sf.basebiz.bean

/**
 * 预建组Bean
 */
class PreBuildTeamBean {
    var teamName: String? = null
    var teamCode: String? = null
}
