/*
 * Shows a seller's store dashboard. Each resume reads the cached user and asks UserModel for a
 * partial user-info refresh; when the response arrives, the model's user fills the store name, the
 * pending-settlement amount and the order counters. init runs from onActivityCreated, before the
 * first onResume. It hides the title buttons, makes this fragment the click listener for every
 * tile and the response listener on the model. Most tiles check the session id of the user field
 * and either open a seller screen or start login. The chat tile shows a badge while
 * MainActivity_c's static message count is nonzero.
 */
package com.velbetec.jhdj.profile.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ConversationListActivity_My;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.ui.activity.PeratingStatusActivity;
import com.velbetec.jhdj.cart.ui.activity.SellerJiesuanListActivity;
import com.velbetec.jhdj.cart.ui.activity.SellerOrderActivity;
import com.velbetec.jhdj.cart.ui.activity.SellerTuiKuanActivity;
import com.velbetec.jhdj.common.CommonFragment;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.goods.ui.activity.GoodsManageListActivity;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;
import com.velbetec.jhdj.profile.model.UserModel;
import com.velbetec.jhdj.profile.model.domain.User;
import com.velbetec.jhdj.profile.ui.activity.LoginActivity;
import com.velbetec.jhdj.profile.ui.activity.SnCodeActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.xutils.view.annotation.ViewInject;

/**
 * 卖家中心页面
 */
public class MyStoreFragment extends CommonFragment implements View.OnClickListener {

    @ViewInject(R.id.seller_goods_ll)
    private LinearLayout sellerGoodsLl;

    @ViewInject(R.id.seller_code_ll)
    private LinearLayout sellerCodeLl;

    @ViewInject(R.id.seller_order_ll)
    private LinearLayout sellerShopLl;

    @ViewInject(R.id.seller_jiesuan_ll)
    private LinearLayout sellerJiesuanLl;

    @ViewInject(R.id.seller_tuikuan_ll)
    private LinearLayout sellerTuikuanLl;

    @ViewInject(R.id.title_back_btn)
    private ImageButton titleBackBtn;

    @ViewInject(R.id.title_menu_btn)
    private ImageButton titleMenuBtn;

    @ViewInject(R.id.title_title_tv)
    private TextView titleTItleTv;

    @ViewInject(R.id.iv_logo)
    private ImageView iv_logo;

    @ViewInject(R.id.tv_dianpu)
    private TextView tv_dianpu;

    @ViewInject(R.id.tv_mystorename)
    private TextView tv_mystorename;

    @ViewInject(R.id.tv_daijiesuan)
    private TextView tv_daijiesuan;

    @ViewInject(R.id.tv_daifahuo)
    private TextView tv_daifahuo;

    @ViewInject(R.id.tv_daiyanzheng)
    private TextView tv_daiyanzheng;

    @ViewInject(R.id.tv_tuihuozhong)
    private TextView tv_tuihuozhong;

    @ViewInject(R.id.ll_daifahuo)
    private LinearLayout ll_daifahuo;
    @ViewInject(R.id.ll_daiyanzheng)
    private LinearLayout ll_daiyanzheng;
    @ViewInject(R.id.ll_jiesuanjine)
    private LinearLayout ll_jiesuanjine;
    @ViewInject(R.id.ll_tuihuozhong)
    private LinearLayout ll_tuihuozhong;
    @ViewInject(R.id.mystore_operatingstate_ll)
    private LinearLayout operatingstate_ll;
    @ViewInject(R.id.mystore_storesetting_ll)
    private LinearLayout storesetting_ll;
    @ViewInject(R.id.mystore_char_ll)
    private LinearLayout char_ll;
    @ViewInject(R.id.mystore_couponmanager_ll)
    private LinearLayout couponmanager_ll;
    @ViewInject(R.id.mystore_char_newmessage_iv)
    private ImageView char_newmessage_iv;

    /**
     * Created lazily in init and kept for the fragment's lifetime; its answers reach
     * OnMessageResponse because init registers this fragment as listener.
     */
    private UserModel userModel;

    /**
     * Set from JhdjApp.getUserInfo in initDate and then replaced by the model's user when the
     * response arrives; onClick reads its sessionid, so taps depend on initDate having run.
     */
    private User user;

    /**
     * Passed to getUserInfoPart; OnMessageResponse does not look at the api it receives, so every
     * response from userModel refreshes the views.
     */
    private String userInfoPartApiCode = "/user/userinfo";

    /**
     * init must run here, before onResume, because initDate calls userModel, which init creates.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a seller screen opened here re-requests the
        // counters.
        initDate();
        // Any exception while reading the count or changing visibility is swallowed, leaving the
        // badge as it was.
        try {
            if (MainActivity_c.charMessageCount != 0) {
                char_newmessage_iv.setVisibility(View.VISIBLE);
            } else {
                char_newmessage_iv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The cached user is assigned first so onClick has a session id before the server answers; the
     * fresh data arrives later through OnMessageResponse.
     */
    private void initDate() {
        user = JhdjApp.getUserInfo();
        userModel.getUserInfoPart(userInfoPartApiCode);
    }

