package com.evrario.lib.sfdesign.sfswitch

/**
 * posStart is true when the thumb rests at the start (off) end. Drawing, text visibility and thumb
 * movement all follow it.
 */
enum class State(val posStart: Boolean) {
    On(false),          //保持打开
    Off(true),          //保持关闭
    PreparingOn(true),  //等待打开
    PreparingOff(false),//等待关闭
    DisableOn(false),   //无法关闭
    DisableOff(true);   //无法打开
}
