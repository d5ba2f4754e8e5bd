/*
 * Lets the user choose a city, district and address, and commits the choice through a server
 * request. The choice can come from a device location fix, map keyword suggestions, stored history
 * rows, or a district popup and city list. Each path fills the shared fields searchCity, district,
 * address, latitude and longitude, then calls switchLocationAddress, which sends them through
 * MainModel. OnMessageResponse decides what a response means from three flags: the first response
 * after creation is ignored, one after a city pick selects a default district, and any other
 * commits. A commit writes the values to app config and finishes the screen.
 */
package com.velbetec.jhdj.main.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.category.ui.fragment.CategoryFragment;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.ui.view.ListViewForScrollView;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.main.model.MainModel;
import com.velbetec.jhdj.main.model.domain.District;
import com.velbetec.jhdj.main.model.domain.LocationSuggesstion;
import com.velbetec.jhdj.main.ui.fragment.MainFragment_New;
import com.velbetec.jhdj.main.view.PopupMenu_District;
import com.velbetec.jhdj.profile.ui.adapter.LocationAdapter;
import com.velbetec.jhdj.profile.ui.adapter.LocationHistoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Acts as its own listener for suggestion results, search box edits and location fixes, and init
 * registers it on MainModel for server responses.
 */
public class ChangeLocationActivity extends CommonActivity implements OnGetSuggestionResultListener, TextWatcher, BDLocationListener {

    /**
     * Sent with every switch request and checked in OnMessageResponse to pick out responses to
     * those requests.
     */
    private String switchAddressApiCode = "/user/switch_localadress";
    private LocationClient mLocationClient;
    /**
     * Set to true when a city comes back from the city list. The next switch response then picks
     * that city's first district and reopens the popup instead of committing.
     */
    private Boolean isResult = false;
    /**
     * True while the suggestion request from the gg_tv tap is pending, so onGetSuggestionResult
     * takes one matching result and commits it instead of filling the list.
     */
    private Boolean isGG = false;
    /**
     * Makes OnMessageResponse skip the response to the request sent from onCreateAfter.
     */
    private Boolean isfrist = true;
    @ViewInject(R.id.title_addressright_iv)
    private ImageView addressright_iv;
    @ViewInject(R.id.clear_location_tv)
    private TextView clearLocationTv;
    @ViewInject(R.id.location_title_gg_tv)
    private TextView gg_tv;

    @ViewInject(R.id.title_address_tv)
    private TextView titleAddressTv;

    @ViewInject(R.id.location_listview)
    private ListViewForScrollView location_listview;

    @ViewInject(R.id.location_history_listview)
    private ListViewForScrollView history_listview;

    @ViewInject(R.id.location_location_rl)
    private RelativeLayout locationCurrent_rl;

    @ViewInject(R.id.title_back_btn)
    private ImageButton titleBackBtn;

    @ViewInject(R.id.title_search_et)
    private EditText titleSearchEt;
    // 地图sdk检索关键字查询模块
    private SuggestionSearch mSuggestionSearch;

    /**
     * The same list object is held by locationAdapter. It is cleared and refilled in place, then
     * the adapter is notified.
     */
    private List<SuggestionResult.SuggestionInfo> suggesstionList;

    private LocationAdapter locationAdapter;

    private MainModel mainModel;

    private PopupMenu_District popupMenu_District;

    /**
     * The current selection. Every input path overwrites these fields before switchLocationAddress
     * reads them.
     */
    private String district;
    private String searchCity;
    private String address;
    private double latitude;
    private double longitude;


    private List<LocationSuggesstion> locationHistoryData;

    private LocationHistoryAdapter locationHistoryAdapter;

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        // InitLocation and init must run first because later steps use mLocationClient,
        // mSuggestionSearch and mainModel. The closing request sends the stored city and district
        // with 0.0 coordinates and a null address, and isfrist swallows its response.
        super.onCreateAfter(savedInstanceState);

        InitLocation();
        init();

