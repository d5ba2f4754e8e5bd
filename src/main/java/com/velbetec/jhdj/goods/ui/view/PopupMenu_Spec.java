/*
 * Shows a bottom popup where the user picks a goods specification on up to two levels and a
 * purchase quantity, then reports price, quantity, spec name and spec id to a listener.
 * setGoodsSpecData fills the header from the first GoodsSpec and sends the first-load callback. It
 * then calls addGoodsSpecs, which builds a deduplicated level-one list and, per level-one value, a
 * group for setSpec2ListView to bind. Item clicks and the count buttons update the shared
 * goodsSpec* fields, and the close and OK buttons send them out. setGoodsSpecData must run before
 * any button click, since onClick reads goods and parses goodsSpecStockNum.
 */
package com.velbetec.jhdj.goods.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.ui.view.HorizontalListView;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.common.util.StringUtil;
import com.velbetec.jhdj.goods.model.domain.Goods;
import com.velbetec.jhdj.goods.model.domain.GoodsSpec;
import com.velbetec.jhdj.goods.ui.adapter.SpecViewAdapter;
import com.velbetec.jhdj.main.model.domain.District;
import com.velbetec.jhdj.shop.model.domain.Shop;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 规格选择
 */
public class PopupMenu_Spec extends PopupWindow implements View.OnClickListener {

    /**
     * Used for resources, the window attributes changed when dimming, the anchor lookup and the
     * adapters.
     */
    private Activity activity;
    private View popView;
    private ImageView goodsSpecClose_iv;// 关闭按钮
    private ImageView goodsSpecIv;// 商品图片
    private TextView goodsSpecPriceTv; // 价格
    private TextView goodsSpecNameTv; //商品名称
    private TextView goodsSpecTagTv; //商品标签
    private TextView goodsSpecStockTv;//库存
    private TextView goodsSpecSelectTv;//已选择

    private TextView specname1_tv; //标签一
    private TextView specname2_tv; //标签二

    private HorizontalListView spec1_listview;//规格一
    private HorizontalListView spec2_listview;//规格二

    private ImageView spec1_iv; //横向滑动条标识
    private ImageView spec2_iv; //横向滑动条标识

    private TextView goodsSpecCountPlusTv; // 数量加
    private EditText goodsSpecCountEt;//购买数量
    private TextView goodsSpecCountMinusTv;//数量减

    private Button goodsSpecOkBtn; //确定按钮

    /**
     * These five strings are the current selection that every callback receives. They are copied
     * as-is from the chosen GoodsSpec, and goodsSpecStockNum must parse as an int because the plus
     * button and syncQuantity call Integer.valueOf on it.
     */
    private String goodsSpecPrice; // 价格
    /**
     * Held as a decimal string and reset to "1" on each setGoodsSpecData call.
     */
    private String goodsQuantity; //数量
    private String goodsSpecName; //已选规格
    private String goodsSpecId; //已选规格id
    private String goodsSpecStockNum; //规格库存

    private Goods goods;
    private Shop shop;

    /**
     * May be null; every callback call below is guarded, so nothing is reported until a listener
     * is set.
     */
    private OnPopupTakesCallbackListener onPopupTakesCallbackListener;

