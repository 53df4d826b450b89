package com.evrario.lib.sfdesign.toast

import android.content.Context

/**
 * 系统的Toast包装类
 * <p>
 * {@link .IToast}
 */
class SystemToast(context: Context) : SFAppCompatToast(context)
