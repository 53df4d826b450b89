/*
 * Glide's app-level module sets the memory cache size and turns off module discovery from the
 * manifest, so only annotation-registered modules apply.
 */
package com.sf.basebiz.image;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class LeafnetGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder){

        // The cache limit is 80 * 1024 * 1024 = 83,886,080 bytes.
        builder.setMemoryCache(new LruResourceCache(80 * 1024 * 1024));

    }



}
