/*
 * Lists collected goods with an image, name, price and collection count. The constructor takes the
 * app's image loader once. bindData builds each image URL from the app_url string resource and the
 * item's img path, then hands it to that loader with JhdjApp.options. Price and count are filled
 * through MessageFormat patterns read from string resources.
 */
package com.velbetec.jhdj.profile.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;

public class GoodsCollectionAdapter extends JCXAdapter {
    /**
     * The same Context passed to the superclass, kept here for reading string resources.
     */
    private Context context;
    private ImageLoader imageLoader;
    public GoodsCollectionAdapter(Context c, ArrayList<?> dataList) {
        super(c, dataList);
        this.context = c;
        this.imageLoader = JhdjApp.getImageLoader(mContext);
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.collectiongoods_list_item, null);
    }

    @Override
    protected JCXItemHolder createCellHolder(View cellView) {
        GoodsCollectionHolder holder = new GoodsCollectionHolder();

        holder.goodsLogoIv = (ImageView) cellView.findViewById(R.id.collection_goods_logo_iv);
        holder.goodsNameTv = (TextView) cellView.findViewById(R.id.collection_goods_name_tv);
        holder.goodsPriceTv= (TextView) cellView.findViewById(R.id.collection_goods_price_tv);
        holder.goodsCollectedTv = (TextView) cellView.findViewById(R.id.collection_goods_collected_tv);

        return holder;
    }

    @Override
    protected View bindData(final int position, View cellView, ViewGroup parent,
                            JCXItemHolder h) {
        Goods goodsItem = (Goods) dataList.get(position);
        GoodsCollectionHolder holder = (GoodsCollectionHolder) h;

        // The URL is the base address, a slash, then img, so base B and img p/x.jpg give
        // B/p/x.jpg.
        imageLoader.displayImage(mContext.getResources()
                .getString(R.string.app_url) + "/" + goodsItem.img, holder.goodsLogoIv, JhdjApp.options);
        holder.goodsNameTv.setText(goodsItem.name);
        // The price is passed to MessageFormat as it is and substituted into the resource
        // pattern's placeholder.
        holder.goodsPriceTv.setText(MessageFormat.format(context.getResources().getString(R.string.goods_price_str),goodsItem.price));
        // collected is converted with Integer.valueOf first, so if it is a string, a non-numeric
        // value throws NumberFormatException. As a number, MessageFormat formats it with the
        // locale's grouping, so 1234 can show as "1,234".
        holder.goodsCollectedTv.setText(MessageFormat.format(context.getResources().getString(R.string.collection_goods_count_str),Integer.valueOf(goodsItem.collected)));

        return cellView;
    }

    public class GoodsCollectionHolder extends JCXItemHolder {
        ImageView goodsLogoIv;
        TextView goodsNameTv;
        TextView goodsPriceTv;
        TextView goodsCollectedTv;
    }
}
