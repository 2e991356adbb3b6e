/*
 * Lists the user's delivery addresses and handles the actions on each row. The list is fetched
 * again every time the page becomes visible, so addresses saved in AddAddressController appear on
 * return. Rows can be made default, deleted or opened for editing; when the page was created with
 * isPut true, tapping another child view of a row posts that address on EventBus and closes the
 * page, so it works as an address picker.
 */
package com.velvalia.firecontrol.ui.root.controller.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.bean.AddressList;
import com.velvalia.firecontrol.ui.root.adapter.AddressAdapter;
import com.velvalia.firecontrol.utils.net.EasyRun;
import com.velvalia.firecontrol.utils.net.JRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public class AddressController extends BaseController implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    AddressAdapter mAdapter;
    /**
     * True only when opened with newInstance(true); stays false for new AddressController() or
     * missing arguments.
     */
    private boolean isPut;

    public static AddressController newInstance(boolean isPut) {
        AddressController fragment = new AddressController();
        Bundle args = new Bundle();
        args.putBoolean("isPut", isPut);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getRepairStatusBar() {
        return llTitle;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("收货地址");
        mAdapter = new AddressAdapter();
        mAdapter.setOnItemChildClickListener(this);
        if (getArguments() != null) {
            isPut = getArguments().getBoolean("isPut");
        }

        rvAddress.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvAddress.setAdapter(mAdapter);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        HttpParams params = new HttpParams();
        // Sends no parameters, and the returned list replaces the adapter's data.
        OkGoUtils.get(this, "https://fire-api.example/Fire/address/list", params, new JRun<AddressList>() {
            @Override
            public void onS(AddressList addressLists) {
                mAdapter.setNewData(addressLists.getData());
            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_address;
    }

    @OnClick({R.id.iv_back, R.id.tv_add})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.tv_add:
                // Opens the form without arguments, which puts it in add mode.
                start(new AddAddressController());
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (isFastClick()) {
            switch (view.getId()) {
                // Taps on v_null are consumed here so they do not fall to the default branch and
                // select the row.
                case R.id.v_null:
                    break;
                case R.id.tv_defalut:
                    setDefalutAddress(mAdapter.getItem(position).getUserAddressId());
                    break;
                case R.id.tv_delete:
                    deleteAddress(mAdapter.getItem(position).getUserAddressId(), position);
                    break;
                case R.id.tv_edit:
                    start(AddAddressController.newInstance(mAdapter.getItem(position).getUserAddressId()));
                    break;
                default:
                    // Any other child view selects the row, but only in put mode; otherwise the
                    // tap does nothing.
                    if (isPut) {
                        // The tapped AddressBean itself is posted, so the subscriber receives the
                        // bean before this page closes.
                        EventBus.getDefault().post(mAdapter.getItem(position));
                        pop();
                    }
                    break;
            }

        }
    }

    /**
     * 设为默认
     *
     * @param id
     */
    private void setDefalutAddress(String id) {
        HttpParams params = new HttpParams();
        params.put("userAddressId", id);
        params.put("userAddressDefault", 1);
        // Sends only the id and a default flag of 1, then reloads through onSupportVisible so
        // every row's default state reflects the server after the change.
        OkGoUtils.get(this, "https://fire-api.example/Fire/address/update", params, new EasyRun(_mActivity) {
            @Override
            public void onS(Results results, Response<Results> response) {
                onSupportVisible();
            }
        });
    }

    /**
     * 删除地址
     *
     * @param id
     */
    private void deleteAddress(String id, int position) {
        HttpParams params = new HttpParams();
        params.put("userAddressId", id);
        // The row leaves the list only in onS; a failed request leaves it shown.
        OkGoUtils.get(this, "https://fire-api.example/Fire/address/del", params, new EasyRun(_mActivity) {
            @Override
            public void onS(Results results, Response<Results> response) {
                showToast("删除成功");
                // Removes only the local row, found by its id now, as rows may have moved since
                // the tap. The list is not reloaded.
                for (int i = mAdapter.getItemCount() - 1; i >= 0; i--) {
                    if (id.equals(mAdapter.getItem(i).getUserAddressId())) mAdapter.remove(i);
                }
            }
        });
    }

}
