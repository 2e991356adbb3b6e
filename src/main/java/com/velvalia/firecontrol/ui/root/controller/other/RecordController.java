/*
 * Shows a paged list of articles from CMS_LIST and opens a tapped article in WebActivity.
 * requestData is the only loader: initData calls it for page one, pull-to-refresh resets
 * pageNumber to zero before calling it, and the adapter's load-more calls it for the next page.
 * pageNumber is shared by all three paths and by the response callbacks, which use it to choose
 * between replacing and appending rows. Load-more is disabled during a refresh and the refresh
 * gesture is disabled during load-more; onFinish turns both back on.
 */
package com.velvalia.firecontrol.ui.root.controller.other;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.GlobalConstants;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.bean.CmsList;
import com.velvalia.firecontrol.ui.root.WebActivity;
import com.velvalia.firecontrol.ui.root.adapter.RecordAdapter;
import com.velvalia.firecontrol.utils.net.CommonRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public class RecordController extends BaseController implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_back)ImageView ivBack;
    @BindView(R.id.ll_title)LinearLayout llTitle;
    @BindView(R.id.tv_title)TextView tvTitle;
    @BindView(R.id.rv_record)RecyclerView rvRecord;
    @BindView(R.id.srf)SwipeRefreshLayout srf;
    RecordAdapter mAdapter;
    protected int pageNumber=0;
    /**
     * Parsed from a string constant once per instance. The same value is sent as the limit and
     * used to detect the last page.
     */
    protected int pageSize = Integer.parseInt(GlobalConstants.COMMON_PAGESIZE);

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("消防知识手册");
        ivBack.setOnClickListener(v -> pop());
        mAdapter = new RecordAdapter();
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnLoadMoreListener(this,rvRecord);
        rvRecord.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvRecord.setAdapter(mAdapter);
        srf.setColorSchemeColors(Color.parseColor("#FF0087FF"));
        srf.setOnRefreshListener(this);
        requestData();
    }

    private void requestData() {
        HttpParams params = new HttpParams();
        // The page number advances when the request is built; a failed page steps it back.
        params.put("page",""+ ++pageNumber);
        params.put("limit",pageSize);
        OkGoUtils.get(this, GlobalConstants.CMS_LIST,params, new CommonRun<CmsList>() {
            @Override
            public void onStart(Request<Results<CmsList>, ? extends Request> request) {
                super.onStart(request);
                // Shows the spinner for every request, including load-more pages.
                srf.setRefreshing(true);
            }

            @Override
            public void onCommonS(CmsList data, Response<Results<CmsList>> response) {
                if (pageNumber>1){
                    mAdapter.addData(data.getValues());
                    mAdapter.loadMoreComplete();
                }
                else{
                    mAdapter.setNewData(data.getValues());
                }
                // all pages loaded
                if(data.getTotal() <= pageNumber * pageSize){
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(Response<Results<CmsList>> response) {
                super.onError(response);
                if (pageNumber>1){
                    pageNumber--;
                    mAdapter.loadMoreFail();
                }else {
                    // A failed first page leaves pageNumber at 1 and clears the list.
                    mAdapter.setNewData(null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                srf.setRefreshing(false);
                srf.setEnabled(true);
                // Runs after success and error alike, undoing what onRefresh and
                // onLoadMoreRequested disabled.
                mAdapter.setEnableLoadMore(true);
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public View getRepairStatusBar() {
        return llTitle;
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_record;
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (isFastClick()){
            Intent intent = new Intent(_mActivity, WebActivity.class);
            // The article id is passed under the "newsId" extra and the title under "title".
            intent.putExtra("newsId",mAdapter.getItem(position).getArticleId());
            intent.putExtra("title",mAdapter.getItem(position).getArticleTitle());
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Disables pull-to-refresh so a refresh cannot reset pageNumber while the next page is in
        // flight.
        srf.setEnabled(false);
        requestData();
    }

    @Override
    public void onRefresh() {
        // Reset to 0 because requestData increments before sending, so the refresh asks for page
        // 1.
        pageNumber=0;
        mAdapter.setEnableLoadMore(false);
        requestData();
    }
}
