/*
 * Resolves this module's data-binding layouts into their binding classes. A layout resource id is
 * mapped to a local index 1-10 through a SparseIntArray, and the view's root tag must then match
 * the "layout/<name>_0" string for that layout before its binding class is built. getLayoutId does
 * the reverse lookup from tag to resource id, convertBrIdToString turns a property id into its
 * name, and collectDependencies lists the mappers of two other modules so their layouts can be
 * resolved as well.
 */
package com.sf.leafnet.handover;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.leafnet.handover.databinding.ActBranchLineCarPoolHistoryBindingImpl;
import com.sf.leafnet.handover.databinding.ActCarPoolDetailBindingImpl;
import com.sf.leafnet.handover.databinding.ActKcWaybillScanBindingImpl;
import com.sf.leafnet.handover.databinding.ActKcWaybillSubmitSuccessBindingImpl;
import com.sf.leafnet.handover.databinding.FgFullLoadBindingImpl;
import com.sf.leafnet.handover.databinding.LayoutCarPoolDetailHeaderBindingImpl;
import com.sf.leafnet.handover.databinding.RvItemCarPoolListBindingImpl;
import com.sf.leafnet.handover.databinding.RvItemCarPoolLocusBindingImpl;
import com.sf.leafnet.handover.databinding.RvItemKcWaybillTaskBindingImpl;
import com.sf.leafnet.handover.databinding.RvItemSolutionStopoverInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTBRANCHLINECARPOOLHISTORY = 1;

  private static final int LAYOUT_ACTCARPOOLDETAIL = 2;

  private static final int LAYOUT_ACTKCWAYBILLSCAN = 3;

  private static final int LAYOUT_ACTKCWAYBILLSUBMITSUCCESS = 4;

  private static final int LAYOUT_FGFULLLOAD = 5;

  private static final int LAYOUT_LAYOUTCARPOOLDETAILHEADER = 6;

  private static final int LAYOUT_RVITEMCARPOOLLIST = 7;

  private static final int LAYOUT_RVITEMCARPOOLLOCUS = 8;

  private static final int LAYOUT_RVITEMKCWAYBILLTASK = 9;

  private static final int LAYOUT_RVITEMSOLUTIONSTOPOVERINFO = 10;

  /**
   * Key is the layout resource id, value the local index; SparseIntArray returns 0 for unknown
   * keys, which is why the indices start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_branch_line_car_pool_history, LAYOUT_ACTBRANCHLINECARPOOLHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_car_pool_detail, LAYOUT_ACTCARPOOLDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_kc_waybill_scan, LAYOUT_ACTKCWAYBILLSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_kc_waybill_submit_success, LAYOUT_ACTKCWAYBILLSUBMITSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fg_full_load, LAYOUT_FGFULLLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_car_pool_detail_header, LAYOUT_LAYOUTCARPOOLDETAILHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_car_pool_list, LAYOUT_RVITEMCARPOOLLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_car_pool_locus, LAYOUT_RVITEMCARPOOLLOCUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_kc_waybill_task, LAYOUT_RVITEMKCWAYBILLTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_solution_stopover_info, LAYOUT_RVITEMSOLUTIONSTOPOVERINFO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fg_full_load gives 5, the tag must equal "layout/fg_full_load_0", and
    // FgFullLoadBindingImpl is returned; a layout not in the table gives 0 and the method returns
    // null without reading the tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag cannot be matched to a binding, so this
      // fails fast rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTBRANCHLINECARPOOLHISTORY: {
          if ("layout/act_branch_line_car_pool_history_0".equals(tag)) {
            return new ActBranchLineCarPoolHistoryBindingImpl(component, view);
          }
          // A known layout with the wrong tag throws instead of falling through to null, so a
          // mismatch between inflated view and layout id surfaces at once.
          throw new IllegalArgumentException("The tag for act_branch_line_car_pool_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTCARPOOLDETAIL: {
          if ("layout/act_car_pool_detail_0".equals(tag)) {
            return new ActCarPoolDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_car_pool_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTKCWAYBILLSCAN: {
          if ("layout/act_kc_waybill_scan_0".equals(tag)) {
            return new ActKcWaybillScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_kc_waybill_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTKCWAYBILLSUBMITSUCCESS: {
          if ("layout/act_kc_waybill_submit_success_0".equals(tag)) {
            return new ActKcWaybillSubmitSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_kc_waybill_submit_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FGFULLLOAD: {
          if ("layout/fg_full_load_0".equals(tag)) {
            return new FgFullLoadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fg_full_load is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCARPOOLDETAILHEADER: {
          if ("layout/layout_car_pool_detail_header_0".equals(tag)) {
            return new LayoutCarPoolDetailHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_car_pool_detail_header is invalid. Received: " + tag);
        }
        case  LAYOUT_RVITEMCARPOOLLIST: {
          if ("layout/rv_item_car_pool_list_0".equals(tag)) {
            return new RvItemCarPoolListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_car_pool_list is invalid. Received: " + tag);
        }
        case  LAYOUT_RVITEMCARPOOLLOCUS: {
          if ("layout/rv_item_car_pool_locus_0".equals(tag)) {
            return new RvItemCarPoolLocusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_car_pool_locus is invalid. Received: " + tag);
        }
        case  LAYOUT_RVITEMKCWAYBILLTASK: {
          if ("layout/rv_item_kc_waybill_task_0".equals(tag)) {
            return new RvItemKcWaybillTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_kc_waybill_task is invalid. Received: " + tag);
        }
        case  LAYOUT_RVITEMSOLUTIONSTOPOVERINFO: {
          if ("layout/rv_item_solution_stopover_info_0".equals(tag)) {
            return new RvItemSolutionStopoverInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_solution_stopover_info is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, since only views[0] supplies the tag.
    if(views == null || views.length == 0) {
      return null;
    }
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if(localizedLayoutId > 0) {
        final Object tag = views[0].getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The switch has no cases, so for a known layout with a tagged first view this overload
        // returns null; only a missing tag throws.
        switch(localizedLayoutId) {
        }
      }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the value used for "no layout".
    if (tag == null) {
      return 0;
    }
    // Example: "layout/act_car_pool_detail_0" returns R.layout.act_car_pool_detail; a tag with
    // another suffix such as "_1" is not in the map and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not in the table, so callers get null rather than an
    // exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below: the data-binding base adapters and the
    // basebiz module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.sf.basebiz.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Names keyed by the indices 0-6 used in this table.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "cxt");
      sKeys.put(2, "detailBean");
      sKeys.put(3, "itemBean");
      sKeys.put(4, "items");
      sKeys.put(5, "pageBean");
      sKeys.put(6, "taskLocus");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Tag strings mapped back to layout resource ids, the same ten layouts as
     * INTERNAL_LAYOUT_ID_LOOKUP; held in a nested class so the map is built only when getLayoutId
     * first uses it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/act_branch_line_car_pool_history_0", R.layout.act_branch_line_car_pool_history);
      sKeys.put("layout/act_car_pool_detail_0", R.layout.act_car_pool_detail);
      sKeys.put("layout/act_kc_waybill_scan_0", R.layout.act_kc_waybill_scan);
      sKeys.put("layout/act_kc_waybill_submit_success_0", R.layout.act_kc_waybill_submit_success);
      sKeys.put("layout/fg_full_load_0", R.layout.fg_full_load);
      sKeys.put("layout/layout_car_pool_detail_header_0", R.layout.layout_car_pool_detail_header);
      sKeys.put("layout/rv_item_car_pool_list_0", R.layout.rv_item_car_pool_list);
      sKeys.put("layout/rv_item_car_pool_locus_0", R.layout.rv_item_car_pool_locus);
      sKeys.put("layout/rv_item_kc_waybill_task_0", R.layout.rv_item_kc_waybill_task);
      sKeys.put("layout/rv_item_solution_stopover_info_0", R.layout.rv_item_solution_stopover_info);
    }
  }
}
