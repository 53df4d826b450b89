/*
 * Maps layout ids and view tags to data binding classes for the carnet upload module: a layout id
 * is turned into a small local id, the root view's tag is checked, and the matching binding class
 * is built. It also converts binding variable ids to names and layout tag strings back to layout
 * ids, and hands the base adapters' mapper over as a dependency so ids outside this module are
 * resolved there.
 */
package com.sf.leafnet.oldnet;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sf.leafnet.oldnet.databinding.ActCarnetUploadBindingImpl;
import com.sf.leafnet.oldnet.databinding.ActCarnetUploadScanBindingImpl;
import com.sf.leafnet.oldnet.databinding.ActCarnetUploadSuccessBindingImpl;
import com.sf.leafnet.oldnet.databinding.RvItemCarnetPhotoBindingImpl;
import com.sf.leafnet.oldnet.databinding.RvItemCarnetUploadBindingImpl;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 is read
   * below as "not this module's layout".
   */
  private static final int LAYOUT_ACTCARNETUPLOAD = 1;

  private static final int LAYOUT_ACTCARNETUPLOADSCAN = 2;

  private static final int LAYOUT_ACTCARNETUPLOADSUCCESS = 3;

  private static final int LAYOUT_RVITEMCARNETPHOTO = 4;

  private static final int LAYOUT_RVITEMCARNETUPLOAD = 5;

  /**
   * Filled once in the static block; each of the five module layouts maps to one local id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.leafnet.oldnet.R.layout.act_carnet_upload, LAYOUT_ACTCARNETUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.leafnet.oldnet.R.layout.act_carnet_upload_scan, LAYOUT_ACTCARNETUPLOADSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.leafnet.oldnet.R.layout.act_carnet_upload_success, LAYOUT_ACTCARNETUPLOADSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.leafnet.oldnet.R.layout.rv_item_carnet_photo, LAYOUT_RVITEMCARNETPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sf.leafnet.oldnet.R.layout.rv_item_carnet_upload, LAYOUT_RVITEMCARNETUPLOAD);
  }

  /**
   * Binds a layout that has a single root view; returns null for any layout id not in this module.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id comes back as 0, so the check below skips it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root's tag names which layout file the view came from; without it the binding class
      // cannot be chosen.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTCARNETUPLOAD: {
          // The tag must match the exact string; a layout that is known but tagged otherwise
          // throws instead of returning null.
          if ("layout/act_carnet_upload_0".equals(tag)) {
            return new ActCarnetUploadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_carnet_upload is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTCARNETUPLOADSCAN: {
          if ("layout/act_carnet_upload_scan_0".equals(tag)) {
            return new ActCarnetUploadScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_carnet_upload_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTCARNETUPLOADSUCCESS: {
          if ("layout/act_carnet_upload_success_0".equals(tag)) {
            return new ActCarnetUploadSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_carnet_upload_success is invalid. Received: " + tag);
        }
        case  LAYOUT_RVITEMCARNETPHOTO: {
          if ("layout/rv_item_carnet_photo_0".equals(tag)) {
            return new RvItemCarnetPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_carnet_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_RVITEMCARNETUPLOAD: {
          if ("layout/rv_item_carnet_upload_0".equals(tag)) {
            return new RvItemCarnetUploadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_carnet_upload is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Variant for layouts inflated as several root views; views[0] carries the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // None of this module's layouts is bound from several roots, so once the tag check passes
      // this still ends at null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverses the tag strings to layout ids; a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for a variable id not in InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The base adapters mapper is listed so bindings needing its ids are resolved by it rather than
   * by this class.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class so the table is built only when convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(16);

    static {
      // Id 0 is _all, the id used to report that every property changed.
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
   * Keys are the same tag strings checked in getDataBinder; values are the module's layout ids.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/act_carnet_upload_0", com.sf.leafnet.oldnet.R.layout.act_carnet_upload);
      sKeys.put("layout/act_carnet_upload_scan_0", com.sf.leafnet.oldnet.R.layout.act_carnet_upload_scan);
      sKeys.put("layout/act_carnet_upload_success_0", com.sf.leafnet.oldnet.R.layout.act_carnet_upload_success);
      sKeys.put("layout/rv_item_carnet_photo_0", com.sf.leafnet.oldnet.R.layout.rv_item_carnet_photo);
      sKeys.put("layout/rv_item_carnet_upload_0", com.sf.leafnet.oldnet.R.layout.rv_item_carnet_upload);
    }
  }
}
