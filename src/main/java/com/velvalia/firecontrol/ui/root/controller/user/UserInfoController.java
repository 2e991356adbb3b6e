/*
 * Shows and edits the signed-in user's profile. initData fills the form from UserManager's user
 * and binds the shared Picker to the city field. Clicks can upload a new avatar, open the city
 * picker, or validate and save. Two pieces of state are shared between steps: the field head holds
 * the avatar URL to submit, and the Picker singleton holds the chosen city. So initData must run
 * before any click can pick or save a city.
 */
package com.velvalia.firecontrol.ui.root.controller.user;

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
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.UserManager;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.utils.img.ImgUtils;
import com.velvalia.firecontrol.utils.net.EasyRun;
import com.velvalia.firecontrol.utils.net.JRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.velvalia.firecontrol.view.Picker;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class UserInfoController extends BaseController {
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_house)
    EditText etHouse;
    @BindView(R.id.et_building)
    EditText etBuilding;
    @BindView(R.id.et_unit)
    EditText etUnit;
    @BindView(R.id.et_room)
    EditText etRoom;
    @BindView(R.id.tv_city)
    TextView tvCity;
    /**
     * Avatar URL sent by save(). It starts as the stored one, so saving without a new upload keeps
     * the old avatar, and a successful upload replaces it.
     */
    String head;

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("编辑用户信息");
        etName.setText(UserManager.getUser().getUserName());
        head = UserManager.getUser().getUserHeadimgurl();
        ImgUtils.loadPre(_mActivity, UserManager.getUser().getUserHeadimgurl(), R.drawable.ic_default_user, ivPhoto);
        // The Picker singleton is bound to tvCity here. validate() and save() later read the
        // chosen city back from the same instance.
        Picker.getInstance()
                .init(this,
                        _mActivity,
                        tvCity,
                        null,
                        null,
                        null,
                        null,
                        UserManager.getUser());
        // getArea indexes 0 to 3 fill estate, building, unit and room, the same order save()
        // sends them.
        etHouse.setText(UserManager.getUser().getArea(0));
        etBuilding.setText(UserManager.getUser().getArea(1));
        etUnit.setText(UserManager.getUser().getArea(2));
        etRoom.setText(UserManager.getUser().getArea(3));
    }

    @Override
    public View getRepairStatusBar() {
        return llTitle;
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_user_info;
    }

    @OnClick({R.id.iv_back, R.id.iv_photo, R.id.tv_photo, R.id.tv_save, R.id.tv_city})
    public void click(View v) {
        // Every case below runs only when isFastClick() returns true; otherwise the tap is
        // ignored.
        if (isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_back:
                    pop();
                    break;
                case R.id.tv_photo:
                case R.id.iv_photo:
                    KeyboardUtils.hideSoftInput(_mActivity);
                    // Uploading only changes head and the preview; the profile itself is not
                    // updated until tv_save passes validation and save() sends head with the other
                    // fields.
                    ImgUtils.uploadImg(this, _mActivity, new JRun<Results<String>>(_mActivity) {
                        @Override
                        public void onS(Results<String> stringResults) {
                            showToast("上传成功");
                            head = stringResults.getData();
                            ImgUtils.loadPre(_mActivity, stringResults.getData(), R.drawable.ic_default_user, ivPhoto);
                        }
                    });
                    break;
                case R.id.tv_save:
                    // save() runs only when every field passes, so a half-filled form is never
                    // sent.
                    if (validate()) {
                        save();
                    }
                    break;
                case R.id.tv_city:
                    KeyboardUtils.hideSoftInput(_mActivity);
                    // The options may still be null if the Picker has not built them yet; the tap
                    // then does nothing.
                    if (Picker.getInstance().getCityOptions() != null) {
                        Picker.getInstance().getCityOptions().show();
                    }
                    break;
            }
        }
    }

    //校验输入框
    private boolean validate() {
        // Checks run in a fixed order: name, city, estate, building, unit, room. The first empty
        // one shows its toast and returns false, so the user sees one message at a time. Trimming
        // makes a value of only spaces, such as "  ", count as empty.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("用户名称不能为空");
            return false;
        }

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

    //提交用户信息
    private void save() {
        // The same trimmed values that validate() checked are read again here, so the fields can
        // change between the two calls without the check being bypassed in the normal tap path.
        // The params go to OkGoUtils.get as one request; only the onS success callback shows the
        // toast and closes the screen with pop().
        HttpParams params = new HttpParams();
        params.put("name", etName.getText().toString().trim());
        params.put("city", Picker.getInstance().getCity());
        params.put("areaEstate", etHouse.getText().toString().trim());
        params.put("areaBuilding", etBuilding.getText().toString().trim());
        params.put("areaUnit", etUnit.getText().toString().trim());
        params.put("areaRoom", etRoom.getText().toString().trim());
        params.put("head", head);
        OkGoUtils.get(this, "https://app-server.example/Fire/appUser/appUpdate", params, new EasyRun(_mActivity) {
            @Override
            public void onS(Results t, Response<Results> response) {
                showToast("保存成功");
                pop();
            }
        });
    }
}
