/*
 * Holds one shared picker state for choosing a device source and a location address. The location
 * part is a province-city-area wheel built from the full city list, followed by house, building,
 * unit and room wheels, each fetched from the area list endpoint using the parent id chosen one
 * level up. init clears the address state, loads the cities, builds three parallel lists and the
 * city picker; committing a city requests houses, committing a house requests buildings, and so on
 * down to rooms. The chosen ids and names live in fields of the singleton and are read back
 * through the getters. With a UserBean, each level's response at once requests the next level from
 * the user's stored ids and fills the text views without any taps.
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

/**
 * Reached only through getInstance since the constructor is private, so every caller shares the
 * selection fields and pickers below, and a later init or initSource overwrites what an earlier
 * one set.
 */
public class Picker {
    private static Picker sInstance = null;
    private Picker() {
    }
    /**
     * Built by getCityList; set back to null when the city list produced no provinces.
     */
    private OptionsPickerView cityOptions;
    /**
     * Each starts null, is replaced whenever its level's list arrives, is set to null when that
     * list is null or empty, and is set to null again whenever a higher level reloads, so a
     * non-null value always belongs to the current parent choice.
     */
    OptionsPickerView houseOptions, buildingOptions, unitOptions, roomOptions,sourceOptions;

    /**
     * Top level of the city tree; al2.get(i) holds the children of al1.get(i), and
     * al3.get(i).get(c) holds the children of al2.get(i).get(c), so the three lists share their
     * first indexes.
     */
    private ArrayList<CityList.CityBean> al1;
    private ArrayList<ArrayList<CityList.CityBean>> al2;
    private ArrayList<ArrayList<ArrayList<CityList.CityBean>>> al3;
    /**
     * City id sent as areaCity with every house, building, unit and room request; comes from the
     * picked area or from the UserBean during prefill.
     */
    String city;
    /**
     * Id of the committed room, reset to an empty string whenever any higher level changes.
     */
    String room;

    /**
     * Area ids of the committed house, building and unit; each one becomes the areaParentId of the
     * next level's request.
     */
    String house;
    String building;
    String unit;
    /**
     * Key of the committed device source; initSource empties it before loading.
     */
    String dictDataKey;
    /**
     * Names of the picked province, city and area, written only by the city picker's select
     * callback.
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

    public String getDictDataKey() {
        return dictDataKey;
    }

    public String getCity() {
        return city;
    }

    public String getRoom() {
        return room;
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; the null
     * test is repeated inside the lock on Picker.class before constructing.
     */
    public static Picker getInstance() {
        if (sInstance == null) {
            synchronized (Picker.class) {
                if (sInstance == null) {
                    synchronized (Picker.class) {
                        sInstance = new Picker();
                    }
                }
            }
        }
        return sInstance;
    }

    /**
     * May return null before initSource has loaded or when the source list was empty, so callers
     * should check before showing.
     */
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
     * 显示数据
     *
     * @param context                   用于创建控件的上下文
     * @param onOptionsSelectListener   单击了item的回调
     * @param iPickerListener           单击确定和取消的回调
     * @return                          弹出界面的控件
     */
    public OptionsPickerView show(Context context, OnOptionsSelectListener onOptionsSelectListener,
                                  final IPickerListener iPickerListener){
        // Builds a fresh picker on each call with the custom picker_layout; only the ok and cancel
        // views of that layout are wired, and both just forward to iPickerListener.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, onOptionsSelectListener)
                .setLayoutRes(R.layout.picker_layout, v -> {
                    final TextView tvSubmit = v.findViewById(R.id.tv_ok);
                    final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    // Every caller's ok runs returnData, which passes the current wheel positions
                    // to onOptionsSelectListener, so a choice is applied only on ok and cancel
                    // just closes the picker.
                    tvSubmit.setOnClickListener(v1 -> iPickerListener.ok());
                    tvCancel.setOnClickListener(v12 -> iPickerListener.cancel());
                })
                .setTextColorCenter(0xFF0088FF)
                .setTextColorOut(0xFF999999)
                .build();
        return pvOptions;
    }

