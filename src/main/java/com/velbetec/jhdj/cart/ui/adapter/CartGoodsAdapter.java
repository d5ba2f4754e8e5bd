/*
 * Renders the goods rows of one store's cart cell and turns row taps into cart requests through
 * cartFragment's model. The plus and minus buttons read the count from the row's EditText and
 * check the purchase limit, the stock or the floor of one. They then write the new count to both
 * the view and the CartGoods object and send the absolute quantity to the update endpoint. Last,
 * they report the price and count delta to the listener registered with setCartGoodsInterface.
 * Both delete buttons send the row's rec_id to the drop endpoint; ishowDel only controls whether
 * bt_del is shown.
 */
package com.velbetec.jhdj.cart.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.domain.CartGoods;
import com.velbetec.jhdj.cart.ui.fragment.CartFragment;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.common.util.LogUtil;

public class CartGoodsAdapter extends JCXAdapter {
	
	/**
	 * Set by the parent adapter; plus and minus call it without a check, so it must be registered
	 * before any count change.
	 */
	private CartGoodsInterface cartGoodsInterface;
	private Context context;
    private ImageLoader imageLoader;
    private String cartUpdateApiCode = "/cart/update";//购物车更新
    private String cartDeleteApiCode = "/cart/drop";//购物车删除
    private CartFragment cartFragment;
    private int ishowDel;

	/**
	 * Leaves cartFragment null and ishowDel 0; count and delete clicks dereference cartFragment,
	 * so interactive rows need the four-argument constructor.
	 */
	public CartGoodsAdapter(Context c, ArrayList<?> dataList) {
		super(c, dataList);
		context = c;
		this.imageLoader = JhdjApp.getImageLoader(mContext);
	}
	