        initLocationHistoryList();
        switchLocationAddress();
    }


    private void init() {
        // Reads the keys that OnMessageResponse writes on commit, so the title shows the last
        // committed place, or is empty if nothing was committed.
        district = getAPP().getAppConfig().getString("location_district", "");
        searchCity = getAPP().getAppConfig().getString("location_city", "");
        titleAddressTv.setText(searchCity + district);
        titleSearchEt.setHint("请输入您的地址");
        titleSearchEt.addTextChangedListener(this);
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        if (mainModel == null) {
            mainModel = new MainModel(this);
        }
        mainModel.addResponseListener(this);
        suggesstionList = new ArrayList<>();
        // The cast holds because suggesstionList was created as an ArrayList just above.
        locationAdapter = new LocationAdapter(ChangeLocationActivity.this, (ArrayList<SuggestionResult.SuggestionInfo>) suggesstionList);
        location_listview.setAdapter(locationAdapter);
    }

    private void initLocationHistoryList() {
        try {
            // Rows are ordered by times, descending, so the most chosen places come first. On a
            // DbException the list stays null and no adapter is attached.
            locationHistoryData = JhdjApp.getDbManager().selector(LocationSuggesstion.class).orderBy("times", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (locationHistoryData != null) {
            // The body runs once per row, so the adapter is attached only when at least one
            // history row exists.
            for (int i = 0; i < locationHistoryData.size(); i++) {
                locationHistoryAdapter = new LocationHistoryAdapter(ChangeLocationActivity.this, (ArrayList<LocationSuggesstion>) locationHistoryData);
                history_listview.setAdapter(locationHistoryAdapter);
            }
        }
    }

    @Event(type = View.OnClickListener.class, value = {R.id.title_back_btn,
            R.id.location_title_gg_tv, R.id.title_address_tv, R.id.location_location_rl,R.id.clear_location_tv})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.location_title_gg_tv:
                isGG = true;
                // The keyword is the city followed by the district, for example city "A" and
                // district "B" give "AB". The isGG branch of onGetSuggestionResult handles the
                // answer.
                mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                        .city(searchCity)
                        .keyword(searchCity + district));
                break;
            case R.id.title_address_tv:
                initPopup(district + "");
                break;
            case R.id.location_location_rl:
                // Each fix arrives in onReceiveLocation, which sends the switch request itself.
                mLocationClient.start();
                break;
            case R.id.clear_location_tv:
                try {
                    // Deletes every history row. The list view is only hidden, not refilled.
                    JhdjApp.getDbManager().delete(LocationSuggesstion.class);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                history_listview.setVisibility(View.GONE);
                break;
        }
    }

    @Event(type = AdapterView.OnItemClickListener.class, value = {R.id.location_listview, R.id.location_history_listview})
    private void OnItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.location_history_listview) {
            // A history pick reuses the stored coordinates and goes straight to the server,
            // without raising the row's times count.
            LocationSuggesstion his_Model = locationHistoryData.get(position);
            searchCity = his_Model.getCity();
            district = his_Model.getDistrict();
            address = his_Model.getAddress();
            latitude = his_Model.getLatitude();
            longitude = his_Model.getLongitude();
            switchLocationAddress();
        } else if (parent.getId() == R.id.location_listview) {
            // Ignores clicks while the suggestion list is empty.
            if (suggesstionList != null && suggesstionList.size() > 0) {
                SuggestionResult.SuggestionInfo model = suggesstionList.get(position);
                searchCity = model.city;
                district = model.district;
                address = model.key;
                // A suggestion without a point gives 0.0 coordinates.
                latitude = model.pt != null ? model.pt.latitude : 0.0;
                longitude = model.pt != null ? model.pt.longitude : 0.0;
                // History is written before the request, so the row is recorded whatever the
                // server answers.
                saveToLocalLocationInfo();
                switchLocationAddress();
            }
        }
    }

    @Override
    public void OnMessageResponse(String apiCode, String status) {
        if (apiCode == switchAddressApiCode) {
            if (isfrist) {
                isfrist = false;
            } else if (isResult) {
                if (JhdjApp.getInstance().getCity() != null && JhdjApp.getInstance().getCity().getChildrens_directs() != null &&
                        JhdjApp.getInstance().getCity().getChildrens_directs().size() != 0) {
                    district = JhdjApp.getInstance().getCity().getChildrens_directs().get(0).getRegion_name();
                    titleAddressTv.setText(searchCity + district);
                    isResult = false;
                    initPopup(district + "");
                } else {
                    DialogUtil.showToast(this, "城区获取错误或暂无地区！");
                }
            } else {
                // Committing stores the selection under the keys that init reads on the next open.
                getAPP().getAppConfig().setString("location_city", searchCity);
                getAPP().getAppConfig().setString("location_district", district);
                getAPP().getAppConfig().setString("location_address", address);
                getAPP().getAppConfig().setDouble("location_latitude", latitude);
                getAPP().getAppConfig().setDouble("location_longitude", longitude);
                getAPP().getAppConfig().setString("isopen", mainModel.is_open);
                Intent intent = new Intent();
                // The result code is MainFragment_New.CHANGE_LOCATIN_REQUEST, not RESULT_OK.
                // is_open is parsed as an int on the next line, so it must be numeric text.
                setResult(MainFragment_New.CHANGE_LOCATIN_REQUEST, intent);
                CategoryFragment.setVisible(Integer.parseInt(mainModel.is_open));
                finish();
            }
        }
    }

    private void initPopup(String select_str) {
        // The district list is null when the app has no current city, and then the popup is not
        // shown.
        ArrayList<District> dis_list = JhdjApp.getInstance().getCity() != null
                ? (ArrayList<District>) JhdjApp.getInstance().getCity().getChildrens_directs() : null;
        if (JhdjApp.getInstance().getCity() != null && dis_list != null && dis_list.size() != 0) {
            popupMenu_District = new PopupMenu_District(this, district, searchCity, dis_list);
            popupMenu_District.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Dismissing resets the window alpha to 1.0, restores the down arrow and shows
                    // gg_tv again. Showing the popup swapped the arrow and hid gg_tv.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    getWindow().setAttributes(lp);
                    addressright_iv.setBackgroundResource(R.drawable.shouye_down);
                    gg_tv.setVisibility(View.VISIBLE);
                }
            });
            popupMenu_District.setOnPopupIntentClickListener(new PopupMenu_District.OnPopupIntentClickListener() {
                @Override
                public void onPopupIntentClick() {
                    Intent intent = new Intent(ChangeLocationActivity.this, CityListActivity.class);
                    intent.putExtra("city_now", searchCity);
                    // Request code 0x1000 is the one that onActivityResult checks for.
                    startActivityForResult(intent, 0x1000);
                    popupMenu_District.dismiss();
                }
            });
            popupMenu_District.setOnPopupItemClickListener(new PopupMenu_District.OnPopupItemClickListener() {

                @Override
                public void onPopupItemClick(District dis) {
                    popupMenu_District.dismiss();
                    // Picking a district only updates the title. Nothing is sent until another
                    // action calls switchLocationAddress.
                    district = dis.getRegion_name();
                    titleAddressTv.setText(searchCity + district);
                }
            });
            popupMenu_District.showLocation(R.id.changelocation_title_ll);
            addressright_iv.setBackgroundResource(R.drawable.shouye_up);
            gg_tv.setVisibility(View.INVISIBLE);
        } else {
            LogUtil.e("该城市下地区数据为空");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && 0x1000 == requestCode) {
            searchCity = data.getStringExtra("city");
            // Clears district, address and coordinates so the request carries only the new city.
            // isResult then makes the response choose a district.
            district = "";
            titleAddressTv.setText(searchCity);
            LogUtil.e(searchCity);
            longitude = 0.0;
            latitude = 0.0;
            address = "";
            isResult = true;
            switchLocationAddress();
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering first means responses that arrive after destruction are not delivered
        // here.
        mainModel.removeResponseListener(this);
        if (popupMenu_District != null) {
            popupMenu_District.dismiss();
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        if (isGG) {
            // With no results, the pending gg_tv request ends with a toast and no switch request
            // is sent.
            if (res == null || res.getAllSuggestions() == null || !(res.getAllSuggestions().size() > 0)) {
                DialogUtil.showToast(this, "未找到相关结果");
                isGG = false;
            } else {
                // The first suggestion whose city equals searchCity wins. If none matches, the
                // fields stay unchanged and the request below still sends the previous selection.
                for (int i = 0; i < res.getAllSuggestions().size(); i++) {
                    if (res.getAllSuggestions().get(i).city.equals(searchCity)) {
                        SuggestionResult.SuggestionInfo model = res.getAllSuggestions().get(i);
                        searchCity = model.city;
                        district = model.district;
                        address = model.key;
                        latitude = model.pt != null ? model.pt.latitude : 0.0;
                        longitude = model.pt != null ? model.pt.longitude : 0.0;
                        saveToLocalLocationInfo();
                        break;
                    }
                }
                switchLocationAddress();
                isGG = false;
            }
        } else {
            if (res == null || res.getAllSuggestions() == null) {
                DialogUtil.showToast(this, "未找到相关结果");
                // The list was already cleared in afterTextChanged, so this refresh shows it
                // empty.
                locationAdapter.notifyDataSetChanged();
            } else {
                // Keeps only suggestions in the current city. The list was emptied when the
                // request was made, so results do not pile up across keystrokes.
                for (int i = 0; i < res.getAllSuggestions().size(); i++) {
                    if (res.getAllSuggestions().get(i).city.equals(searchCity)) {
                        suggesstionList.add(res.getAllSuggestions().get(i));
                    }
                }
                locationAdapter.notifyDataSetChanged();
            }
        }
    }

    private void switchLocationAddress() {
        HashMap<String, String> param = new HashMap<>();
        // For example, longitude 116.4, latitude 39.9, address "X" and district "Y" give
        // "lng=116.4,lat=39.9,name=X,district=Y". A null address is written as "null" by string
        // concatenation.
        param.put("myresult", "lng=" + longitude + ",lat=" + latitude + ",name=" + address + ",district=" + district);
        param.put("mycity", searchCity);
        // The session id is read from the config key "JSESSIONID" and sent as JHSESSION_ID.
        param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
        mainModel.switchLocationAddress(switchAddressApiCode, param, true);
    }

    private void saveToLocalLocationInfo() {
        List<LocationSuggesstion> lss = null;
        try {
            lss = JhdjApp.getDbManager().findAll(LocationSuggesstion.class);
        } catch (DbException e1) {
            e1.printStackTrace();
        }
        // History rows are keyed by address. A new address is inserted with times set to 1.
        if (lss == null || lss.size() == 0) {
            LocationSuggesstion ls = new LocationSuggesstion();
            ls.setCity(searchCity);
            ls.setAddress(address);
            ls.setDistrict(district);
            ls.setLatitude(latitude);
            ls.setLongitude(longitude);
            ls.setTimes(1);
            try {
                JhdjApp.getDbManager().save(ls);
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            if (lss.size() > 0) {
                boolean isSet = false;
                for (int i = 0; i < lss.size(); i++) {
                    // Matching is by address text only, so the same address in another city
                    // updates the existing row.
                    if (lss.get(i).getAddress().equals(address)) {
                        LocationSuggesstion ls = lss.get(i);
                        ls.setTimes(ls.getTimes() + 1);
                        try {
                            // Only the times column is written, so the stored city, district and
                            // coordinates of the matched row stay as first saved.
                            JhdjApp.getDbManager().update(ls, "times");
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        isSet = true;
                        break;
                    }
                }
                if (!isSet) {
                    LocationSuggesstion ls = new LocationSuggesstion();
                    ls.setCity(searchCity);
                    ls.setAddress(address);
                    ls.setDistrict(district);
                    ls.setLatitude(latitude);
                    ls.setLongitude(longitude);
                    ls.setTimes(1);
                    try {
                        JhdjApp.getDbManager().save(ls);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit starts a new request for the whole text. Emptying the box clears the
        // suggestions without a request.
        if (titleSearchEt.getText() != null && titleSearchEt.getText().toString().length() > 0) {
            suggesstionList.clear();
            mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                    .city(searchCity)
                    .keyword(titleSearchEt.getText().toString()));
        } else {
            suggesstionList.clear();
            locationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Configures the client but does not start it. A tap on location_location_rl starts it.
     */
    private void InitLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setScanSpan(100);//定位间隔
        option.setIsNeedAddress(true);//获得具体详细地址
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A fix without a city name only shows a toast, and the selection fields stay as they
        // were.
        if (location.getCity() != null && !location.getCity().equals("")) {
            HashMap<String, String> param = new HashMap<>();
            param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
            param.put("myresult", "lng=" + location.getLongitude() + ",lat=" + location.getLatitude() + ",name=" + location.getAddrStr() + ",district=" + location.getDistrict());
            param.put("mycity", location.getCity());
            // Address, city, district and the fix's coordinates are kept in fields here, so the
            // commit saves what the request carried.
            address = location.getAddrStr();
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            searchCity = location.getCity();
            district = location.getDistrict();
            mainModel.switchLocationAddress(switchAddressApiCode, param, true);
        } else {
            DialogUtil.showToast(this, "定位失败");
        }
    }

}
