/*
 * Context extensions behind sf: conversion between dp and px using the display density, plus color
 * and dimension look-ups. Every call reads through the wrapped context, so results follow that
 * context's resources and theme.
 */
package com.evrario.lib.common.wrapper

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

val Context.sf: ExtensionWrapper<Context>
    get() = ExtensionWrapper(this)

/**
 * Rounded to the nearest pixel, e.g. 10dp at density 2.75 gives 28.
 */
fun ExtensionWrapper<Context>.dp2px(dp: Number): Int =
    (dp.toFloat() * origin.resources.displayMetrics.density + 0.5f).toInt()

/**
 * Not rounded, unlike dp2px. For example, 28px at density 2.75 gives about 10.18dp, so converting
 * back and forth need not return the starting value.
 */
fun ExtensionWrapper<Context>.px2dp(px: Number): Float =
    px.toFloat() / origin.resources.displayMetrics.density

fun ExtensionWrapper<Context>.getColor(@ColorRes id: Int): Int = ContextCompat.getColor(origin, id)

fun ExtensionWrapper<Context>.getDimensionPixelSize(@DimenRes id: Int): Int =
    origin.resources.getDimensionPixelSize(id)
