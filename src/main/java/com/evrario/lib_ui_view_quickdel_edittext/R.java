package com.evrario.lib_ui_view_quickdel_edittext;

public final class R {

    private R() {
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int ui_quick_del_edit = 0x7f08045d;
        public static final int ui_quick_del_edit_press = 0x7f08045e;
        public static final int ui_quick_del_edit_selector = 0x7f08045f;
    }
}
