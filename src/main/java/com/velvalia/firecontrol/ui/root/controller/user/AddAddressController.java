/*
 * Form page that creates a delivery address or edits an existing one. newInstance with an id puts
 * it in edit mode, where initData loads the stored address into the fields; without an id it adds.
 * Province, city and area are held not in fields here but in the Picker singleton, which initData
 * binds to tvCity and getAddress preloads, and which validate and addAddress read back. Save runs
 * validate, then addAddress sends a create or an update request and pops the page on success.
 */
package com.velvalia.firecontrol.ui.root.controller.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.bean.AddressList;
import com.velvalia.firecontrol.utils.net.CommonRun;
import com.velvalia.firecontrol.utils.net.EasyRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.velvalia.firecontrol.view.Picker;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class AddAddressController extends BaseController {
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.switch_default)
    Switch switchDefault;

    /**
     * Id of the address being edited; null in add mode, and addAddress uses it to choose the
     * update URL.
     */
    String addressId;

    public static AddAddressController newInstance(String addressId) {
        AddAddressController fragment = new AddAddressController();
        Bundle args = new Bundle();
        args.putString("addressId", addressId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getRepairStatusBar() {
        return llTitle;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // No arguments and a null id both mean add mode, so new AddAddressController() and
        // newInstance(null) behave the same.
        if (getArguments() == null || getArguments().getString("addressId") == null) {
            tvTitle.setText("新增地址");
        } else {
            addressId = getArguments().getString("addressId");
            tvTitle.setText("编辑地址");
            getAddress(addressId);
        }
        // Binds the singleton Picker to tvCity; in edit mode getAddress has only been sent at this
        // point, and the Picker setters run later when its response arrives.
        Picker.getInstance().init(this, _mActivity, tvCity, null, null, null, null);
    }

    private void getAddress(String addressId) {
        HttpParams params = new HttpParams();
        params.put("userAddressId", addressId);
        OkGoUtils.get(this, "https://fire-api.example/Fire/address/get", params, new CommonRun<AddressList.AddressBean>(_mActivity) {
            @Override
            public void onCommonS(AddressList.AddressBean addressBean, Response<Results<AddressList.AddressBean>> response) {
                etName.setText(addressBean.getUserAddressName());
                etPhone.setText(addressBean.getUserAddressPhone());
                etAddress.setText(addressBean.getUserAddressDetail());
                // The label joins the three parts with no separator, so province A, city B and
                // area C show as ABC.
                tvCity.setText(addressBean.getUserAddressProvince() + addressBean.getUserAddressCity() + addressBean.getUserAddressArea());
                // Only a default flag of exactly 1 turns the switch on.
                switchDefault.setChecked(addressBean.getUserAddressDefault() == 1);

                // These setters feed validate and addAddress, so an edited address can be saved
                // without reopening the picker.
                Picker.getInstance().setUserAddressProvince(addressBean.getUserAddressProvince());
                Picker.getInstance().setUserAddressCity(addressBean.getUserAddressCity());
                Picker.getInstance().setUserAddressArea(addressBean.getUserAddressArea());
            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_add_address;
    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.tv_city})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.tv_city:
                // The keyboard is hidden first so it does not stay over the picker, which opens
                // only if Picker has built its options.
                KeyboardUtils.hideSoftInput(_mActivity);
                if (Picker.getInstance().getCityOptions() != null) {
                    Picker.getInstance().getCityOptions().show();
                }
                break;
            case R.id.tv_save:
                // Save is guarded by isFastClick and reaches addAddress only after every check
                // passes.
                if (isFastClick() && validate()) {
                    addAddress();
                }
                break;
        }
    }

    /**
     * 校验
     */
    private boolean validate() {
        // Checks run in the order name, phone, region, detail, and stop at the first failure with
        // its own toast, so at most one message shows per tap.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("收货人不能为空");
            return false;
        }

        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("联系电话不能为空");
            return false;
        } else if (!RegexUtils.isMobileExact(phone)) {
            showToast("手机号输入有误");
            return false;
        }

        // All three region parts must be set in Picker, either by the picker or by getAddress; a
        // partial selection fails here.
        if (TextUtils.isEmpty(Picker.getInstance().getUserAddressProvince())
                || TextUtils.isEmpty(Picker.getInstance().getUserAddressCity())
                || TextUtils.isEmpty(Picker.getInstance().getUserAddressArea())) {
            showToast("省市区不能为空");
            return false;
        }

        String address = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            showToast("详细地址不能为空");
            return false;
        }

        return true;
    }

    /**
     * 添加地址
     */
    private void addAddress() {
        String url = "https://fire-api.example/Fire/address/create";
        HttpParams params = new HttpParams();
        // An id switches the request to the update URL and sends the id along; otherwise a create
        // request goes out without one.
        if (addressId != null) {
            url = "https://fire-api.example/Fire/address/update";
            params.put("userAddressId", addressId);
        }
        params.put("userAddressName", etName.getText().toString().trim());
        params.put("userAddressPhone", etPhone.getText().toString().trim());
        params.put("userAddressDetail", etAddress.getText().toString().trim());
        // The switch is sent as 1 or 0, the same encoding getAddress reads back.
        params.put("userAddressDefault", switchDefault.isChecked() ? 1 : 0);
        params.put("userAddressProvince", Picker.getInstance().getUserAddressProvince());
        params.put("userAddressCity", Picker.getInstance().getUserAddressCity());
        params.put("userAddressArea", Picker.getInstance().getUserAddressArea());
        // On success the page pops, and the address list reloads in its onSupportVisible when it
        // shows again.
        OkGoUtils.get(this, url, params, new EasyRun(_mActivity) {
            @Override
            public void onS(Results results, Response<Results> response) {
                pop();
            }
        });
    }
}
