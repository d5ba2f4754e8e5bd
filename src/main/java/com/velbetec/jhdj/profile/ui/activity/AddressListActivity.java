/*
 * Lists the user's addresses, either to browse them or, when the "isSelect" extra is true, to
 * choose one for the caller. The list is fetched again on every onResume, so after adding, editing
 * or deleting on another screen the list is current again. Each reply rebuilds the adapter and
 * switches between the list and an empty-state view. Tapping a row either returns that Address
 * with RESULT_OK or opens AddressInfoActivity for it.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.MyListView;
import com.velbetec.jhdj.common.maxwin.view.XListView;
import com.velbetec.jhdj.profile.model.AddressModel;
import com.velbetec.jhdj.profile.model.domain.Address;
import com.velbetec.jhdj.profile.ui.adapter.AddressAdapter;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 收货地址 列表界面
 */
public class AddressListActivity extends CommonActivity implements XListView.IXListViewListener, View.OnClickListener,
        AdapterView.OnItemClickListener {
    @ViewInject(R.id.title_back_ll)
    private LinearLayout title_back_ll;
    @ViewInject(R.id.title_right_ll)
    private LinearLayout title_right_ll;

    @ViewInject(R.id.title_back_ib)
    private ImageButton title_back_ib;

    @ViewInject(R.id.title_right_ib)
    private ImageButton title_right_ib;
    @ViewInject(R.id.title_right_tv)
    private TextView title_right_tv;
    @ViewInject(R.id.title_title_tv)
    private TextView title_title_tv;
    /**
     * Shown in place of the list when the fetched list is null or empty.
     */
    @ViewInject(R.id.address_nodata_ll)
    private LinearLayout nodata_ll;

    @ViewInject(R.id.address_listview)
    private MyListView addressListView;

    private AddressAdapter addressAdapter;

    private AddressModel addressModel;
    /**
     * Also the reply key; OnMessageResponse checks it with ==, so the url must be this same String
     * instance.
     */
    private String addressListApiCode = "/user/myaddress";
    /**
     * Set once in init from the intent and decides what a row tap does.
     */
    private boolean isSelect = false;

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch is in onResume rather than onCreateAfter so the list reloads each time the
        // screen comes back into view.
        initData();
        initListview();
    }

    @Override
    public void OnMessageResponse(String url, String jo) {
        // url 用于返回多个接口时进行判断
        if (url == addressListApiCode) {
            // A new adapter is made on each reply from the model's current addressList, not merged
            // with the old one.
            addressAdapter = new AddressAdapter(this, addressModel.addressList);
            addressListView.setAdapter(addressAdapter);

            // 如果地址为空，则显示一个没有地址的提示
            if (addressModel.addressList == null || addressModel.addressList.size() == 0) {
                nodata_ll.setVisibility(View.VISIBLE);
                addressListView.setVisibility(View.GONE);
            } else {
                nodata_ll.setVisibility(View.GONE);
                addressListView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Both pull actions are turned off in initListview, so these listener methods do nothing.
     */
    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_ll:
                finish();
                break;
            case R.id.title_right_ll:
                Bundle bundle = new Bundle();
                // Mode 1 opens the edit screen to add a new address; the list reloads in onResume
                // when it returns.
                bundle.putInt("type", 1);
                startActivity(AddressEditActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    private void init() {
        title_right_ib.setVisibility(View.VISIBLE);
        title_right_ib.setBackgroundResource(R.drawable.address_add_icon);
        title_right_tv.setVisibility(View.GONE);
        title_title_tv.setText(getResources().getString(R.string.address_title));
        // Defaults to false, so a caller that passes no extra gets browse mode.
        isSelect = getIntent().getBooleanExtra("isSelect", false);

        // 监听
        title_right_ll.setOnClickListener(this);
        title_back_ll.setOnClickListener(this);
    }

    private void initData() {
        if (addressModel == null) {
            addressModel = new AddressModel(this);
        }
        addressModel.addResponseListener(this);

        addressModel.getAddressListData(addressListApiCode, true);
    }

    private void initListview() {
        // Pull-to-load and pull-to-refresh are both off, so the list only reloads through
        // onResume.
        addressListView.setPullLoadEnable(false);
        addressListView.setPullRefreshEnable(false);
        addressListView.setXListViewListener(this, 0);

        addressListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions start one past the list index: position 1 reads addressList index 0.
        Address address = addressModel.addressList.get(position - 1);
        LogUtil.e("isSelect:" + isSelect);
        LogUtil.e("address:" + address);
        // In select mode the chosen Address goes back to the caller, which must have started this
        // screen for a result.
        if (isSelect) { // 确定订单地址
            Intent intent = new Intent();
            intent.putExtra("address", address);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // In browse mode the address opens in the detail screen, and this list stays on the
            // back stack.
            Bundle bundle = new Bundle();
            bundle.putSerializable("address", address);
            startActivity(AddressInfoActivity.class, bundle);
        }
    }

}
