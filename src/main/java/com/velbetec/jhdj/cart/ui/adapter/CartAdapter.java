/*
 * Renders one cart cell per store, and each cell holds a nested goods list driven by a
 * CartGoodsAdapter. bindData fills in the store name, the minimum-order text and the total. It
 * then builds a fresh goods adapter whose callback adds reported price and count deltas into the
 * Cart object and rewrites the total. Finally it stretches the nested list to its full height. The
 * cell button either opens checkout once the total reaches the store minimum, or asks
 * cartFragment's model to drop the whole store, depending on the isshowDel mode fixed at
 * construction.
 */
package com.velbetec.jhdj.cart.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.domain.Cart;
import com.velbetec.jhdj.cart.ui.activity.CheckOutActivity;
import com.velbetec.jhdj.cart.ui.fragment.CartFragment;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.swipemenulistview.SwipeMenuListView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class CartAdapter extends JCXAdapter {
	
	private Context context;
    public Handler parentHandler;
    /**
     * Formats totals with two fixed decimals, e.g. 13.7 shows as 13.70.
     */
    private DecimalFormat decimalFormat;
    private String cartDeleteApiCode = "/cart/drop";//购物车删除
    private CartFragment cartFragment;
    /**
     * 0 selects checkout mode and any other value selects delete mode; the value is passed on to
     * each nested goods adapter.
     */
    private int isshowDel;

	/**
	 * Leaves cartFragment null and isshowDel 0, so store deletion and the nested goods buttons
	 * need the four-argument constructor.
	 */
	public CartAdapter(Context c, ArrayList<?> dataList) {
		super(c, dataList);
		context = c ;
		decimalFormat = new DecimalFormat("0.00");
	}
	//构造方法
	public CartAdapter(Context c, ArrayList<?> dataList,CartFragment cartFragment,int isshowDel) {
			super(c, dataList);
			context = c ;
			this.cartFragment = cartFragment;
			this.isshowDel=isshowDel;
			decimalFormat = new DecimalFormat("0.00");
		}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.cart_list_item,null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected JCXItemHolder createCellHolder(View cellView) {
		OrderHolder holder = new OrderHolder();
		holder.cartShopLogoIv = (ImageView) cellView.findViewById(R.id.cart_shop_logo_iv);
		holder.cartShopNameTv = (TextView) cellView.findViewById(R.id.cart_shop_name_tv);
		holder.cartShopOrderConditionTv = (TextView) cellView.findViewById(R.id.cart_shop_order_condition_tv);
		holder.cartGoodsLv = (SwipeMenuListView) cellView.findViewById(R.id.cart_goods_lv);
		holder.cartTotalTv = (TextView) cellView.findViewById(R.id.cart_total_tv);
		holder.cartCheckoutBtn = (Button) cellView.findViewById(R.id.cart_checkout_btn);
		return holder;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, JCXItemHolder h) {
		final Cart cartItem = (Cart) this.dataList.get(position);
		final OrderHolder holder = (OrderHolder) h;
		holder.cartShopNameTv.setText(cartItem.storeName);
		holder.cartShopOrderConditionTv.setText(MessageFormat.format(mContext.getResources().getString(R.string.order_condition_str), cartItem.orderCondition));
		String amount =decimalFormat.format(Float.valueOf(cartItem.amount));;
		holder.cartTotalTv.setText(MessageFormat.format(mContext.getResources().getString(R.string.cart_frag_hj2), amount));

				if(isshowDel==0){
					holder.cartCheckoutBtn.setText("结算");
				}else{
					holder.cartCheckoutBtn.setText("全部删除");
				}
		
				
		// A new adapter is built on every bind, so its callback closes over this position's Cart
		// and holder.
		CartGoodsAdapter cga = new CartGoodsAdapter(context, cartItem.cartGoodss, cartFragment, isshowDel);
		cga.setCartGoodsInterface(new CartGoodsAdapter.CartGoodsInterface() {
			@Override
			public void onRemoveGoods(String recId) {
				
			}
			
			// price and quantity are signed deltas. For example, amount "10.50" plus "3.20" gives
			// 13.70, and quantity "2" plus "1" gives "3"; only this cell's total text is redrawn.
			@Override
			public void onChangeGoods(String price,String quantity) {
				BigDecimal totalPrice= new BigDecimal(cartItem.amount).add(new BigDecimal(price));
				
				cartItem.amount=totalPrice+"" ;
				int countcart=Integer.parseInt(cartItem.quantity)+Integer.parseInt(quantity);
				
				cartItem.quantity=countcart+"";
				
				holder.cartTotalTv.setText(MessageFormat.format(mContext.getResources().getString(R.string.cart_frag_hj2), decimalFormat.format(Double.valueOf(cartItem.amount))));
				
			}
		});
		holder.cartGoodsLv.setAdapter(cga);
		// Must follow setAdapter, because the height is measured from the adapter's rows.
		setListViewHeightBasedOnChildren(holder.cartGoodsLv);
		
		holder.cartCheckoutBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isshowDel==0){
					// 结算
					if (Double.parseDouble(cartItem.orderCondition) > Double.parseDouble(cartItem.amount)) {
						Toast.makeText(mContext, "还差"+ (new BigDecimal(Double.parseDouble(cartItem.orderCondition)-Double.parseDouble(cartItem.amount))).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"就达到起配金额了",Toast.LENGTH_LONG).show();
		
					}else{
						Intent intent = new Intent(context, CheckOutActivity.class);
						// Store id and name come from the first goods row, so the store must hold
						// at least one item.
						intent.putExtra("store_id",cartItem.cartGoodss.get(0).shopId);
						intent.putExtra("store_name",cartItem.cartGoodss.get(0).shopName);
						intent.putExtra("order_condition",cartItem.orderCondition);
						mContext.startActivity(intent);
						((Activity)mContext).overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
					}
					
				}else{
					
					// 删除整个店铺
					HashMap<String, String> param = new HashMap<String, String>();
					param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID",""));
					param.put("store_id", cartItem.store_id);
					// Sends store_id instead of rec_id to the same drop endpoint the goods rows
					// use, which removes the whole store in one request.
					cartFragment.cartModel.deleteGoods(cartDeleteApiCode, param);
					
					
				}
			}
		});
		
		return cellView;
	}
	
	public class OrderHolder extends JCXItemHolder {
		ImageView cartShopLogoIv;
		TextView cartShopNameTv;
		TextView cartShopOrderConditionTv;
		SwipeMenuListView cartGoodsLv;
		TextView cartTotalTv;
		Button cartCheckoutBtn;
	}
	
	//动态布局数据，设置ListView显示高度
	private void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {//listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); //计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)); //listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
	
}
