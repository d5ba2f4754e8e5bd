/*
 * Shows a drop-down menu for a product page with two entries, collection and share. The
 * constructor inflates the layout, sizes the window and wires both entries to this class, and
 * showLocation anchors the menu under a view and sets the collection icon and text from the
 * caller's flag. A tap maps the view to a MENUITEM and a label, passes them to the listener set
 * through setOnPopupItemClickListener, then dismisses the menu.
 */
package com.velbetec.jhdj.shop.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velbetec.jhdj.R;

/**
 * 商品popup菜单
 */
public class PopupMenu_Shop extends PopupWindow implements View.OnClickListener {
	private View popView;
	private Activity activity;
	private View  v_item2, v_item3;
	private ImageView collected_iv;
	private TextView collected_tv;

	public PopupMenu_Shop(Activity activity) {
		super(activity);
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) activity .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popView = inflater.inflate(R.layout.popup_menu_shop, null);
		this.setContentView(popView);
		// Width is fixed at 160dp converted to pixels, and height follows the content.
		this.setWidth(dip2px(activity, 160));
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		// A transparent background, together with outside-touchable, lets a tap outside the menu
		// close it.
		ColorDrawable dw = new ColorDrawable(0);
		this.setBackgroundDrawable(dw);
		
		v_item2 = popView.findViewById(R.id.popup_menu_shop_collection);
		v_item3 = popView.findViewById(R.id.popup_menu_shop_share);
		
		collected_iv = (ImageView) popView.findViewById(R.id.popup_menu_shop_collection_iv);
		collected_tv = (TextView) popView.findViewById(R.id.popup_menu_shop_collection_tv);
		
		v_item2.setOnClickListener(this);
		v_item3.setOnClickListener(this);
	}
	
	public void showLocation(int resourId,Boolean isCollected) {
		// The menu is shown first and the collection entry updated after. resourId must name a
		// view in the activity's current layout.
		this.showAsDropDown(activity.findViewById(resourId), 0, 0);
		if(isCollected) {
			collected_iv.setImageResource(R.drawable.img_more_collection_true);
			collected_tv.setText("已收藏");
		} else {
			collected_iv.setImageResource(R.drawable.img_more_collection);
			collected_tv.setText("收藏");
		}
	}

	public enum MENUITEM {
		ITEM_collection,ITEM_share,
	}

	public interface OnPopupItemClickListener {
		void onPopupItemClick(MENUITEM menuItem, String menuItemText);
	}
	@Override
	public void onClick(View v) {
		// For a view other than the two entries, menuitem stays null and the label stays empty.
		// The listener, if set, is still called, and the menu still closes.
		MENUITEM menuitem=null;
		String str="";
		if (v == v_item2) {
			menuitem = MENUITEM.ITEM_collection;
			str = "选项卡二";
		} else if (v == v_item3) {
			menuitem = MENUITEM.ITEM_share;
			str = "选项卡三";
		}
		if(onItemClickListener!=null){
			onItemClickListener.onPopupItemClick(menuitem,str);
		}
		dismiss();
	}
	/**
	 * Rounds to the nearest pixel: 160dp at density 2.0 gives 320.5, which is truncated to 320.
	 */
	public int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	private OnPopupItemClickListener onItemClickListener;

	public void setOnPopupItemClickListener(
			OnPopupItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}
