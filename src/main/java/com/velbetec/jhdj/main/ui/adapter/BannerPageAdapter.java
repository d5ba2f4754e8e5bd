/*
 * Feeds a ViewPager with banner pages. instantiateItem inflates one page per BannerView in the
 * shared list, loads the page's image, and wires a click that opens a shop or goods screen based
 * on the banner's action string. The page view itself is returned as the page key, which is why
 * isViewFromObject compares by identity and destroyItem removes that object directly. The list is
 * held by reference, so the caller owns it and getCount reports its current size.
 */
package com.velbetec.jhdj.main.ui.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.goods.ui.activity.GoodsInfoActivity;
import com.velbetec.jhdj.main.model.domain.BannerView;
import com.velbetec.jhdj.shop.ui.activity.ShopInfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class BannerPageAdapter extends PagerAdapter{
	public ArrayList<BannerView> mAdList = new ArrayList<BannerView>();
	private Context context;
	public BannerPageAdapter(Context context,ArrayList<BannerView> adList){
		this.context=context;
		// Keeps the caller's list itself, replacing the empty list created by the field
		// initializer.
		this.mAdList=adList;
	}
	@Override
	public int getCount() {
		return mAdList.size();
	}
	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		final BannerView bannerView = mAdList.get(position);
		View view=LayoutInflater.from(context).inflate(R.layout.main_banner_item, null);
		ImageView imageView=(ImageView)view.findViewById(R.id.main_banner_item_imageview);
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A null or empty action makes the banner do nothing on click. The store test runs
				// first, so an action containing both markers opens the shop. The id is everything
				// after the last "id=", so "app=store&id=42" gives "42".
				if(bannerView.action!=null&&!bannerView.action.equals("")){
					if(bannerView.action.contains("app=store")){
						int idIndex=bannerView.action.lastIndexOf("id=");
						LogUtil.e(bannerView.action.substring(idIndex+3, bannerView.action.length()));
						Intent shop_intent = new Intent(context, ShopInfoActivity.class);
						shop_intent.putExtra("shop_id", bannerView.action.substring(idIndex+3, bannerView.action.length()));
						context.startActivity(shop_intent);
						((Activity)context).overridePendingTransition(
								R.anim.push_right_in, R.anim.push_right_out);
					}else if(bannerView.action.contains("app=goods")){
						int idIndex=bannerView.action.lastIndexOf("id=");
						LogUtil.e(bannerView.action.substring(idIndex+3, bannerView.action.length()));
						Intent good_intent = new Intent(context, GoodsInfoActivity.class);
						good_intent.putExtra("good_id", bannerView.action.substring(idIndex+3, bannerView.action.length()));
						context.startActivity(good_intent);
						((Activity)context).overridePendingTransition(
								R.anim.push_right_in, R.anim.push_right_out);
					}
				}
			}
		});
		// Absolute URLs load as given. Anything else is treated as a path under the app_url string
		// resource, so "img/a.jpg" becomes app_url + "/img/a.jpg".
		if(bannerView.url.contains("http://")||bannerView.url.contains("https://")){
			ImageLoader.getInstance().displayImage(bannerView.url, imageView, JhdjApp.options);
		}else{
			ImageLoader.getInstance().displayImage(context.getResources().getString(R.string.app_url)+"/"+bannerView.url, imageView, JhdjApp.options);
		}
		// PagerAdapter leaves it to instantiateItem to add the page to the container. The same
		// view is then returned as the key.
		container.addView(view);
		return view;
	}

}
