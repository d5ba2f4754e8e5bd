/*
 * Shows a seller's goods one per row, with image, name, price, stock, sales and favourite counts.
 * bindData picks which button of each show/hide and recommend/unrecommend pair is visible from the
 * item's current flags. It then sets click handlers that build a parameter map (session id from
 * the app config, goods id, column name, new value). Each handler passes that map, with the row
 * position, to the activity's goodsModel.sellerGoodsChange under one API path. The price button
 * first opens a PriceDialogView and sends only what the seller typed.
 */
package com.velbetec.jhdj.goods.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetec.core.ui.adapter.JCXAdapter;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.ui.view.PriceDialogView;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.velbetec.jhdj.goods.ui.activity.GoodsManageListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.common.util.LogUtil;

public class GoodsManageListAdapter extends JCXAdapter {
    private ImageLoader imageLoader;
    /**
     * API path passed unchanged to every sellerGoodsChange call from this adapter.
     */
    public String sellgoodsChangeApiCode = "/sellgoods/change";
    /**
     * Activity whose goodsModel receives every change call. Only the three-argument constructor
     * sets it, and every button handler dereferences it.
     */
    private GoodsManageListActivity gmla;

    /**
     * Leaves gmla null, while the button handlers set in bindData read gmla.goodsModel.
     */
    public GoodsManageListAdapter(Context c, ArrayList<?> dataList) {
        super(c, dataList);
        imageLoader = JhdjApp.getImageLoader(mContext);
    }

    public GoodsManageListAdapter(Context c, ArrayList<?> dataList, GoodsManageListActivity gmla) {
        super(c, dataList);
        this.gmla = gmla;
        imageLoader = JhdjApp.getImageLoader(mContext);
    }

    @Override
    public View createCellView() {
        View rowView = mInflater.inflate(R.layout.goodsmanage_list_item, null);
        return rowView;
    }

    @Override
    protected JCXItemHolder createCellHolder(View cellView) {
        // Looks up each row view once per inflated row, so bindData reads them from the holder
        // instead of searching the row again.
        GoodsManageHolder holder = new GoodsManageHolder();
        holder.goodsImgIv = (ImageView) cellView.findViewById(R.id.goodsmanage_logo_iv);
        holder.goodsNameTv = (TextView) cellView.findViewById(R.id.goodsmanage_name_tv);
        holder.goodsPriceTv = (TextView) cellView.findViewById(R.id.goodsmanage_price_tv);
        holder.freenum_tv = (TextView) cellView.findViewById(R.id.goodsmanage_freenum_tv);
        holder.salesnum_tv = (TextView) cellView.findViewById(R.id.goodsmanage_salesnum_tv);
        holder.collection_tv = (TextView) cellView.findViewById(R.id.goodsmanage_collection_tv);
        holder.goodsShowBtn = (Button) cellView.findViewById(R.id.goods_show_btn);
        holder.goodsNotShowBtn = (Button) cellView.findViewById(R.id.goods_not_show_btn);
        holder.goodsRecommendBtn = (Button) cellView.findViewById(R.id.goods_recommend_btn);
        holder.goodsNotRecommendBtn = (Button) cellView.findViewById(R.id.goods_not_recommend_btn);
        holder.goodsPriceBtn = (Button) cellView.findViewById(R.id.goods_price_btn);
        return holder;
    }

