/*
 * Runs the first step of a store application, a form for owner name, ID number, shop name, phone,
 * shop class, region, address detail and postcode. Shop class and region are chosen in picker
 * activities, whose results store the picked ids and show the picked names. When the user taps
 * next, the fields are checked in a fixed order and packed into an ApplyShop, which is handed to
 * ApplyShopNextActivity. Any result coming back from that step finishes this activity. A static
 * handler lets other code close the newest instance by sending CLOSE_THIS.
 */
package com.velbetec.jhdj.profile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.profile.model.UserModel;
import com.velbetec.jhdj.profile.model.domain.ApplyShop;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description: 申请开店页面
 */
public class ApplyShopActivity extends CommonActivity {
	
	/**
	 * Reassigned by init on every creation, so it points at the newest instance until that instance
	 * is destroyed; a message with what == CLOSE_THIS finishes that instance.
	 */
	public static Handler handler;
	/**
	 * Holds the handler this instance created, so onDestroy can tell whether the static field
	 * still points at it.
	 */
	private Handler ownHandler;
	/**
	 * The message code the static handler acts on; it ignores every other what value.
	 */
	public static int CLOSE_THIS = 0x108;
	
	/**
	 * Passed to getShopClass when the activity is created.
	 */
	private String applyStoreApiCode = "/store/apply/";
	
	/**
	 * The request codes separate the two picker results and the next-step result in
	 * onActivityResult.
	 */
	private static final int REQUEST_REGION_PICK = 100;
	private static final int REQUEST_SHOPCLASS_PICK = 101;
	private static final int REQUEST_NEXT = 102;
	
	@ViewInject(value = R.id.title_back_btn)
    private ImageButton titleBackBtn;
    @ViewInject(value = R.id.title_title_tv)
    private TextView titleTitleTv;
    @ViewInject(value = R.id.title_menu_btn)
    private ImageButton titleMenuBtn;
    
    @ViewInject(value = R.id.applyshop_name_edt)
    private EditText applyshopNameEdt;
    @ViewInject(value = R.id.applyshop_idcard_edt)
    private EditText applyshopIdcardEdt;
    @ViewInject(value = R.id.applyshop_shopname_edt)
    private EditText applyshopShopnameEdt;
    @ViewInject(value = R.id.applyshop_phone_edt)
    private EditText applyshopPhoneEdt;
    @ViewInject(value = R.id.applyshop_class_ll)
    private LinearLayout applyshopClassLl;
    @ViewInject(value = R.id.applyshop_class_edt)
    private TextView applyshopClassEdt;
    @ViewInject(value = R.id.applyshop_address_ll)
    private LinearLayout applyshopAddressLl;
    @ViewInject(value = R.id.applyshop_address_edt)
    private TextView applyshopAddressEdt;
    @ViewInject(value = R.id.applyshop_addressinfo_edt)
    private EditText applyshopAddressinfoEdt;
    @ViewInject(value = R.id.applyshop_postcode_edt)
    private EditText applyshopPostcodeEdt;
    @ViewInject(value = R.id.applyshop_openagreement_ll)
    private LinearLayout applyshopOpenagreementLl;
    @ViewInject(value = R.id.applyshop_openagreement_tv)
    private TextView openagreement_tv;
    @ViewInject(value = R.id.applyshop_next_btn)
    private Button applyshopNextBtn;
    
    /**
     * Set only in onActivityResult from picker extras; both stay null until a picker returns data.
     */
    private String region_id;
    private String shopClass_id;
    
    private UserModel userModel;
    
