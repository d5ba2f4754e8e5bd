/*
 * Shows the account screen in two states, logged out or logged in, depending on whether the cached
 * user from JhdjApp has an empty session id. onActivityCreated attaches the click listeners once.
 * onResume reloads the user each time the screen returns, so the layout follows logins and logouts
 * made in other activities. Clicks open other activities, and most of them send a logged-out user
 * to the login screen instead. The avatar is downloaded on a worker thread and handed to mHandler,
 * which sets it on the image view.
 */
package com.velbetec.jhdj.profile.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.profile.ui.activity.OrderActivity_New;
import com.velbetec.jhdj.cart.ui.activity.TuiKuanActivity;
import com.velbetec.jhdj.common.CommonFragment;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.annotation.JCXInjectorView;
import com.velbetec.jhdj.common.ui.view.RoundedWebImageView;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.profile.model.domain.User;
import com.velbetec.jhdj.profile.ui.activity.AddressListActivity;
import com.velbetec.jhdj.profile.ui.activity.CollectionActivity;
import com.velbetec.jhdj.profile.ui.activity.CouponListActivity;
import com.velbetec.jhdj.profile.ui.activity.LoginActivity;
import com.velbetec.jhdj.profile.ui.activity.MyStoreActivity;
import com.velbetec.jhdj.profile.ui.activity.NotifyActivity;
import com.velbetec.jhdj.profile.ui.activity.RegisterActivity;
import com.velbetec.jhdj.profile.ui.activity.SettingActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Gets the user-info response through OnMessageResponse and handles clicks itself, since init
 * registers this instance as the listener of every clickable row.
 */
public class ProfileFragment extends CommonFragment implements View.OnClickListener{
    
    @JCXInjectorView(id = R.id.title_back_btn)
    private ImageButton titleBackBtn;
    @JCXInjectorView(id = R.id.title_title_tv)
    private TextView titleTItleTv;
    @JCXInjectorView(id = R.id.title_register_btn)
    private Button titleRegisterBtn;

    @JCXInjectorView(id = R.id.login_ll)
    private LinearLayout loginLl;
    @JCXInjectorView(id = R.id.login_btn)
    private Button loginBtn;
    
    @JCXInjectorView(id = R.id.profile_name_ll)
    private LinearLayout nameLl;
    @JCXInjectorView(id = R.id.profile_head_iv)
    private RoundedWebImageView profileHeadIv;
    @JCXInjectorView(id = R.id.profile_name_tv)
    private TextView nameTv;
    
    @JCXInjectorView(id = R.id.buyer_profile_tab)
    private LinearLayout buyerProfileLl;
    @JCXInjectorView(id = R.id.buyer_profile_list)
    private LinearLayout buyerProfileList;
    @JCXInjectorView(id = R.id.orderpending_rl)
    private RelativeLayout orderPendingRl;
    @JCXInjectorView(id = R.id.orderpending_tv)
    private TextView orderPendingTv;
    @JCXInjectorView(id = R.id.collection_rl)
    private RelativeLayout collectionRl;
    @JCXInjectorView(id = R.id.collection_tv)
    private TextView collectionTv;
    @JCXInjectorView(id = R.id.point_rl)
    private RelativeLayout pointRl;
    @JCXInjectorView(id = R.id.point_tv)
    private TextView pointTv;
    @JCXInjectorView(id = R.id.my_order_ll)
    private LinearLayout myOrderLl;
    @JCXInjectorView(id = R.id.my_coupon_ll)
    private LinearLayout myCouponLl;
    @JCXInjectorView(id = R.id.my_address_ll)
    private LinearLayout myAddressLl;
    @JCXInjectorView(id = R.id.my_tips_ll)
    private LinearLayout myTipsLl;
    @JCXInjectorView(id = R.id.my_tuikuan_ll)
    private LinearLayout myTuikuanLl;
    @JCXInjectorView(id = R.id.my_store_ll)
    private LinearLayout myStoreLl;
    @JCXInjectorView(id = R.id.my_setting_ll)
    private LinearLayout mySettingLl;
    @JCXInjectorView(id = R.id.my_kefu_ll)
    private LinearLayout myKefuLl;
    
