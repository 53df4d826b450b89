/*
 * Shows a grid of query functions: the waybill entry always, plus the query_dds entry only when
 * the switch in CheckOpenUtils is on. Names and icons go into two parallel lists that the adapter
 * reads by the same index, so every entry must be appended to both.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.leafnet.adapter.QueryAdapter;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.QueryPresenter;
import com.sf.leafnet.presenter.intfc.QueryConstract;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 查询功能网格界面
 */
public class QueryActivity extends BaseActivity<QueryConstract.View, QueryConstract.Presenter>
        implements QueryConstract.View {

    /** 网格数据适配器，负责给网格数据的实现 */
    private QueryAdapter mAdapter;
    /** 网格组件 */
    private GridView mGvQuery;
    /** 子功能名称集合*/
    private List<String> mQueryArray;
    /** 子功能图片资源集合*/
    private List<Integer> mQueryImg;

    @Override
    public QueryConstract.Presenter createPresenter() {
        return new QueryPresenter();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_query;
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.old_net_local_query);
        mGvQuery = findViewById(R.id.gv_query);
        mQueryImg = new ArrayList<>();
        mQueryArray = new ArrayList<>();
        mQueryImg.add(R.mipmap.ic_route);
        mQueryArray.add(getString(R.string.query_waybill));

        // Appending to both lists in the same branch keeps each name at the same grid position as
        // its icon.
        if(CheckOpenUtils.getInstance().getDdsQuerySwitch()) {
            mQueryImg.add(R.mipmap.ic_dds);
            mQueryArray.add(getString(R.string.query_dds));
        }

        mAdapter = new QueryAdapter(this,mQueryArray,mQueryImg);
        mGvQuery.setAdapter(mAdapter);
    }

    @Override
    protected void onRequestData() {
        /*
         * 添加网格条目点击监听
         */
        mGvQuery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            }
        });
    }
    /**
     * 增加跳转H5处理
     */
    private void startH5Activity(String webUrl, String title){
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);

        // The page URL carries the user's token, employee number and org code, the first three
        // characters of the department code as cityCode, and from=app. The department code must
        // have at least three characters, or substring throws.
        String urlString = webUrl + "?token="+UserInfo.getToken()
                +"&empNo="+UserInfo.getEmpCode()+"&orgCode="+UserInfo.getOrgCode()
                +"&cityCode="+ UserInfo.getDeptCode().substring(0,3)+"&from=app";
        // The built address and the title are passed to WebViewActivity under web_url and
        // web_title.
        intent.putExtra("web_url", urlString);
        intent.putExtra("web_title", title);
        startActivity(intent);
    }
}
