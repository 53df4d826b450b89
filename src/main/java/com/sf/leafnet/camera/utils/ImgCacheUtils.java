package com.sf.leafnet.camera.utils;

/**
 * 相册图片缓存
 */
public class ImgCacheUtils {

    /**
     * 相册列表的取图器；GalleryPickerAdapter 持有它，图片由 GlideUtils 加载
     */
    public static class ImageFetcher {
    }
}
