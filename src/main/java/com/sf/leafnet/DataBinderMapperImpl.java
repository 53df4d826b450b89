/*
 * Connects this module's layout resources to their generated binding classes. A layout resource id
 * is first turned into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP, and the switch
 * uses that constant. Before a binding is built, the root view's tag must equal the expected
 * "layout/<name>_0" string. getLayoutId runs the other way, from a tag string to a resource id,
 * and convertBrIdToString turns a variable index into its name. Layout ids this module does not
 * know give null or 0, and collectDependencies lists the mappers of other modules.
 */
package com.sf.leafnet;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.leafnet.databinding.ActColdtrayAddEmpCodeBindingImpl;
import com.sf.leafnet.databinding.ActMaterialCodeScanBindingImpl;
import com.sf.leafnet.databinding.ActMaterialManualSelectBindingImpl;
import com.sf.leafnet.databinding.ActRecyclePkgAddNewWaybillBindingImpl;
import com.sf.leafnet.databinding.ActRecyclePkgDetailBindingImpl;
import com.sf.leafnet.databinding.ActivitySetScanSoundBindingImpl;
import com.sf.leafnet.databinding.ItemScanSoundListBindingImpl;
import com.sf.leafnet.databinding.LayoutEditEmpCodeBindingImpl;
import com.sf.leafnet.databinding.LeftRvMaterialSelectBindingImpl;
import com.sf.leafnet.databinding.RightRvMaterialSelectBindingImpl;
import com.sf.leafnet.databinding.RvItemColdtrayEmpBindingImpl;
import com.sf.leafnet.databinding.RvItemRecycleBoxNoBindingImpl;
import com.sf.leafnet.databinding.RvItemRecyclePkgBindingImpl;
import com.sf.leafnet.databinding.RvMaterialScanResultBindingImpl;
import com.sf.leafnet.databinding.RvThemeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean that a layout is not one of this module's. Adding a layout means adding a new constant
   * above 0, a lookup entry, a switch case and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTCOLDTRAYADDEMPCODE = 1;

  private static final int LAYOUT_ACTMATERIALCODESCAN = 2;

  private static final int LAYOUT_ACTMATERIALMANUALSELECT = 3;

  private static final int LAYOUT_ACTRECYCLEPKGADDNEWWAYBILL = 4;

  private static final int LAYOUT_ACTRECYCLEPKGDETAIL = 5;

  private static final int LAYOUT_ACTIVITYSETSCANSOUND = 6;

  private static final int LAYOUT_ITEMSCANSOUNDLIST = 7;

  private static final int LAYOUT_LAYOUTEDITEMPCODE = 8;

  private static final int LAYOUT_LEFTRVMATERIALSELECT = 9;

  private static final int LAYOUT_RIGHTRVMATERIALSELECT = 10;

  private static final int LAYOUT_RVITEMCOLDTRAYEMP = 11;

  private static final int LAYOUT_RVITEMRECYCLEBOXNO = 12;

  private static final int LAYOUT_RVITEMRECYCLEPKG = 13;

  private static final int LAYOUT_RVMATERIALSCANRESULT = 14;

  private static final int LAYOUT_RVTHEME = 15;

  /**
   * Maps R.layout ids to the local constants above. The initial capacity of 15 matches the fifteen
   * puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.leafnet.R.layout.act_coldtray_add_emp_code, LAYOUT_ACTCOLDTRAYADDEMPCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.leafnet.R.layout.act_material_code_scan, LAYOUT_ACTMATERIALCODESCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.leafnet.R.layout.act_material_manual_select, LAYOUT_ACTMATERIALMANUALSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.leafnet.R.layout.act_recycle_pkg_add_new_waybill, LAYOUT_ACTRECYCLEPKGADDNEWWAYBILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.leafnet.R.layout.act_recycle_pkg_detail, LAYOUT_ACTRECYCLEPKGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.leafnet.R.layout.activity_set_scan_sound, LAYOUT_ACTIVITYSETSCANSOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.leafnet.R.layout.item_scan_sound_list, LAYOUT_ITEMSCANSOUNDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.leafnet.R.layout.layout_edit_emp_code, LAYOUT_LAYOUTEDITEMPCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.leafnet.R.layout.left_rv_material_select, LAYOUT_LEFTRVMATERIALSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.leafnet.R.layout.right_rv_material_select, LAYOUT_RIGHTRVMATERIALSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.leafnet.R.layout.rv_item_coldtray_emp, LAYOUT_RVITEMCOLDTRAYEMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.leafnet.R.layout.rv_item_recycle_box_no, LAYOUT_RVITEMRECYCLEBOXNO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.leafnet.R.layout.rv_item_recycle_pkg, LAYOUT_RVITEMRECYCLEPKG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.leafnet.R.layout.rv_material_scan_result, LAYOUT_RVMATERIALSCANRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.leafnet.R.layout.rv_theme, LAYOUT_RVTHEME);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id that is not in the table, such as one from another module, get returns 0.
    // The test below then skips straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A tag is required only once the layout is known to belong here. A missing tag throws,
      // while an unknown layout id just returns null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every constant from 1 to 15 has a case that either returns or throws, so control leaves
      // this switch only by returning or throwing.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTCOLDTRAYADDEMPCODE: {
          // Example: a layoutId of R.layout.act_coldtray_add_emp_code maps to 1. The tag must then
          // be exactly "layout/act_coldtray_add_emp_code_0". Any other tag object falls through to
          // the IllegalArgumentException, and its message includes the tag that was received.
          if ("layout/act_coldtray_add_emp_code_0".equals(tag)) {
            return new ActColdtrayAddEmpCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_coldtray_add_emp_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTMATERIALCODESCAN: {
          if ("layout/act_material_code_scan_0".equals(tag)) {
            return new ActMaterialCodeScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_material_code_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTMATERIALMANUALSELECT: {
          if ("layout/act_material_manual_select_0".equals(tag)) {
            return new ActMaterialManualSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_material_manual_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTRECYCLEPKGADDNEWWAYBILL: {
          if ("layout/act_recycle_pkg_add_new_waybill_0".equals(tag)) {
            return new ActRecyclePkgAddNewWaybillBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_recycle_pkg_add_new_waybill is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTRECYCLEPKGDETAIL: {
          if ("layout/act_recycle_pkg_detail_0".equals(tag)) {
            return new ActRecyclePkgDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_recycle_pkg_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETSCANSOUND: {
          if ("layout/activity_set_scan_sound_0".equals(tag)) {
            return new ActivitySetScanSoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_scan_sound is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCANSOUNDLIST: {
          if ("layout/item_scan_sound_list_0".equals(tag)) {
            return new ItemScanSoundListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scan_sound_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEDITEMPCODE: {
          if ("layout/layout_edit_emp_code_0".equals(tag)) {
            return new LayoutEditEmpCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_edit_emp_code is invalid. Received: " + tag);
        }
        case  LAYOUT_LEFTRVMATERIALSELECT: {
          if ("layout/left_rv_material_select_0".equals(tag)) {
            return new LeftRvMaterialSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for left_rv_material_select is invalid. Received: " + tag);
        }
        case  LAYOUT_RIGHTRVMATERIALSELECT: {
          if ("layout/right_rv_material_select_0".equals(tag)) {
            return new RightRvMaterialSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for right_rv_material_select is invalid. Received: " + tag);
        }
        case  LAYOUT_RVITEMCOLDTRAYEMP: {
          if ("layout/rv_item_coldtray_emp_0".equals(tag)) {
            return new RvItemColdtrayEmpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_coldtray_emp is invalid. Received: " + tag);
        }
        case  LAYOUT_RVITEMRECYCLEBOXNO: {
          if ("layout/rv_item_recycle_box_no_0".equals(tag)) {
            return new RvItemRecycleBoxNoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_recycle_box_no is invalid. Received: " + tag);
        }
        case  LAYOUT_RVITEMRECYCLEPKG: {
          if ("layout/rv_item_recycle_pkg_0".equals(tag)) {
            return new RvItemRecyclePkgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_recycle_pkg is invalid. Received: " + tag);
        }
        case  LAYOUT_RVMATERIALSCANRESULT: {
          if ("layout/rv_material_scan_result_0".equals(tag)) {
            return new RvMaterialScanResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_material_scan_result is invalid. Received: " + tag);
        }
        case  LAYOUT_RVTHEME: {
          if ("layout/rv_theme_0".equals(tag)) {
            return new RvThemeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_theme is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, that is, when the layout id does not belong to this
    // module.
    return null;
  }

  /**
   * Variant for a layout inflated as several root views. It reads the tag from the first view
   * only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A missing tag still throws here, just as in the single-view method, when the layout is one
      // of this module's.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so after the tag check every path reaches return null, even for
      // a known layout with a valid tag.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The HashMap result is checked for null before it is unboxed. That way an unknown tag returns
    // 0 instead of throwing a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any index that was not put, so ids outside 0 to 15 give
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Holds the seven mappers added below, in the order they are added, and a new list is built on
    // every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.sf.basebiz.DataBinderMapperImpl());
    result.add(new com.sf.leafnet.handover.DataBinderMapperImpl());
    result.add(new com.sf.leafnet.oldnet.DataBinderMapperImpl());
    result.add(new com.sf.loadunload.DataBinderMapperImpl());
    result.add(new com.sf.offline.DataBinderMapperImpl());
    result.add(new com.sf.warehousehandover.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps variable indexes to names, with index 0 being "_all". Its static table is built by Java
   * class initialization the first time sKeys is used, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(16);

    static {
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
      // "viewModel" and "viewmodel" are separate entries with different indexes, because the names
      // are matched with their case.
      sKeys.put(15, "viewmodel");
    }
  }

  /**
   * Maps tag strings back to layout resource ids. Each key must equal the string its matching case
   * in getDataBinder accepts; if the two disagree, getLayoutId gives an id whose tag getDataBinder
   * would reject.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/act_coldtray_add_emp_code_0", com.sf.leafnet.R.layout.act_coldtray_add_emp_code);
      sKeys.put("layout/act_material_code_scan_0", com.sf.leafnet.R.layout.act_material_code_scan);
      sKeys.put("layout/act_material_manual_select_0", com.sf.leafnet.R.layout.act_material_manual_select);
      sKeys.put("layout/act_recycle_pkg_add_new_waybill_0", com.sf.leafnet.R.layout.act_recycle_pkg_add_new_waybill);
      sKeys.put("layout/act_recycle_pkg_detail_0", com.sf.leafnet.R.layout.act_recycle_pkg_detail);
      sKeys.put("layout/activity_set_scan_sound_0", com.sf.leafnet.R.layout.activity_set_scan_sound);
      sKeys.put("layout/item_scan_sound_list_0", com.sf.leafnet.R.layout.item_scan_sound_list);
      sKeys.put("layout/layout_edit_emp_code_0", com.sf.leafnet.R.layout.layout_edit_emp_code);
      sKeys.put("layout/left_rv_material_select_0", com.sf.leafnet.R.layout.left_rv_material_select);
      sKeys.put("layout/right_rv_material_select_0", com.sf.leafnet.R.layout.right_rv_material_select);
      sKeys.put("layout/rv_item_coldtray_emp_0", com.sf.leafnet.R.layout.rv_item_coldtray_emp);
      sKeys.put("layout/rv_item_recycle_box_no_0", com.sf.leafnet.R.layout.rv_item_recycle_box_no);
      sKeys.put("layout/rv_item_recycle_pkg_0", com.sf.leafnet.R.layout.rv_item_recycle_pkg);
      sKeys.put("layout/rv_material_scan_result_0", com.sf.leafnet.R.layout.rv_material_scan_result);
      sKeys.put("layout/rv_theme_0", com.sf.leafnet.R.layout.rv_theme);
    }
  }
}
