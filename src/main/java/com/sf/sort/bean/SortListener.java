/*
 * Callbacks for sort errors, grid results, notice messages and intercept dialogs.
 */
package com.sf.sort.bean;

public interface SortListener {
    /**
     * 音频
     */
    void sortError(int id);

    void sortGrid(String text, String colorName);

    void showNoticeDialog(String message);

    void showInterceptDialog();
}
