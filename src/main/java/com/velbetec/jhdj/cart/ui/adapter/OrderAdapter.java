/*
 * Renders a list of orders, one row per Order, showing the shop logo, order number, a goods
 * preview, totals and the action buttons that fit the order's status. getView inflates
 * order_list_item for a new row, injects its views into a ViewHolder and keeps that holder as the
 * row tag; a recycled row reuses the tag and rebinds it through update. Every rebind sets texts,
 * images, click listeners and the visibility of all six buttons again, so no state from the
 * previous order survives in those views. The button handlers either start another activity or
 * send cancel, buy-again and delete requests through the orderModel of the OrderActivity_New given
 * to the constructor. The context must be an Activity, because several handlers cast it to one to
 * set transition animations.
 */
package com.velbetec.jhdj.cart.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.domain.Order;
import com.velbetec.jhdj.cart.model.domain.OrderGoods;
import com.velbetec.jhdj.cart.ui.activity.MyEvaluationActivity;
import com.velbetec.jhdj.cart.ui.activity.PaysActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.ui.view.InputDialogView;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.velbetec.jhdj.profile.ui.activity.OrderActivity_New;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订单适配器：
 *
 */
public class OrderAdapter extends BaseAdapter
{
	/**数据源*/
	private ArrayList<Order> datas = new ArrayList<Order>();

	/**列表样式*/
	private int orderType;
	/**
	 * Obtained once from JhdjApp in the constructor and shared by every row.
	 */
	private ImageLoader imageLoader;

	/**
	 * Used to inflate rows, read resources and start activities; the refund handler also casts it
	 * to OrderActivity_New.
	 */
	private Context mContext;

	/**
	 * Endpoint paths that the row button handlers pass to the order model along with their
	 * parameters.
	 */
	public String orderCancleApiCode = "/order/cancel_order";
	public String orderTuiKuanApiCode = "/order/tuikuan";
	public String orderBuyAgainApiCode = "/order/buyagain";
	public String orderDelApiCode = "/order/delcanceleds";

	/**
	 * Hosting order screen; its orderModel carries out the cancel, buy-again and delete requests.
	 */
	private OrderActivity_New of;

	/**
	 * 构造适配器
	 * @param c	 上下文对象
	 * @param dataList	数据源集合
	 * @param orderType	列表样式
	 */
	public OrderAdapter(Context c,ArrayList<Order> dataList,int orderType,OrderActivity_New of)
	{
		// The caller's list is kept by reference, so changes the caller makes to it appear after
		// notifyDataSetChanged.
		datas = dataList;
		this.orderType = orderType;
		this.mContext = c;
		this.of = of;
		imageLoader = JhdjApp.getImageLoader(mContext);
	}
	@Override
	public int getCount()
	{
		// A null list counts as empty.
		return datas == null?0:datas.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Out-of-range positions give null instead of throwing.
		return position < 0 || position >= getCount()  ? null : datas.get(position);
	}