    /**
     * Loads the device source dictionary and builds sourceOptions from it; tvSource and
     * dictDataKey change only when the user later commits a row.
     */
    public  void initSource(Object obj, FragmentActivity _mActivity, TextView tvSource){
        // Emptied first so a stale key from an earlier selection is not reported while the new
        // list is loading or if nothing is picked.
        dictDataKey = "";
        OkGoUtils.get(obj, "https://firecontrol.example/Fire/open/dictionaryData/queryAllByDict?dictType=deviceFrom", null, new JRun<DeviceSource>(_mActivity) {
            @Override
            public void onS(DeviceSource deviceSource) {
                // Only options1 matters here because setPicker receives a single list, so the
                // second and third positions are ignored.
                sourceOptions = Picker.getInstance().show(_mActivity, (options1, option2, options3, v) -> {
                    tvSource.setText(deviceSource.getData().get(options1).getPickerViewText());
                    dictDataKey = deviceSource.getData().get(options1).getDictDataKey();
                }, new IPickerListener() {
                    @Override
                    public void ok() {
                        // Refers to the sourceOptions field at click time rather than a local, so
                        // it acts on whichever picker that field holds then.
                        sourceOptions.returnData();
                        sourceOptions.dismiss();
                    }

                    @Override
                    public void cancel() {
                        sourceOptions.dismiss();
                    }
                });
                // 联动数据设置
                sourceOptions.setPicker(deviceSource.getData());
                // Clears the field after setPicker for a null or empty list, so getSourceOptions
                // returns null instead of a picker with no rows.
                if (deviceSource.getData() == null || deviceSource.getData().size() == 0)
                    sourceOptions = null;
            }
        });
    }


    /**
     * Same as the full init with no user to prefill, so the cascade waits for the user's own
     * picks.
     */
    public void init(Object obj, FragmentActivity _mActivity, TextView tvCity, TextView tvHouse, TextView tvBuilding, TextView tvUnit, TextView tvRoom){
        this.init(obj,_mActivity, tvCity, tvHouse, tvBuilding, tvUnit, tvRoom, null);
    }

    /**
     * 初始化城市数据
     * @param obj                   控制网络请求生命周期
     * @param _mActivity            宿主
     * @param tvCity                城市信息TextView
     * @param tvHouse               房产信息TextView
     * @param tvBuilding            楼盘信息TextView
     * @param tvUnit                单元信息TextView
     * @param tvRoom                房间信息TextView
     * @param userBean              用户信息，可为空
     */
    public void init(Object obj, FragmentActivity _mActivity, TextView tvCity, TextView tvHouse, TextView tvBuilding, TextView tvUnit, TextView tvRoom,UserBean userBean) {
        // Cleared before loading so the city and address getters return null until a city is picked.
        city = null;
        userAddressArea = null;
        userAddressCity = null;
        userAddressProvince = null;
        // getLocationData must run before getCityList, because the city picker's setPicker and its
        // select callback read al1, al2 and al3.
        OkGoUtils.get(obj, "https://firecontrol.example/Fire/commonCity/allList", null, new JRun<CityList>(_mActivity) {
            @Override
            public void onS(CityList cityList) {
                getLocationData(cityList.getData());
                getCityList(obj, _mActivity, tvCity, tvHouse, tvBuilding, tvUnit, tvRoom, userBean);
            }
        });
    }

    /**
     * Turns the flat city list into the three parallel lists; for example, a province with two
     * cities, where the first has three districts and the second none, gives al2 entry [c0, c1]
     * and al3 entry [[d0, d1, d2], [blank]].
     */
    private void getLocationData(List<CityList.CityBean> oriCities) {
        List<CityList.CityBean> buidTree = TreeUtils.buidTree(oriCities);
        // The cast requires TreeUtils.buidTree to return an ArrayList; al1 is the same list
        // object, not a copy.
        al1 = (ArrayList<CityList.CityBean>) buidTree;
        al2 = new ArrayList<>();
        al3 = new ArrayList<>();
        //根据上下级关系生成省市区三级城市list
        for (int i = 0;i<buidTree.size();i++){
            ArrayList<CityList.CityBean> cityList = new ArrayList<>();
            ArrayList<ArrayList<CityList.CityBean>> province_AreaList = new ArrayList<>();
            // Calls size on each top-level entry's children without a null test, so every
            // top-level entry must carry a children list.
            for (int c = 0;c<buidTree.get(i).getChildren().size();c++){
                cityList.add(buidTree.get(i).getChildren().get(c));
                ArrayList<CityList.CityBean> city_AreaList = new ArrayList<>();
                if (buidTree.get(i).getChildren().get(c).getChildren()!=null
                        &&buidTree.get(i).getChildren().get(c).getChildren().size()!=0){
                    city_AreaList.addAll(buidTree.get(i).getChildren().get(c).getChildren());
                }else {
                    // A city with no districts gets one empty CityBean so its third-level list
                    // still has a row at index 0 for the picker and the lookup in getCityList.
                    city_AreaList.add(new CityList.CityBean());
                }
                province_AreaList.add(city_AreaList);
            }
            al2.add(cityList);
            al3.add(province_AreaList);
        }
    }

