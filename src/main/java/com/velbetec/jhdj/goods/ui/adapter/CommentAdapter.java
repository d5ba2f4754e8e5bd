/*
 * Shows each Comment as a row of the comment_list_item layout through three overridden hooks.
 * createCellView inflates a row, createCellHolder looks up its views once into a CommentHolder,
 * and bindData fills those views for one position. A row shows the author's avatar loaded by URL,
 * the author's name, the comment time and purchase time (both stored in seconds), the text, the
 * specification and a five-star rating rounded up from a decimal score.
 */
package com.velbetec.jhdj.goods.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.goods.model.domain.Comment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.xutils.common.util.LogUtil;

public class CommentAdapter extends JCXAdapter{

	public CommentAdapter(Context context, ArrayList<?> dataList) {
		super(context, dataList);
	}

	/**
	 * Field initializers run after the super constructor returns, so this reads mContext as the
	 * base constructor left it.
	 */
	private ImageLoader imageLoader = JhdjApp.getImageLoader(mContext);
	
	@Override
	public View createCellView() {
		// The row is inflated with no parent, so createCellHolder can look its children up by id.
		return mInflater.inflate(R.layout.comment_list_item, null);
	}

	@Override
	protected JCXItemHolder createCellHolder(View cellView) {
		// The eleven lookups run once per row view, and bindData then reuses the found views
		// through the holder.
		CommentHolder holder = new CommentHolder();
		holder.userLogoIv = (ImageView)cellView.findViewById(R.id.user_logo_iv);
		holder.userNameTv = (TextView)cellView.findViewById(R.id.user_name_tv);
		holder.createTimeTv = (TextView)cellView.findViewById(R.id.create_time_tv);
		holder.commentTv = (TextView)cellView.findViewById(R.id.comment_tv);
		holder.specTv = (TextView)cellView.findViewById(R.id.spec_tv);
		holder.buyTimeTv = (TextView)cellView.findViewById(R.id.buytime_tv);
		holder.goodsInfoStar1Iv = (ImageView)cellView.findViewById(R.id.goods_star1_iv);
		holder.goodsInfoStar2Iv = (ImageView)cellView.findViewById(R.id.goods_star2_iv);
		holder.goodsInfoStar3Iv = (ImageView)cellView.findViewById(R.id.goods_star3_iv);
		holder.goodsInfoStar4Iv = (ImageView)cellView.findViewById(R.id.goods_star4_iv);
		holder.goodsInfoStar5Iv = (ImageView)cellView.findViewById(R.id.goods_star5_iv);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, JCXItemHolder itemHolder) {
		// Every dataList element must be a Comment, or this cast throws ClassCastException.
		Comment commentItem = (Comment) dataList.get(position);
		CommentHolder holder = (CommentHolder)itemHolder;
		// The image URL is the app_url string resource, a slash and authorImg, so an authorImg of
		// "a.png" is requested as app_url + "/a.png".
		imageLoader.displayImage(mContext.getResources().getString(R.string.app_url) + "/" + commentItem.authorImg, holder.userLogoIv, JhdjApp.options);
		holder.userNameTv.setText(commentItem.author);
		// A new formatter is built on each bind. It uses the device's default time zone and
		// prints, for example, four-digit year, month and day joined by dots, then the time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss"); 
		// create is in seconds and is scaled to milliseconds, e.g. "1000"
		// gives 1000 * 1000 = 1000000 ms. Non-numeric text throws
		// NumberFormatException.
		Long longtime = Long.valueOf(commentItem.create) * 1000;
		// SimpleDateFormat.format(Object) accepts a Number and reads it as epoch milliseconds,
		// which is why the seconds value was scaled first.
		holder.createTimeTv.setText(formatter.format(longtime));
		// Null or empty content falls back to the fixed default-praise text, so a comment row is
		// never shown blank.
		if(commentItem.content != null && !commentItem.content.equals("")){
			holder.commentTv.setText(commentItem.content);
		}else {
			holder.commentTv.setText("系统默认好评");
		}
		// Appending "" turns a null specification into the text "null" rather than throwing.
		holder.specTv.setText(commentItem.specification + "");
		// add_time is scaled from seconds in the same way, and it throws NumberFormatException
		// just as create does.
		Long longtime2 = Long.valueOf(commentItem.add_time) * 1000;
		holder.buyTimeTv.setText(formatter.format(longtime2));
		
		LogUtil.e("评价分数：" + commentItem.goodsEvaluation);
		// Double.parseDouble throws NullPointerException when goodsEvaluation is null, and
		// NumberFormatException when it is not a number.
		LogUtil.e("评价星级：" + (int)Math.ceil(Double.parseDouble(commentItem.goodsEvaluation)));
		// The score is rounded up: "4.2" gives 5 stars and "0" matches no case. Case 6 also fills
		// five stars. All stars are first reset to the layout's empty image, then the matched case
		// sets full icons. Non-numeric text throws.
		holder.goodsInfoStar1Iv.setImageResource(R.drawable.dianpushoucang_ic);
		holder.goodsInfoStar2Iv.setImageResource(R.drawable.dianpushoucang_ic);
		holder.goodsInfoStar3Iv.setImageResource(R.drawable.dianpushoucang_ic);
		holder.goodsInfoStar4Iv.setImageResource(R.drawable.dianpushoucang_ic);
		holder.goodsInfoStar5Iv.setImageResource(R.drawable.dianpushoucang_ic);
		// Each full-star case starts from star one. For example, "2.5" rounds up to 3 and fills
		// stars one to three. A score above 6 or below 1 reaches default and leaves all five stars
		// empty.
		switch ((int)Math.ceil(Double.parseDouble(commentItem.goodsEvaluation))) {
		case 1:
			holder.goodsInfoStar1Iv.setImageResource(R.drawable.level_full_icon);
			break;
		case 2:
			LogUtil.e("设置评价等级为2");
			holder.goodsInfoStar1Iv.setImageResource(R.drawable.level_full_icon);
			holder.goodsInfoStar2Iv.setImageResource(R.drawable.level_full_icon);
			break;
		case 3:
			holder.goodsInfoStar1Iv.setImageResource(R.drawable.level_full_icon);
			holder.goodsInfoStar2Iv.setImageResource(R.drawable.level_full_icon);
			holder.goodsInfoStar3Iv.setImageResource(R.drawable.level_full_icon);
			break;
		case 4:
			holder.goodsInfoStar1Iv.setImageResource(R.drawable.level_full_icon);
			holder.goodsInfoStar2Iv.setImageResource(R.drawable.level_full_icon);
			holder.goodsInfoStar3Iv.setImageResource(R.drawable.level_full_icon);
			holder.goodsInfoStar4Iv.setImageResource(R.drawable.level_full_icon);
			break;
		case 5:
		case 6:
			holder.goodsInfoStar1Iv.setImageResource(R.drawable.level_full_icon);
			holder.goodsInfoStar2Iv.setImageResource(R.drawable.level_full_icon);
			holder.goodsInfoStar3Iv.setImageResource(R.drawable.level_full_icon);
			holder.goodsInfoStar4Iv.setImageResource(R.drawable.level_full_icon);
			holder.goodsInfoStar5Iv.setImageResource(R.drawable.level_full_icon);
			break;
		default:
			break;
		}
		// The same row view that came in is returned after binding.
		return cellView;
	}

	/**
	 * Holds the eleven views found in one row, so bindData doesn't have to search the row again.
	 */
	public class CommentHolder extends JCXItemHolder{
		ImageView userLogoIv;
		TextView userNameTv;
		TextView createTimeTv;
		TextView commentTv;
		TextView specTv;
		TextView buyTimeTv;
		ImageView goodsInfoStar1Iv;
		ImageView goodsInfoStar2Iv;
		ImageView goodsInfoStar3Iv;
		ImageView goodsInfoStar4Iv;
		ImageView goodsInfoStar5Iv;
	}
}