    /**
     * Snapshot taken in initData on each resume; onClick and setUserInfo read this field rather
     * than asking JhdjApp again, and an empty sessionid means logged out.
     */
    private User user;
    /**
     * Matched against the apiCode passed to OnMessageResponse to decide when to redraw the
     * profile.
     */
    private String userInfoApiCode = "/user/info";

    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once per activity creation and only wires listeners and hides the back button; the
        // data-dependent layout is left to initData on resume.
        init();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Resume rather than creation so that coming back from LoginActivity or SettingActivity
        // redraws the screen with the new session state.
        initData();
    }
    
    @Override
    public void OnMessageResponse(String apiCode, String status) {
        // Only the user-info response triggers a redraw, and it reuses the current user field
        // without reloading it from JhdjApp; other API codes are ignored.
        if(apiCode==userInfoApiCode){
            setUserInfo();
        }
    }
    
    @Override
    public void onClick(View v) {
        // Eight rows (pending orders, collection, points, orders, coupons, addresses, notices,
        // refunds) need a non-empty session and otherwise open login with type 1; register, login,
        // store, settings and the hotline row are never gated.
        switch(v.getId()){
            case R.id.title_register_btn:
                startActivity(RegisterActivity.class);
                break;
            case R.id.login_btn:
                startLogin(1);
                break;
            case R.id.orderpending_rl:
                if (user.sessionid.equals("")) {
                    startLogin(1);
                } else {
                    Bundle bundle = new Bundle();
                    // The pending-orders shortcut passes order_type 1, while the my-orders row
                    // below opens the same activity with no bundle.
                    bundle.putInt("order_type",1);
                    startActivity(OrderActivity_New.class, bundle);
                }
                break;
            case R.id.collection_rl:
                if (user.sessionid.equals("")) {
                    startLogin(1);
                } else {
                    startActivity(CollectionActivity.class);
                }
                break;
            case R.id.point_rl:
                if (user.sessionid.equals("")) {
                    startLogin(1);
                } else {
                    // Logged-in users only get the developing_tips toast here; no screen is
                    // opened.
                    DialogUtil.showToast(getActivity(), getResources().getString(R.string.developing_tips));
                }
                break;
            case R.id.my_order_ll:
                if (user.sessionid.equals("")) {
                    startLogin(1);
                } else {
                    startActivity(OrderActivity_New.class);
                }
                break;
            case R.id.my_coupon_ll:
                if (user.sessionid.equals("")) {
                    startLogin(1);
                } else {
                    startActivity(CouponListActivity.class);
                }
                break;
            case R.id.my_address_ll:
                if (user.sessionid.equals("")) {
                    startLogin(1);
                } else {
                    startActivity(AddressListActivity.class);
                }
                break;
            case R.id.my_tips_ll:
                if (user.sessionid.equals("")) {
                    startLogin(1);
                } else {
                    startActivity(NotifyActivity.class);
                }
                break;
            case R.id.my_tuikuan_ll:
                if (user.sessionid.equals("")) {
                    startLogin(1);
                } else {
                    startActivity(TuiKuanActivity.class);
                }
                break;
            case R.id.my_store_ll:
                // Not gated on login, but the row is visible only when storeId is non-empty, which
                // initData and setUserInfo enforce.
                startActivity(MyStoreActivity.class);
                break;
            case R.id.my_setting_ll:
                Bundle bundle = new Bundle();
                // Settings always gets login_type 1, whatever the current session state.
                bundle.putInt("login_type", 1);
                startActivity(SettingActivity.class,bundle);
                break;
            case R.id.my_kefu_ll:
                String number = "4001234567";
                // ACTION_CALL dials right away but needs the call-phone permission; without it
                // startActivity throws SecurityException.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    // Fallback opens the dialer with the number filled in, so the user still
                    // reaches the hotline after confirming the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
                }
                break;
        }
    }

    
    private void init(){
        // The back button is hidden on this screen, and every listener below goes to the single
        // onClick switch.
        titleBackBtn.setVisibility(View.GONE);
        titleRegisterBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        orderPendingRl.setOnClickListener(this);
        collectionRl.setOnClickListener(this);
        pointRl.setOnClickListener(this);
        myOrderLl.setOnClickListener(this);
        myCouponLl.setOnClickListener(this);
        myAddressLl.setOnClickListener(this);
        myTipsLl.setOnClickListener(this);
        myTuikuanLl.setOnClickListener(this);
        myStoreLl.setOnClickListener(this);
        mySettingLl.setOnClickListener(this);
        myKefuLl.setOnClickListener(this);
    }
    
    private void initData(){
        user = JhdjApp.getUserInfo();
        System.out.println("userSession:"+user.sessionid);
        // Logged-out branch shows the login panel and register button and clears the three
        // counters, so counts from an earlier session do not stay on screen.
        if(user.sessionid.equals("")){
            loginLl.setVisibility(View.VISIBLE);
            titleRegisterBtn.setVisibility(View.VISIBLE);
            nameLl.setVisibility(View.GONE);
            buyerProfileLl.setVisibility(View.GONE);
            orderPendingTv.setText("");
            collectionTv.setText("");
            pointTv.setText("");
        } else{
            loginLl.setVisibility(View.GONE);
            titleRegisterBtn.setVisibility(View.GONE);
            nameLl.setVisibility(View.VISIBLE);
            System.out.println("storeId:"+user.storeId);
            // storeId may be null or empty; either hides the store row.
            if(user.storeId==null || user.storeId.equals("")){
                myStoreLl.setVisibility(View.GONE);
            } else{
                myStoreLl.setVisibility(View.VISIBLE);
            }
            buyerProfileLl.setVisibility(View.VISIBLE);
            buyerProfileList.setVisibility(View.VISIBLE);
            // Only the logged-in branch fills profile fields, because setUserInfo dereferences
            // orderNum and collectionNum.
            setUserInfo();
        }
    }

    private void setUserInfo(){
        // Falls back to the bundled placeholder when there is no session or no image URL; in the
        // other branch the view keeps its current image until the download finishes.
        if(user.sessionid.equals("") || user.img==null){
            profileHeadIv.setImageResource(R.drawable.profile_no_avarta_icon);
        } else{
            // Load the avatar off the UI thread and hand it to mHandler
            new Thread() {
                public void run() {
                    // getUrlBitmap blocks on network I/O, which Android does not allow on the main
                    // thread, so the result goes back through mHandler instead of touching the
                    // view here.
                    Bitmap bm = getUrlBitmap(user.img);
                    Message msg = new Message();
                    msg.obj = bm;
                    // what 0 is the only case mHandler handles; a different value would drop the
                    // bitmap.
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                };
            }.start();
        }
        nameTv.setText(user.name);
        pointTv.setText(user.integral);
        System.out.println("user.orderNum:"+user.orderNum);
        System.out.println("user.orderNum.await_pay:"+user.orderNum.await_pay);
        // The counters come from nested objects on the user, so both orderNum and collectionNum
        // must be set when a session exists.
        orderPendingTv.setText(user.orderNum.await_pay);
        collectionTv.setText(user.collectionNum.goods);
        pointTv.setText(user.integral);
        System.out.println("userStoreId:"+user.storeId);
        // Repeats the store-row check from initData so that a redraw triggered by
        // OnMessageResponse also updates it.
        if(user.storeId==null || user.storeId.equals("")){
            myStoreLl.setVisibility(View.GONE);
        } else{
            myStoreLl.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * loginType goes to LoginActivity under the login_type key; every call in this fragment passes
     * 1.
     */
    private void startLogin(int loginType){
        Bundle bundle = new Bundle();
        bundle.putInt("login_type", loginType);
        startActivity(LoginActivity.class,bundle);
    }
    
    /**
     * A Handler built without a Looper binds to the thread that creates the fragment, so
     * handleMessage runs there and can update views posted from the download thread.
     */
    Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    // A failed download or decode arrives as null and leaves the current image
                    // unchanged.
                    if (bitmap!=null) {
                        profileHeadIv.setImageBitmap(bitmap);
                    }
                    break;
            }
        };
    };
    
    /**
     * Blocking download: returns the decoded bitmap, or null when the URL is malformed, the
     * connection or read throws IOException, or the bytes are not an image BitmapFactory can
     * decode.
     */
    public static Bitmap getUrlBitmap(String imageUri) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL myFileUrl = new URL(imageUri);
            conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            // decodeStream returns null rather than throwing when the data is not a recognisable
            // image.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        } finally {
            // The stream is closed before disconnect, and each step runs only if it was reached,
            // so a failure in new URL or openConnection skips the missing parts.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

}
