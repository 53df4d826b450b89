/*
 * Turns layout resource ids into binding objects for the 29 layouts of this module, and answers
 * the reverse lookups that go with them. A layout id is first reduced through a sparse table to a
 * small local constant, which selects a case that checks the root view's tag string and then
 * builds the matching binding class. getLayoutId goes the other way, from a tag string back to a
 * layout resource id, and convertBrIdToString gives the name for a numeric binding variable id.
 * Layouts from other modules are not handled here: the three mappers listed by collectDependencies
 * cover them. The lookup tables are static and are filled once, when their class is first
 * initialized, and are only read afterwards.
 */
package com.sf.warehousehandover;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.warehousehandover.databinding.ActAssignDeliveryBindingImpl;
import com.sf.warehousehandover.databinding.ActDeliveryGridDetailBindingImpl;
import com.sf.warehousehandover.databinding.ActDeliveryInterceptBindingImpl;
import com.sf.warehousehandover.databinding.ActDeliveryListBindingImpl;
import com.sf.warehousehandover.databinding.ActReAssignDeliveryBindingImpl;
import com.sf.warehousehandover.databinding.ActSpecHighValueToDeliveryBindingImpl;
import com.sf.warehousehandover.databinding.FragConfirmOtherBindingImpl;
import com.sf.warehousehandover.databinding.FragConfirmSortFailBindingImpl;
import com.sf.warehousehandover.databinding.FragConfirmWrongSortBindingImpl;
import com.sf.warehousehandover.databinding.FragDeliveryGridListBindingImpl;
import com.sf.warehousehandover.databinding.FragGridDetailHighValueBindingImpl;
import com.sf.warehousehandover.databinding.FragGridListHighValueBindingImpl;
import com.sf.warehousehandover.databinding.FragHandoverGridListBindingImpl;
import com.sf.warehousehandover.databinding.FragHighValueListBindingImpl;
import com.sf.warehousehandover.databinding.FragInterceptAllBindingImpl;
import com.sf.warehousehandover.databinding.FragInterceptAwsmBindingImpl;
import com.sf.warehousehandover.databinding.FragSubMainNotArrivalBindingImpl;
import com.sf.warehousehandover.databinding.FragToConfirmBindingImpl;
import com.sf.warehousehandover.databinding.FragToDeliveryBindingImpl;
import com.sf.warehousehandover.databinding.ItemConfirmOtherWaybillBindingImpl;
import com.sf.warehousehandover.databinding.ItemDeliveryWaybillBindingImpl;
import com.sf.warehousehandover.databinding.ItemGridDetailWaybillBindingImpl;
import com.sf.warehousehandover.databinding.ItemGridHighValueBindingImpl;
import com.sf.warehousehandover.databinding.ItemHighValueBindingImpl;
import com.sf.warehousehandover.databinding.ItemInterceptAllBindingImpl;
import com.sf.warehousehandover.databinding.ItemInterceptAwsmBindingImpl;
import com.sf.warehousehandover.databinding.ItemSortFailWaybillBindingImpl;
import com.sf.warehousehandover.databinding.ItemToDeliveryBindingImpl;
import com.sf.warehousehandover.databinding.ItemWrongSortWaybillBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every method returns null or 0 for input it does not know rather than throwing, so a caller can
 * tell that this mapper does not handle that layout, tag or id. The exceptions are a known layout
 * whose view has no tag or the wrong tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local constants run from 1 to 29 with none at 0, because SparseIntArray.get returns 0 for
   * a missing key. The localizedLayoutId > 0 checks read that 0 as "not one of these layouts", so
   * giving any layout the value 0 would make it unreachable.
   */
  private static final int LAYOUT_ACTASSIGNDELIVERY = 1;

  private static final int LAYOUT_ACTDELIVERYGRIDDETAIL = 2;

  private static final int LAYOUT_ACTDELIVERYINTERCEPT = 3;

  private static final int LAYOUT_ACTDELIVERYLIST = 4;

  private static final int LAYOUT_ACTREASSIGNDELIVERY = 5;

  private static final int LAYOUT_ACTSPECHIGHVALUETODELIVERY = 6;

  private static final int LAYOUT_FRAGCONFIRMOTHER = 7;

  private static final int LAYOUT_FRAGCONFIRMSORTFAIL = 8;

  private static final int LAYOUT_FRAGCONFIRMWRONGSORT = 9;

  private static final int LAYOUT_FRAGDELIVERYGRIDLIST = 10;

  private static final int LAYOUT_FRAGGRIDDETAILHIGHVALUE = 11;

  private static final int LAYOUT_FRAGGRIDLISTHIGHVALUE = 12;

  private static final int LAYOUT_FRAGHANDOVERGRIDLIST = 13;

  private static final int LAYOUT_FRAGHIGHVALUELIST = 14;

  private static final int LAYOUT_FRAGINTERCEPTALL = 15;

  private static final int LAYOUT_FRAGINTERCEPTAWSM = 16;

  private static final int LAYOUT_FRAGSUBMAINNOTARRIVAL = 17;

  private static final int LAYOUT_FRAGTOCONFIRM = 18;

  private static final int LAYOUT_FRAGTODELIVERY = 19;

  private static final int LAYOUT_ITEMCONFIRMOTHERWAYBILL = 20;

  private static final int LAYOUT_ITEMDELIVERYWAYBILL = 21;

  private static final int LAYOUT_ITEMGRIDDETAILWAYBILL = 22;

  private static final int LAYOUT_ITEMGRIDHIGHVALUE = 23;

  private static final int LAYOUT_ITEMHIGHVALUE = 24;

  private static final int LAYOUT_ITEMINTERCEPTALL = 25;

  private static final int LAYOUT_ITEMINTERCEPTAWSM = 26;

  private static final int LAYOUT_ITEMSORTFAILWAYBILL = 27;

  private static final int LAYOUT_ITEMTODELIVERY = 28;

  private static final int LAYOUT_ITEMWRONGSORTWAYBILL = 29;

  /**
   * The keys are R.layout resource ids and the values are the constants above. The initial
   * capacity of 29 equals the number of entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Adding a layout means changing four places that must agree: a new constant, a put here, a
    // case in the single-view getDataBinder, and a tag entry in InnerLayoutIdLookup. If the put is
    // left out, getDataBinder returns null for that layout even though a case exists for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_assign_delivery, LAYOUT_ACTASSIGNDELIVERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_delivery_grid_detail, LAYOUT_ACTDELIVERYGRIDDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_delivery_intercept, LAYOUT_ACTDELIVERYINTERCEPT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_delivery_list, LAYOUT_ACTDELIVERYLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_re_assign_delivery, LAYOUT_ACTREASSIGNDELIVERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_spec_high_value_to_delivery, LAYOUT_ACTSPECHIGHVALUETODELIVERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_confirm_other, LAYOUT_FRAGCONFIRMOTHER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_confirm_sort_fail, LAYOUT_FRAGCONFIRMSORTFAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_confirm_wrong_sort, LAYOUT_FRAGCONFIRMWRONGSORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_delivery_grid_list, LAYOUT_FRAGDELIVERYGRIDLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_grid_detail_high_value, LAYOUT_FRAGGRIDDETAILHIGHVALUE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_grid_list_high_value, LAYOUT_FRAGGRIDLISTHIGHVALUE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_handover_grid_list, LAYOUT_FRAGHANDOVERGRIDLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_high_value_list, LAYOUT_FRAGHIGHVALUELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_intercept_all, LAYOUT_FRAGINTERCEPTALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_intercept_awsm, LAYOUT_FRAGINTERCEPTAWSM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_sub_main_not_arrival, LAYOUT_FRAGSUBMAINNOTARRIVAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_to_confirm, LAYOUT_FRAGTOCONFIRM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_to_delivery, LAYOUT_FRAGTODELIVERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_confirm_other_waybill, LAYOUT_ITEMCONFIRMOTHERWAYBILL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_delivery_waybill, LAYOUT_ITEMDELIVERYWAYBILL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_detail_waybill, LAYOUT_ITEMGRIDDETAILWAYBILL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_high_value, LAYOUT_ITEMGRIDHIGHVALUE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_high_value, LAYOUT_ITEMHIGHVALUE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_intercept_all, LAYOUT_ITEMINTERCEPTALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_intercept_awsm, LAYOUT_ITEMINTERCEPTAWSM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sort_fail_waybill, LAYOUT_ITEMSORTFAILWAYBILL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_to_delivery, LAYOUT_ITEMTODELIVERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wrong_sort_waybill, LAYOUT_ITEMWRONGSORTWAYBILL);
  }

  /**
   * Builds the binding for a single root view. Example: with layoutId = R.layout.frag_to_confirm,
   * the lookup gives 18, the tag must be exactly "layout/frag_to_confirm_0", and the result is a
   * new FragToConfirmBindingImpl. Any other non-null tag throws IllegalArgumentException, and the
   * message includes the tag that was received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id that is not in the table, get returns its default of 0. The if block is then
    // skipped and the method returns null without reading the view's tag at all.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the root view's tag is checked. It names the layout the view was inflated from, and
      // that is how a view inflated from a different layout than the one requested is caught.
      final Object tag = view.getTag();
      // A missing tag is reported as a plain RuntimeException, ahead of the switch. A tag that is
      // present but wrong gets the more specific IllegalArgumentException in each case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns or throws, so control never falls through from one case into the
      // next. A local constant without a case here would leave the switch and end in the null
      // return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTASSIGNDELIVERY: {
          // equals is called on the string literal, so a tag that is not a String simply fails the
          // match and leads to the IllegalArgumentException below. It does not fail in a cast. The
          // comparison is case-sensitive and has to match the whole string.
          if ("layout/act_assign_delivery_0".equals(tag)) {
            return new ActAssignDeliveryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_assign_delivery is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTDELIVERYGRIDDETAIL: {
          if ("layout/act_delivery_grid_detail_0".equals(tag)) {
            return new ActDeliveryGridDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_delivery_grid_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTDELIVERYINTERCEPT: {
          if ("layout/act_delivery_intercept_0".equals(tag)) {
            return new ActDeliveryInterceptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_delivery_intercept is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTDELIVERYLIST: {
          if ("layout/act_delivery_list_0".equals(tag)) {
            return new ActDeliveryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_delivery_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTREASSIGNDELIVERY: {
          if ("layout/act_re_assign_delivery_0".equals(tag)) {
            return new ActReAssignDeliveryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_re_assign_delivery is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSPECHIGHVALUETODELIVERY: {
          if ("layout/act_spec_high_value_to_delivery_0".equals(tag)) {
            return new ActSpecHighValueToDeliveryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_spec_high_value_to_delivery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCONFIRMOTHER: {
          if ("layout/frag_confirm_other_0".equals(tag)) {
            return new FragConfirmOtherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_confirm_other is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCONFIRMSORTFAIL: {
          if ("layout/frag_confirm_sort_fail_0".equals(tag)) {
            return new FragConfirmSortFailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_confirm_sort_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCONFIRMWRONGSORT: {
          if ("layout/frag_confirm_wrong_sort_0".equals(tag)) {
            return new FragConfirmWrongSortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_confirm_wrong_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGDELIVERYGRIDLIST: {
          if ("layout/frag_delivery_grid_list_0".equals(tag)) {
            return new FragDeliveryGridListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_delivery_grid_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGGRIDDETAILHIGHVALUE: {
          if ("layout/frag_grid_detail_high_value_0".equals(tag)) {
            return new FragGridDetailHighValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_grid_detail_high_value is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGGRIDLISTHIGHVALUE: {
          if ("layout/frag_grid_list_high_value_0".equals(tag)) {
            return new FragGridListHighValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_grid_list_high_value is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGHANDOVERGRIDLIST: {
          if ("layout/frag_handover_grid_list_0".equals(tag)) {
            return new FragHandoverGridListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_handover_grid_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGHIGHVALUELIST: {
          if ("layout/frag_high_value_list_0".equals(tag)) {
            return new FragHighValueListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_high_value_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGINTERCEPTALL: {
          if ("layout/frag_intercept_all_0".equals(tag)) {
            return new FragInterceptAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_intercept_all is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGINTERCEPTAWSM: {
          if ("layout/frag_intercept_awsm_0".equals(tag)) {
            return new FragInterceptAwsmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_intercept_awsm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSUBMAINNOTARRIVAL: {
          if ("layout/frag_sub_main_not_arrival_0".equals(tag)) {
            return new FragSubMainNotArrivalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_sub_main_not_arrival is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGTOCONFIRM: {
          if ("layout/frag_to_confirm_0".equals(tag)) {
            return new FragToConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_to_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGTODELIVERY: {
          if ("layout/frag_to_delivery_0".equals(tag)) {
            return new FragToDeliveryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_to_delivery is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONFIRMOTHERWAYBILL: {
          if ("layout/item_confirm_other_waybill_0".equals(tag)) {
            return new ItemConfirmOtherWaybillBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_confirm_other_waybill is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDELIVERYWAYBILL: {
          if ("layout/item_delivery_waybill_0".equals(tag)) {
            return new ItemDeliveryWaybillBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_delivery_waybill is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRIDDETAILWAYBILL: {
          if ("layout/item_grid_detail_waybill_0".equals(tag)) {
            return new ItemGridDetailWaybillBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grid_detail_waybill is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRIDHIGHVALUE: {
          if ("layout/item_grid_high_value_0".equals(tag)) {
            return new ItemGridHighValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grid_high_value is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHIGHVALUE: {
          if ("layout/item_high_value_0".equals(tag)) {
            return new ItemHighValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_high_value is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTERCEPTALL: {
          if ("layout/item_intercept_all_0".equals(tag)) {
            return new ItemInterceptAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_intercept_all is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTERCEPTAWSM: {
          if ("layout/item_intercept_awsm_0".equals(tag)) {
            return new ItemInterceptAwsmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_intercept_awsm is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSORTFAILWAYBILL: {
          if ("layout/item_sort_fail_waybill_0".equals(tag)) {
            return new ItemSortFailWaybillBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sort_fail_waybill is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTODELIVERY: {
          if ("layout/item_to_delivery_0".equals(tag)) {
            return new ItemToDeliveryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_to_delivery is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWRONGSORTWAYBILL: {
          if ("layout/item_wrong_sort_waybill_0".equals(tag)) {
            return new ItemWrongSortWaybillBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_wrong_sort_waybill is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, or when a local constant has
    // no case in the switch.
    return null;
  }

  /**
   * The variant for layouts inflated with more than one root view. A null or empty array returns
   * null. For a layout id that is not known here the result is also null. For a known id, a first
   * view with no tag throws, and otherwise the empty switch falls through to null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard must run before views[0] is read below. Without it a null array would throw
    // NullPointerException and an empty one would throw ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and the other views in the array are not looked at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a tag string back to its layout resource id, and returns 0 for a null tag or an unknown
   * tag. Example: "layout/item_high_value_0" gives R.layout.item_high_value, but
   * "layout/item_high_value_1" or "Layout/item_high_value_0" gives 0, because the keys must match
   * exactly.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes before the map is touched, so a null tag does not cause
    // InnerLayoutIdLookup to be initialized.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a missing key. Returning tmpVal directly would auto-unbox that
    // null and throw NullPointerException, so the conditional only unboxes it when a value was
    // found.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the variable name registered for localId in InnerBrLookup. Example: 11 gives "pageBean",
   * and 14 and 15 give "viewModel" and "viewmodel". Any id outside 0 to 15 gives null, because
   * SparseArray.get returns null for a missing key. No default is substituted.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers that handle binding variables and layouts outside this module: the library's
   * base adapters first, then the two module mappers named below. New instances are created on
   * each call, and the list capacity of 3 matches the number added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.sf.basebiz.DataBinderMapperImpl());
    result.add(new com.sf.leafnet.handover.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keys 0 to 15 are binding variable ids paired with their names. "viewModel" and "viewmodel" are
   * separate entries with separate ids, because the names are compared case-sensitively.
   */
  private static class InnerBrLookup {
    /**
     * Each id is put once, so the capacity of 16 holds all entries from 0 to 15. This class is
     * initialized, and the array filled, only when convertBrIdToString first reads sKeys.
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
   * The reverse of the tag checks in getDataBinder. Each key here must be the same string that the
   * matching case compares against, or getLayoutId and getDataBinder will disagree about which tag
   * belongs to a layout. Like InnerBrLookup, this holder class is initialized when sKeys is first
   * read. That happens on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The map is keyed by the full tag string, with its "layout/" prefix and "_0" suffix. The
     * values are R.layout ids, the same ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // There is exactly one entry for each of the 29 layouts, in the same order as the local
      // constants. No two keys are the same, so no put here replaces an earlier one.
      sKeys.put("layout/act_assign_delivery_0", R.layout.act_assign_delivery);
      sKeys.put("layout/act_delivery_grid_detail_0", R.layout.act_delivery_grid_detail);
      sKeys.put("layout/act_delivery_intercept_0", R.layout.act_delivery_intercept);
      sKeys.put("layout/act_delivery_list_0", R.layout.act_delivery_list);
      sKeys.put("layout/act_re_assign_delivery_0", R.layout.act_re_assign_delivery);
      sKeys.put("layout/act_spec_high_value_to_delivery_0", R.layout.act_spec_high_value_to_delivery);
      sKeys.put("layout/frag_confirm_other_0", R.layout.frag_confirm_other);
      sKeys.put("layout/frag_confirm_sort_fail_0", R.layout.frag_confirm_sort_fail);
      sKeys.put("layout/frag_confirm_wrong_sort_0", R.layout.frag_confirm_wrong_sort);
      sKeys.put("layout/frag_delivery_grid_list_0", R.layout.frag_delivery_grid_list);
      sKeys.put("layout/frag_grid_detail_high_value_0", R.layout.frag_grid_detail_high_value);
      sKeys.put("layout/frag_grid_list_high_value_0", R.layout.frag_grid_list_high_value);
      sKeys.put("layout/frag_handover_grid_list_0", R.layout.frag_handover_grid_list);
      sKeys.put("layout/frag_high_value_list_0", R.layout.frag_high_value_list);
      sKeys.put("layout/frag_intercept_all_0", R.layout.frag_intercept_all);
      sKeys.put("layout/frag_intercept_awsm_0", R.layout.frag_intercept_awsm);
      sKeys.put("layout/frag_sub_main_not_arrival_0", R.layout.frag_sub_main_not_arrival);
      sKeys.put("layout/frag_to_confirm_0", R.layout.frag_to_confirm);
      sKeys.put("layout/frag_to_delivery_0", R.layout.frag_to_delivery);
      sKeys.put("layout/item_confirm_other_waybill_0", R.layout.item_confirm_other_waybill);
      sKeys.put("layout/item_delivery_waybill_0", R.layout.item_delivery_waybill);
      sKeys.put("layout/item_grid_detail_waybill_0", R.layout.item_grid_detail_waybill);
      sKeys.put("layout/item_grid_high_value_0", R.layout.item_grid_high_value);
      sKeys.put("layout/item_high_value_0", R.layout.item_high_value);
      sKeys.put("layout/item_intercept_all_0", R.layout.item_intercept_all);
      sKeys.put("layout/item_intercept_awsm_0", R.layout.item_intercept_awsm);
      sKeys.put("layout/item_sort_fail_waybill_0", R.layout.item_sort_fail_waybill);
      sKeys.put("layout/item_to_delivery_0", R.layout.item_to_delivery);
      sKeys.put("layout/item_wrong_sort_waybill_0", R.layout.item_wrong_sort_waybill);
    }
  }
}
