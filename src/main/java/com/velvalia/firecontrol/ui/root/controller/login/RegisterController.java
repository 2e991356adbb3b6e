/*
 * Second registration step: it takes the phone number passed in its arguments and collects a name,
 * an optional avatar, the city and the address fields (estate, building, unit and room). It checks
 * these in order and submits them to the REGISTER endpoint. initData reads the phone and binds the
 * shared Picker singleton to the city label. validate and register later read the chosen city back
 * from that same singleton. The avatar value arrives asynchronously from the upload callback into
 * head, and a successful server reply pushes the success page for the same phone.
 */
package com.velvalia.firecontrol.ui.root.controller.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.GlobalConstants;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.utils.img.ImgUtils;
import com.velvalia.firecontrol.utils.net.EasyRun;
import com.velvalia.firecontrol.utils.net.JRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.velvalia.firecontrol.view.Picker;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * 注册页面
 */
public class RegisterController extends BaseController {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.et_house)
    EditText etHouse;
    @BindView(R.id.et_building)
    EditText etBuilding;
    @BindView(R.id.et_unit)
    EditText etUnit;
    @BindView(R.id.et_room)
    EditText etRoom;
    /**
     * Phone number read from the "phone" argument; validate checks it again for emptiness and
     * format before anything is submitted.
     */
    String phone;
    /**
     * Avatar value returned by the upload; it stays null until an upload succeeds, and validate
     * does not require it, so register may send a null headImg.
     */
    String head;

    /**
     * Stores the phone under the key "phone", the same key initData reads back; a fragment built
     * without this factory has no arguments, and initData then closes it.
     */
    public static RegisterController newInstance(String phone) {

        Bundle args = new Bundle();
        RegisterController fragment = new RegisterController();
        args.putString("phone", phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("注册");
        // Without arguments there is no phone to register, so the user is told and the screen is
        // popped instead of continuing.
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
        } else {
            showToast("电话数据为空");
            pop();
        }

        // Binds the shared city picker to tvCity; this has to run before the city label is tapped,
        // because the click handler only shows the picker's options when they exist.
        Picker.getInstance().init(this, _mActivity, tvCity, null, null, null, null);
    }

    @Override
    public View getRepairStatusBar() {
        return llTitle;
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_register;
    }

    @OnClick({R.id.iv_back, R.id.iv_photo, R.id.tv_photo, R.id.tv_city, R.id.tv_save})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.iv_photo:
            case R.id.tv_photo:
                KeyboardUtils.hideSoftInput(_mActivity);
                ImgUtils.uploadImg(this, _mActivity, new JRun<Results<String>>(_mActivity) {
                    @Override
                    public void onS(Results<String> stringResults) {
                        showToast("上传成功");
                        // Keeps the returned value for register and shows it as a preview, with
                        // the default user drawable as the fallback image.
                        head = stringResults.getData();
                        ImgUtils.loadPre(_mActivity, stringResults.getData(), R.drawable.ic_default_user, ivPhoto);
                    }
                });
                break;
            case R.id.tv_city:
                KeyboardUtils.hideSoftInput(_mActivity);
                // When the picker has no city options the tap does nothing.
                if (Picker.getInstance().getCityOptions() != null) {
                    Picker.getInstance().getCityOptions().show();
                }
                break;
            case R.id.tv_save:
                // Submission goes ahead only when the inherited isFastClick() check returns true.
                if (isFastClick()) {
                    if (validate()) {
                        register();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in screen order and returns at the first failure after showing its
     * message, so only one error shows at a time; for example, an empty name and an empty room
     * together report only the name. Text is trimmed first, so input made only of spaces counts as
     * empty.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空");
            return false;
        }

        if (!RegexUtils.isMobileExact(phone)) {
            showToast("手机号输入有误");
            return false;
        }

        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("用户名称不能为空");
            return false;
        }

        // The city is taken from the picker singleton rather than from tvCity's text, so only a
        // city the picker holds satisfies this check.
        if (TextUtils.isEmpty(Picker.getInstance().getCity())) {
            showToast("所在城市不能为空");
            return false;
        }

        String house = etHouse.getText().toString().trim();
        if (TextUtils.isEmpty(house)) {
            showToast("小区不能为空");
            return false;
        }

        String building = etBuilding.getText().toString().trim();
        if (TextUtils.isEmpty(building)) {
            showToast("楼宇不能为空");
            return false;
        }

        String unit = etUnit.getText().toString().trim();
        if (TextUtils.isEmpty(unit)) {
            showToast("单元不能为空");
            return false;
        }

        String room = etRoom.getText().toString().trim();
        if (TextUtils.isEmpty(room)) {
            showToast("房间不能为空");
            return false;
        }

        return true;
    }

    /**
     * Re-reads and trims each field just as validate did, so the values sent match those that were
     * checked; the request goes out as a GET through OkGoUtils.
     */
    private void register() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("phone", phone);
        httpParams.put("name", etName.getText().toString().trim());
        httpParams.put("city", Picker.getInstance().getCity());
        httpParams.put("areaEstate", etHouse.getText().toString().trim());
        httpParams.put("areaBuilding", etBuilding.getText().toString().trim());
        httpParams.put("areaUnit", etUnit.getText().toString().trim());
        httpParams.put("areaRoom", etRoom.getText().toString().trim());
        httpParams.put("headImg", head);
        OkGoUtils.get(this, GlobalConstants.REGISTER, httpParams, new EasyRun(_mActivity) {
            @Override
            public void onS(Results res, Response<Results> response) {
                // Only a successful reply moves on to the success page, carrying the same phone.
                start(RegisterSuccessController.newInstance(phone));
            }
        });
    }

}
