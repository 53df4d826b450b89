/*
 * A bottom-anchored dialog menu offers up to four rows: take photo, select image, preview the
 * large photo, and cancel. The caller chooses which optional rows appear through newInstance or
 * the setters, then registers an OnImageMenuClickListener. initView reads the three flags once,
 * when the view is built, and shows or hides each row and its divider to match. Each tap is
 * forwarded to the listener as one of the MENU_ constants. The flags live only in fields, not in
 * fragment arguments, so an instance rebuilt through the no-arg constructor starts from the
 * defaults.
 */
package com.sf.basebiz.image;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sf.basebiz.R;

/**
 * 图片菜单
 */
public class ImageMenuFragment extends DialogFragment {

    /**
     * Ids handed to the listener: menuOne sends MENU_TAKE_PHOTO, menuTwo sends MENU_SELECT_IMAGE,
     * menuThree sends MENU_CANCEL and menuFour sends MENU_PREVIEW_BIG_PHOTO.
     */
    public static final int MENU_TAKE_PHOTO = 1;
    public static final int MENU_SELECT_IMAGE = 2;
    public static final int MENU_CANCEL = 3;
    public static final int MENU_PREVIEW_BIG_PHOTO = 4;

    private TextView menuOne;
    private TextView menuTwo;
    private TextView menuThree;
    private TextView menuFour;
    private View dividerForMenuTwo;
    private View dividerForMenuFour;


    private OnImageMenuClickListener onMenuClickListener;

    /**
     * The defaults show the album and camera rows and hide the big-photo row until newInstance or
     * a setter changes them.
     */
    private boolean mShowSelImg = true;
    private boolean mShowBigPhoto = false;
    private boolean mShowCamera = true;

    public ImageMenuFragment() {
    }

    /**
     * The argument order (camera, album, bigPhoto) is not the order of the setter calls below; for
     * example, newInstance(false, true, true) hides take photo and shows select image and preview.
     */
    public static ImageMenuFragment newInstance(boolean showCamera, boolean showAlbum, boolean bigPhoto) {
        ImageMenuFragment fragment = new ImageMenuFragment();
        fragment.setShowSelImg(showAlbum);
        fragment.setShowBigPhoto(bigPhoto);
        fragment.setShowCamera(showCamera);
        return fragment;
    }

    /**
     * These setters only take effect if called before onCreateView, because initView reads the
     * flags once and later changes do not touch rows already built.
     */
    public void setShowCamera(boolean showCamera) {
        mShowCamera = showCamera;
    }

    public void setShowBigPhoto(boolean show) {
        this.mShowBigPhoto = show;
    }


    public void setShowSelImg(boolean showSelImg) {
        this.mShowSelImg = showSelImg;
    }


    /**
     * By onStart the dialog window exists, so its attributes can be changed here. The transparent
     * background lets the layout's own shape show, Gravity.BOTTOM plus the full display width make
     * it a bottom sheet, and setCanceledOnTouchOutside(false) stops a tap outside from closing it.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = this.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(wlp);

        Dialog dialog = getDialog();
        if (null != dialog) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.setCanceledOnTouchOutside(false);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog gets its content, which
        // happens after onCreateView returns the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.fragment_image_menu, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * Click wiring comes first, then visibility from the flags; each divider follows its own row,
     * so hiding menuTwo or menuFour also removes its separator.
     */
    private void initView(View rootView) {
        menuOne = (TextView) rootView.findViewById(R.id.tv_menu_one);
        menuOne.setOnClickListener(v -> onMenuClicked(MENU_TAKE_PHOTO));
        menuTwo = (TextView) rootView.findViewById(R.id.tv_menu_two);
        dividerForMenuTwo = rootView.findViewById(R.id.divider_for_menu_two);
        menuTwo.setOnClickListener(v -> onMenuClicked(MENU_SELECT_IMAGE));
        menuFour = (TextView) rootView.findViewById(R.id.tv_menu_four);
        dividerForMenuFour = rootView.findViewById(R.id.divider_for_menu_four);
        menuFour.setOnClickListener(v -> onMenuClicked(MENU_PREVIEW_BIG_PHOTO));


        // The camera row has no divider to toggle here.
        if (mShowCamera) {
            menuOne.setVisibility(View.VISIBLE);
        } else {
            menuOne.setVisibility(View.GONE);
        }

        if (mShowSelImg) {
            menuTwo.setVisibility(View.VISIBLE);
            dividerForMenuTwo.setVisibility(View.VISIBLE);
        } else {
            menuTwo.setVisibility(View.GONE);
            dividerForMenuTwo.setVisibility(View.GONE);
        }

        if (mShowBigPhoto) {
            menuFour.setVisibility(View.VISIBLE);
            dividerForMenuFour.setVisibility(View.VISIBLE);
        } else {
            menuFour.setVisibility(View.GONE);
            dividerForMenuFour.setVisibility(View.GONE);
        }


        // Visibility of the cancel row is never changed, so it stays as the layout defines it.
        menuThree = (TextView) rootView.findViewById(R.id.tv_menu_three);
        menuThree.setOnClickListener(v -> onMenuClicked(MENU_CANCEL));
    }

    /**
     * Nothing here dismisses the dialog, even for MENU_CANCEL, so closing is left to the listener;
     * with no listener set, a tap does nothing.
     */
    public void onMenuClicked(int menuId) {
        if (onMenuClickListener != null) {
            onMenuClickListener.onImageMenuClicked(menuId);
        }
    }

    /**
     * The fragment holds only one listener, so a new one replaces the previous one and null turns
     * the callbacks off.
     */
    public void setOnImageMenuClickListener(OnImageMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public interface OnImageMenuClickListener {
        void onImageMenuClicked(int menuId);
    }
}
