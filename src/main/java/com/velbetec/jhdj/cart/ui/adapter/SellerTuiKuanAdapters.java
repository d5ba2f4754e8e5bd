/*
 * Binds seller refund records into list rows that show the order number, amount, discount, a goods
 * preview and a status label. createCellView inflates the row, createCellHolder looks up every
 * view once into an OrderHolder, and bindData fills that holder from the TuiKuan at the position.
 * The goods preview switches between two layouts: a detailed one for exactly one item, and a strip
 * of up to three thumbnails with quantity badges for more. Images go through the app's shared
 * ImageLoader, and relative image paths are prefixed with the app_url resource.
 */
package com.velbetec.jhdj.cart.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.domain.TuiKuaiGoods;
import com.velbetec.jhdj.cart.model.domain.TuiKuan;
import com.velbetec.jhdj.common.JhdjApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 卖家的退款
 *
 */
public class SellerTuiKuanAdapters extends JCXAdapter {
    /**
     * Obtained once from JhdjApp in the constructor and reused for every image this adapter
     * displays.
     */
    private ImageLoader imageLoader;  //imageLoader
    private DisplayImageOptions options; //options
    public SellerTuiKuanAdapters(Context c, ArrayList<?> dataList) {
        super(c, dataList);
        imageLoader = JhdjApp.getImageLoader(c);
        options = JhdjApp.options;
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.tuikuaiorder_list_items, null);
    }

    @Override
    protected JCXItemHolder createCellHolder(View cellView) {
        OrderHolder holder = new OrderHolder();
        holder.orderSnTv = (TextView) cellView.findViewById(R.id.order_sn_tv);
        holder.orderStatusTv = (TextView) cellView.findViewById(R.id.order_status_tv);
        holder.max_orderGoodsLl = (LinearLayout) cellView.findViewById(R.id.order_list_item_max_ll);
        holder.max_ll_iv_cell1 = (ImageView) cellView.findViewById(R.id.iv_cell1);
        holder.max_ll_iv_cell2 = (ImageView) cellView.findViewById(R.id.iv_cell2);
        holder.max_ll_iv_cell3 = (ImageView) cellView.findViewById(R.id.iv_cell3);
        holder.max_ll_tv_popNumwode1 = (TextView) cellView.findViewById(R.id.tv_popNumwode1);
        holder.max_ll_tv_popNumwode2 = (TextView) cellView.findViewById(R.id.tv_popNumwode2);
        holder.max_ll_tv_popNumwode3 = (TextView) cellView.findViewById(R.id.tv_popNumwode3);
        holder.tv_price=(TextView)cellView.findViewById(R.id.tv_price);
        holder.tv_pricediscount=(TextView)cellView.findViewById(R.id.tv_pricediscount);
        holder.onlyone_orderGoodsLl = (LinearLayout) cellView.findViewById(R.id.sellerorder_list_item_min_ll);
        holder.onlyone_orderGoodsLogoIv = (ImageView) cellView.findViewById(R.id.sellerorder_list_item_min_iv);
        holder.onlyone_orderGoodsDescTv = (TextView) cellView.findViewById(R.id.sellerorder_list_item_min_name);
        holder.onlyone_orderGoodsCountTv = (TextView) cellView.findViewById(R.id.sellerorder_list_item_min_num);
        holder.onlyone_orderGoodsTotalTv = (TextView) cellView.findViewById(R.id.sellerorder_list_item_min_price);
        return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, JCXItemHolder h) {

        // dataList must hold TuiKuan objects, or this cast throws ClassCastException.
        TuiKuan tuikuanItem = (TuiKuan) dataList.get(position);

        OrderHolder holder = (OrderHolder) h;

        holder.orderSnTv.setText(MessageFormat.format(mContext.getResources().getString(R.string.order_sn_str), tuikuanItem.orderNumber));  //订单编号
        // The amount falls back to "0" when it is null or when its text ends in "null", as a
        // "null" string from the data would. For example, "12.50" is passed to the mondays pattern
        // as is, while "null" is shown as 0.
        if(tuikuanItem.order_amount!=null&&!tuikuanItem.order_amount.endsWith("null")){
            holder.tv_price.setText(MessageFormat.format(mContext.getResources().getString(R.string.mondays), tuikuanItem.order_amount));      //订单金额
        }else{
            holder.tv_price.setText(MessageFormat.format(mContext.getResources().getString(R.string.mondays),"0"));      //订单金额
        }
        // The discount follows the same fallback rule as the amount.
        if(tuikuanItem.discount!=null&&!tuikuanItem.discount.endsWith("null")){
            holder.tv_pricediscount.setText(MessageFormat.format(mContext.getResources().getString(R.string.mondays), tuikuanItem.discount));
        }else{
            holder.tv_pricediscount.setText(MessageFormat.format(mContext.getResources().getString(R.string.mondays), "0"));
        }
        // A null or empty goods list skips the preview entirely, and the else branch hides both
        // layouts.
        List<TuiKuaiGoods> goods_list=tuikuanItem.goods;
         if(goods_list != null && goods_list.size()>0){   //list不为空右滚动图
             // One item fills the detailed layout and two or more fill the thumbnail strip. Each
             // branch hides the other layout because a recycled row may still be showing it.
             if(goods_list.size()==1){
                 holder.onlyone_orderGoodsLl.setVisibility(View.VISIBLE);
                 holder.max_orderGoodsLl.setVisibility(View.GONE);
                 TuiKuaiGoods og = goods_list.get(0);
                 String uri;
                 if (og.goods_image.contains("http://") || og.goods_image.contains("https://")) {
                     uri = og.goods_image;

                 } else {
                     uri = mContext.getResources().getString(R.string.app_url) + "/"
                             + og.goods_image;

                 }
                 imageLoader.displayImage(uri,
                         holder.onlyone_orderGoodsLogoIv, JhdjApp.options);
                 holder.onlyone_orderGoodsDescTv.setText(og.goods_name);
                 // Quantity and price are shown as raw text behind a prefix mark, with no number
                 // formatting.
                 holder.onlyone_orderGoodsCountTv.setText("x" + og.quantity);
                 holder.onlyone_orderGoodsTotalTv.setText("￥" + og.price);
             }else{
                 holder.onlyone_orderGoodsLl.setVisibility(View.GONE);
                 holder.max_orderGoodsLl.setVisibility(View.VISIBLE);
                 // Only indexes 0 to 2 are drawn; later items are read but produce no view
                 // changes.
                 for (int i = 0; i < goods_list.size(); i++) {
                     TuiKuaiGoods orderGoods = goods_list.get(i);
                     // The first item hides thumbnails 2 and 3 before the later iterations reveal
                     // them again. Take a recycled row that last showed three items and now gets
                     // two: index 0 hides cells 2 and 3, then index 1 shows cell 2 and hides cell
                     // 3, so two thumbnails remain.
                     if (i == 0) {
                         String uri;
                         if (orderGoods.goods_image.contains("http://") || orderGoods.goods_image.contains("https://")) {
                             uri = orderGoods.goods_image;

                         } else {
                             uri = mContext.getResources().getString(R.string.app_url) + "/"
                                     + orderGoods.goods_image;

                         }
                         // Each thumbnail slot repeats the same URL rule as the single-item branch
                         // before handing the result to the loader.
                         imageLoader.displayImage(uri,
                                 holder.max_ll_iv_cell1, JhdjApp.options);
                         holder.max_ll_iv_cell1.setVisibility(View.VISIBLE);
                         holder.max_ll_iv_cell2.setVisibility(View.GONE);//默认不显示
                         holder.max_ll_iv_cell3.setVisibility(View.GONE);//默认不显示

                         // The badge is hidden only when the quantity text is exactly "1". A
                         // quantity of "2" shows the badge with "2", and a null quantity throws
                         // NullPointerException.
                         if (orderGoods.quantity.equals("1")) {
                             holder.max_ll_tv_popNumwode1
                                     .setVisibility(View.GONE);
                         } else {
                             holder.max_ll_tv_popNumwode1
                                     .setVisibility(View.VISIBLE);
                             holder.max_ll_tv_popNumwode1
                                     .setText(orderGoods.quantity);
                         }
                     } else if (i == 1) {
                         String uri;
                         if (orderGoods.goods_image.contains("http://") || orderGoods.goods_image.contains("https://")) {
                             uri = orderGoods.goods_image;

                         } else {
                             uri = mContext.getResources().getString(R.string.app_url) + "/"
                                     + orderGoods.goods_image;

                         }
                         imageLoader.displayImage(
                                 uri,
                                 holder.max_ll_iv_cell2, JhdjApp.options);
                         holder.max_ll_iv_cell2.setVisibility(View.VISIBLE);
                         holder.max_ll_iv_cell3.setVisibility(View.GONE);

                         if (orderGoods.quantity.equals("1")) {
                             holder.max_ll_tv_popNumwode2
                                     .setVisibility(View.GONE);
                         } else {
                             holder.max_ll_tv_popNumwode2
                                     .setVisibility(View.VISIBLE);
                             holder.max_ll_tv_popNumwode2
                                     .setText(orderGoods.quantity);
                         }
                     } else if (i == 2) {
                         String uri;
                         if (orderGoods.goods_image.contains("http://") || orderGoods.goods_image.contains("https://")) {
                             uri = orderGoods.goods_image;

                         } else {
                             uri = mContext.getResources().getString(R.string.app_url) + "/"
                                     + orderGoods.goods_image;

                         }
                         imageLoader.displayImage(
                                 uri,
                                 holder.max_ll_iv_cell3, JhdjApp.options);
                         holder.max_ll_iv_cell3.setVisibility(View.VISIBLE);

                         // The third slot is never hidden again within the loop, since no later
                         // index resets it.
                         if (orderGoods.quantity.equals("1")) {
                             holder.max_ll_tv_popNumwode3
                                     .setVisibility(View.GONE);
                         } else {
                             holder.max_ll_tv_popNumwode3
                                     .setVisibility(View.VISIBLE);
                             holder.max_ll_tv_popNumwode3
                                     .setText(orderGoods.quantity);
                         }
                     }
                 }
             }

        }else{
             // With no goods, both preview layouts are hidden, leaving only the order number,
             // amounts and status visible.
             holder.onlyone_orderGoodsLl.setVisibility(View.GONE);
             holder.max_orderGoodsLl.setVisibility(View.GONE);
         }

        // parseInt needs a numeric status, so a null or non-numeric value throws
        // NumberFormatException. Codes here run from 1 to 5, and 4 and 5 share one label. Any
        // other number leaves the view's previous text in place.
        switch (Integer.parseInt(tuikuanItem.status)) { //状态码
            case 1:
                holder.orderStatusTv.setText("卖家回复");
                break;
            case 2:
                holder.orderStatusTv.setText("商城审核");
                break;
            case 3:
                holder.orderStatusTv.setText("退款中");
                break;
            case 4:
                holder.orderStatusTv.setText("已完成");
                break;
            case 5:
                holder.orderStatusTv.setText("已完成");
                break;
            default:
                break;
        }
        return cellView;
    }

    /**
     * Holds the views found by createCellHolder, so that bindData only changes their content and
     * visibility.
     */
    public class OrderHolder extends JCXItemHolder {
        TextView orderSnTv;   /*orderNumber订单编号*/
        TextView orderStatusTv;  /*status状态码*/
        TextView tv_price;   //订单总金额
        TextView tv_pricediscount;  //立即省
        LinearLayout onlyone_orderGoodsLl; //单点
        ImageView onlyone_orderGoodsLogoIv; //单点的图标
        TextView onlyone_orderGoodsDescTv; //单点的描述
        TextView onlyone_orderGoodsCountTv;//单点的数量
        TextView onlyone_orderGoodsTotalTv;//单点的价格
        LinearLayout max_orderGoodsLl;      /*goodslist*/
        ImageView max_ll_iv_cell1; //滚动图片中的第一张图片
        TextView max_ll_tv_popNumwode1;//滚动图片中的第一张图片数量
        ImageView max_ll_iv_cell2;//滚动图片中的第二张图片
        TextView max_ll_tv_popNumwode2;//滚动图片中的第二张图片数量
        ImageView max_ll_iv_cell3;//滚动图片中的第三张图片
        TextView max_ll_tv_popNumwode3;//滚动图片中的第三张图片数量
    }

}
