/*
 * Keeps one eagerly created instance that builds an SFRetrofit client for each backend on first
 * use and caches it in its own field. Every client gets the default converter and the same
 * interceptors in the same order: header, log, then response. Each client therefore has its own
 * ResponseInterceptor and its own request timing map. Base URLs come from BuildConfigUtils unless
 * a non-empty url is passed, and a cached client keeps the base URL it was first built with.
 * Callers get service proxies from create on the chosen client.
 */
package com.sf.basebiz.net.retrofit;

import android.text.TextUtils;

import com.sf.basebiz.net.service.HandoverService;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.xlog.AppContext;
import com.sf.leafnet.xlog.LeafnetAppContext;

import sfRetrofit.DefaultConverterFactory;
import sfRetrofit.HttpUrl;
import sfRetrofit.SFRetrofit;

/**
 * Description:  Retrofit请求
 * <p>
 */
public class RetrofitManager {
    /**
     * Created when the class loads, so getInstance needs no lock and returns the same object on
     * every call.
     */
    private static final RetrofitManager sRetrofitManager = new RetrofitManager();

    public static RetrofitManager getInstance() {
        return sRetrofitManager;
    }

    private SFRetrofit buildSFRetrofit;

    //通用BUILD域名
    public <T> T getBuildUrlRetrofit(Class<T> service,String url){
        // The url argument counts only when the client is first built, and an empty or null url
        // means the build unit URL. Later calls reuse the cached client and ignore a different
        // url.
        if (buildSFRetrofit == null) {
            buildSFRetrofit = new SFRetrofit.Builder()
                    .baseUrl(HttpUrl.parse(TextUtils.isEmpty(url)?BuildConfigUtils.getBuildUnitUrl():url))
                    .addConverterFactory(new DefaultConverterFactory())
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new LogInterceptor())
                    .addInterceptor(new ResponseInterceptor())
                    .baseContext(LeafnetAppContext.getAppContext())
                    .build();
        }
        // create is called on every call to get a proxy for the service interface; the client
        // underneath is shared.
        return buildSFRetrofit.create(service);
    }


    private SFRetrofit commonExtSFRetrofit;
    //异常上报域名
    public <T> T getExceptReportUrlRetrofit(Class<T> service){
        // Built with AppContext as its base context rather than LeafnetAppContext, like the
        // search, handover, sort and omnipotent clients.
        if (commonExtSFRetrofit == null) {
            commonExtSFRetrofit = new SFRetrofit.Builder()
                    .baseUrl(HttpUrl.parse(BuildConfigUtils.getExceptReportUrl()))
                    .addConverterFactory(new DefaultConverterFactory())
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new LogInterceptor())
                    .addInterceptor(new ResponseInterceptor())
                    .baseContext(AppContext.getAppContext())
                    .build();
        }
        return commonExtSFRetrofit.create(service);
    }
    private SFRetrofit searchSFRetrofit;
    public <T> T getSearchUrlRetrofit(Class<T> service){
        if (searchSFRetrofit == null) {
            // Built from the same exception-report URL getter as commonExtSFRetrofit, but it is a
            // separate client with its own interceptor instances.
            searchSFRetrofit = new SFRetrofit.Builder()
                    .baseUrl(HttpUrl.parse(BuildConfigUtils.getExceptReportUrl()))
                    .addConverterFactory(new DefaultConverterFactory())
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new LogInterceptor())
                    .addInterceptor(new ResponseInterceptor())
                    .baseContext(AppContext.getAppContext())
                    .build();
        }
        return searchSFRetrofit.create(service);
    }


    private SFRetrofit mainSFRetrofit;
    public <T> T getMainUrlRetrofit(Class<T> service){
        // The main and common clients both default to getCommonUrl but are cached apart, so a
        // custom url given to getCommonUrlRetrofit leaves the main client on the default.
        if (mainSFRetrofit == null) {
            mainSFRetrofit = new SFRetrofit.Builder()
                    .baseUrl(HttpUrl.parse(BuildConfigUtils.getCommonUrl()))
                    .addConverterFactory(new DefaultConverterFactory())
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new LogInterceptor())
                    .addInterceptor(new ResponseInterceptor())
                    .baseContext(LeafnetAppContext.getAppContext())
                    .build();
        }
        return mainSFRetrofit.create(service);
    }

    private SFRetrofit taskSFRetrofit;
    public <T> T getTaskUrlRetrofit(Class <T> service){
        // The base URL comes only from getTaskUrl and stays fixed once the client is built.
        if (taskSFRetrofit == null) {
            taskSFRetrofit = new SFRetrofit.Builder()
                    .baseUrl(HttpUrl.parse(BuildConfigUtils.getTaskUrl()))
                    .addConverterFactory(new DefaultConverterFactory())
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new LogInterceptor())
                    .addInterceptor(new ResponseInterceptor())
                    .baseContext(LeafnetAppContext.getAppContext())
                    .build();
        }
        return taskSFRetrofit.create(service);
    }

    private SFRetrofit commonSFRetrofit;
    public <T> T getCommonUrlRetrofit(Class<T> service,String url){
         // Same rule as the other url-taking getters: the url is read only on the first call, and
         // an empty url falls back to getCommonUrl.
         if (commonSFRetrofit == null){
            commonSFRetrofit = new SFRetrofit.Builder()
                    .baseUrl(HttpUrl.parse(TextUtils.isEmpty(url)?BuildConfigUtils.getCommonUrl():url))
                    .addConverterFactory(new DefaultConverterFactory())
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new LogInterceptor())
                    .addInterceptor(new ResponseInterceptor())
                    .baseContext(LeafnetAppContext.getAppContext())
                    .build();
        }
        return commonSFRetrofit.create(service);
    }


    private SFRetrofit handoverSFRetrofit;
    public <T> T getHandoverUrlRetrofit(Class<T> service,String url){
        // An empty url falls back to getHandoverUrl; any later url is ignored once this client
        // exists.
        if (handoverSFRetrofit == null){
            handoverSFRetrofit = new SFRetrofit.Builder()
                    .baseUrl(HttpUrl.parse(TextUtils.isEmpty(url)?BuildConfigUtils.getHandoverUrl():url))
                    .addConverterFactory(new DefaultConverterFactory())
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new LogInterceptor())
                    .addInterceptor(new ResponseInterceptor())
                    .baseContext(AppContext.getAppContext())
                    .build();
        }
        return handoverSFRetrofit.create(service);
    }

    private SFRetrofit handoverCommon;
    public HandoverService getCommonHandoverUrl(){
        // A separate client from handoverSFRetrofit, even though both default to the handover URL,
        // so a custom url passed there never reaches this one; it always returns a HandoverService
        // proxy.
        if (handoverCommon == null){
            handoverCommon = new SFRetrofit.Builder()
                    .baseUrl(HttpUrl.parse(BuildConfigUtils.getHandoverUrl()))
                    .addConverterFactory(new DefaultConverterFactory())
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new LogInterceptor())
                    .addInterceptor(new ResponseInterceptor())
                    .baseContext(AppContext.getAppContext())
                    .build();
        }
        return handoverCommon.create(HandoverService.class);
    }

    /**
     * Both getSortUrlRetrofit overloads fill this one field. Whichever runs first fixes the base
     * URL, so a url passed after the no-argument overload has built the client is ignored.
     */
    private SFRetrofit sortSFRetrofit;
    public <T> T getSortUrlRetrofit(Class<T> service){
        if (sortSFRetrofit == null){
            //智能分拣服务
            sortSFRetrofit = new SFRetrofit.Builder()
                    .baseUrl(HttpUrl.parse(BuildConfigUtils.getIntelliSortUrl()))
                    .addConverterFactory(new DefaultConverterFactory())
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new LogInterceptor())
                    .addInterceptor(new ResponseInterceptor())
                    .baseContext(AppContext.getAppContext())
                    .build();
        }
        return sortSFRetrofit.create(service);
    }

    public <T> T getSortUrlRetrofit(Class<T> service, String url){
        if (sortSFRetrofit == null){
            //智能分拣服务
            sortSFRetrofit = new SFRetrofit.Builder()
                    .baseUrl(HttpUrl.parse(TextUtils.isEmpty(url)?BuildConfigUtils.getIntelliSortUrl():url))
                    .addConverterFactory(new DefaultConverterFactory())
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new LogInterceptor())
                    .addInterceptor(new ResponseInterceptor())
                    .baseContext(AppContext.getAppContext())
                    .build();
        }
        return sortSFRetrofit.create(service);
    }
    private SFRetrofit omnipotentSFRetrofit;
    /**
     * Unlike the other getters, this builds a new client on every call from the given url, with no
     * empty check or fallback, and overwrites the field. The field only ever holds the latest
     * client.
     */
    public <T> T getOmnipotentRetrofit(Class<T> service, String url){
        //通用服务
        omnipotentSFRetrofit = new SFRetrofit.Builder()
                .baseUrl(HttpUrl.parse(url))
                .addConverterFactory(new DefaultConverterFactory())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new LogInterceptor())
                .addInterceptor(new ResponseInterceptor())
                .baseContext(AppContext.getAppContext())
                .build();
        return omnipotentSFRetrofit.create(service);
    }

    private SFRetrofit interceptSFRetrofit;
    public <T> T getInterceptUrlRetrofit(Class<T> service, String url){
        //拦截服务
        if (interceptSFRetrofit == null){
            // An empty url falls back to getInterceptUrl, and this client uses LeafnetAppContext
            // as its base context.
            interceptSFRetrofit = new SFRetrofit.Builder()
                    .baseUrl(HttpUrl.parse(TextUtils.isEmpty(url)?BuildConfigUtils.getInterceptUrl():url))
                    .addConverterFactory(new DefaultConverterFactory())
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new LogInterceptor())
                    .addInterceptor(new ResponseInterceptor())
                    .baseContext(LeafnetAppContext.getAppContext())
                    .build();
        }
        // Every call returns a fresh proxy from the one cached intercept client.
        return interceptSFRetrofit.create(service);
    }


}