    /**
     * Builds the city picker from the three lists, resets all lower pickers and text views, and,
     * when a UserBean is given, starts the prefill chain.
     */
    private void getCityList(Object obj, FragmentActivity _mActivity, TextView tvCity, TextView tvHouse, TextView tvBuilding, TextView tvUnit, TextView tvRoom, UserBean userBean) {
        cityOptions = Picker.getInstance().show(_mActivity, (options1, option2, options3, v) -> {
            // options1, option2 and options3 index al1, al2 and al3 in step; for the example
            // above, options (0, 1, 0) yields province 0, city c1 and the blank placeholder area.
            CityList.CityBean singleBean = al3.get(options1).get(option2).get(options3);
            CityList.CityBean snd = al2.get(options1).get(option2);
            CityList.CityBean fst = al1.get(options1);
            tvCity.setText(al1.get(options1).getPickerViewText()
                    + al2.get(options1).get(option2).getPickerViewText()
                    + singleBean.getPickerViewText());
            // The id is taken from the third-level item, so a placeholder area supplies whatever
            // city id an empty CityBean holds.
            city = singleBean.getCityId();
            //城市地址记录
            userAddressProvince = fst.getPickerViewText();
            userAddressCity = snd.getPickerViewText();
            userAddressArea = singleBean.getPickerViewText();

            // Only tvHouse is null-checked, so when it is given, tvBuilding, tvUnit and tvRoom
            // must be given as well.
            if(tvHouse!=null){
                tvHouse.setText("");
                tvBuilding.setText("");
                tvUnit.setText("");
                tvRoom.setText("");
            }
            if(tvHouse!=null){
                HttpParams httpParams = new HttpParams();
                httpParams.put("areaCity", city);
                // A parent id of "0" asks for the top of the area hierarchy, which is the house
                // level.
                httpParams.put("areaParentId", "0");//父编号
                // Cleared before the request so no id from the previous city survives if the new
                // house list is empty or the request fails.
                house = ""; building = ""; unit = "";room = "";
                loadHourse(obj,_mActivity, tvHouse, tvBuilding, tvUnit, tvRoom, httpParams,null);
            }
        }, new IPickerListener() {
            @Override
            public void ok() {
                // returnData triggers the select listener above, which performs the city writes
                // and the house request.
                cityOptions.returnData();
                cityOptions.dismiss();
            }

            @Override
            public void cancel() {
                cityOptions.dismiss();
            }
        });
        // 联动数据设置
        cityOptions.setPicker(al1, al2, al3);
        // In practice the picker is dropped only when al1 is empty, since getLocationData adds one
        // al2 and one al3 entry per al1 entry and all three lists are empty together.
        if (al1 == null || al1.size() == 0)
            if (al2 == null || al2.size() == 0)
                if (al3 == null || al3.size() == 0)
                    cityOptions = null;
        // A new city list makes every lower list stale, so those pickers are dropped until the
        // chain reloads them.
        houseOptions = null;
        buildingOptions = null;
        unitOptions = null;
        roomOptions = null;
        if(tvHouse!=null){
            tvHouse.setText("");
            tvBuilding.setText("");
            tvUnit.setText("");
            tvRoom.setText("");
        }
        // Prefill sets the city id and name and, with the house cascade shown, requests the house
        // list, whose answer walks the chain of the user's house, building, unit and room.
        if (userBean != null) {
            // The address name fields are not written here, so after a prefill they stay null from
            // init while city holds the user's city id.
            house = "";
            building = "";
            unit = "";
            room = "";
            city = userBean.getUserCity();
            tvCity.setText(userBean.getUserCityName());
            if (tvHouse != null) {
                HttpParams httpParams = new HttpParams();
                httpParams.put("areaCity", city);
                httpParams.put("areaParentId", "0");//父编号
                loadHourse(obj,_mActivity, tvHouse, tvBuilding, tvUnit, tvRoom, httpParams, userBean);
            }
        }
    }

