/*
 * Renders favourited shops in collectionshop_list_item rows, each with a logo loaded from the
 * server plus name, address, order condition and business hours. The constructor fetches the
 * app-wide ImageLoader once. createCellHolder finds the five views of a new row, and bindData
 * casts each item to Shop and fills them. The logo is loaded by the ImageLoader with the shared
 * JhdjApp.options.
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
import com.velbetec.jhdj.shop.model.domain.Shop;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;

public class ShopCollectionAdapter extends JCXAdapter {

    private Context context;
    private ImageLoader imageLoader;

    public ShopCollectionAdapter(Context c, ArrayList<?> dataList) {
        super(c, dataList);
        context = c;
        // The loader is looked up once here and reused for every bind.
        imageLoader = JhdjApp.getImageLoader(mContext);
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.collectionshop_list_item, null);
    }

    @Override
    protected JCXItemHolder createCellHolder(View cellView) {
        ShopCollectionHolder holder = new ShopCollectionHolder();
        holder.shopLogoIv = (ImageView)cellView.findViewById(R.id.collection_shop_logo_iv);
        holder.shopNameTv = (TextView)cellView.findViewById(R.id.collection_shop_name_tv);
        holder.keywordTv = (TextView) cellView.findViewById(R.id.collection_keyword_tv);
        holder.orderConditionTv = (TextView) cellView.findViewById(R.id.collection_shop_order_condition_tv);
        holder.businessTimeTv = (TextView) cellView.findViewById(R.id.collection_shop_business_time_tv);

        return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent,
                            JCXItemHolder h) {
        Shop shopItem = (Shop) dataList.get(position);
        ShopCollectionHolder holder = (ShopCollectionHolder)h;
        // The logo URL is the app_url resource, then a slash, then the shop's logo path, so a logo
        // of img/a.png is requested as app_url followed by /img/a.png.
        imageLoader.displayImage(mContext.getResources().getString(R.string.app_url) + "/" + shopItem.logo, holder.shopLogoIv, JhdjApp.options);
        holder.shopNameTv.setText(shopItem.name);
        // The view named keywordTv displays the shop's address.
        holder.keywordTv.setText(shopItem.address);
        // MessageFormat fills the order_condition_str pattern with the shop's order condition; the
        // next line does the same for business hours.
        holder.orderConditionTv.setText(MessageFormat.format(mContext.getResources().getString(R.string.order_condition_str), shopItem.orderCondition));
        holder.businessTimeTv.setText(MessageFormat.format(mContext.getResources().getString(R.string.business_time_str), shopItem.businessTime));
        return cellView;
    }

    public class ShopCollectionHolder extends JCXItemHolder{
        ImageView shopLogoIv;
        TextView shopNameTv;
        TextView keywordTv;
        TextView orderConditionTv;
        TextView businessTimeTv;

    }
}
