/*
 * Data Binding mapper for this module: it maps binding variable ids to names and declares the base
 * adapters mapper as its one dependency. Both layout tables are empty, so the getDataBinder
 * overloads always return null and getLayoutId returns 0 for every tag. Only convertBrIdToString
 * gives real results, from the 16-entry name table.
 */
package com.sf.basebiz;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binding mapper of this module. It has no layouts of its own, only the variable names of its BR.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key. With an empty table every id misses, so the
    // tag check below never runs.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag, without touching the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an id outside 0 to 15; for example, 14 gives viewModel and
    // 15 gives viewmodel, names that differ only by case.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The name is fully qualified because that class has the same simple name as this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(16);

    static {
      // Id 0, _all, is the Data Binding id that stands for every variable at once.
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "cxt");
      sKeys.put(3, "dept");
      sKeys.put(4, "detailBean");
      sKeys.put(5, "empBean");
      sKeys.put(6, "itemBean");
      sKeys.put(7, "items");
      sKeys.put(8, "manageEmpCodePageBean");
      sKeys.put(9, "materialScanPageBean");
      sKeys.put(10, "materialSelectPageBean");
      sKeys.put(11, "pageBean");
      sKeys.put(12, "taskLocus");
      sKeys.put(13, "uploadBean");
      sKeys.put(14, "viewModel");
      sKeys.put(15, "viewmodel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