    private ApplyShop applyShop;
    
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		// init runs first so the title and the static handler exist before the model starts its
		// request.
		init();
		userModel = new UserModel(this);
		userModel.addResponseListener(this);
		// OnMessageResponse below is empty, so nothing reacts here when the class list request
		// completes; userModel.categoryList is read only when the class row is tapped.
		userModel.getShopClass(applyStoreApiCode);
	}

	private void init() {
		titleTitleTv.setText("申请开店");
		titleMenuBtn.setVisibility(View.GONE);
		
		// The no-argument Handler is bound to the looper of the thread running init.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == CLOSE_THIS) {
					ApplyShopActivity.this.finish();
				}
			}
		};
		ownHandler = handler;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The static field is cleared only while it still holds this instance's handler. If a
		// newer instance has replaced it, that instance's handler and its queued messages are left
		// alone. removeCallbacksAndMessages(null) drops every pending message, so a queued
		// CLOSE_THIS cannot reach a destroyed activity.
		if (handler == ownHandler && handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	@Override
	public void OnMessageResponse(String url, String jo) {
		
	}

	@Event(type = View.OnClickListener.class, value = { R.id.title_back_btn, R.id.applyshop_class_ll, R.id.applyshop_address_ll, R.id.applyshop_openagreement_tv, R.id.applyshop_next_btn })
	private void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.title_back_btn:
				finish();
				break;
			case R.id.applyshop_class_ll:
				// While the list is null or empty, a tap on the class row does nothing and shows
				// no message.
				if (userModel.categoryList != null && userModel.categoryList.size() > 0) {
					Intent intent = new Intent(ApplyShopActivity.this, ShopClassPickActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("shopclasslist", userModel.categoryList);
					intent.putExtras(bundle);
					startActivityForResult(intent, REQUEST_SHOPCLASS_PICK);
				}
				break;
			case R.id.applyshop_address_ll:
				Intent intent_ly = new Intent(this, RegionPickActivity.class);
				startActivityForResult(intent_ly, REQUEST_REGION_PICK);
				break;
			case R.id.applyshop_openagreement_tv:
				Intent intent_tv = new Intent(this, AgreementTextActivity.class);
				// The agreement screen gets "applyshop" under the key "type" as its only extra.
				intent_tv.putExtra("type", "applyshop");
				startActivity(intent_tv);
				break;
			case R.id.applyshop_next_btn:
				nextApply();
				break;
			default:
				break;
		}
	}
	
	/**
	 * The checks stop at the first failure and show exactly one toast; the next step opens only
	 * when every check passes.
	 */
	private void nextApply() {
		String name_str = applyshopNameEdt.getText().toString().trim();
		String idcard_str = applyshopIdcardEdt.getText().toString().trim();
		String shopname_str = applyshopShopnameEdt.getText().toString().trim();
		String phone_str = applyshopPhoneEdt.getText().toString().trim();
		String class_str = applyshopClassEdt.getText().toString().trim();
		String address_str = applyshopAddressEdt.getText().toString().trim();
		String addressinfo_str = applyshopAddressinfoEdt.getText().toString().trim();
		String postcode_str = applyshopPostcodeEdt.getText().toString().trim();
		
		if (name_str.equals("") || idcard_str.equals("") || shopname_str.equals("") || phone_str.equals("") || class_str.equals("") || address_str.equals("") || addressinfo_str == null || postcode_str == null) {
			DialogUtil.showToast(this, "信息填写不完整，请检查！");
		} else {
			// Only the length is checked: 15 and 18 characters pass, while 14 or 19 fail.
			if (idcard_str.length() < 15 || idcard_str.length() > 18) {
				DialogUtil.showToast(this, "身份证号码输入错误！");
			} else {
				// The phone must be exactly 11 characters, and the postcode below exactly 6, so an
				// empty postcode stops here.
				if (phone_str.length() != 11) {
					DialogUtil.showToast(this, "手机号输入错误！");
				} else {
					if (postcode_str.length() != 6) {
						DialogUtil.showToast(this, "邮编输入错误！");
					} else {
						// The class and address slots get shopClass_id and region_id from the
						// pickers, not the displayed names; each stays null until picked.
						applyShop = new ApplyShop(name_str, idcard_str, shopname_str, phone_str, shopClass_id, region_id, addressinfo_str, postcode_str);
						Intent intent = new Intent(this, ApplyShopNextActivity.class);
						intent.putExtra("applyshop", applyShop);
						startActivityForResult(intent, REQUEST_NEXT);
					}
				}
			}
		}
	}
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Picker results are read whenever data is non-null, whatever the resultCode.
		if (requestCode == REQUEST_REGION_PICK) {
			if (data != null) {
				region_id = data.getStringExtra("region_id");
				String region_name = data.getStringExtra("region_name");
				applyshopAddressEdt.setText(region_name);
			}
		} else if (requestCode == REQUEST_SHOPCLASS_PICK) {
			if (data != null) {
				shopClass_id = data.getStringExtra("shopClass_id");
				String shopClass_name = data.getStringExtra("shopClass_name");
				applyshopClassEdt.setText(shopClass_name);
			}
		} else if (requestCode == REQUEST_NEXT) {
			// This runs for any result code, so leaving step two with its back button, which gives
			// no OK result, also closes this form.
			finish();
		}
	}
}
