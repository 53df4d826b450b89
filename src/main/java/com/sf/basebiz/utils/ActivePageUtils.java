/*
 * Fetches activity banners and dialogs from the server, downloads each image, saves it as a file
 * and records it in the local database, then tells a listener when a group is ready.
 * getActivePageInfo posts the request; on success it may clear the stored rows, then starts one
 * download for each entry. Every download, whether it succeeds or fails, bumps a per-group
 * counter, and when the counter reaches the group's size the listener refreshes that group. The
 * counters and the listener are shared fields of the singleton. getIntervalFirstTime is a separate
 * date helper.
 */
package com.sf.basebiz.utils;

import android.os.Build;
import android.os.Environment;

import com.sf.basebiz.bean.ActivePageInfo;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.dbres.entity.ActivePageEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 营销活动页面（banner、弹框）资源的获取、下载与本地存储
 */
public class ActivePageUtils {

    public static final String TAG = "ActivePageUtils";

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class loading ensures
     * there is a single instance.
     */
    private static class SingletonHolder{
        private static final ActivePageUtils INSTANCE = new ActivePageUtils();
    }
    public static ActivePageUtils getInstance(){
        return ActivePageUtils.SingletonHolder.INSTANCE;
    }

    public interface NotifyListener{
        void refreshBanner();
        void refreshDialog();
        void onFailLoadData();
    }
    /**
     * Every callback calls this field without a null check, so setNotifyListener must run before
     * getActivePageInfo.
     */
    NotifyListener notifyListener;
    public void setNotifyListener(NotifyListener notifyListener ){
        this.notifyListener = notifyListener;
    }
    /**
     * Counts successful info responses. An empty group triggers a direct refresh only while this
     * is 0, which means on the first response.
     */
    private int loadDataNum = 0;
    /**
     * bannerNum and dialogNum hold the sizes of the latest groups. The matching LoadNum fields
     * count downloads that have returned, whether they succeeded or failed, against those sizes.
     */
    private int bannerNum = 0;
    private int dialogNum = 0;
    private int bannerLoadNum = 0;
    private int dialogLoadNum = 0;
    /**
     * 请求服务获取返回信息：活动图片数据，下载图片
     */
    public void getActivePageInfo(){

        HashMap<String,String> params = new HashMap<>();
        params.put("version","");
        //拼接url地址
        String url = BuildConfigUtils.getCommonUrl() + "appStartResource/activities";

        ComRequestManager.sendPostHttpRequest(url, params, null, new ICallBack2() {
            @Override
            public void onSuccess(int code, List<ExtraBean> extraBeanList, Object data) {

            }

            @Override
            public void onSuccess(int code, Object data) {
                //获取到数据
                ActivePageInfo activePageInfo = GsonUtil.obj2Bean(data,ActivePageInfo.class);

                /*在收到最新一版本的活动页数据，采用分版本的方法，就需要删除本地的前一版本的数据*/
                if (isGetActivePageData(activePageInfo)){
                    // Old rows are deleted only when the banner and dialog lists are both present,
                    // even if empty. A response that lacks either list keeps the earlier rows
                    // alongside any new inserts.
                    DaoUtils.getActivePageManager().deleteAll();
                }

                if (activePageInfo!=null && activePageInfo.getBanner()!=null && !activePageInfo.getBanner().isEmpty()){
                    // Resets the count for this round. For example, 3 banners set bannerNum to 3,
                    // and refreshBanner fires when the third download returns.
                    bannerNum=activePageInfo.getBanner().size();
                    bannerLoadNum=0;
                    for (ActivePageEntity activePageEntity:activePageInfo.getBanner()){
                        // Stamps the load time before the download, so the row inserted later
                        // carries it.
                        activePageEntity.setLoadDate(System.currentTimeMillis());
                        downLoadActivepageRes(activePageEntity);
                    }
                }else {
                    /*放在 第一次加载来的12点，切换到app前台，请求数据服务返回空，需要通知刷新图片*/
                    if (loadDataNum==0){
                        // With no banners, only the first response notifies directly, so the page
                        // can show what the database holds; later empty responses stay silent.
                        notifyListener.refreshBanner();
                    }
                }

                if (activePageInfo!=null && activePageInfo.getDialog()!=null && !activePageInfo.getDialog().isEmpty()){
                    dialogNum=activePageInfo.getDialog().size();
                    dialogLoadNum=0;
                    for (ActivePageEntity activePageEntity:activePageInfo.getDialog()){
                        activePageEntity.setLoadDate(System.currentTimeMillis());
                        downLoadActivepageRes(activePageEntity);
                    }
                }else {
                    /*放在 第一次加载来的12点，切换到app前台，请求数据服务返回空，需要通知刷新图片*/
                    if (loadDataNum==0){
                        notifyListener.refreshDialog();
                    }
                }

                // Incremented only on success. A failed request leaves it unchanged.
                loadDataNum++;
            }

            @Override
            public void onFailed(int code, String errcode, String msg) {
                // A failed request notifies the listener at once and changes no counters.
                notifyListener.onFailLoadData();
                /*在请求服务失败时，通知页面加载数据库最新的数据*/
            }
        });

    }
    /**
     * 在请求图片url地址下载图片，
     *  以文件存储
     *  记录写入数据库
     */
    private void downLoadActivepageRes(ActivePageEntity activePageEntity){
        //拼接url地址
        String url = BuildConfigUtils.getCommonUrl() + "appStartResource/file?path="+activePageEntity.getContent();

        // Each entry gets its own callback, which captures the entity and changes it in place.
        ComRequestManager.sendGetHttpRequest("", url, new ICallBack2() {
            @Override
            public void onSuccess(int taskId, List<ExtraBean> extraList, Object obj) {

            }

            @Override
            public void onSuccess(int taskId, Object obj) {
                //获取图片数据流
                String base64str = (String) obj;
                // The file name is the last '/'-separated segment of the server path; for example,
                // 'a/b/c.png' gives 'c.png'.
                String fileName = activePageEntity.getContent().split("/")[activePageEntity.getContent().split("/").length-1];
                // Treats the response as an encoded string and writes it into the activity-page
                // folder. Only a file that was saved gets a database row.
                boolean result =  Hex2Image.save16FileActivePage(base64str,getActivePageLoadPath()+"/"+fileName);
                if (result){
                    //保存文件到本地，并写入数据库
                    activePageEntity.setContent(getActivePageLoadPath()+"/"+fileName);
                    DaoUtils.getActivePageManager().insert(activePageEntity);
                }
                // activeType 0 counts toward banners and 1 toward dialogs; any other type updates
                // no counter and fires no refresh.
                if (activePageEntity.getActiveType()==0){
                    bannerLoadNum++;
                    if (bannerLoadNum==bannerNum){
                        notifyListener.refreshBanner();
                    }
                }if (activePageEntity.getActiveType()==1){
                    dialogLoadNum++;
                    if (dialogLoadNum==dialogNum){
                        notifyListener.refreshDialog();
                    }
                }

            }

            @Override
            public void onFailed(int taskId, String errorCode, String errorMsg) {
                /*如果仅有一个下载失败，无法控制通知展示图片，只能 延时展示*/
                if (activePageEntity.getActiveType()==0){
                    // A failed download still advances the counter, so the group refreshes once
                    // every entry has returned. Without this step, a single failure would stop the
                    // refresh from ever firing.
                    bannerLoadNum++;
                    if (bannerLoadNum==bannerNum){
                        notifyListener.refreshBanner();
                    }
                }if (activePageEntity.getActiveType()==1){
                    dialogLoadNum++;
                    if (dialogLoadNum==dialogNum){
                        notifyListener.refreshDialog();
                    }
                }
            }
        });

    }
    /**
     * 获取到文件存储的路径
     */
    private String getActivePageLoadPath(){
        String path = "";

        // On API level R (30) and above, uses the app-specific external files folder; below that,
        // uses a fixed folder under shared external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File file = LeafnetAppContext.getAppContext().getExternalFilesDir("activepage/");
            if (file != null && !file.exists()) {
                try {
                    boolean result = file.mkdirs();
                    Log.i(TAG, "create file:" + result);
                } catch (Exception e) {
                    Log.e(TAG, "getActivePageLoadPath, catch2: " + e);
                }
            }
            // getExternalFilesDir can return null, and in that case the path is empty.
            path = file != null ? file.getAbsolutePath() : "";
        } else {
            String dirPath = Environment.getExternalStorageDirectory()
                    + "/sf-express/com.sf.leafnetnext/activepage/";
            File file =  new File(dirPath);
            if (!file.exists()) {
                try {
                    boolean result = file.mkdirs();
                    Log.i(TAG, "create file:" + dirPath + result);
                } catch (Exception e) {
                    Log.e(TAG, "getActivePageLoadPath, catch1: " + e);
                }
            }
            path = file.getAbsolutePath();
        }

