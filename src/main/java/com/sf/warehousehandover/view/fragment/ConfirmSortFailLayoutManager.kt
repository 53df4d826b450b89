package com.sf.warehousehandover.view.fragment

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 分拣失败件列表的竖向布局
 */
class ConfirmSortFailLayoutManager(context: Context?) : LinearLayoutManager(context)
