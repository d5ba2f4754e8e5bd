/*
 * Shows one promotion item per row: its image, the promotional price as the main price, the
 * regular price struck through beside it, and the promotion name. createCellHolder finds the four
 * views once, and bindData fills them from the PromotionGoods at that position.
 */
package com.velbetec.jhdj.goods.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.goods.model.domain.PromotionGoods;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PromotionGoodsAdapter extends JCXAdapter {
    private ImageLoader imageLoader;

    public PromotionGoodsAdapter(Context c, ArrayList<?> paramList) {
        super(c, paramList);
        imageLoader = JhdjApp.getImageLoader(mContext);
    }


    @Override
    public View createCellView() {
        View rowView = mInflater.inflate(R.layout.promotion_goods_list_item, null);
        return rowView;
    }

    @Override
    protected JCXItemHolder createCellHolder(View cellView) {
        PromotionGoodsHolder promotionGoodsHolder = new PromotionGoodsHolder();
        promotionGoodsHolder.goodsPhotoIv = (ImageView) cellView.findViewById(R.id.promotion_goods_photo_iv);
        promotionGoodsHolder.shopPriceTv = (TextView) cellView.findViewById(R.id.promotion_shop_price_tv);
        promotionGoodsHolder.marketPriceTv = (TextView) cellView.findViewById(R.id.promotion_promote_price_tv);
        promotionGoodsHolder.goodsNameTv = (TextView) cellView.findViewById(R.id.promotion_goods_desc_tv);
        return promotionGoodsHolder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, JCXItemHolder h) {
        // The cast assumes dataList holds PromotionGoods; position indexes it directly, one item
        // per row.
        PromotionGoods promotionGoods = (PromotionGoods) dataList.get(position);
        PromotionGoodsHolder promotionGoodsHolder = (PromotionGoodsHolder) h;
        // The URL is the app_url resource plus "/" plus the relative img path, loaded with the
        // app's shared display options.
        imageLoader.displayImage(mContext.getResources().getString(R.string.app_url) + "/" + promotionGoods.img, promotionGoodsHolder.goodsPhotoIv, JhdjApp.options);
        // proPrice goes in the main price view, prefixed with the renminbi string.
        promotionGoodsHolder.shopPriceTv.setText(mContext.getResources().getString(R.string.renminbi) + promotionGoods.proPrice);

        // The regular price field goes into marketPriceTv, whose layout id is
        // promotion_promote_price_tv.
        promotionGoodsHolder.marketPriceTv.setText(mContext.getResources().getString(R.string.renminbi) + promotionGoods.price);
        // Strike-through is added to the flags already set on this paint, such as
        // anti-aliasing, which are kept. It runs on every bind.
        promotionGoodsHolder.marketPriceTv.getPaint().setFlags(promotionGoodsHolder.marketPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        promotionGoodsHolder.goodsNameTv.setText(promotionGoods.proName);

        return cellView;
    }

    /**
     * Views for one row, looked up once in createCellHolder.
     */
    public class PromotionGoodsHolder extends JCXItemHolder {
        ImageView goodsPhotoIv;
        TextView shopPriceTv;
        TextView marketPriceTv;
        TextView goodsNameTv;
    }
}
