package com.sf.leafnet.view.act;

import android.content.Context;
import android.content.Intent;

/** Opens a web page of the app's services (the H5 of circulating containers) in the app's web screen. */
public class WebActivity {

    private WebActivity() {
    }

    public static void startWebActivity(Context context, String url) {
        Intent intent = new Intent(context, HTML5Activity.class);
        intent.putExtra(HTML5Activity.URL, url);
        context.startActivity(intent);
    }
}
