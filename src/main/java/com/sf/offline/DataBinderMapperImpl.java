/*
 * Connects this module's layouts to their binding classes for the androidx data binding library. A
 * static table turns an R.layout id into a local index from 1 to 14. getDataBinder switches on
 * that index and builds the matching binding only when the root view's tag equals the expected
 * "layout/<name>_0" string; any other tag throws. getLayoutId works the other way, from tag string
 * to R.layout id, and convertBrIdToString turns BR ids back into variable names.
 * collectDependencies returns the base-adapters and basebiz mappers to be consulted alongside this
 * one.
 */
package com.sf.offline;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.offline.databinding.ActOfflineBuildPackageBindingImpl;
import com.sf.offline.databinding.ActOfflineCompleteBindingImpl;
import com.sf.offline.databinding.ActOfflineCreateTaskBindingImpl;
import com.sf.offline.databinding.ActOfflineLoadScanBindingImpl;
import com.sf.offline.databinding.ActOfflineSealCodeScanBindingImpl;
import com.sf.offline.databinding.ActOfflineSealSuccessBindingImpl;
import com.sf.offline.databinding.ActOfflineUnloadScanBindingImpl;
import com.sf.offline.databinding.ActOfflineVehicleTaskListBindingImpl;
import com.sf.offline.databinding.ActOfflineWarehouseScanBindingImpl;
import com.sf.offline.databinding.ItemCommonOfflineBindingImpl;
import com.sf.offline.databinding.ItemLoadDestInfoBindingImpl;
import com.sf.offline.databinding.ItemOfflineLoadTaskBindingImpl;
import com.sf.offline.databinding.ItemUnloadTaskBindingImpl;
import com.sf.offline.databinding.ItemVehicleCodeListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every lookup table is static, so all instances answer the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTOFFLINEBUILDPACKAGE = 1;

  private static final int LAYOUT_ACTOFFLINECOMPLETE = 2;

  private static final int LAYOUT_ACTOFFLINECREATETASK = 3;

  private static final int LAYOUT_ACTOFFLINELOADSCAN = 4;

  private static final int LAYOUT_ACTOFFLINESEALCODESCAN = 5;

  private static final int LAYOUT_ACTOFFLINESEALSUCCESS = 6;

  private static final int LAYOUT_ACTOFFLINEUNLOADSCAN = 7;

  private static final int LAYOUT_ACTOFFLINEVEHICLETASKLIST = 8;

  private static final int LAYOUT_ACTOFFLINEWAREHOUSESCAN = 9;

  private static final int LAYOUT_ITEMCOMMONOFFLINE = 10;

  private static final int LAYOUT_ITEMLOADDESTINFO = 11;

  private static final int LAYOUT_ITEMOFFLINELOADTASK = 12;

  private static final int LAYOUT_ITEMUNLOADTASK = 13;

  private static final int LAYOUT_ITEMVEHICLECODELIST = 14;

  /**
   * One entry per layout, 14 in all, keyed by the R.layout resource id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Each put pairs a resource id with its local index; getDataBinder's switch must have a case
    // for every index stored here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_offline_build_package, LAYOUT_ACTOFFLINEBUILDPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_offline_complete, LAYOUT_ACTOFFLINECOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_offline_create_task, LAYOUT_ACTOFFLINECREATETASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_offline_load_scan, LAYOUT_ACTOFFLINELOADSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_offline_seal_code_scan, LAYOUT_ACTOFFLINESEALCODESCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_offline_seal_success, LAYOUT_ACTOFFLINESEALSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_offline_unload_scan, LAYOUT_ACTOFFLINEUNLOADSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_offline_vehicle_task_list, LAYOUT_ACTOFFLINEVEHICLETASKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_offline_warehouse_scan, LAYOUT_ACTOFFLINEWAREHOUSESCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_common_offline, LAYOUT_ITEMCOMMONOFFLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_load_dest_info, LAYOUT_ITEMLOADDESTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_offline_load_task, LAYOUT_ITEMOFFLINELOADTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_unload_task, LAYOUT_ITEMUNLOADTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vehicle_code_list, LAYOUT_ITEMVEHICLECODELIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout this table does not hold, such as one from the basebiz module, get yields 0,
    // the if is skipped and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag on a known layout is an error that throws, unlike an unknown layout id, which
      // only yields null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTOFFLINEBUILDPACKAGE: {
          // The tag must match this exact string; any other tag for the same layout, even one
          // differing only in the part before the name, reaches the throw below.
          if("layout/act_offline_build_package_0".equals(tag)) {
            return new ActOfflineBuildPackageBindingImpl(component, view);
          }
          // The message carries the tag actually received, so a mismatched tag can be read
          // straight from the exception.
          throw new IllegalArgumentException("The tag for act_offline_build_package is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTOFFLINECOMPLETE: {
          if("layout/act_offline_complete_0".equals(tag)) {
            return new ActOfflineCompleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_offline_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTOFFLINECREATETASK: {
          if("layout/act_offline_create_task_0".equals(tag)) {
            return new ActOfflineCreateTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_offline_create_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTOFFLINELOADSCAN: {
          if("layout/act_offline_load_scan_0".equals(tag)) {
            return new ActOfflineLoadScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_offline_load_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTOFFLINESEALCODESCAN: {
          if("layout/act_offline_seal_code_scan_0".equals(tag)) {
            return new ActOfflineSealCodeScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_offline_seal_code_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTOFFLINESEALSUCCESS: {
          if("layout/act_offline_seal_success_0".equals(tag)) {
            return new ActOfflineSealSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_offline_seal_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTOFFLINEUNLOADSCAN: {
          if("layout/act_offline_unload_scan_0".equals(tag)) {
            return new ActOfflineUnloadScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_offline_unload_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTOFFLINEVEHICLETASKLIST: {
          if("layout/act_offline_vehicle_task_list_0".equals(tag)) {
            return new ActOfflineVehicleTaskListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_offline_vehicle_task_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTOFFLINEWAREHOUSESCAN: {
          if("layout/act_offline_warehouse_scan_0".equals(tag)) {
            return new ActOfflineWarehouseScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_offline_warehouse_scan is invalid. Received: " + tag);
        }
        // The item layouts from here down follow the same check-tag-then-construct pattern as the
        // screen layouts above.
        case  LAYOUT_ITEMCOMMONOFFLINE: {
          if("layout/item_common_offline_0".equals(tag)) {
            return new ItemCommonOfflineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_common_offline is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOADDESTINFO: {
          if("layout/item_load_dest_info_0".equals(tag)) {
            return new ItemLoadDestInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_load_dest_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOFFLINELOADTASK: {
          if("layout/item_offline_load_task_0".equals(tag)) {
            return new ItemOfflineLoadTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_offline_load_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUNLOADTASK: {
          if("layout/item_unload_task_0".equals(tag)) {
            return new ItemUnloadTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_unload_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVEHICLECODELIST: {
          if("layout/item_vehicle_code_list_0".equals(tag)) {
            return new ItemVehicleCodeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vehicle_code_list is invalid. Received: " + tag);
        }
      }
    }
    // Each index from 1 to 14 has a case that either returns or throws, so null comes back only
    // when the layout id is not in the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The early return for a null or empty array is what makes views[0] below safe to read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked, and it must not be null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases, a registered layout whose tag is present still falls through to null; none
      // of this module's layouts is built from several root views.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // A missing key gives null, which becomes 0; a found Integer is unboxed to the resource id.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 15.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The fully qualified names are needed because all three classes share the simple name
    // DataBinderMapperImpl.
    result.add(new com.sf.basebiz.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder, this class and its table are set up only the first time
   * convertBrIdToString reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Each key must equal the BR constant with the same name, for example 14 for viewModel.
     */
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
      sKeys.put(15, "viewmodel");
    }
  }

  /**
   * Kept in its own holder so the HashMap is filled only on the first getLayoutId call with a
   * non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The keys must be the same tag strings that getDataBinder compares against, and the values
     * are the matching R.layout ids, so a tag change has to be made in both places.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/act_offline_build_package_0", R.layout.act_offline_build_package);
      sKeys.put("layout/act_offline_complete_0", R.layout.act_offline_complete);
      sKeys.put("layout/act_offline_create_task_0", R.layout.act_offline_create_task);
      sKeys.put("layout/act_offline_load_scan_0", R.layout.act_offline_load_scan);
      sKeys.put("layout/act_offline_seal_code_scan_0", R.layout.act_offline_seal_code_scan);
      sKeys.put("layout/act_offline_seal_success_0", R.layout.act_offline_seal_success);
      sKeys.put("layout/act_offline_unload_scan_0", R.layout.act_offline_unload_scan);
      sKeys.put("layout/act_offline_vehicle_task_list_0", R.layout.act_offline_vehicle_task_list);
      sKeys.put("layout/act_offline_warehouse_scan_0", R.layout.act_offline_warehouse_scan);
      sKeys.put("layout/item_common_offline_0", R.layout.item_common_offline);
      sKeys.put("layout/item_load_dest_info_0", R.layout.item_load_dest_info);
      sKeys.put("layout/item_offline_load_task_0", R.layout.item_offline_load_task);
      sKeys.put("layout/item_unload_task_0", R.layout.item_unload_task);
      sKeys.put("layout/item_vehicle_code_list_0", R.layout.item_vehicle_code_list);
    }
  }
}