    @SuppressWarnings("deprecation")
    public PopupMenu_Spec(final Activity context) {
        super(context);
        this.activity = context;
        // 填充布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the result becomes the popup's content view further down.
        popView = inflater.inflate(R.layout.specview, null);
        goodsSpecClose_iv = (ImageView) popView.findViewById(R.id.spec_goods_close_iv);
        // The close icon, both scroll indicators, plus, minus and OK all route to onClick, which
        // tells them apart by view id.
        goodsSpecClose_iv.setOnClickListener(this);

        goodsSpecIv = (ImageView) popView.findViewById(R.id.spec_goods_logo_iv);
        goodsSpecPriceTv = (TextView) popView.findViewById(R.id.spec_goods_price_tv);
        goodsSpecNameTv = (TextView) popView.findViewById(R.id.spec_goods_name_tv);
        goodsSpecTagTv = (TextView) popView.findViewById(R.id.spec_goods_tag_tv);
        goodsSpecStockTv = (TextView) popView.findViewById(R.id.spec_goods_stock_tv);
        goodsSpecSelectTv = (TextView) popView.findViewById(R.id.spec_goods_select_tv);

        specname1_tv = (TextView) popView.findViewById(R.id.specview_specname1_tv);
        specname2_tv = (TextView) popView.findViewById(R.id.specview_specname2_tv);
        spec1_listview = (HorizontalListView) popView.findViewById(R.id.specview_spec1_listview);
        spec2_listview = (HorizontalListView) popView.findViewById(R.id.specview_spec2_listview);

        spec1_iv = (ImageView) popView.findViewById(R.id.specview_spec1_iv);
        spec1_iv.setOnClickListener(this);
        spec2_iv = (ImageView) popView.findViewById(R.id.specview_spec2_iv);
        spec2_iv.setOnClickListener(this);

        goodsSpecCountPlusTv = (TextView) popView.findViewById(R.id.spec_count_plus_tv);
        goodsSpecCountEt = (EditText) popView.findViewById(R.id.spec_count_et);
        goodsSpecCountMinusTv = (TextView) popView.findViewById(R.id.spec_count_minus_tv);
        goodsSpecOkBtn = (Button) popView.findViewById(R.id.spec_ok_btn);

        goodsSpecCountPlusTv.setOnClickListener(this);
        goodsSpecCountMinusTv.setOnClickListener(this);
        goodsSpecOkBtn.setOnClickListener(this);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationBottomFade);
        // 设置弹出窗体的内容视图
        this.setContentView(popView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点
        this.setFocusable(true);
        // Focusable, outside-touchable and given a non-null transparent background, so a touch
        // outside the content reaches the popup instead of the window beneath.
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    /**
     * 设置遮罩
     */
    @SuppressWarnings("deprecation")
	public void showLocation() {
        android.view.WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the whole activity window to half opacity; nothing in this class sets the alpha
        // back.
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        // Placed centred at the bottom of the screen with no offset; the freshly inflated layout
        // is passed only as the parent argument.
        this.showAtLocation(activity.getLayoutInflater().inflate(R.layout.goodsinfoactivity, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 设置规格数据
     *
     * @param shop
     */
    public void setGoodsSpecData(Goods goods, final Shop shop) {
        // Precondition: goods.goodsSpecs has at least one entry and goods.tags is non-null. The
        // first spec supplies every default shown in the header.
        this.goods = goods;
        this.shop = shop;
        // 商品图片
        ImageLoader.getInstance().displayImage(activity.getResources().getString(R.string.app_url) + "/" + goods.img, goodsSpecIv, JhdjApp.options);
        // 商品名
        goodsSpecNameTv.setText(StringUtil.ToSBC(goods.name + ""));
        // 商品标签
        String goodsTag = "";
        // Tags are joined with a trailing newline that is then cut off, e.g. ["A","B"] gives
        // "A\nB\n" and then "A\nB". With no tags the tag view keeps whatever text it already had.
        for (int i = 0; i < goods.tags.size(); i++) {
            goodsTag += goods.tags.get(i) + "\n";
        }
        if (goods.tags.size() > 0)
            goodsSpecTagTv.setText(goodsTag.substring(0, goodsTag.length() - 1));
        // 商品价格
        if (goods.goodsSpecs.get(0).isPro != null && goods.goodsSpecs.get(0).isPro.equals("1")) {
            // Price rule used throughout: isPro equal to "1" selects proPrice, anything else
            // (including null) selects price.
            goodsSpecPrice = goods.goodsSpecs.get(0).proPrice;
        } else {
            goodsSpecPrice = goods.goodsSpecs.get(0).price;
        }
        goodsSpecPriceTv.setText(MessageFormat.format(activity.getResources().getString(R.string.goods_price_str), goodsSpecPrice));
        // 库存
        goodsSpecStockNum = goods.goodsSpecs.get(0).stock;
        // The stock text is built from the raw string, so "12" is shown as 库存12件.
        goodsSpecStockTv.setText(MessageFormat.format("库存{0}件", goodsSpecStockNum));
        // 商品规格Id
        goodsSpecId = goods.goodsSpecs.get(0).id;
        // 已选:
        goodsSpecName = goods.goodsSpecs.get(0).spec1 + "  " + goods.goodsSpecs.get(0).spec2;
        // 没有规格的时候隐藏
        if (goodsSpecName.trim().equals("")) {
            // spec1 and spec2 are joined with two spaces, so when both are empty the trimmed name
            // is empty and the selection line is blanked.
            goodsSpecSelectTv.setText("");
        } else {
            goodsSpecSelectTv.setText(MessageFormat.format(activity.getResources().getString(R.string.goods_select_str), goodsSpecName));
        }
        // 购买数量
        goodsQuantity = "1";
        goodsSpecCountEt.setText(goodsQuantity);
        // 规格数量为0说明没有规格
        if (goods.spec_qty != null && goods.spec_qty.equals(0)) {
            // Cleared only after the selection view was set, so with no specs the first-load
            // callback receives an empty name.
            goodsSpecName = "";
        }
        // 初始化第一次加载数据到主界面
        if (onPopupTakesCallbackListener != null) {
            // Sent before the spec lists are built, and only if the listener was registered before
            // this call.
            onPopupTakesCallbackListener.onPopupfristloadData(goodsSpecPrice,
                    goodsQuantity,
                    goodsSpecName, goodsSpecId);
        }
        // 有规格显示
        if (goods.spec_qty != null && !goods.spec_qty.equals(0)) {
            // An empty specName1 hides both lists and both indicators even when spec_qty is
            // non-zero.
            if (!goods.specName1.equals("")) {
                addGoodsSpecs();
            } else {
                spec1_listview.setVisibility(View.INVISIBLE);
                spec1_iv.setVisibility(View.INVISIBLE);
                spec2_listview.setVisibility(View.INVISIBLE);
                spec2_iv.setVisibility(View.INVISIBLE);
            }

        } else {
            spec1_listview.setVisibility(View.INVISIBLE);
            spec1_iv.setVisibility(View.INVISIBLE);
            spec2_listview.setVisibility(View.INVISIBLE);
            spec2_iv.setVisibility(View.INVISIBLE);
        }
    }

    private void addGoodsSpecs() {
        // A shallow copy: dedup removes rows only from the copy, but the GoodsSpec objects are
        // shared, so issSelect flags are written onto goods' own specs.
        final List<GoodsSpec> create1_goodsSpecs = new ArrayList<GoodsSpec>();
        create1_goodsSpecs.addAll(goods.goodsSpecs);
        final List<List<GoodsSpec>> create2_goodsSpecs = new ArrayList<List<GoodsSpec>>();
        // Dedup and grouping run only when both names are non-empty. With a single level, list one
        // holds every spec and create2_goodsSpecs stays empty, so a level-one click picks the
        // final spec directly.
        if (!goods.specName1.equals("") && !goods.specName2.equals("")) {
            // 去掉规格一重复的项
            for (int i = 0; i < create1_goodsSpecs.size() - 1; i++) {
                for (int j = i + 1; j < create1_goodsSpecs.size(); j++) {
                    if (create1_goodsSpecs.get(i).spec1.equals(create1_goodsSpecs.get(j).spec1)) {
                        create1_goodsSpecs.remove(j);
                        j--;
                    }
                }
            }

            // 按规格一分组规格二
            if (!goods.specName2.equals("")) {
                // Row i of create2_goodsSpecs collects, in original order, every spec whose spec1
                // equals level-one row i, so a level-one position indexes its group directly.
                for (int i = 0; i < create1_goodsSpecs.size(); i++) {
                    create2_goodsSpecs.add(new ArrayList<GoodsSpec>());
                    for (int j = 0; j < goods.goodsSpecs.size(); j++) {
                        if (create1_goodsSpecs.get(i).spec1.equals(goods.goodsSpecs.get(j).spec1)) {
                            create2_goodsSpecs.get(i).add(goods.goodsSpecs.get(j));
                        }
                    }
                }
            }
        }
        // ----------------规格1-----------

        if (create1_goodsSpecs.size() > 0) {
            specname1_tv.setText(goods.specName1);
            // The first level-one row starts selected, matching the defaults taken from
            // goodsSpecs[0] in setGoodsSpecData.
            create1_goodsSpecs.get(0).issSelect = true;
            final SpecViewAdapter specViewAdapter = new SpecViewAdapter(activity, create1_goodsSpecs, "spec_1");
            spec1_listview.setAdapter(specViewAdapter);
            spec1_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Single-select: the clicked row is flagged and every other row is cleared
                    // before the adapter redraws.
                    GoodsSpec goodsSpec = create1_goodsSpecs.get(position);
                    goodsSpec.issSelect = true;
                    for (int i = 0; i < create1_goodsSpecs.size(); i++) {
                        if (i != position) {
                            create1_goodsSpecs.get(i).issSelect = false;
                        }
                    }
                    specViewAdapter.notifyDataSetChanged();
                    // With two levels, the group for this row is rebound, which also resets the
                    // selection to that group's first spec. With one level, the clicked spec
                    // itself becomes the selection.
                    if (create2_goodsSpecs.size() > 0) {
                        setSpec2ListView(create2_goodsSpecs, position);
                    } else {
                        spec2_listview.setVisibility(View.INVISIBLE);
                        spec2_iv.setVisibility(View.INVISIBLE);
                        goodsSpecId = goodsSpec.id;
                        goodsSpecName = goodsSpec.spec1;
                        // 商品价格
                        if (goodsSpec.isPro != null && goodsSpec.isPro.equals("1")) {
                            goodsSpecPrice = goodsSpec.proPrice;
                        } else {
                            goodsSpecPrice = goodsSpec.price;
                        }
                        goodsSpecPriceTv.setText(MessageFormat.format(activity.getResources().getString(R.string.goods_price_str), goodsSpecPrice));
                        // 库存
                        goodsSpecStockNum = goodsSpec.stock;
                        goodsSpecStockTv.setText(MessageFormat.format("库存{0}件", goodsSpec.stock));
                        // Re-clamps the typed quantity to the new spec's stock.
                        syncQuantity();
                        // 已选择
                        goodsSpecSelectTv.setText(MessageFormat.format(activity.getResources().getString(R.string.goods_select_str), goodsSpecName));
                    }

                }
            });

            if (create2_goodsSpecs.size() > 0) {
                // Group 0 starts with goodsSpecs[0] itself, so binding it repeats the defaults
                // already set but also shows level two and clamps the quantity.
                setSpec2ListView(create2_goodsSpecs, 0);
            } else {
                spec2_listview.setVisibility(View.INVISIBLE);
                spec2_iv.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Selects the first spec of group position as the default, refreshes price, stock and name,
     * and clamps the quantity. It then builds a fresh adapter, and the click listener captures
     * position so later clicks index that same group.
     */
    private void setSpec2ListView(final List<List<GoodsSpec>> create2_goodsSpecs, final int position) {
        goodsSpecId = create2_goodsSpecs.get(position).get(0).id;
        goodsSpecName = create2_goodsSpecs.get(position).get(0).spec1 + "  " + create2_goodsSpecs.get(position).get(0).spec2;

        // 商品价格
        if (create2_goodsSpecs.get(position).get(0).isPro != null && create2_goodsSpecs.get(position).get(0).isPro.equals("1")) {
            goodsSpecPrice = create2_goodsSpecs.get(position).get(0).proPrice;
        } else {
            goodsSpecPrice = create2_goodsSpecs.get(position).get(0).price;
        }

        goodsSpecPriceTv.setText(MessageFormat.format(activity.getResources().getString(R.string.goods_price_str), goodsSpecPrice));

        goodsSpecStockNum = create2_goodsSpecs.get(position).get(0).stock;
        goodsSpecStockTv.setText(MessageFormat.format("库存{0}件", goodsSpecStockNum));
        syncQuantity();

        goodsSpecSelectTv.setText(MessageFormat.format(activity.getResources().getString(R.string.goods_select_str), goodsSpecName));

        spec2_listview.setVisibility(View.VISIBLE);
        specname2_tv.setText(goods.specName2);
        for (int i = 0; i < create2_goodsSpecs.get(position).size(); i++) {
            // Resets flags left over from an earlier visit to this group, so only its first item
            // shows as selected.
            create2_goodsSpecs.get(position).get(i).issSelect = (i == 0);
        }
        final SpecViewAdapter spec2ViewAdapter = new SpecViewAdapter(activity, create2_goodsSpecs.get(position), "spec_2");
        spec2_listview.setAdapter(spec2ViewAdapter);
        spec2_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                // itemPosition indexes inside the captured group; the group's order follows
                // goods.goodsSpecs.
                GoodsSpec goodsSpec = create2_goodsSpecs.get(position).get(itemPosition);
                goodsSpec.issSelect = true;
                for (int i = 0; i < create2_goodsSpecs.get(position).size(); i++) {
                    if (i != itemPosition) {
                        create2_goodsSpecs.get(position).get(i).issSelect = false;
                    }
                }
                spec2ViewAdapter.notifyDataSetChanged();
                goodsSpecId = goodsSpec.id;
                goodsSpecName = goodsSpec.spec1 + "  " + goodsSpec.spec2;
                // 商品价格
                if (goodsSpec.isPro != null && goodsSpec.isPro.equals("1")) {
                    goodsSpecPrice = goodsSpec.proPrice;
                } else {
                    goodsSpecPrice = goodsSpec.price;
                }

                goodsSpecPriceTv.setText(MessageFormat.format(activity.getResources().getString(R.string.goods_price_str), goodsSpecPrice));

                goodsSpecStockNum = goodsSpec.stock;
                goodsSpecStockTv.setText(MessageFormat.format("库存{0}件", goodsSpec.stock));
                // Quantity is clamped after goodsSpecStockNum changes, so the count shown never
                // exceeds the new stock.
                syncQuantity();

                goodsSpecSelectTv.setText(MessageFormat.format(activity.getResources().getString(R.string.goods_select_str), goodsSpecName));

            }
        });
    }

    /**
     * 显示PopupWindow
     *
     * @param reId
     */
    public void showLocation(int reId) {
        // Drops down below the activity view with the given id, with no dimming, unlike
        // showLocation().
        showAsDropDown(activity.findViewById(reId), 0, 0);
    }

    // 按钮点击监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.spec_goods_close_iv:
                // The quantity is clamped before reporting; this branch does not call dismiss
                // itself.
                syncQuantity();
                if (onPopupTakesCallbackListener != null) {
                    onPopupTakesCallbackListener.onPopupCloseBtnClick(goodsSpecPrice,
                            goodsQuantity,
                            goodsSpecName, goodsSpecId);
                }
                break;
            case R.id.specview_spec1_iv:
                if (!goods.specName1.equals("") && spec1_listview.getAdapter() != null) {
                    // The indicator arrows scroll their list to its last item; nothing happens
                    // before an adapter is set.
                    spec1_listview.setSelection(spec1_listview.getAdapter().getCount() - 1);
                }
                break;
            case R.id.specview_spec2_iv:
                if (!goods.specName2.equals("") && spec2_listview.getAdapter() != null) {
                    spec2_listview.setSelection(spec2_listview.getAdapter().getCount() - 1);
                }
                break;
            case R.id.spec_count_plus_tv:
                // readCount gives 0 for text that is not a number, so "abc" with stock 3 becomes
                // 1. At the stock limit ("3" with stock 3) a toast is shown instead.
                int oldCount = readCount();
                int stock = Integer.valueOf(goodsSpecStockNum);
                if (oldCount < stock) {
                    oldCount++;
                    goodsSpecCountEt.setText(oldCount + "");
                    goodsQuantity = oldCount + "";
                } else {
                    DialogUtil.showToast(activity, "没有更多库存了！");
                }
                break;
            case R.id.spec_count_minus_tv:
                int oldCountMinus = readCount();
                // Never goes below 1; for text of 1 or less, or not a number, both the field and
                // goodsQuantity stay unchanged.
                if (oldCountMinus > 1) {
                    oldCountMinus--;
                    goodsSpecCountEt.setText(oldCountMinus + "");
                    goodsQuantity = oldCountMinus + "";
                }
                break;
            case R.id.spec_ok_btn:
                // Syncing first means a typed value outside 1..stock is clamped before it is sent,
                // e.g. 9 with stock 5 sends "5".
                syncQuantity();
                if (onPopupTakesCallbackListener != null) {
                    onPopupTakesCallbackListener.onPopupOkBtnClick(goodsSpecPrice,
                            goodsQuantity, goodsSpecName, goodsSpecId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * All three callbacks receive the same four fields in the same order: price, quantity, spec
     * name, spec id.
     */
    public interface OnPopupTakesCallbackListener {
        void onPopupfristloadData(String goodsSpecPrice,
                                  String goodsQuantity,
                                  String goodsSpecName,
                                  String goodsSpecId);

        void onPopupCloseBtnClick(String goodsSpecPrice,
                                  String goodsQuantity,
                                  String goodsSpecName,
                                  String goodsSpecId);

        void onPopupOkBtnClick(String goodsSpecPrice,
                               String goodsQuantity,
                               String goodsSpecName,
                               String goodsSpecId);
    }

    private int readCount() {
        try {
            // Empty text, non-digits and values beyond int range all throw NumberFormatException
            // and map to 0.
            return Integer.parseInt(goodsSpecCountEt.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void syncQuantity() {
        // Clamps to 1..stock with 1 taking priority, e.g. stock 5 and typed 9 gives 5, empty text
        // gives 1, and stock 0 still gives 1.
        int count = Math.max(1, Math.min(readCount(), Integer.valueOf(goodsSpecStockNum)));
        goodsSpecCountEt.setText(count + "");
        goodsQuantity = count + "";
    }

    public void setOnPopupTakesCallbackListener(OnPopupTakesCallbackListener onPopupTakesCallbackListener) {
        // Must be called before setGoodsSpecData, or the first-load callback is skipped.
        this.onPopupTakesCallbackListener = onPopupTakesCallbackListener;
    }

    public interface OnPopupItemClickListener {
        void onPopupItemClick(final District district);

    }

    public interface OnPopupIntentClickListener {
        void onPopupIntentClick();

    }
}
