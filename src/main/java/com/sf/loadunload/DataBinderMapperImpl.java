/*
 * Maps this module's layout resources to their binding classes for AndroidX data binding.
 * getDataBinder turns a layout resource id into a small local id through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching binding. getLayoutId goes the other way, from
 * tag to resource id. convertBrIdToString turns BR ids into names. collectDependencies returns the
 * mappers of the AndroidX base adapters and com.sf.basebiz, two in all.
 */
package com.sf.loadunload;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.loadunload.databinding.ActOmcsSealBindingImpl;
import com.sf.loadunload.databinding.ActOmcsSealMainBindingImpl;
import com.sf.loadunload.databinding.ActOmcsUnsealBindingImpl;
import com.sf.loadunload.databinding.ActOmcsUnsealSuccessBindingImpl;
import com.sf.loadunload.databinding.ActUnloadSealcodeIssueBindingImpl;
import com.sf.loadunload.databinding.FraLoadTaskListBindingImpl;
import com.sf.loadunload.databinding.FragUnloadTaskListBindingImpl;
import com.sf.loadunload.databinding.ItemDestDeptBindingImpl;
import com.sf.loadunload.databinding.ItemLoadTaskBindingImpl;
import com.sf.loadunload.databinding.ItemUnloadTaskListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local ids run from 1 to 10. Each must be unique and above 0, because 0 from the lookup
   * means the layout is not in this module.
   */
  private static final int LAYOUT_ACTOMCSSEAL = 1;

  private static final int LAYOUT_ACTOMCSSEALMAIN = 2;

  private static final int LAYOUT_ACTOMCSUNSEAL = 3;

  private static final int LAYOUT_ACTOMCSUNSEALSUCCESS = 4;

  private static final int LAYOUT_ACTUNLOADSEALCODEISSUE = 5;

  /**
   * Declared before FRALOADTASKLIST but has the higher value. The switch and the lookup use only
   * the values, so declaration order does not matter.
   */
  private static final int LAYOUT_FRAGUNLOADTASKLIST = 7;

  private static final int LAYOUT_FRALOADTASKLIST = 6;

  private static final int LAYOUT_ITEMDESTDEPT = 8;

  private static final int LAYOUT_ITEMLOADTASK = 9;

  private static final int LAYOUT_ITEMUNLOADTASKLIST = 10;

  /**
   * SparseIntArray.get returns 0 for a key that is not present. An unknown layout id therefore
   * fails the > 0 test below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.loadunload.R.layout.act_omcs_seal, LAYOUT_ACTOMCSSEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.loadunload.R.layout.act_omcs_seal_main, LAYOUT_ACTOMCSSEALMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.loadunload.R.layout.act_omcs_unseal, LAYOUT_ACTOMCSUNSEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.loadunload.R.layout.act_omcs_unseal_success, LAYOUT_ACTOMCSUNSEALSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.loadunload.R.layout.act_unload_sealcode_issue, LAYOUT_ACTUNLOADSEALCODEISSUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.loadunload.R.layout.fra_load_task_list, LAYOUT_FRALOADTASKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.loadunload.R.layout.frag_unload_task_list, LAYOUT_FRAGUNLOADTASKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.loadunload.R.layout.item_dest_dept, LAYOUT_ITEMDESTDEPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.loadunload.R.layout.item_load_task, LAYOUT_ITEMLOADTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.loadunload.R.layout.item_unload_task_list, LAYOUT_ITEMUNLOADTASKLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item_load_task gives 9, which selects the LAYOUT_ITEMLOADTASK case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is an error here, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTOMCSSEAL: {
          // The tag must match exactly. Any other tag value throws IllegalArgumentException and
          // puts the received tag in the message.
          if("layout/act_omcs_seal_0".equals(tag)) {
            return new ActOmcsSealBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_omcs_seal is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTOMCSSEALMAIN: {
          if("layout/act_omcs_seal_main_0".equals(tag)) {
            return new ActOmcsSealMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_omcs_seal_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTOMCSUNSEAL: {
          if("layout/act_omcs_unseal_0".equals(tag)) {
            return new ActOmcsUnsealBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_omcs_unseal is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTOMCSUNSEALSUCCESS: {
          if("layout/act_omcs_unseal_success_0".equals(tag)) {
            return new ActOmcsUnsealSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_omcs_unseal_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTUNLOADSEALCODEISSUE: {
          // The layout name and the tag string follow the same pattern as the other cases. A
          // renamed layout needs both changed, along with the InnerLayoutIdLookup entry.
          if("layout/act_unload_sealcode_issue_0".equals(tag)) {
            return new ActUnloadSealcodeIssueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_unload_sealcode_issue is invalid. Received: " + tag);
        }
        case  LAYOUT_FRALOADTASKLIST: {
          if("layout/fra_load_task_list_0".equals(tag)) {
            return new FraLoadTaskListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fra_load_task_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGUNLOADTASKLIST: {
          if("layout/frag_unload_task_list_0".equals(tag)) {
            return new FragUnloadTaskListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_unload_task_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDESTDEPT: {
          if("layout/item_dest_dept_0".equals(tag)) {
            return new ItemDestDeptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dest_dept is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOADTASK: {
          if("layout/item_load_task_0".equals(tag)) {
            return new ItemLoadTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_load_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUNLOADTASKLIST: {
          if("layout/item_unload_task_list_0".equals(tag)) {
            return new ItemUnloadTaskListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_unload_task_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layouts that are not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases. A known layout whose first view has a tag therefore ends at the
      // null return, while a first view with no tag still throws above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag also gives 0. The null check avoids an unboxing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id that is not a key. The keys are 0 through 15, so 16,
    // for example, returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper for the AndroidX base adapters.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper of the com.sf.basebiz module.
    result.add(new com.sf.basebiz.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holds 16 entries, one for each BR constant.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(16);

    static {
      // The numbers match BR, where 0 is _all and 15 is viewmodel.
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
    /**
     * The keys are the same tag strings that getDataBinder checks. Example:
     * "layout/item_dest_dept_0" maps back to R.layout.item_dest_dept, which
     * INTERNAL_LAYOUT_ID_LOOKUP turns into 8.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/act_omcs_seal_0", com.sf.loadunload.R.layout.act_omcs_seal);
      sKeys.put("layout/act_omcs_seal_main_0", com.sf.loadunload.R.layout.act_omcs_seal_main);
      sKeys.put("layout/act_omcs_unseal_0", com.sf.loadunload.R.layout.act_omcs_unseal);
      sKeys.put("layout/act_omcs_unseal_success_0", com.sf.loadunload.R.layout.act_omcs_unseal_success);
      sKeys.put("layout/act_unload_sealcode_issue_0", com.sf.loadunload.R.layout.act_unload_sealcode_issue);
      sKeys.put("layout/fra_load_task_list_0", com.sf.loadunload.R.layout.fra_load_task_list);
      sKeys.put("layout/frag_unload_task_list_0", com.sf.loadunload.R.layout.frag_unload_task_list);
      sKeys.put("layout/item_dest_dept_0", com.sf.loadunload.R.layout.item_dest_dept);
      sKeys.put("layout/item_load_task_0", com.sf.loadunload.R.layout.item_load_task);
      sKeys.put("layout/item_unload_task_list_0", com.sf.loadunload.R.layout.item_unload_task_list);
    }
  }
}
