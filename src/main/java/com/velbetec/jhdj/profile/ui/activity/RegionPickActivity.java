/*
 * Walks the user down a region tree one level at a time, starting from region id "0". Each tap
 * adds the picked name to regionName and fetches the children of its id. When a fetch returns no
 * children, the accumulated id and name are returned as RESULT_OK and the screen closes. The title
 * starts as the province prompt and switches to the city prompt on the second response.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.profile.model.AddressModel;
import com.velbetec.jhdj.profile.ui.adapter.RegionPickAdapter;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

/** 地区选择
 */

public class RegionPickActivity extends CommonActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.title_back_btn)
    private ImageButton titleBackBtn;
    @ViewInject(R.id.title_menu_btn)
    private ImageButton titleMenuBtn;
    @ViewInject(R.id.title_title_tv)
    private TextView titleTitleTv;

    @ViewInject(R.id.region_lv)
    private ListView regionListView;

    private RegionPickAdapter regionAdapter;
    private AddressModel addressModel;

    private String addressRegionApiCode = "/home/regions";

    /**
     * Counts responses in steps of 2: 2 after the first load, 4 after the first pick, which is
     * when the title changes.
     */
    private int i = 0;
    /**
     * Root id for the first request; afterwards it holds the id of the last pick.
     */
    private String regionId = "0";
    /**
     * Space-separated path of picked names, built in onItemClick.
     */
    private String regionName = "";

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        init();
        initData();
    }

    @Override
    public void OnMessageResponse(String apiCode, String status) {
        if (apiCode == addressRegionApiCode) {
            String sarea = this.getBaseContext().getResources()
                    .getString(R.string.address_select_city);
            // An empty child list means the last pick was a leaf; for example, picking "A" then
            // "B" returns region_name "A B" and B's id.
            if (addressModel.regionList.size() == 0) {
                Intent intent = new Intent();
                intent.putExtra("region_id", regionId);
                intent.putExtra("region_name", regionName);

                setResult(RESULT_OK, intent);
                finish();
            }
            i += 2;
            if (i == 4) {
                titleTitleTv.setText(sarea);
            }
            // A new adapter is built for each level, replacing the previous level's list.
            regionAdapter = new RegionPickAdapter(this, addressModel.regionList);
            regionListView.setAdapter(regionAdapter);
        }
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
        }
    }

    private void init() {
        titleMenuBtn.setVisibility(View.GONE);
        titleTitleTv.setText(getResources().getString(R.string.address_select_province));

        titleBackBtn.setOnClickListener(this);
    }

    private void initData() {
        if (addressModel == null) {
            addressModel = new AddressModel(this);
        }
        // Listener registration happens before the first request so its response arrives here.
        addressModel.addResponseListener(this);

        HashMap<String, String> param = new HashMap<>();
        param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
        param.put("region_id", regionId);
        addressModel.getRegionListData(addressRegionApiCode, param);
        // Taps are read against addressModel.regionList, which holds whichever level was loaded
        // last.
        regionListView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first pick starts the name, and later picks are appended after a space, e.g. "A",
        // then "A B".
        if (regionName.equals("")) {
            regionName = addressModel.regionList.get(position).climeName;
        }else {
            regionName += " " + addressModel.regionList.get(position).climeName;
        }
        // The picked id becomes the parent for the next request and is the id returned once a
        // level comes back empty.
        regionId = addressModel.regionList.get(position).id;


        HashMap<String, String> param = new HashMap<>();
        param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
        param.put("region_id", regionId);
        addressModel.getRegionListData(addressRegionApiCode, param);
    }


}
