package com.sf.leafnet.interfaces

/**
 * 开关状态定义，0-不需要拦截/不需要执行多余业务 i.e.无数据直接放行,有数据增加逻辑
 * 1-需要拦截,允许忽略拦截,拦截后后续还是要处理业务
 * 2-需要拦截,不允许忽略拦截,及时类似扫描类业务调用了重复扫描接口也不能忽略
 * ，拦截后无业务逻辑没有扫描添加，不允许重复扫描
 */
interface SwitchConstants {
    /**
     * SwitchManager passes these values as the level to check: ZERO, ONE or TWO.
     */
    companion object {
        // 0-不需要拦截/不需要执行多余业务 i.e.无数据直接放行,有数据增加逻辑
        val ZERO = 0

        // 1-需要拦截,允许忽略拦截,拦截后后续还是要处理业务
        val ONE = 1

        // 2-需要拦截,不允许忽略拦截,及时类似扫描类业务调用了重复扫描接口也不能忽略,拦截后无业务逻辑没有扫描添加，不允许重复扫描
        val TWO = 2
    }
}