	//构造方法
	public CartGoodsAdapter(Context c, ArrayList<?> dataList, CartFragment cartFragment, int ishowDel) {
			super(c, dataList);
			context = c;
			this.cartFragment = cartFragment;
			this.ishowDel = ishowDel;
			this.imageLoader = JhdjApp.getImageLoader(mContext);
		}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.cart_goods_item,null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected JCXItemHolder createCellHolder(View cellView) {
		CartGoodsHolder holder = new CartGoodsHolder();
		holder.cartGoodsLogoIv = (ImageView) cellView.findViewById(R.id.cart_goods_logo_iv);
		holder.cartGoodsNameTv = (TextView) cellView.findViewById(R.id.cart_goods_name_tv);
		holder.cartGoodsPriceTv = (TextView) cellView.findViewById(R.id.cart_goods_price_tv);
		holder.cartGoodsSpecTv = (TextView) cellView.findViewById(R.id.cart_goods_spec_tv);
		holder.cart_goods_sales_good_max_buycount_tv = (TextView) cellView.findViewById(R.id.cart_goods_sales_good_max_buycount_tv);
		holder.cart_goods_logocuxiao_iv = (ImageView) cellView.findViewById(R.id.cart_goods_logocuxiao_iv);
		holder.cartGoodsDeleteBtn = (Button) cellView.findViewById(R.id.goods_delete_btn);
		holder.countPlusTv = (TextView) cellView.findViewById(R.id.count_plus_tv);
		holder.countMinusTv = (TextView) cellView.findViewById(R.id.count_minus_tv);
		holder.countEt = (EditText) cellView.findViewById(R.id.count_et);
		holder.bt_del = (Button) cellView.findViewById(R.id.bt_del);
		return holder;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, JCXItemHolder h) {
		final CartGoods orderItem = (CartGoods) this.dataList.get(position);
		final CartGoodsHolder holder = (CartGoodsHolder) h;
		if(ishowDel==0){
			holder.bt_del.setVisibility(View.GONE);
		}else{
			holder.bt_del.setVisibility(View.VISIBLE);
		}
		
		
		// The image URL is the app_url resource, a slash, then the item's relative goodsImage
		// path.
		this.imageLoader.displayImage(mContext.getResources().getString(R.string.app_url)+"/" + orderItem.goodsImage, holder.cartGoodsLogoIv, JhdjApp.options);
		// mContext must be an Activity, because the transition call below casts it.
		holder.cartGoodsLogoIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//点击跳转到商品详情页面
				Intent it= new Intent (mContext,GoodsInfoActivity.class);
				it.putExtra("good_id", orderItem.goodsId);
				LogUtil.e("goods_id:"+orderItem.goodsId);
				mContext.startActivity(it);
				((Activity)mContext).overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
		});
		holder.cartGoodsNameTv.setText(orderItem.goodsName);
		holder.cartGoodsPriceTv.setText(MessageFormat.format(context.getResources().getString(R.string.goods_price_str), orderItem.price));
		holder.countEt.setText(orderItem.quantity);
		holder.cartGoodsSpecTv.setText(orderItem.specification);
		
		
		// null, empty and "0" all mean no purchase limit, so the limit text and promo badge are
		// hidden; otherwise a value such as "3" shows 限购3件.
		if (orderItem.max_buycount == null || orderItem.max_buycount.equals("") || orderItem.max_buycount.equals("0")) {
			holder.cart_goods_sales_good_max_buycount_tv.setVisibility(View.GONE);
			holder.cart_goods_logocuxiao_iv.setVisibility(View.GONE);
		} else {
			holder.cart_goods_sales_good_max_buycount_tv.setVisibility(View.VISIBLE);
			holder.cart_goods_logocuxiao_iv.setVisibility(View.VISIBLE);
			holder.cart_goods_sales_good_max_buycount_tv.setText("限购"+orderItem.max_buycount+"件");
		}
		
		//删除
		holder.cartGoodsDeleteBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID",""));
				param.put("rec_id", orderItem.recId);
				cartFragment.cartModel.deleteGoods(cartDeleteApiCode, param);
			}
		});
		
		// Sends the same request as the delete button above; this button is shown only in delete
		// mode.
		holder.bt_del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID",""));
				param.put("rec_id", orderItem.recId);
				cartFragment.cartModel.deleteGoods(cartDeleteApiCode, param);
			}
		});
		
		// 增加商品数量
		holder.countPlusTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 判断是库存与满足产品限购数
				 int count;
				 // Non-numeric text in the count field ends the click with no change to view,
				 // model or server.
				 try {
					 count = Integer.valueOf(holder.countEt.getText().toString());
				 } catch (NumberFormatException e) {
					 return;
				 }
					//判断是否是抢购商品
					if (orderItem.is_pro == 1) {
						// The limit applies only when is_pro is 1 and max_buycount is a non-empty,
						// non-zero number. Example: a limit of 5 lets count 4 go to 5 but stops
						// count 5, since 6 > 5.
						if(orderItem.max_buycount != null && !orderItem.max_buycount.equals("")){//判断是否限购，是否有限购数
							int max_buycount = Integer.valueOf(orderItem.max_buycount);
							if(max_buycount != 0){//因为返回0代表无限购
								if((count+1) > max_buycount){//判断还可购买数量是否足够
									DialogUtil.showToast(context, "超出购买数量限制，无法继续购买！");
									return;
								}
							}
						}
					}
					// Stock is compared with the count before incrementing. With stock "5", count
					// 4 becomes 5, while count 5 shows the out-of-stock toast.
					if (count < Integer.valueOf(orderItem.stock)) {
					holder.countEt.setText(++count+"");
					// 这个状态是时刻要让ＭＯＤＥＬ中的状态和视图中的一致
					// 这一点一定要牢记，不然会有很严重的BUG
					orderItem.quantity = count + "";
					HashMap<String, String> param = new HashMap<String, String>();
					param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID",""));
					param.put("spec_id",orderItem.specId);
					// The server receives the new absolute quantity, while the listener below
					// receives only the change.
					param.put("quantity", orderItem.quantity);
					cartFragment.cartModel.updateGoods(cartUpdateApiCode, param);
					
					// Passes the unit price and +1, so the parent total grows by one unit price.
					cartGoodsInterface.onChangeGoods(orderItem.price, "1");
					} else {
							// 库存不足时提示
					DialogUtil.showToast(context, "没有更多库存了！");
				}
			}
		});
		
		
		// 减少商品数量
		holder.countMinusTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int count;
				try {
					count = Integer.valueOf(holder.countEt.getText().toString());
				} catch (NumberFormatException e) {
					return;
				}
					
				// The count never drops below 1 here; at 1 the click does nothing, and removal is
				// left to the delete buttons.
				if (count >1) {
					holder.countEt.setText(--count+"");
					// 这个状态是时刻要让ＭＯＤＥＬ中的状态和视图中的一致
					// 这一点一定要牢记，不然会有很严重的BUG
					orderItem.quantity = count + "";
					HashMap<String, String> param = new HashMap<String, String>();
					param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID",""));
					param.put("spec_id",orderItem.specId);
					param.put("quantity", orderItem.quantity);
					cartFragment.cartModel.updateGoods(cartUpdateApiCode, param);
					
					// Negates the unit price, e.g. "3.2" becomes "-3.2", with count delta -1, so
					// the parent subtracts one unit.
					cartGoodsInterface.onChangeGoods(-Float.parseFloat(orderItem.price)+"", "-1");

				}
			}
		});
		return cellView;
	}
	
	public class CartGoodsHolder extends JCXItemHolder {
		ImageView cartGoodsLogoIv;
		TextView cartGoodsNameTv;
		TextView cartGoodsPriceTv;
		TextView cartGoodsSpecTv;
		TextView cart_goods_sales_good_max_buycount_tv;
		ImageView cart_goods_logocuxiao_iv;
		Button cartGoodsDeleteBtn;
		TextView countPlusTv;
		TextView countMinusTv;
		EditText countEt;
		Button bt_del;
	}
	
	/**
	 * Callback to the parent cell; onChangeGoods receives the signed price delta as a decimal
	 * string and the signed count delta as an integer string.
	 */
	public interface CartGoodsInterface {
		//删除键
		public void onRemoveGoods(String recId);
		public void onChangeGoods(String price, String quantity);
	}

	public void setCartGoodsInterface(CartGoodsInterface cartGoodsInterface) {
		this.cartGoodsInterface = cartGoodsInterface;
	}
	
}
