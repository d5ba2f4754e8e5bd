/*
 * Lets the user fill in a receiver name, phone, region and street address, and then add a new
 * address, update an existing one, or hand the entered address back to the caller. The "type"
 * extra picks the mode, and init reads it before initData relies on it. A region comes back from
 * RegionPickActivity through onActivityResult and is held in region_id until saveAddress sends it.
 * Server replies come back through OnMessageResponse, which closes the screen once the add or edit
 * call has answered.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.profile.model.AddressModel;
import com.velbetec.jhdj.profile.model.domain.Address;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ViewInject;

/**
 * 新增/修改收货地址
 *
 */
public class AddressEditActivity extends CommonActivity implements View.OnClickListener {

    @ViewInject(R.id.title_back_btn)
    private ImageButton titleBackBtn;
    @ViewInject(R.id.title_menu_btn)
    private ImageButton titleMenuBtn;
    @ViewInject(R.id.title_title_tv)
    private TextView titleTitleTv;
    @ViewInject(R.id.address_name_et)
    private EditText addressNameEt;
    @ViewInject(R.id.address_phone_et)
    private EditText addressPhoneEt;
    @ViewInject(R.id.address_city_ll)
    private LinearLayout addressCityLl;
    @ViewInject(R.id.address_city_tv)
    private TextView addressCityTv;
    @ViewInject(R.id.address_detail_et)
    private EditText addressDetailEt;
    @ViewInject(R.id.save_address_btn)
    private Button saveAddressBtn;
    private Address address;

    /**
     * Mode read from the "type" extra: 1 adds, 2 edits, 3 returns the entry to the caller; any
     * other value sets no title and makes saveAddress do nothing after checking the fields.
     */
    private int type;

    private AddressModel addressModel;
    /**
     * These strings also serve as reply keys, and OnMessageResponse compares them with == against
     * the url it receives.
     */
    private String addressAddApiCode = "/myaddress/add", addressUpdateApiCode = "/myaddress/edit";

    private static final int REQUEST_REGION_PICK = 1;
    /**
     * Set by initData in edit mode or by a region pick, and stays null until one of those happens.
     */
    private String region_id;

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        init();
        initData();
    }

    @Override
    public void OnMessageResponse(String url, String jo) {
        // == compares object identity, so a reply matches only when its url is the same String
        // instance used for the request.
        if (url == addressAddApiCode) {
            if (type == 1) {
                DialogUtil.showToast(AddressEditActivity.this, "收货地址添加成功");
                finish();
            } else if (type == 3) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (url == addressUpdateApiCode) {
            DialogUtil.showToast(AddressEditActivity.this, "收货地址更新成功");
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.address_city_ll:
                // The result comes back in onActivityResult under REQUEST_REGION_PICK.
                Intent intent = new Intent(AddressEditActivity.this, RegionPickActivity.class);
                startActivityForResult(intent, REQUEST_REGION_PICK);
                break;
            case R.id.save_address_btn:
                saveAddress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGION_PICK && resultCode == RESULT_OK) {
            // A RESULT_OK without data leaves the current region and city text unchanged.
            if (data == null) {
                return;
            }

            // The id and the shown name are updated together, so the region_id sent later matches
            // the city text shown on screen.
            region_id = data.getStringExtra("region_id");
            addressCityTv.setText(data.getStringExtra("region_name"));
        }
    }

    private void init() {
        titleMenuBtn.setVisibility(View.GONE);
        type = getIntent().getIntExtra("type", 0); // 1：添加收货地址 2:修改收货地址 3:确认订单时填写地址
        // Modes 1 and 3 share the "new address" title, and only their save step differs.
        if (type == 1 || type == 3) {
            titleTitleTv.setText("新增收货地址");
        } else if (type == 2) {
            titleTitleTv.setText("修改收货地址");
        }
        saveAddressBtn.setOnClickListener(this);
        titleBackBtn.setOnClickListener(this);
        addressCityLl.setOnClickListener(this);
    }

    private void initData() {
        if (addressModel == null) {
            addressModel = new AddressModel(this);
        }
        addressModel.addResponseListener(this);
        // type == 2: 修改收货地址,取传过来的地址，并显示到EditText里面去
        if (type == 2) {
            // Edit mode needs an Address in the "address" extra, because its fields are read right
            // away.
            address = (Address) getIntent().getSerializableExtra("address");
            addressNameEt.setText(address.name);
            addressPhoneEt.setText(address.phone);
            addressCityTv.setText(address.city);
            addressDetailEt.setText(address.address);

            // Keeping the saved region id means the user can save without picking a region again.
            region_id = address.cityId;
        }
    }

    private void saveAddress() {
        String name = addressNameEt.getText().toString();
        // Only an empty string is refused, so a name made of spaces still passes.
        if (name.equals("")) {
            DialogUtil.showToast(AddressEditActivity.this, "请输入正确的收货人名称");
            return;
        }

        String phone = addressPhoneEt.getText().toString();
        // Requires exactly 11 digits with a leading 1: "12345678901" passes, while "1234567890"
        // (10 digits) or "+8612345678901" fails.
        Pattern p = Pattern.compile("^1\\d{10}$");
        Matcher m = p.matcher(phone);
        if (!m.find()) {
            DialogUtil.showToast(AddressEditActivity.this, "请输入正确的手机号码");
            return;
        }

        // The city text is filled from the region pick or from the address being edited.
        String city = addressCityTv.getText().toString();
        if (city.equals("")) {
            DialogUtil.showToast(AddressEditActivity.this, "请选择配送地区");
            return;
        }

        String detail = addressDetailEt.getText().toString();
        if (detail.equals("")) {
            DialogUtil.showToast(AddressEditActivity.this, "请输入正确的详细地址");
            return;
        }

        HashMap<String, String> param = new HashMap<String, String>();
        // The session id comes from the app config and falls back to "" when none is stored.
        param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
        param.put("consignee", name);
        param.put("phone_tel", phone);
        param.put("region_id", region_id);
        param.put("region_name", city);
        param.put("address", detail);
        // Only modes 1 and 2 use the validated map to call the model; mode 3 skips the network.
        if (type == 1) {
            // type == 1 添加收货地址
            addressModel.addAddressData(addressAddApiCode, param);
        } else if (type == 2) {
            // type == 2 更新收货地址
            addressModel.updateAddressData(addressUpdateApiCode, param, "/addr_id=" + address.id);
        } else if (type == 3) {
            // address is set only in edit mode, so in mode 3 a new Address is built, and its last
            // argument joins the city and region id, such as "CityName,1001".
            if (address == null) {
                address = new Address(name, phone, detail, city + "," + region_id);
            }
            Intent intent = new Intent();
            intent.putExtra("address", address);
            setResult(RESULT_OK, intent);
            finish();
        }

    }
}
