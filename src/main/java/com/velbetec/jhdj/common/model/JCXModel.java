/*
 * Base class for network models: it holds the Context and a wait dialog, relays response notices
 * to registered MessageResponse listeners, and turns server return codes into toasts or
 * navigation. Subclasses send requests, then call OnMessageResponse on success or callback with
 * the code and message otherwise. reLocation asks for one device location fix and forwards it to
 * the server through MainModel.
 */
package com.velbetec.jhdj.common.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.velbetec.core.response.MessageResponse;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.ui.view.ProgressView;
import com.velbetec.jhdj.common.ui.view.ToastView;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.main.model.MainModel;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;
import com.velbetec.jhdj.profile.model.domain.User;
import com.velbetec.jhdj.profile.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * model
 */
public class JCXModel implements MessageResponse {
    /**
     * Cast to Activity in callback and used for resources and the application context; the
     * no-argument constructor leaves both it and pd null.
     */
    protected Context mContext;
    protected ProgressView pd;
    /**
     * Listeners to notify; addResponseListener keeps each one at most once.
     */
    protected List<MessageResponse> messageResponseList = new ArrayList<MessageResponse>();

    public JCXModel() {

    }

    public JCXModel(Context context) {
        this.mContext = context;
        pd = new ProgressView(mContext, mContext.getResources().getString(R.string.hold_on));
    }


    /**
     * Notifies listeners in registration order. A listener must not add or remove listeners from
     * inside this call, since the for-each walks the live list.
     */
    @Override
    public void OnMessageResponse(String apiCode, String status) {
        for (MessageResponse iterable_element : messageResponseList) {
            iterable_element.OnMessageResponse(apiCode, status);
        }
    }


    public void addResponseListener(MessageResponse l) {
        if (!messageResponseList.contains(l)) {
            messageResponseList.add(l);
        }
    }

    public void removeResponseListener(MessageResponse l) {
        messageResponseList.remove(l);
    }

    /**
     * 回调处理
     */
    public void callback(String rtnCode, String rtnMsg) {
        // A null code marks a request that got no reply (subclasses pass it from onError), and
        // "-1" marks a reply that could not be parsed. The ok code passes silently.
        if (rtnCode == null) {
            ToastView toastView = new ToastView(mContext, mContext.getString(R.string.network_error_tips));
            toastView.setGravity(Gravity.CENTER, 0, 0);
            toastView.show();
        } else if (rtnCode.equals("-1")) {
            ToastView toastView = new ToastView(mContext, mContext.getString(R.string.parsing_exception_tips));
            toastView.setGravity(Gravity.CENTER, 0, 0);
            toastView.show();
        } else if (!rtnCode.equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {
            // Loaded up front, but changed only in the go-to-login branch.
            User user = JhdjApp.getAPP().getAppConfig().getConfig(User.class);
            if (rtnCode.equals(mContext.getResources().getString(R.string.invalid_session_rtncode_str))) {
                LogUtil.e("进入session过期中");
                // On an expired session, this saves the session text, clears the isLocation flag,
                // closes the current screen and asks MainActivity_c to open home. Any exception
                // here, such as from a non-Activity context, is ignored.
                JhdjApp.saveSessionText(mContext);
                JhdjApp.getAPP().getAppConfig().setBoolean("isLocation", false);
                try {
                    ((Activity) mContext).finish();
                    MainActivity_c.handler.sendEmptyMessage(MainActivity_c.HOME_OPEN);
                } catch (Exception e) {

                }
            } else if (rtnCode.equals(mContext.getResources().getString(R.string.gotologin_str))) {
                DialogUtil.showToast(mContext, "请登录");
                // Opens LoginActivity with login_type 1, then blanks the stored session id and
                // closes the current screen, so mContext must be an Activity here.
                Intent loginIntent = new Intent(mContext, LoginActivity.class);
                loginIntent.putExtra("login_type", 1);
                mContext.startActivity(loginIntent);
                user.sessionid = "";
                JhdjApp.getAPP().getAppConfig().setConfig(user);
                ((Activity) mContext).finish();
            } else {
                // Any other non-ok code shows the server's own message.
                DialogUtil.showToast(mContext, rtnMsg);
            }
        }

    }

    public void reLocation() {
        final LocationClient mLocationClient;
        mLocationClient = new LocationClient(mContext.getApplicationContext());
        // The listener unregisters itself and stops the client on the first result, so only one
        // fix is handled even though a scan interval is set.
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                mLocationClient.unRegisterLocationListener(this);
                mLocationClient.stop();
                // A null or empty city counts as a failed fix.
                if (bdLocation.getCity() != null && !bdLocation.getCity().equals("")) {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
                    // Packs the fix into one string, e.g.
                    // "lng=116.4,lat=39.9,name=<address>,district=<district>".
                    param.put("myresult", "lng=" + bdLocation.getLongitude() + ",lat=" + bdLocation.getLatitude() + ",name=" + bdLocation.getAddrStr() + ",district=" + bdLocation.getDistrict());
                    param.put("mycity", bdLocation.getCity());
                    new MainModel(mContext).switchLocationAddress("/user/switch_localadress", param, false);
                } else {
                    DialogUtil.showToast(mContext, "定位失败");
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        // bd09ll makes the returned coordinates Baidu latitude and longitude, and these are sent
        // on as they are.
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        // Request interval in milliseconds; the listener above keeps only the first fix.
        option.setScanSpan(100);
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

}
