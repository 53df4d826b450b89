// Stands in for RePlugin's plug-in AppCompat activity base: a plain AppCompatActivity.
package com.qihoo360.replugin.loader.a;

import androidx.appcompat.app.AppCompatActivity;

public class PluginAppCompatXActivity extends AppCompatActivity {
}
