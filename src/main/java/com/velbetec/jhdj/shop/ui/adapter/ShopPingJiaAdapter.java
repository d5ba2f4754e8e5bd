/*
 * Renders shop review rows from ShopPingJia items: createCellHolder collects a row's views into a
 * CommentHolder and bindData fills them. bindData loads the reviewer's avatar and name, an
 * optional specification, and the review time and purchase date converted from second timestamps.
 * It also shows the comment text, or a default text when it is empty, a five-star rating, and at
 * most one review image. specification, comment and goods_image are compared with equals, and the
 * timestamps and rating are parsed without checks, so those fields must be non-null and numeric
 * where parsed.
 */
package com.velbetec.jhdj.shop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.profile.model.domain.ShopPingJia;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.xutils.common.util.LogUtil;

/**
 * 店铺评价列表的Adapter
 */
public class ShopPingJiaAdapter extends JCXAdapter
{
	/**
	 * One image loader from JhdjApp serves the avatar and review image of every row.
	 */
	private ImageLoader imageLoader = JhdjApp.getImageLoader(mContext);

	/**
	 * Holds the views found once per row; bindData fills only the first of the three image views
	 * and only hides the second and third.
	 */
	public class CommentHolder extends JCXItemHolder{

		ImageView   	userLogoIv;
		TextView	    createTimeTv;
		TextView		commentTv;
		TextView 		guige_tv;
		TextView 		userNameTv;
		TextView 		goumairiqi_tv;
		ImageView		goodsInfoStar1Iv;
		ImageView		goodsInfoStar2Iv;
		ImageView		goodsInfoStar3Iv;
		ImageView		goodsInfoStar4Iv;
		ImageView		goodsInfoStar5Iv;
		ImageView imgcontent1_iv;
		ImageView	imgcontent2_iv;
		ImageView	imgcontent3_iv;
		LinearLayout       img_ll;

	}

    public ShopPingJiaAdapter(Context context, ArrayList<?> dataList)
    {
        super(context, dataList);
    }

    @Override
    public View createCellView()
    {
        return mInflater.inflate(R.layout.pingjia_list_item, null);
    }

