/*
 * Installs a factory on a context's layout inflater so that CheckBox tags in inflated layouts
 * become AppCompatCheckBox views, while every other tag falls back to the inflater's own creation.
 */
package com.elmelix.framework.util.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.view.LayoutInflaterCompat;
import androidx.core.view.LayoutInflaterFactory;

public class InflaterLayoutFactoryUtil {

    public static void setSgsFactory(Context context){
        // A LayoutInflater accepts a factory only once, so calling this again for the same
        // inflater fails.
        LayoutInflaterCompat.setFactory(LayoutInflater.from(context), new LayoutInflaterFactory() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                int attrCount = attrs.getAttributeCount();
                // Only the exact bare tag "CheckBox" matches, not a fully qualified class name.
                switch (name){
                    case "CheckBox":
                        return new AppCompatCheckBox(context, attrs);
                    default:
                        break;
                }
                // Returning null leaves the view to the inflater's default creation path.
                return null;
            }
        });
    }
}