        return path;
    }
    /**
     * 判断是否获取到了两个广告页对象数据
     */
    private boolean isGetActivePageData(ActivePageInfo activePageInfo){
        // Both lists must be non-null, but empty lists still count as present.
        return activePageInfo!=null && activePageInfo.getBanner()!=null && activePageInfo.getDialog()!=null;
    }

    /**
     * 取给定时间所在日期0:00的时间戳（精确到秒，毫秒位补0），解析失败返回0
     */
    public static long getIntervalFirstTime(long times){
        /*获取到当前时间*/
        Date date = new Date(times);
        // Formats the time as its calendar day in the default time zone, then parses that day back
        // to get its midnight.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String dateStr = simpleDateFormat.format(date);
        try {
            /*转变为当前日期的0：00时间戳*/
            long timeStamp= new SimpleDateFormat("yyyyMMdd").parse(dateStr).getTime();
            String infoString = String.valueOf(timeStamp);
            // Keeps the first 10 digits (whole seconds) and appends 000. For a 13-digit midnight
            // value such as 1700006400000, the result is unchanged.
            return Long.parseLong(infoString.substring(0, 10) + "000");
        } catch (ParseException e) {
            android.util.Log.i("DateUtil"," getIntervalTime  "+ e);
        }
        return 0;
    }
}