    @Override
    protected JCXItemHolder createCellHolder(View cellView)
    {
    	CommentHolder holder = new CommentHolder();
    	holder.userLogoIv = (ImageView)cellView.findViewById(R.id.user_logo_iv);
    	holder.userNameTv = (TextView) cellView.findViewById(R.id.user_name_tv);
		holder.createTimeTv = (TextView) cellView.findViewById(R.id.create_time_tv);
		holder.commentTv = (TextView) cellView.findViewById(R.id.comment_tv);
		holder.guige_tv = (TextView) cellView.findViewById(R.id.guige_tv);
		holder.goumairiqi_tv = (TextView) cellView.findViewById(R.id.goumairiqi_tv);
		holder.goodsInfoStar1Iv = (ImageView) cellView.findViewById(R.id.goods_star1_iv);
		holder.goodsInfoStar2Iv = (ImageView) cellView.findViewById(R.id.goods_star2_iv);
		holder.goodsInfoStar3Iv = (ImageView) cellView.findViewById(R.id.goods_star3_iv);
		holder.goodsInfoStar4Iv = (ImageView) cellView.findViewById(R.id.goods_star4_iv);
		holder.goodsInfoStar5Iv = (ImageView) cellView.findViewById(R.id.goods_star5_iv);
        holder.img_ll = (LinearLayout) cellView.findViewById(R.id.shop_assess_item_img_ll);
        holder.imgcontent1_iv = (ImageView) cellView.findViewById(R.id.shop_assess_item_img1_iv);
        holder.imgcontent2_iv = (ImageView) cellView.findViewById(R.id.shop_assess_item_img2_iv);
        holder.imgcontent3_iv = (ImageView) cellView.findViewById(R.id.shop_assess_item_img3_iv);
		return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, JCXItemHolder h)
    {
    	ShopPingJia commentItem = (ShopPingJia) dataList.get(position);
    	CommentHolder holder = (CommentHolder)h;
    	imageLoader.displayImage(commentItem.portrait,holder.userLogoIv, JhdjApp.options);
		holder.userNameTv.setText(commentItem.buyer_name);
		//给规格前面加上口味两字
		if(commentItem.specification.equals("")){
			holder.guige_tv.setVisibility(View.GONE);
		}else{
		holder.guige_tv.setVisibility(View.VISIBLE);
		holder.guige_tv.setText("口味："+commentItem.specification);
		}
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The times are in seconds. Multiplying by 1000 gives milliseconds, and the formatter
		// applies the device's default time zone.
		Long addTime = Long.parseLong(commentItem.evaluation_time)*1000;
		holder.createTimeTv.setText(sdf1.format(addTime));
		//购买日期
		Long buyTime = Long.parseLong(commentItem.add_time)*1000;
		holder.goumairiqi_tv.setText("购买日期："+sdf1.format(buyTime));
		// A review with empty text shows the fixed default text 系统默认好评 instead of a blank line.
		if(commentItem.comment.equals("")){
			holder.commentTv.setText("系统默认好评");
		}else{
			holder.commentTv.setText(commentItem.comment);
		}
		
		// The rating is parsed without an empty check, so an empty goods_evaluation throws
		// NumberFormatException.
		double degree = Double.parseDouble(commentItem.goods_evaluation);
		// Every star is reset to the empty image before the switch fills the first ceil(rating)
		// stars. For example, 2.4 fills 3, and 5 or 6 fill all five, while 0 or less, or 7 and
		// above, leave all empty.
		holder.goodsInfoStar1Iv.setImageResource(R.drawable.dianpushoucang_ic);
		holder.goodsInfoStar2Iv.setImageResource(R.drawable.dianpushoucang_ic);
		holder.goodsInfoStar3Iv.setImageResource(R.drawable.dianpushoucang_ic);
		holder.goodsInfoStar4Iv.setImageResource(R.drawable.dianpushoucang_ic);
		holder.goodsInfoStar5Iv.setImageResource(R.drawable.dianpushoucang_ic);
		switch ((int) Math.ceil(degree)) {
		case 6:
		case 5:
			holder.goodsInfoStar1Iv.setImageResource(R.drawable.level_full_icon);
			holder.goodsInfoStar2Iv.setImageResource(R.drawable.level_full_icon);
			holder.goodsInfoStar3Iv.setImageResource(R.drawable.level_full_icon);
			holder.goodsInfoStar4Iv.setImageResource(R.drawable.level_full_icon);
			holder.goodsInfoStar5Iv.setImageResource(R.drawable.level_full_icon);
			break;
		case 4:
			holder.goodsInfoStar1Iv.setImageResource(R.drawable.level_full_icon);
			holder.goodsInfoStar2Iv.setImageResource(R.drawable.level_full_icon);
			holder.goodsInfoStar3Iv.setImageResource(R.drawable.level_full_icon);
			holder.goodsInfoStar4Iv.setImageResource(R.drawable.level_full_icon);
			break;
		case 3:
			holder.goodsInfoStar1Iv.setImageResource(R.drawable.level_full_icon);
			holder.goodsInfoStar2Iv.setImageResource(R.drawable.level_full_icon);
			holder.goodsInfoStar3Iv.setImageResource(R.drawable.level_full_icon);
			break;
		case 2:
			// A rating that rounds up to 2 also writes an error-level log line.
			LogUtil.e("设置评价等级为2");
			holder.goodsInfoStar1Iv.setImageResource(R.drawable.level_full_icon);
			holder.goodsInfoStar2Iv.setImageResource(R.drawable.level_full_icon);
			break;
		case 1:
			holder.goodsInfoStar1Iv.setImageResource(R.drawable.level_full_icon);
			break;
		default:
			break;
		}
        
        
        // An empty goods_image hides the image row; otherwise the image goes into the first slot
        // and the other two slots are hidden.
        if(commentItem.goods_image.equals("")){
            holder.img_ll.setVisibility(View.GONE);
        }
        else{
            holder.img_ll.setVisibility(View.VISIBLE);
            imageLoader.displayImage(commentItem.goods_image,holder.imgcontent1_iv, JhdjApp.options);
            holder.imgcontent2_iv.setVisibility(View.GONE);
            holder.imgcontent3_iv.setVisibility(View.GONE);
        }
        return cellView;
    }

}