    /**
     * Loads the house level for the current city; the activity is passed to JRun only for
     * user-driven loads, and prefill loads pass null in its place.
     */
    private void loadHourse(Object obj,FragmentActivity _mActivity, TextView tvHouse, TextView tvBuilding, TextView tvUnit, TextView tvRoom, HttpParams httpParams,UserBean userBean) {
        // Like every level's request, this one is tagged with obj, so cancelling by obj reaches it.
        OkGoUtils.get(obj, "https://firecontrol.example/Fire/open/area/list", httpParams, new JRun<AreaList>(userBean == null ? _mActivity : null) {
            @Override
            public void onS(AreaList areaList) {
                // Committing a house clears the building, unit and room ids and text before
                // requesting buildings whose parent is the chosen house id.
                houseOptions = Picker.getInstance().show(_mActivity, (options1, option2, options3, v) -> {
                    tvHouse.setText(areaList.getData().get(options1).getPickerViewText());
                    building = "";
                    unit = "";
                    room = "";
                    if(tvBuilding!=null){
                        tvBuilding.setText("");
                        tvUnit.setText("");
                        tvRoom.setText("");
                    }
                    HttpParams httpParams1 = new HttpParams();
                    httpParams1.put("areaCity", city);
                    // Written before the request parameter is added, so house always matches the
                    // parent id of the building list being loaded.
                    house = areaList.getData().get(options1).getAreaId();
                    httpParams1.put("areaParentId", house);//父编号
                    loadBuilding(obj,_mActivity, tvHouse, tvBuilding, tvUnit, tvRoom, httpParams1,null);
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
                // 联动数据设置
                houseOptions.setPicker(areaList.getData());
                // An empty or null house list leaves houseOptions null, which callers can test
                // before showing it.
                if (areaList.getData() == null || areaList.getData().size() == 0)
                    houseOptions = null;
                // Lower pickers are dropped on every house response, even when prefill immediately
                // starts reloading the building level.
                buildingOptions = null;
                unitOptions = null;
                roomOptions = null;
                if(tvBuilding!=null){
                    tvBuilding.setText("");
                    tvUnit.setText("");
                    tvRoom.setText("");
                }
                // Prefill takes the house id from getAreaId and its label from getArea(0); indexes
                // 1 to 3 are used for building, unit and room further down the chain.
                if (userBean != null) {
                    house = userBean.getAreaId();
                    building = "";
                    unit = "";
                    room = "";
                    city = userBean.getUserCity();
                    HttpParams httpParams1 = new HttpParams();
                    httpParams1.put("areaCity", city);
                    httpParams1.put("areaParentId", house);//父编号
                    loadBuilding(obj,_mActivity, tvHouse, tvBuilding, tvUnit, tvRoom, httpParams1,userBean);
                    // The text is set after the building request is sent; the request is
                    // asynchronous, so the building response cannot arrive before this line runs.
                    tvHouse.setText(userBean.getArea(0));
                }
            }
        });
    }

    /**
     * Same pattern as loadHourse one level lower: builds the building picker and, on commit or
     * prefill, requests units whose parent is the building id.
     */
    final void loadBuilding(Object obj,FragmentActivity _mActivity, TextView tvHouse, TextView tvBuilding, TextView tvUnit, TextView tvRoom, HttpParams httpParams,UserBean userBean) {
        OkGoUtils.get(obj, "https://firecontrol.example/Fire/open/area/list", httpParams, new JRun<AreaList>(userBean == null ? _mActivity : null) {
            @Override
            public void onS(AreaList areaList) {
                buildingOptions = Picker.getInstance().show(_mActivity, (options1, option2, options3, v) -> {
                    tvBuilding.setText(areaList.getData().get(options1).getPickerViewText());
                    if(tvUnit!=null){
                        tvUnit.setText("");
                        tvRoom.setText("");
                    }
                    HttpParams httpParams1 = new HttpParams();
                    httpParams1.put("areaCity", city);
                    // Unit and room are reset after the building id is stored, so a failed unit
                    // request leaves only the house and building ids set.
                    building = areaList.getData().get(options1).getAreaId();
                    httpParams1.put("areaParentId", building);//父编号
                    unit = "";
                    room = "";
                    loadUnit(obj,_mActivity, tvHouse, tvBuilding, tvUnit, tvRoom, httpParams1,null);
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
                // setPicker is called before the null test, so the field check below decides only
                // what getBuildingOptions returns.
                buildingOptions.setPicker(areaList.getData());
                if (areaList.getData() == null || areaList.getData().size() == 0)
                    buildingOptions = null;
                unitOptions = null;
                roomOptions = null;
                if(tvUnit!=null){
                    tvUnit.setText("");
                    tvRoom.setText("");
                }
                // Prefill uses getBuildingId and label getArea(1), and city is read from the
                // UserBean again so each level's request carries the user's city.
                if (userBean != null) {
                    building = userBean.getBuildingId();
                    unit = "";
                    room = "";
                    city = userBean.getUserCity();
                    HttpParams httpParams1 = new HttpParams();
                    httpParams1.put("areaCity", city);
                    httpParams1.put("areaParentId", building);//父编号
                    loadUnit(obj,_mActivity, tvHouse, tvBuilding, tvUnit, tvRoom, httpParams1,userBean);
                    tvBuilding.setText(userBean.getArea(1));
                }
            }
        });
    }

    /**
     * Builds the unit picker and passes the committed or prefilled unit id on as the parent for
     * the room request.
     */
    final void loadUnit(Object obj,FragmentActivity _mActivity, TextView tvHouse, TextView tvBuilding, TextView tvUnit, TextView tvRoom, HttpParams httpParams,UserBean userBean) {
        OkGoUtils.get(obj, "https://firecontrol.example/Fire/open/area/list", httpParams, new JRun<AreaList>(userBean == null ? _mActivity : null) {
            @Override
            public void onS(AreaList areaList) {
                unitOptions = Picker.getInstance().show(_mActivity, (options1, option2, options3, v) -> {
                    tvUnit.setText(areaList.getData().get(options1).getPickerViewText());
                    if(tvRoom!=null){
                        tvRoom.setText("");
                    }
                    HttpParams httpParams1 = new HttpParams();
                    httpParams1.put("areaCity", city);
                    // Room is cleared and the room picker is rebuilt on the next response, so the
                    // room id and list always belong to this unit.
                    unit = areaList.getData().get(options1).getAreaId();
                    httpParams1.put("areaParentId",unit);//父编号
                    room = "";
                    loadRoom(obj,_mActivity, tvHouse, tvBuilding, tvUnit, tvRoom, httpParams1,null);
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
                if (areaList.getData() == null || areaList.getData().size() == 0)
                    unitOptions = null;
                // Room is the last level below unit, so only roomOptions and tvRoom need clearing
                // here.
                roomOptions = null;
                if(tvRoom!=null)
                    tvRoom.setText("");
                // Prefill takes the unit id from getCellId and its label from getArea(2).
                if (userBean != null) {
                    unit = userBean.getCellId();
                    room = "";
                    city = userBean.getUserCity();
                    HttpParams httpParams1 = new HttpParams();
                    httpParams1.put("areaCity", city);
                    httpParams1.put("areaParentId", unit);//父编号
                    loadRoom(obj,_mActivity, tvHouse, tvBuilding, tvUnit, tvRoom, httpParams1,userBean);
                    tvUnit.setText(userBean.getArea(2));
                }
            }
        });
    }

    /**
     * Last level: builds the room picker, whose commit stores the room id read by getRoom, and
     * starts no further request.
     */
    final void loadRoom(Object obj,FragmentActivity _mActivity, TextView tvHouse, TextView tvBuilding, TextView tvUnit, TextView tvRoom, HttpParams httpParams,UserBean userBean) {
        OkGoUtils.get(obj, "https://firecontrol.example/Fire/open/area/list", httpParams, new JRun<AreaList>(userBean == null ? _mActivity : null) {
            @Override
            public void onS(AreaList areaList) {
                roomOptions = Picker.getInstance().show(_mActivity, (options1, option2, options3, v) -> {
                    tvRoom.setText(areaList.getData().get(options1).getPickerViewText());
                    // Only the room id is kept; the room name exists only in tvRoom.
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
                if (areaList.getData() == null || areaList.getData().size() == 0)
                    roomOptions = null;
                // Prefill ends here, setting room from getRoomId and the label from getArea(3)
                // without waiting for a user pick.
                if (userBean != null) {
                    room = userBean.getRoomId();
                    tvRoom.setText(userBean.getArea(3));
                }
            }
        });
    }

}