    @Override
    protected View bindData(final int position, View cellView, ViewGroup parent, JCXItemHolder h) {
        final Goods goodsManageItem = (Goods) dataList.get(position);
        // The cast assumes h was built by createCellHolder above.
        GoodsManageHolder holder = (GoodsManageHolder) h;
        // The image URL is the app_url resource, a slash, then the item's relative img path.
        imageLoader.displayImage(mContext.getResources().getString(R.string.app_url) + "/" + goodsManageItem.img, holder.goodsImgIv, JhdjApp.options);
        holder.goodsNameTv.setText(goodsManageItem.name);
        String goodsTag = "";
        for (int i = 0; i < goodsManageItem.tags.size(); i++) {
            goodsTag += goodsManageItem.tags.get(i) + "\n";
        }
        // The goods_price_str resource is a MessageFormat pattern whose {0} receives the price.
        holder.goodsPriceTv.setText(
                MessageFormat.format(
                        mContext.getResources().getString(R.string.goods_price_str), goodsManageItem.price));
        holder.freenum_tv.setText(MessageFormat.format("剩余{0}件", goodsManageItem.goodsNum));
        // buyNum and collected are turned into strings first. This makes MessageFormat print them
        // as they are instead of through number formatting, which would print 1234 as 1,234 in
        // many locales.
        holder.salesnum_tv.setText(MessageFormat.format("销量：{0}", goodsManageItem.buyNum + ""));
        holder.collection_tv.setText(MessageFormat.format("收藏：{0}", goodsManageItem.collected + ""));

        // Only the exact value "1" counts as recommended, and then the unrecommend button shows.
        // Null, empty or any other value shows the recommend button. Both buttons are set in each
        // branch because a reused row may still carry the other state.
        if (goodsManageItem.recommend != null && !goodsManageItem.recommend.equals("")
                && goodsManageItem.recommend.equals("1")) {
            holder.goodsRecommendBtn.setVisibility(View.GONE);
            holder.goodsNotRecommendBtn.setVisibility(View.VISIBLE);
        } else {
            holder.goodsRecommendBtn.setVisibility(View.VISIBLE);
            holder.goodsNotRecommendBtn.setVisibility(View.GONE);
        }

        // isShow "1" means the goods are shown, so only the hide button is offered; any other
        // value offers the show button.
        if (goodsManageItem.isShow.equals("1")) {
            holder.goodsShowBtn.setVisibility(View.GONE);
            holder.goodsNotShowBtn.setVisibility(View.VISIBLE);
        } else {
            holder.goodsShowBtn.setVisibility(View.VISIBLE);
            holder.goodsNotShowBtn.setVisibility(View.GONE);
        }


        // Listeners are replaced on every bind, and each captures this bind's goods id and
        // position, so a reused row sends the current item's id. Column and value go into the map
        // and are also passed as separate arguments to sellerGoodsChange.
        holder.goodsShowBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<String, String> param = new HashMap<String, String>();
                // The session id is read from the app config key JSESSIONID at click time. It
                // defaults to an empty string and is sent under the key JHSESSION_ID.
                param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
                param.put("id", goodsManageItem.id);
                param.put("column", "if_show");
                param.put("value", "1");
                gmla.goodsModel.sellerGoodsChange(sellgoodsChangeApiCode, param, position, "if_show", "1");
            }
        });

        // Same call as the show button, but with value "0" for if_show.
        holder.goodsNotShowBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
                param.put("id", goodsManageItem.id);
                param.put("column", "if_show");
                param.put("value", "0");
                gmla.goodsModel.sellerGoodsChange(sellgoodsChangeApiCode, param, position, "if_show", "0");
            }
        });

        // The recommend pair writes the recommended column, "1" here and "0" in the next handler.
        holder.goodsRecommendBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
                param.put("id", goodsManageItem.id);
                param.put("column", "recommended");
                param.put("value", "1");
                gmla.goodsModel.sellerGoodsChange(sellgoodsChangeApiCode, param, position, "recommended", "1");
            }
        });

        holder.goodsNotRecommendBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
                param.put("id", goodsManageItem.id);
                param.put("column", "recommended");
                param.put("value", "0");
                gmla.goodsModel.sellerGoodsChange(sellgoodsChangeApiCode, param, position, "recommended", "0");
            }
        });

        holder.goodsPriceBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new dialog is built on each click and is shown only after both of its buttons
                // are wired.
                final PriceDialogView dv = new PriceDialogView(
                        mContext,
                        mContext.getResources().getString(R.string.dialog_title),
                        "请输入新价格：");
                // Cancel only closes the dialog; nothing is sent.
                dv.negative.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dv.dismiss();
                    }
                });

                dv.positive.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Empty input shows a toast with the prompt text and leaves the dialog
                        // open. Any non-empty text, even non-numeric, is sent unchanged as the new
                        // price, and only then is the dialog closed.
                        if (dv.price_dialog_et.getText().toString().equals("")) {
                            DialogUtil.showToast(mContext, "请输入新价格：");
                        } else {
                            LogUtil.e("price_value:" + dv.price_dialog_et.getText().toString());
                            HashMap<String, String> param = new HashMap<String, String>();
                            param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
                            param.put("id", goodsManageItem.id);
                            param.put("column", "price");
                            param.put("value", dv.price_dialog_et.getText().toString());
                            gmla.goodsModel.sellerGoodsChange(sellgoodsChangeApiCode, param, position, "price", dv.price_dialog_et.getText().toString());
                            dv.dismiss();
                        }
                    }
                });
                dv.show();
            }
        });
        return cellView;
    }

    /**
     * Views for one row, filled by createCellHolder. bindData keeps one button of each pair
     * visible at a time.
     */
    public class GoodsManageHolder extends JCXItemHolder {
        ImageView goodsImgIv;
        TextView goodsNameTv;
        TextView goodsPriceTv;

        TextView freenum_tv;

        TextView salesnum_tv;

        TextView collection_tv;

        Button goodsShowBtn;
        Button goodsNotShowBtn;
        //商品是否推荐
        Button goodsRecommendBtn;
        Button goodsNotRecommendBtn;
        //商品修改价格
        Button goodsPriceBtn;
    }
}