    /**
     * Reads everything from userModel.getUserInfo(), ignoring api and jo.
     */
    @Override
    public void OnMessageResponse(String api, String jo) {
        user = userModel.getUserInfo();
        tv_dianpu.setText(user.name);
        tv_mystorename.setText(user.store_name);
        // The amount is shown after a yen sign, e.g. unjiesuanAmount 12.5 gives "￥12.5".
        tv_daijiesuan.setText("￥" + user.unjiesuanAmount);
        tv_daifahuo.setText(user.my_store_info.wait_ship);
        // Only wait_verify gets a "0" fallback for null; wait_ship and refunding are passed to
        // setText as they are.
        if (user.my_store_info.wait_verify == null) {
            tv_daiyanzheng.setText("0");
        } else {
            tv_daiyanzheng.setText(user.my_store_info.wait_verify);
        }
        tv_tuihuozhong.setText(user.my_store_info.refunding);

        // Logo uses the app-wide small head image options.
        ImageLoader.getInstance().displayImage(user.img, iv_logo, JhdjApp.options_head_small);
    }

    /**
     * Dispatches on the clicked view's id. The five seller tiles and the two counter tiles for
     * settlement and refunds require a non-empty session id, otherwise they call startLogin(2).
     * The pending-ship, pending-verify, chat and operating-state tiles open their screens without
     * that check.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {

            case R.id.seller_goods_ll: {
                if (user.sessionid.equals("")) {
                    startLogin(2);
                } else {
                    startActivity(GoodsManageListActivity.class);
                }
                break;
            }

            case R.id.seller_order_ll: {
                if (user.sessionid.equals("")) {
                    startLogin(2);
                } else {
                    startActivity(SellerOrderActivity.class);
                }
                break;
            }

            case R.id.seller_code_ll: {

                if (user.sessionid.equals("")) {
                    startLogin(2);
                } else {
                    startActivity(SnCodeActivity.class);
                }
                break;
            }

            case R.id.seller_jiesuan_ll: {

                if (user.sessionid.equals("")) {
                    startLogin(2);
                } else {
                    startActivity(SellerJiesuanListActivity.class);
                }
                break;
            }

            case R.id.seller_tuikuan_ll: {

                if (user.sessionid.equals("")) {
                    startLogin(2);
                } else {
                    startActivity(SellerTuiKuanActivity.class);
                }
                break;
            }

            // The settlement amount counter opens the same list as the seller_jiesuan_ll tile.
            case R.id.ll_jiesuanjine:
                if (user.sessionid.equals("")) {
                    startLogin(2);
                } else {
                    startActivity(SellerJiesuanListActivity.class);
                }
                break;

            // The refunding counter opens the same screen as the seller_tuikuan_ll tile.
            case R.id.ll_tuihuozhong:
                if (user.sessionid.equals("")) {
                    startLogin(2);
                } else {
                    startActivity(SellerTuiKuanActivity.class);
                }
                break;

            // Opens the seller order list preset with order_type 3; the pending-ship counter below
            // uses 2.
            case R.id.ll_daiyanzheng:
                bundle = new Bundle();
                bundle.putInt(
                        "order_type",
                        3);
                startActivity(SellerOrderActivity.class, bundle);
                break;

            case R.id.ll_daifahuo:
                bundle = new Bundle();
                bundle.putInt(
                        "order_type",
                        2);
                startActivity(SellerOrderActivity.class, bundle);
                break;
            case R.id.mystore_char_ll:
                startActivity(ConversationListActivity_My.class);
                break;
            case R.id.mystore_storesetting_ll:   //店铺设置 (暂时没有)
            case R.id.mystore_couponmanager_ll:  //优惠券管理 (暂时没有)
                // Both tiles only show a toast saying the feature is still being completed.
                DialogUtil.showToast(getActivity(), "功能正在完善中");
                break;
            case R.id.mystore_operatingstate_ll:         //运营状态
                startActivity(PeratingStatusActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Every tile id handled in onClick is registered here; a tile not listed would never reach
     * onClick.
     */
    private void init() {
        titleBackBtn.setVisibility(View.GONE);
        titleMenuBtn.setVisibility(View.GONE);
        titleTItleTv.setText(R.string.mystore_title);
        sellerGoodsLl.setOnClickListener(this);
        sellerCodeLl.setOnClickListener(this);
        sellerShopLl.setOnClickListener(this);
        sellerJiesuanLl.setOnClickListener(this);
        sellerTuikuanLl.setOnClickListener(this);
        ll_jiesuanjine.setOnClickListener(this);
        ll_tuihuozhong.setOnClickListener(this);
        ll_daiyanzheng.setOnClickListener(this);
        ll_daifahuo.setOnClickListener(this);
        operatingstate_ll.setOnClickListener(this);
        storesetting_ll.setOnClickListener(this);
        char_ll.setOnClickListener(this);
        couponmanager_ll.setOnClickListener(this);
        // The null check keeps a single model across repeated activity creations, while the
        // listener is added again on each call.
        if (userModel == null) {
            userModel = new UserModel(getActivity());
        }
        userModel.addResponseListener(this);
    }

    /**
     * Puts login_type in a bundle and opens LoginActivity through CommonFragment's
     * startActivity(Class, Bundle).
     */
    private void startLogin(int login_type) {
        Bundle bundle = new Bundle();
        bundle.putInt("login_type", login_type);
        startActivity(LoginActivity.class, bundle);

    }

}
