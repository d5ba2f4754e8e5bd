/*
 * Shows one address passed in the "address" extra and lets the user delete it, make it the
 * default, or open it for editing. Delete and set-default both send the address id with the
 * session id through AddressModel, and OnMessageResponse closes the screen when either call
 * answers. Editing hands the address to AddressEditActivity in mode 2 and closes this screen at
 * once.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.ui.view.DialogView;
import com.velbetec.jhdj.profile.model.AddressModel;
import com.velbetec.jhdj.profile.model.domain.Address;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

/**
 * 收货地址详情
 *
 */
public class AddressInfoActivity extends CommonActivity implements View.OnClickListener {
    @ViewInject(R.id.title_back_btn)
    private ImageButton titleBackBtn;
    @ViewInject(R.id.title_menu_btn)
    private ImageButton titleMenuBtn;
    @ViewInject(R.id.title_title_tv)
    private TextView titleTitleTv;
    @ViewInject(R.id.addressinfo_name_tv)
    private TextView addressNameTv;
    @ViewInject(R.id.addressinfo_phone_tv)
    private TextView addressPhoneTv;
    @ViewInject(R.id.addressinfo_city_tv)
    private TextView addressCityTv;
    @ViewInject(R.id.addressinfo_detail_tv)
    private TextView addressDetailTv;
    @ViewInject(R.id.edit_address_btn)
    private Button editAddressBtn;
    @ViewInject(R.id.default_address_btn)
    private Button defaultAddressBtn;
    /**
     * Read from the intent in init, and every action below uses its id, so it must not be null.
     */
    private Address address;

    private DialogView mDialog;
    private AddressModel addressModel;
    /**
     * OnMessageResponse compares these exact String objects with ==, so each one must be the
     * instance passed to its model call.
     */
    private String addressDefaultApiCode = "/myaddress/setdefault", addressDeleteApiCode = "/myaddress/drop";

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        init();
        initData();
    }

    @Override
    public void OnMessageResponse(String url, String jo) {
        // Both replies close the screen, but only set-default shows a toast first.
        if (url == addressDefaultApiCode) {
            Toast.makeText(this, "设置默认地址成功", Toast.LENGTH_SHORT).show();
            finish();
        } else if (url == addressDeleteApiCode) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.title_menu_btn:
                // The title menu button acts as the delete button, since init gives it the delete
                // drawable.
                mDialog = new DialogView(this, getResources().getString(R.string.dialog_title), "您确认删除该地址吗？");
                mDialog.show();
                mDialog.positive.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the request is sent, and the delete runs
                        // only after the positive button is tapped.
                        mDialog.dismiss();
                        HashMap<String, String> param = new HashMap<String, String>();
                        param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig()
                                .getString("JSESSIONID", ""));
                        // The server gets only the address id and the session id, not the full
                        // address.
                        param.put("addr_id", address.id);
                        addressModel.deleteAddressData(addressDeleteApiCode, param);
                    }
                });
                mDialog.negative.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        mDialog.dismiss();
                    }
                });
                break;
            case R.id.edit_address_btn:
                // 修改收货地址
                Bundle bundle = new Bundle();
                // Mode 2 makes AddressEditActivity fill its fields from this address and send an
                // update.
                bundle.putInt("type", 2);
                bundle.putSerializable("address", address);
                startActivity(AddressEditActivity.class, bundle);
                // This screen is closed at once, so after the edit the user lands on the screen
                // below it, not back on this stale copy.
                finish();
                break;
            case R.id.default_address_btn:
                // 设置默认地址
                HashMap<String, String> param2 = new HashMap<String, String>();
                param2.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
                param2.put("addr_id", address.id);
                // This request has no confirm dialog, unlike delete.
                addressModel.setDefaultAddress(addressDefaultApiCode, param2);
                break;
            default:
                break;
        }
    }

    private void init() {
        titleMenuBtn.setBackgroundResource(R.drawable.delete_btn);
        titleTitleTv.setText(getResources().getString(R.string.address_info_title));
        titleMenuBtn.setOnClickListener(this);
        titleBackBtn.setOnClickListener(this);
        editAddressBtn.setOnClickListener(this);
        defaultAddressBtn.setOnClickListener(this);

        // The address must be read here because initData, which runs right after, shows its
        // fields.
        address = (Address) getIntent().getSerializableExtra("address");
    }

    private void initData() {
        if (addressModel == null) {
            addressModel = new AddressModel(this);
        }
        // Registers this activity so replies reach OnMessageResponse.
        addressModel.addResponseListener(this);

        addressNameTv.setText(address.name);
        addressPhoneTv.setText(address.phone);
        addressCityTv.setText(address.city);
        addressDetailTv.setText(address.address);
    }
}
