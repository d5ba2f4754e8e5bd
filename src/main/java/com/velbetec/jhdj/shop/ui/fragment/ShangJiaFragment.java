/*
 * Shows a shop's merchant details and its coupons, and claims a coupon when its row is tapped.
 * onActivityCreated wires the coupon list click, creates a ShopModel and a CouponModel with this
 * fragment as listener, then requests the store home path with oper set to merchant.
 * OnMessageResponse tells the two replies apart by api code. The store reply fills the text views
 * and the coupon list, and the coupon reply shows a confirmation toast.
 */
package com.velbetec.jhdj.shop.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonFragment;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.ui.view.ListViewForScrollView;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.profile.model.CouponModel;
import com.velbetec.jhdj.profile.model.domain.Coupon;
import com.velbetec.jhdj.shop.model.ShopModel;
import com.velbetec.jhdj.shop.model.domain.Shop;
import com.velbetec.jhdj.shop.ui.activity.ShopInfoActivity;
import com.velbetec.jhdj.shop.ui.adapter.CouponAdapternew;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

public class ShangJiaFragment extends CommonFragment implements AdapterView.OnItemClickListener{
	
	@ViewInject(R.id.tv_time)
	private TextView tv_time;
	@ViewInject(R.id.tv_phone)
	private TextView tv_phone;
	@ViewInject(R.id.tv_address)
	private TextView tv_address;
	@ViewInject(R.id.tv_peisong)
	private TextView tv_peisong;
	@ViewInject(R.id.tv_shangjiagonggao)
	private TextView tv_shangjiagonggao;
	@ViewInject(R.id.lv_youhuijuan)
	private ListViewForScrollView lv_youhuijuan;
	private ShopModel shopModel; 
	private ArrayList<Coupon> couponlist;
	private Shop shop;
	private int page = 1;
	private String shopinfonew = "/store/home";
	private String shopid ;
	/**
	 * The shop id comes from the hosting ShopInfoActivity and is sent as id in the merchant
	 * request.
	 */
	public ShangJiaFragment(){
		ShopInfoActivity shopinfoActivity =  (ShopInfoActivity) getActivity();
		shopid = shopinfoActivity.shopId;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
		initDate();
	}
	private void init() {
		lv_youhuijuan.setOnItemClickListener(this);
		if (shopModel==null) {
			shopModel = new ShopModel(getActivity());
		}
		shopModel.addResponseListener(this);
		if (couponModel==null) {
			couponModel = new CouponModel(getActivity());
		}
		couponModel.addResponseListener(this);
	}
	private void initDate() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("id", shopid);
		param.put("oper", "merchant");
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		shopModel.GetStoreInfo(shopinfonew, param);
	}
	@Override
	public void OnMessageResponse(String apiCode, String status) {
		if(apiCode==shopinfonew){
			shop = shopModel.shangjia.getShop();
			tv_time.setText(shop.businessTime);
			tv_phone.setText(shop.phone);
			tv_address.setText(shop.address);
			tv_peisong.setText("由示例商城提供配送服务");
			// An empty notice leaves the TextView with whatever text it already has instead of
			// blanking it.
			if(!shop.mernotice.equals("")){
				tv_shangjiagonggao.setText(shop.mernotice);
			}
			// couponlist and shop are kept in fields because onItemClick reads them. A tap can
			// only build its request after this store reply has set them.
			couponlist = shopModel.shangjia.getCoupons();
			CouponAdapternew adapter =new CouponAdapternew(getActivity(), couponlist);
			lv_youhuijuan.setAdapter(adapter);
		}else if(apiCode==couponGetApiCode){
			DialogUtil.showToast(getActivity(), "优惠劵已领取");
		}
		
	}
	private CouponModel couponModel;
	private String couponGetApiCode="/coupon/achieve";
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
		// The clicked row position indexes couponlist directly, which lines up because the adapter
		// was built over the same list.
		param.put("coupon_id", couponlist.get(position).id);
		// The claim is tied to the id of the shop returned by the store reply, not to the shopid
		// field.
		param.put("store_id", shop.id);
		couponModel.getCoupon(couponGetApiCode, param);
	}
}
