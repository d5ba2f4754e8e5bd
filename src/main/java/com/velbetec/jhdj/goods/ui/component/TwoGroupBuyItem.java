/*
 * Shows up to two group-buy goods side by side, each with a photo, price, name and a time text,
 * and opens the goods detail screen when one is tapped. The constructor only gets the image
 * loader; bindData first calls init, which looks up and caches the two item containers and the
 * views inside them, then fills slot one from the first list entry and slot two from the second.
 * When the list has a single entry the second slot is hidden. Both item containers must already be
 * inflated as children of this layout before bindData runs, because init finds them with
 * findViewById.
 */
package com.velbetec.jhdj.goods.ui.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.goods.model.domain.GroupBuyGoods;
import com.velbetec.jhdj.goods.ui.activity.GroupBuyGoodsInfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class TwoGroupBuyItem extends LinearLayout {

    /**
     * Used for string resources, the image URL base and starting activities; the click handlers
     * cast it to Activity, so a tap throws ClassCastException unless this view was created with an
     * Activity context.
     */
    Context mContext;
    private LinearLayout goodsItemOne;
    private LinearLayout goodsItemTwo;

    private ImageView goodsPhotoIvOne;
    private ImageView goodsPhotoIvTwo;

    private TextView shopPriceTvOne;
    private TextView shopPriceTvTwo;

    private TextView goodsDescTvOne;
    private TextView goodsDescTvTwo;

    private TextView goodsBuyNumTvOne;
    private TextView goodsBuyNumTvTwo;

    protected ImageLoader imageLoader;

    public TwoGroupBuyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        imageLoader = JhdjApp.getImageLoader(this.mContext);
    }

    /**
     * Each lookup runs only while its field is null, so repeated bindData calls reuse the cached
     * views. The two containers are resolved first because every child lookup is scoped to one
     * container, which lets both items share the same child ids.
     */
    void init() {
        if (goodsItemOne == null) {
            goodsItemOne = (LinearLayout) findViewById(R.id.groupbuy_goods_item_one);
        }
        if (goodsItemTwo == null) {
            goodsItemTwo = (LinearLayout) findViewById(R.id.groupbuy_goods_item_two);
        }

        if (goodsPhotoIvOne == null) {
            // Both photos use group_goods_photo_iv; searching inside goodsItemOne rather than this
            // layout picks the first item's copy.
            goodsPhotoIvOne = (ImageView) goodsItemOne.findViewById(R.id.group_goods_photo_iv);
        }
        if (goodsPhotoIvTwo == null) {
            goodsPhotoIvTwo = (ImageView) goodsItemTwo.findViewById(R.id.group_goods_photo_iv);
        }

        if (shopPriceTvOne == null) {
            shopPriceTvOne = (TextView) goodsItemOne.findViewById(R.id.group_shop_price_tv);
        }
        if (shopPriceTvTwo == null) {
            shopPriceTvTwo = (TextView) goodsItemTwo.findViewById(R.id.group_shop_price_tv);
        }

        if (goodsDescTvOne == null) {
            goodsDescTvOne = (TextView) goodsItemOne.findViewById(R.id.group_goods_desc_tv);
        }
        if (goodsDescTvTwo == null) {
            goodsDescTvTwo = (TextView) goodsItemTwo.findViewById(R.id.group_goods_desc_tv);
        }

        if (goodsBuyNumTvOne == null) {
            // This view receives the goods' leftTime in bindData.
            goodsBuyNumTvOne = (TextView) goodsItemOne.findViewById(R.id.group_buy_time_tv);
        }

        if (goodsBuyNumTvTwo == null) {
            goodsBuyNumTvTwo = (TextView) goodsItemTwo.findViewById(R.id.group_buy_time_tv);
        }

    }

    /**
     * An empty list returns without touching any view, and entries past the second are ignored.
     * For example, three entries fill both slots from entries 0 and 1, and one entry fills slot
     * one and hides slot two.
     */
    public void bindData(final List<GroupBuyGoods> listData) {
        init();
        if (listData.size() > 0) {
            final GroupBuyGoods goodsOne = listData.get(0);
            if (goodsOne != null && goodsOne.img != null) {
                // The image URL is the app_url string, a slash, then groupImg; with a base of B
                // and groupImg a.jpg this requests B/a.jpg.
                imageLoader.displayImage(mContext.getResources()
                        .getString(R.string.app_url) + "/"
                        + goodsOne.groupImg, goodsPhotoIvOne,
                        JhdjApp.options);
            }
            // The price reads as the renminbi string, then groupPrice, then the yuan string.
            shopPriceTvOne.setText(mContext.getResources().getString(R.string.renminbi)  + goodsOne.groupPrice + mContext.getResources().getString(R.string.yuan));
            goodsDescTvOne.setText(goodsOne.name);
            // The listener captures this binding's goodsOne, and a later bindData replaces it with
            // one for the new goods.
            goodsItemOne.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The detail screen gets the goods id under good_id and the group id under
                    // group_id.
                    Intent it = new Intent(mContext, GroupBuyGoodsInfoActivity.class);
                    it.putExtra("good_id", goodsOne.id);
                    it.putExtra("group_id", goodsOne.groupId);
                    LogUtil.e("goodOneId:" + goodsOne.id);
                    // The push-right animation pair is applied right after startActivity so it
                    // replaces the default transition.
                    mContext.startActivity(it);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.push_right_in, R.anim.push_right_out);
                }
            });
            goodsBuyNumTvOne.setText(goodsOne.leftTime);
            if (listData.size() > 1) {
                // Set back to visible explicitly because an earlier bind with one entry may have
                // hidden this slot.
                goodsItemTwo.setVisibility(View.VISIBLE);
                final GroupBuyGoods goodTwo = listData.get(1);
                if (goodTwo != null && goodTwo.img != null) {
                    imageLoader.displayImage(mContext.getResources()
                            .getString(R.string.app_url) + "/"
                            + goodTwo.groupImg, goodsPhotoIvTwo,
                            JhdjApp.options);
                }
                shopPriceTvTwo.setText(mContext.getResources().getString(R.string.renminbi) + goodTwo.groupPrice + mContext.getResources().getString(R.string.yuan));
                goodsDescTvTwo.setText(goodTwo.name);

                goodsItemTwo.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(mContext, GroupBuyGoodsInfoActivity.class);
                        it.putExtra("good_id", goodTwo.id);
                        it.putExtra("group_id", goodTwo.groupId);
                        LogUtil.e("goodTwoId:" + goodTwo.id);
                        mContext.startActivity(it);
                        ((Activity) mContext).overridePendingTransition(
                                R.anim.push_right_in, R.anim.push_right_out);
                    }
                });
                goodsBuyNumTvTwo.setText(goodTwo.leftTime);
            } else {
                // INVISIBLE keeps the slot's space in the layout, unlike GONE; its old texts and
                // listener stay but cannot be seen or tapped.
                goodsItemTwo.setVisibility(View.INVISIBLE);
            }
        }
    }
}