	@Override
	public long getItemId(int position)
	{
		// The id is just the position, so it is not stable when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder dHolder;
		Order model = datas.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.order_list_item, null);
			dHolder = new ViewHolder(model, position);
			// Fills the @ViewInject fields of the holder from the inflated row; this must happen
			// before refresh, which reads those fields.
			x.view().inject(dHolder, convertView);
			convertView.setTag(dHolder);
			// A new holder already has its model, so it only refreshes; a recycled one goes
			// through update to take the new model and position first.
			dHolder.refresh();
		} else {
			dHolder = (ViewHolder) convertView.getTag();
			dHolder.update(model, position);
		}

		return convertView;
	}

	/**
	 * Holds one row's views and the order currently bound to it; the click listeners read
	 * orderItem when clicked, so they act on whichever order the holder holds at that moment.
	 */
	public class ViewHolder{
		@ViewInject(R.id.order_shop_logo_iv)
		ImageView orderShopLogoIv;
		@ViewInject(R.id.order_shop_name_tv)   TextView orderShopNameTv;
		@ViewInject(R.id.order_sn_tv)  TextView orderSnTv;
		@ViewInject(R.id.order_status_tv)  TextView orderStatusTv;


		@ViewInject(R.id.order_list_item_max_ll)
		LinearLayout max_orderGoodsLl;  //多个商品，最多显示三个
		@ViewInject(R.id.order_list_item_max_ll_tv_popNumwode1)
		TextView max_ll_tv_popNumwode1;
		@ViewInject(R.id.order_list_item_max_ll_tv_popNumwode2)
		TextView max_ll_tv_popNumwode2;
		@ViewInject(R.id.order_list_item_max_ll_tv_popNumwode3)
		TextView max_ll_tv_popNumwode3;
		@ViewInject(R.id.order_list_item_max_ll_iv_cell1)
		ImageView max_ll_iv_cell1;
		@ViewInject(R.id.order_list_item_max_ll_iv_cell2)
		ImageView max_ll_iv_cell2;
		@ViewInject(R.id.order_list_item_max_ll_iv_cell3)
		ImageView max_ll_iv_cell3;

		@ViewInject(R.id.sellerorder_list_item_min_ll)
		LinearLayout onlyone_orderGoodsLl;//数量只有一个
		@ViewInject(R.id.sellerorder_list_item_min_iv)
		ImageView onlyone_orderGoodsLogoIv;
		@ViewInject(R.id.sellerorder_list_item_min_num)
		TextView onlyone_orderGoodsCountTv;
		@ViewInject(R.id.sellerorder_list_item_min_name)
		TextView onlyone_orderGoodsDescTv;
		@ViewInject(R.id.sellerorder_list_item_min_price)
		TextView onlyone_orderGoodsTotalTv;



		@ViewInject(R.id.total_count_tv)
		TextView totalCountTv;
		@ViewInject(R.id.total_price_tv)   TextView totalPriceTv;
		@ViewInject(R.id.order_status_rl)   RelativeLayout orderStatusRl;
		@ViewInject(R.id.pay_order_btn)
		Button payOrderBtn;
		@ViewInject(R.id.cancel_order_btn)
	    Button cancelOrderBtn;
		@ViewInject(R.id.comments_order_btn)
		Button commentsOrderBtn;
		@ViewInject(R.id.tuikuan_order_btn)
		Button tuikuanOrderBtn;
		@ViewInject(R.id.buyagaain_order_btn)
		Button buyAgainOrderBtn;
		@ViewInject(R.id.del_order_btn)
		Button delOrderBtn;
		
		private Order orderItem;
		private int position;
		
		public ViewHolder(Order model, int position) {
			this.orderItem = model;
			this.position = position;
		}

		public void update(Order model, int position) {
			this.orderItem = model;
			this.position = position;
			refresh();
		}

		public void refresh(){
			if (orderItem.shop.orderLogo.contains("http://") || orderItem.shop.orderLogo.contains("https://")){
				imageLoader.displayImage(orderItem.shop.orderLogo,orderShopLogoIv, JhdjApp.options);
			}else{
				imageLoader.displayImage(
						mContext.getResources().getString(R.string.app_url) + "/" + orderItem.shop.orderLogo,
						orderShopLogoIv, JhdjApp.options);
			}
			orderShopNameTv.setText(orderItem.shop.orderName);
			// MessageFormat puts orderSn into the {0} placeholder of the order_sn_str resource.
			orderSnTv.setText(MessageFormat.format(mContext.getResources().getString(R.string.order_sn_str),
					orderItem.orderSn));
			List<OrderGoods> goods_list = orderItem.orderGoodss;
			// With a null or empty goods list, neither goods section is touched, so a recycled row
			// keeps the previous order's goods views.
			if (goods_list != null && goods_list.size() > 0) {
				if (goods_list.size()==1){
					onlyone_orderGoodsLl.setVisibility(View.VISIBLE);
					max_orderGoodsLl.setVisibility(View.GONE);

					final OrderGoods og = goods_list.get(0);

					// The single item's image URL is passed without the app_url prefix that the
					// shop logo may get.
					imageLoader.displayImage(og.goods.orderImg, onlyone_orderGoodsLogoIv, JhdjApp.options);
					onlyone_orderGoodsLogoIv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent it = new Intent(mContext, GoodsInfoActivity.class);
							it.putExtra("good_id", og.goods.id);
							mContext.startActivity(it);
							((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
						}
					});
					onlyone_orderGoodsDescTv.setText(og.goods.orderName);
					onlyone_orderGoodsCountTv.setText( "x"+og.goodsNum);
					onlyone_orderGoodsTotalTv.setText( "￥"+og.subTotal);
				}else{
					onlyone_orderGoodsLl.setVisibility(View.GONE);
					max_orderGoodsLl.setVisibility(View.VISIBLE);

					// Index 0 hides cells 2 and 3 and index 1 hides cell 3, so after the loop
					// exactly the first min(n, 3) cells are visible; with 2 goods, cell 3 was
					// hidden at i == 1 and goods past the third are skipped.
					for (int i=0;i<goods_list.size();i++){
						OrderGoods orderGoods = goods_list.get(i);

						if (i==0){
							imageLoader.displayImage(orderGoods.goods.orderImg, max_ll_iv_cell1, JhdjApp.options);
							max_ll_iv_cell1.setVisibility(View.VISIBLE);
							max_ll_iv_cell2.setVisibility(View.GONE);
							max_ll_iv_cell3.setVisibility(View.GONE);
							// The quantity badge is hidden only when goodsNum is exactly "1"; any
							// other string, such as "3", is shown as is.
							if (orderGoods.goodsNum.equals("1")){
								max_ll_tv_popNumwode1.setVisibility(View.GONE);
							}else{
								max_ll_tv_popNumwode1.setVisibility(View.VISIBLE);
								max_ll_tv_popNumwode1.setText(orderGoods.goodsNum);
							}
						}else if (i==1){
							imageLoader.displayImage(orderGoods.goods.orderImg, max_ll_iv_cell2, JhdjApp.options);
							max_ll_iv_cell2.setVisibility(View.VISIBLE);
							max_ll_iv_cell3.setVisibility(View.GONE);
							if (orderGoods.goodsNum.equals("1")){
								max_ll_tv_popNumwode2.setVisibility(View.GONE);
							}else{
								max_ll_tv_popNumwode2.setVisibility(View.VISIBLE);
								max_ll_tv_popNumwode2.setText( orderGoods.goodsNum);
							}
						}else if (i==2){
							imageLoader.displayImage(orderGoods.goods.orderImg, max_ll_iv_cell3, JhdjApp.options);
							max_ll_iv_cell3.setVisibility(View.VISIBLE);
							if (orderGoods.goodsNum.equals("1")){
								max_ll_tv_popNumwode3.setVisibility(View.GONE);
							}else{
								max_ll_tv_popNumwode3.setVisibility(View.VISIBLE);
								max_ll_tv_popNumwode3.setText( orderGoods.goodsNum);

							}

						}

					}
				}


			}

			// The count and price come from the order itself, not from a sum over its goods.
			totalCountTv.setText(MessageFormat.format(mContext.getResources().getString(R.string.order_goods_count_str),
					orderItem.count));
			totalPriceTv.setText(MessageFormat.format("￥{0}", orderItem.price));

			// Listeners are set again on every refresh, so a recycled row never keeps handlers
			// bound to another order.
			payOrderBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, PaysActivity.class);
					// Each action takes the order id from the first goods entry, not from a field
					// of the order.
					intent.putExtra("order_id",orderItem.orderGoodss.get(0).orderId);
					intent.putExtra("order_sn",orderItem.orderSn);
					intent.putExtra("order_price",orderItem.price);
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			});
			cancelOrderBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Asks for a cancel reason; the request goes out only from the positive
					// button.
					final InputDialogView dv = new InputDialogView(mContext, mContext.getResources().getString(R.string.dialog_title), "请输入取消原因：");
					dv.negative.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dv.dismiss();
						}
					});
					dv.positive.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// An empty reason shows a toast and leaves the dialog open; a reason
							// of only spaces is not equal to "" and is sent.
							if (dv.input_dialog_et.getText().toString().equals("")){
								DialogUtil.showToast(mContext, "请输入取消原因");
							}else{
								HashMap<String, String> param = new HashMap<String, String>();
								// The session id is read from app config key "JSESSIONID",
								// defaulting to an empty string, and sent under the name
								// "JHSESSION_ID".
								param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID",""));
								LogUtil.e("cancel_reason:"+dv.input_dialog_et.getText().toString());
								param.put("cancel_reason", dv.input_dialog_et.getText().toString());
								// Unlike buy-again and delete, cancel passes the order id as a
								// separate "/order_id=<id>" string rather than in the parameter
								// map; the dialog closes right after the call, without waiting for
								// a result.
								of.orderModel.cancelOrder(orderCancleApiCode, param, "/order_id=" + orderItem.orderGoodss.get(0).orderId);
								dv.dismiss();
							}
						}
					});
					dv.show();
				}
			});
			commentsOrderBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, MyEvaluationActivity.class);
					intent.putExtra("order_id",orderItem.orderGoodss.get(0).orderId);
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			});
			// The refund request is delegated to applyTuiKuanTask on the context cast to
			// OrderActivity_New.
			tuikuanOrderBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((OrderActivity_New)mContext).applyTuiKuanTask(orderItem.orderGoodss.get(0).orderId);
				}
			});
			buyAgainOrderBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					HashMap<String, String> param = new HashMap<String, String>();
					param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID",""));
					param.put("order_id", orderItem.orderGoodss.get(0).orderId);
					// Buy-again and delete put the order id into the parameter map under
					// "order_id".
					of.orderModel.buyAgainOrder(orderBuyAgainApiCode, param);
				}
			});

			delOrderBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					HashMap<String, String> param = new HashMap<String, String>();
					param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID",""));
					param.put("order_id", orderItem.orderGoodss.get(0).orderId);
					of.orderModel.delOrder(orderDelApiCode, param);
				}
			});

			// tk_status "0" or "4" selects the normal status display; any other value shows the
			// refund state. status must parse as an int, or parseInt throws NumberFormatException.
			if (orderItem.tk_status.equals("0") || orderItem.tk_status.equals("4")) {
				switch (Integer.parseInt(orderItem.status)) {
					case 0://已取消
						orderStatusTv.setText("已取消");
						payOrderBtn.setVisibility(View.GONE);
						cancelOrderBtn.setVisibility(View.GONE);
						commentsOrderBtn.setVisibility(View.GONE);
						tuikuanOrderBtn.setVisibility(View.GONE);
						buyAgainOrderBtn.setVisibility(View.VISIBLE);
						delOrderBtn.setVisibility(View.VISIBLE);
						break;
					// Status 40 is split by evaluationStatus: "1" means already evaluated, so
					// buy-again is offered; any other value offers the comment button instead.
					case 40://已完成或待评价
						if (orderItem.evaluationStatus.equals("1")) {
							orderStatusTv.setText("已完成");
							commentsOrderBtn.setVisibility(View.GONE);
							buyAgainOrderBtn.setVisibility(View.VISIBLE);
						} else {
							orderStatusTv.setText("待评价");
							commentsOrderBtn.setVisibility(View.VISIBLE);
							buyAgainOrderBtn.setVisibility(View.GONE);
						}
						payOrderBtn.setVisibility(View.GONE);
						cancelOrderBtn.setVisibility(View.GONE);

						tuikuanOrderBtn.setVisibility(View.GONE);
						delOrderBtn.setVisibility(View.GONE);
						break;
					case 11://待付款
						orderStatusTv.setText("待付款");
						payOrderBtn.setVisibility(View.VISIBLE);
						cancelOrderBtn.setVisibility(View.VISIBLE);
						commentsOrderBtn.setVisibility(View.GONE);
						tuikuanOrderBtn.setVisibility(View.GONE);
						buyAgainOrderBtn.setVisibility(View.GONE);
						delOrderBtn.setVisibility(View.GONE);
						break;

					case 20://待发货
						orderStatusTv.setText("待发货");
						payOrderBtn.setVisibility(View.GONE);
						cancelOrderBtn.setVisibility(View.GONE);
						commentsOrderBtn.setVisibility(View.GONE);
						tuikuanOrderBtn.setVisibility(View.VISIBLE);
						buyAgainOrderBtn.setVisibility(View.GONE);
						delOrderBtn.setVisibility(View.GONE);
						break;
					case 30://待收货
						orderStatusTv.setText("待收货");
						payOrderBtn.setVisibility(View.GONE);
						cancelOrderBtn.setVisibility(View.GONE);
						commentsOrderBtn.setVisibility(View.GONE);
						tuikuanOrderBtn.setVisibility(View.VISIBLE);
						buyAgainOrderBtn.setVisibility(View.GONE);
						delOrderBtn.setVisibility(View.GONE);
						break;

					// An unknown numeric status hides every button and clears the status
					// text.
					default:
						orderStatusTv.setText("");
						payOrderBtn.setVisibility(View.GONE);
						cancelOrderBtn.setVisibility(View.GONE);
						commentsOrderBtn.setVisibility(View.GONE);
						tuikuanOrderBtn.setVisibility(View.GONE);
						buyAgainOrderBtn.setVisibility(View.GONE);
						delOrderBtn.setVisibility(View.GONE);
						break;
				}
			}else{
				// While a refund is in progress, every action button is hidden whatever the order
				// status is.
				orderStatusTv.setText("退款中");
				payOrderBtn.setVisibility(View.GONE);
				cancelOrderBtn.setVisibility(View.GONE);
				commentsOrderBtn.setVisibility(View.GONE);
				tuikuanOrderBtn.setVisibility(View.GONE);
				buyAgainOrderBtn.setVisibility(View.GONE);
				delOrderBtn.setVisibility(View.GONE);
			}

		}
	}
	
}
