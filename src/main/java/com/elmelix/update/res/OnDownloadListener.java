/*
 * Package-private download callback: a saved path on completion or a code and message on failure,
 * each passed the same result listener and loader.
 */
package com.elmelix.update.res;

import com.elmelix.update.listener.ResUpdateListener;
import com.elmelix.update.request.APIContentLoader;

interface OnDownloadListener {

    void onDownloadComplete(final String savePath, final ResUpdateListener mResUpdateListener, APIContentLoader loader );

    void onDownloadFail(final int code, final String msg, final ResUpdateListener resUpdateListener, APIContentLoader loader);

}
