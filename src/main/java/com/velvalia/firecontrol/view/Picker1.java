/*
 * Builds bottom-sheet option pickers for a device source and for a location chain, where province,
 * city and district are picked together and then house, building, unit and room one level at a
 * time, each list coming from a network request. One shared instance keeps the picked IDs, the
 * address names and the current picker for every level. Each response callback builds that level's
 * picker. Picking at a level clears the IDs, texts and pickers below it and requests the next
 * level, with the chosen ID as areaParentId. When a UserBean is given, each level is prefilled
 * from it and the next level is loaded without user action.
 */
package com.velvalia.firecontrol.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.bean.AreaList;
import com.velvalia.firecontrol.bean.CityList;
import com.velvalia.firecontrol.bean.DeviceSource;
import com.velvalia.firecontrol.bean.UserBean;
import com.velvalia.firecontrol.utils.TreeUtils;
import com.velvalia.firecontrol.utils.net.JRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class Picker1 {

    /**
     * Lazily created single instance, so every screen reads and writes the same selection fields.
     */
    private static Picker1 sInstance = null;

    /**
     * City ID, taken from the last picked district or from UserBean.getUserCity when prefilled; it
     * is sent as areaCity in every area request.
     */
    String city;
    /**
     * house, building, unit and room hold area IDs; each is reset to "" whenever a level above it
     * changes, so "" means nothing is chosen at that level yet.
     */
    String house;
    String building;
    String unit;
    String room;
    /**
     * Key of the picked device source; reset to "" at each initSource call.
     */
    String dictDataKey;
    /**
     * The province, city and district names come from the last city pick; init clears them to
     * null, so they stay null until the user picks again.
     */
    String userAddressProvince;
    String userAddressCity;
    String userAddressArea;

    public void setUserAddressProvince(String userAddressProvince) {
        this.userAddressProvince = userAddressProvince;
    }

    public void setUserAddressCity(String userAddressCity) {
        this.userAddressCity = userAddressCity;
    }

    public void setUserAddressArea(String userAddressArea) {
        this.userAddressArea = userAddressArea;
    }

    public String getUserAddressProvince() {
        return userAddressProvince;
    }

    public String getUserAddressCity() {
        return userAddressCity;
    }

    public String getUserAddressArea() {
        return userAddressArea;
    }

    public String getCity() {
        return city;
    }

    public String getRoom() {
        return room;
    }

    /**
     * First call creates the instance; the second null check under the class lock stops two
     * threads that both saw null from creating two instances.
     */
    public static Picker1 getInstance() {
        if (sInstance == null) {
            synchronized (Picker1.class) {
                if (sInstance == null) {
                    synchronized (Picker1.class) {
                        sInstance = new Picker1();
                    }
                }
            }
        }
        return sInstance;
    }

    private Picker1() {
    }

    public OptionsPickerView getSourceOptions() {
        return sourceOptions;
    }

    public OptionsPickerView getCityOptions() {
        return cityOptions;
    }

    public OptionsPickerView getHouseOptions() {
        return houseOptions;
    }

    public OptionsPickerView getBuildingOptions() {
        return buildingOptions;
    }

    public OptionsPickerView getUnitOptions() {
        return unitOptions;
    }

    public OptionsPickerView getRoomOptions() {
        return roomOptions;
    }

    /**
     * Each picker field is replaced when its level's response arrives and set to null when that
     * list is empty, so callers can test for null before showing it.
     */
    OptionsPickerView sourceOptions;
    private OptionsPickerView cityOptions;
    OptionsPickerView houseOptions;
    OptionsPickerView buildingOptions;
    OptionsPickerView unitOptions;
    OptionsPickerView roomOptions;

    /**
     * Uses a custom layout whose OK and cancel views call iPickerListener instead of closing the
     * picker themselves. So each ok() must call returnData to pass the wheel positions to
     * listener, and then dismiss; cancel() only dismisses.
     */
    public OptionsPickerView show(Context context, OnOptionsSelectListener listener, IPickerListener iPickerListener) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, listener)
                .setLayoutRes(R.layout.picker_layout, v -> {
                    TextView tvSubmit = v.findViewById(R.id.tv_ok);
                    TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    tvSubmit.setOnClickListener(v1 -> iPickerListener.ok());
                    tvCancel.setOnClickListener(v1 -> iPickerListener.cancel());
                })
                .setTextColorCenter(0xFF0088FF) //设置选中项文字颜色
                .setTextColorOut(0xFF999999) //设置未选中项文字颜色
                .build();
        return pvOptions;
    }

    public void initSource(Object obj, FragmentActivity _mActivity, TextView tvSource) {
        // Cleared before the request, so a pending or failed request leaves no key from an earlier
        // pick.
        dictDataKey = "";
        OkGoUtils.get(obj, "https://fire.example/Fire/open/dictionaryData/queryAllByDict?dictType=deviceFrom", null, new JRun<DeviceSource>(_mActivity) {
            @Override
            public void onS(DeviceSource deviceSource) {
                // Built only when the response arrives; until then sourceOptions keeps its
                // previous value, which may be null.
                sourceOptions = Picker.getInstance().show(_mActivity, (options1, option2, options3, v) -> {
                    //返回的分别是三个级别的选中位置
                    tvSource.setText(deviceSource.getData().get(options1).getPickerViewText());
                    // Only the first column is used; options1 indexes the returned data list
                    // directly.
                    dictDataKey = deviceSource.getData().get(options1).getDictDataKey();
                }, new IPickerListener() {
                    @Override
                    public void ok() {
                        sourceOptions.returnData();
                        sourceOptions.dismiss();

                    }

                    @Override
                    public void cancel() {
                        sourceOptions.dismiss();
                    }
                });

                // The picker is filled before the empty check, so for an empty list it is built
                // and then dropped by nulling the field.
                sourceOptions.setPicker(deviceSource.getData());
                if (deviceSource.getData() == null || deviceSource.getData().size() == 0) {
                    sourceOptions = null;
                }
            }
        });

    }

    public void init(Object obj, FragmentActivity _mActivity, TextView tvCity, TextView tvHouse,
                     TextView tvBuilding, TextView tvUnit, TextView tvRoom) {
        // Same flow with no user, so nothing is prefilled and the user must pick each level.
        init(obj, _mActivity, tvCity, tvHouse, tvBuilding, tvUnit, tvRoom, null);
    }

    public void init(Object obj, FragmentActivity _mActivity, TextView tvCity, TextView tvHouse,
                     TextView tvBuilding, TextView tvUnit, TextView tvRoom, UserBean userBean) {
        // Clears the names of any earlier address, so getters return null until a district is
        // picked in this session.
        userAddressArea = null;
        userAddressCity = null;
        userAddressProvince = null;
        OkGoUtils.get(obj, "https://fire.example/Fire/commonCity/allList", null, new JRun<CityList>(_mActivity) {
            @Override
            public void onS(CityList cityList) {
                // The lists must be built before getCityList, because its picker and its listener
                // index into al1, al2 and al3.
                getLocationData(cityList.getData());
                getCityList(obj, _mActivity, tvCity, tvHouse, tvBuilding, tvUnit, tvRoom, userBean);
            }
        });

    }

    /**
     * Turns the flat list into a tree with TreeUtils.buidTree and then splits it into three
     * index-aligned lists for the three-column picker: al2.get(i) holds the cities of province i
     * and al3.get(i).get(c) the districts of city c. Example: province P with city A (districts X,
     * Y) and city B (no districts) gives al1=[P], al2=[[A,B]], al3=[[[X,Y],[empty bean]]].
     */
    private void getLocationData(List<CityList.CityBean> data) {
        //选项1
        List<CityList.CityBean> cityBeans = TreeUtils.buidTree(data);
        al1 = (ArrayList<CityList.CityBean>) cityBeans;

        al2 = new ArrayList<>(); //二级
        al3 = new ArrayList<>(); //三级

        for (int i = 0; i < cityBeans.size(); i++) {

            ArrayList<CityList.CityBean> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<CityList.CityBean>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            // Each top-level node needs a non-null children list, because its size is read
            // directly.
            for (int c = 0; c < cityBeans.get(i).getChildren().size(); c++) {
                cityList.add(cityBeans.get(i).getChildren().get(c));
                //该城市对应地区所有数据
                ArrayList<CityList.CityBean> city_AreaList = new ArrayList<>();
                if (cityBeans.get(i).getChildren().get(c).getChildren() == null ||
                        cityBeans.get(i).getChildren().get(c).getChildren().size() == 0) {
                    // A city with no districts gets one blank bean, so the third column has an
                    // entry and al3.get(o1).get(o2).get(o3) has an element to return.
                    city_AreaList.add(new CityList.CityBean());
                } else {
                    city_AreaList.addAll(cityBeans.get(i).getChildren().get(c).getChildren());
                }
                province_AreaList.add(city_AreaList);
            }

            al2.add(cityList);
            al3.add(province_AreaList);
        }
    }

    /**
     * The three lists are index-aligned: al2 and al3 get exactly one entry per al1 entry, in the
     * same order.
     */
    private ArrayList<CityList.CityBean> al1;//存储第一级数据的集合
    private ArrayList<ArrayList<CityList.CityBean>> al2;  //存储第二级数据的集合
    private ArrayList<ArrayList<ArrayList<CityList.CityBean>>> al3;  //存储第三级数据的集合


    private void getCityList(Object obj, FragmentActivity _mActivity, TextView tvCity, TextView tvHouse,
                             TextView tvBuilding, TextView tvUnit,
                             TextView tvRoom, UserBean userBean) {
        // Positions come as province, city and district indexes into al1, al2 and al3; the shown
        // text joins the three names, while city takes the district bean's ID.
        cityOptions = Picker1.getInstance().show(_mActivity, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            CityList.CityBean cityBean = al3.get(options1).get(option2).get(options3);
            CityList.CityBean cityBean2 = al2.get(options1).get(option2);
            CityList.CityBean cityBean3 = al1.get(options1);
            tvCity.setText(al1.get(options1).getPickerViewText()
                    + al2.get(options1).get(option2).getPickerViewText()
                    + cityBean.getPickerViewText());
            city = cityBean.getCityId();
            userAddressProvince = cityBean3.getPickerViewText();
            userAddressCity = cityBean2.getPickerViewText();
            userAddressArea = cityBean.getPickerViewText();
            // A null tvHouse means only the city is being picked; when tvHouse is set, the
            // building, unit and room views are used without their own null checks.
            if (tvHouse != null) {
                tvHouse.setText("");
                tvBuilding.setText("");
                tvUnit.setText("");
                tvRoom.setText("");
            }
            if (tvHouse != null) {
                HttpParams params = new HttpParams();
                params.put("areaCity", city);
                // The house level is requested with parent "0", while each lower level passes the
                // ID chosen one level up.
                params.put("areaParentId", "0");
                house = "";
                building = "";
                unit = "";
                room = "";
                loadHourse(obj, _mActivity, tvHouse, tvBuilding, tvUnit, tvRoom, params, null);
            }
        }, new IPickerListener() {
            @Override
            public void ok() {
                cityOptions.returnData();
                cityOptions.dismiss();
            }

            @Override
            public void cancel() {
                cityOptions.dismiss();
            }
        });
        //三级联动效果
        cityOptions.setPicker(al1, al2, al3);
        // al2 and al3 always have as many entries as al1, so in effect this nulls the picker only
        // when no provinces came back.
        if ((al1 == null || al1.size() == 0) && (al2 == null || al2.size() == 0) && (al3 == null || al3.size() == 0)) {
            cityOptions = null;
        }

        // The lower pickers were built for the previous city, so they are dropped until new house
        // data arrives.
        houseOptions = null;
        buildingOptions = null;
        unitOptions = null;
        roomOptions = null;
        if (tvHouse != null) {
            tvHouse.setText("");
            tvBuilding.setText("");
            tvUnit.setText("");
            tvRoom.setText("");
        }
        if (userBean != null) {
            house = "";
            building = "";
            unit = "";
            room = "";


            // Prefill uses the user's stored city ID, not a picker selection, so the names from
            // the picker stay null.
            city = userBean.getUserCity();
            // Only with the house cascade shown; a null tvHouse means only the city is picked.
            if (tvHouse != null) {
                HttpParams params = new HttpParams();
                params.put("areaCity", city);
                params.put("areaParentId", "0");
                loadHourse(obj, _mActivity, tvHouse, tvBuilding, tvUnit, tvRoom, params, userBean);
            }
            // Set right after the request is started; the house list arrives later and the text
            // does not wait for it.
            tvCity.setText(userBean.getUserCityName());

        }
    }

    /**
     * Loads the houses of city. The activity goes to JRun only for loads the user started; prefill
     * loads pass null. On a user pick it loads buildings under the picked house; with a UserBean
     * it instead continues the chain from userBean.getAreaId().
     */
    private void loadHourse(Object obj, FragmentActivity _mActivity, TextView tvHouse, TextView tvBuilding, TextView tvUnit, TextView tvRoom, HttpParams params, UserBean userBean) {
        OkGoUtils.get(obj, "https://fire.example/Fire/open/area/list", params, new JRun<AreaList>(userBean == null ? _mActivity : null) {
            @Override
            public void onS(AreaList areaList) {
                houseOptions = Picker1.getInstance().show(_mActivity, (options1, option2, options3, v) -> {
                    //返回的分别是三个级别的选中位置
                    tvHouse.setText(areaList.getData().get(options1).getPickerViewText());

                    building = "";
                    unit = "";
                    room = "";
                    if (tvBuilding != null) {
                        tvBuilding.setText("");
                        tvUnit.setText("");
                        tvRoom.setText("");
                    }
                    HttpParams params1 = new HttpParams();
                    params1.put("areaCity", city);
                    // The picked house's area ID becomes the parent for the building request.
                    house = areaList.getData().get(options1).getAreaId();
                    params1.put("areaParentId", house);
                    loadBuilding(obj, _mActivity, tvHouse, tvBuilding, tvUnit, tvRoom, params1, null);

                }, new IPickerListener() {
                    @Override
                    public void ok() {
                        houseOptions.returnData();
                        houseOptions.dismiss();
                    }

                    @Override
                    public void cancel() {
                        houseOptions.dismiss();
                    }
                });

                houseOptions.setPicker(areaList.getData());
                if (areaList.getData() == null || areaList.getData().size() == 0) {
                    houseOptions = null;
                }
                // Any building, unit or room picker from a previous house is invalid once the
                // house list is reloaded.
                buildingOptions = null;
                unitOptions = null;
                roomOptions = null;
                if (tvBuilding != null) {
                    tvBuilding.setText("");
                    tvUnit.setText("");
                    tvRoom.setText("");
                }

                // Prefill continues down the chain. userBean.getArea(0) to getArea(3) give the
                // house, building, unit and room texts, matching the four levels.
                if (userBean != null) {
                    house = userBean.getAreaId();
                    building = "";
                    unit = "";
                    room = "";
                    city = userBean.getUserCity();

                    HttpParams params = new HttpParams();
                    params.put("areaCity", city);
                    params.put("areaParentId", house);
                    loadBuilding(obj, _mActivity, tvHouse, tvBuilding, tvUnit, tvRoom, params, userBean);
                    // Set after loadBuilding is called; that request is asynchronous, so the text
                    // appears before the building list arrives.
                    tvHouse.setText(userBean.getArea(0));
                }
            }
        });

    }

    /**
     * Same pattern one level down: it loads the buildings under the house in params, then units
     * under the picked or prefilled building.
     */
    final void loadBuilding(Object obj, FragmentActivity _mActivity, TextView tvHouse, TextView tvBuilding, TextView tvUnit, TextView tvRoom, HttpParams params, UserBean userBean) {
        OkGoUtils.get(obj, "https://fire.example/Fire/open/area/list", params, new JRun<AreaList>(userBean == null ? _mActivity : null) {
            @Override
            public void onS(AreaList areaList) {
                buildingOptions = Picker1.getInstance().show(_mActivity, (options1, option2, options3, v) -> {
                    //返回的分别是三个级别的选中位置
                    tvBuilding.setText(areaList.getData().get(options1).getPickerViewText());

                    // The tvUnit check also guards tvRoom; the two views are expected to be both
                    // present or both absent.
                    if (tvUnit != null) {
                        tvUnit.setText("");
                        tvRoom.setText("");
                    }

                    HttpParams params1 = new HttpParams();
                    params1.put("areaCity", city);
                    // The picked building's ID is kept in building and also sent as the parent for
                    // the unit request.
                    building = areaList.getData().get(options1).getAreaId();
                    params1.put("areaParentId", building);
                    unit = "";
                    room = "";
                    loadUnit(obj, _mActivity, tvHouse, tvBuilding, tvUnit, tvRoom, params1, null);

                }, new IPickerListener() {
                    @Override
                    public void ok() {
                        buildingOptions.returnData();
                        buildingOptions.dismiss();
                    }

                    @Override
                    public void cancel() {
                        buildingOptions.dismiss();
                    }
                });

                buildingOptions.setPicker(areaList.getData());
                if (areaList.getData() == null || areaList.getData().size() == 0) {
                    buildingOptions = null;
                }

                unitOptions = null;
                roomOptions = null;
                if (tvUnit != null) {
                    tvUnit.setText("");
                    tvRoom.setText("");
                }

                // Prefill takes the building ID from userBean.getBuildingId and loads its units
                // without waiting for a pick.
                if (userBean != null) {
                    building = userBean.getBuildingId();
                    unit = "";
                    room = "";
                    city = userBean.getUserCity();

                    HttpParams params = new HttpParams();
                    params.put("areaCity", city);
                    params.put("areaParentId", building);
                    loadUnit(obj, _mActivity, tvHouse, tvBuilding, tvUnit, tvRoom, params, userBean);
                    tvBuilding.setText(userBean.getArea(1));
                }
            }
        });

    }

    /**
     * Loads the units under the building in params; a pick or a prefill then loads the rooms under
     * that unit.
     */
    final void loadUnit(Object obj, FragmentActivity _mActivity, TextView tvHouse, TextView tvBuilding, TextView tvUnit, TextView tvRoom, HttpParams params, UserBean userBean) {
        OkGoUtils.get(obj, "https://fire.example/Fire/open/area/list", params, new JRun<AreaList>(userBean == null ? _mActivity : null) {
            @Override
            public void onS(AreaList areaList) {
                unitOptions = Picker1.getInstance().show(_mActivity, (options1, option2, options3, v) -> {
                    //返回的分别是三个级别的选中位置
                    tvUnit.setText(areaList.getData().get(options1).getPickerViewText());

                    if (tvRoom != null) {
                        tvRoom.setText("");
                    }

                    HttpParams params1 = new HttpParams();
                    params1.put("areaCity", city);
                    // The picked unit's ID is both stored in unit and used as the parent of the
                    // room request.
                    unit = areaList.getData().get(options1).getAreaId();
                    params1.put("areaParentId", unit);
                    room = "";
                    loadRoom(obj, _mActivity, tvHouse, tvBuilding, tvUnit, tvRoom, params1, null);

                }, new IPickerListener() {
                    @Override
                    public void ok() {
                        unitOptions.returnData();
                        unitOptions.dismiss();
                    }

                    @Override
                    public void cancel() {
                        unitOptions.dismiss();
                    }
                });

                unitOptions.setPicker(areaList.getData());
                if (areaList.getData() == null || areaList.getData().size() == 0) {
                    unitOptions = null;
                }
                roomOptions = null;
                if (tvRoom != null) {
                    tvRoom.setText("");
                }
                // Prefill takes the unit from userBean.getCellId; room is cleared until the room
                // list arrives.
                if (userBean != null) {
                    unit = userBean.getCellId();
                    room = "";
                    city = userBean.getUserCity();

                    HttpParams params = new HttpParams();
                    params.put("areaCity", city);
                    params.put("areaParentId", unit);
                    loadRoom(obj, _mActivity, tvHouse, tvBuilding, tvUnit, tvRoom, params, userBean);
                    tvUnit.setText(userBean.getArea(2));
                }
            }
        });

    }

    /**
     * Last level: it loads the rooms under the unit in params. Picking a room only sets room and
     * tvRoom, because there is nothing further to load.
     */
    final void loadRoom(Object obj, FragmentActivity _mActivity, TextView tvHouse, TextView tvBuilding, TextView tvUnit, TextView tvRoom, HttpParams params, UserBean userBean) {
        OkGoUtils.get(obj, "https://fire.example/Fire/open/area/list", params, new JRun<AreaList>(userBean == null ? _mActivity : null) {
            @Override
            public void onS(AreaList areaList) {
                roomOptions = Picker1.getInstance().show(_mActivity, (options1, option2, options3, v) -> {
                    //返回的分别是三个级别的选中位置
                    tvRoom.setText(areaList.getData().get(options1).getPickerViewText());
                    // Unlike the levels above, a room pick does not start another request; room is
                    // the final ID returned by getRoom.
                    room = areaList.getData().get(options1).getAreaId();
                }, new IPickerListener() {
                    @Override
                    public void ok() {
                        roomOptions.returnData();
                        roomOptions.dismiss();
                    }

                    @Override
                    public void cancel() {
                        roomOptions.dismiss();
                    }
                });

                roomOptions.setPicker(areaList.getData());
                if (areaList.getData() == null || areaList.getData().size() == 0) {
                    roomOptions = null;
                }
                if (userBean != null) {
                    // Prefill ends the chain here with the user's room ID and its text from
                    // userBean.getArea(3).
                    room = userBean.getRoomId();
                    tvRoom.setText(userBean.getArea(3));
                }
            }
        });

    }
}
