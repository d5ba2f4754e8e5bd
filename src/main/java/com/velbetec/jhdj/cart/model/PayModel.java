/*
 * Fetches payment options and requests payment data from the app's server, storing each result in
 * a public field for the caller to read. Each request method shows the progress dialog and builds
 * a URL from the app_url string resource plus the api code. It sends the request asynchronously
 * with xUtils and parses the JSON reply with Gson in the callback. A reply whose return code
 * equals ok_rtncode_str stores its data and then calls OnMessageResponse with the api code; any
 * other code goes to callback with its message, and a parse failure sends "-1". getWeiXinTn is the
 * exception: it posts from an AsyncTask and keeps prepay_id from an XML reply. Read a field only
 * after OnMessageResponse for the matching api code, because each field is written just before
 * that call.
 */
package com.velbetec.jhdj.cart.model;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.domain.Payment;
import com.velbetec.jhdj.cart.model.domain.RtnPaymentList;
import com.velbetec.jhdj.cart.model.domain.RtnWeixinReq;
import com.velbetec.jhdj.cart.model.domain.RtnYinlianReq;
import com.velbetec.jhdj.cart.model.domain.WeixinReq;
import com.velbetec.jhdj.cart.model.domain.YinlianReq;
import com.velbetec.jhdj.common.domain.Rtn;
import com.velbetec.jhdj.common.model.JCXModel;
import com.velbetec.jhdj.wxapi.Util;
import com.velbetec.jhdj.wxapi.WxPayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 支付Model
 */
public class PayModel extends JCXModel{

    /**
     * Holds the online payment methods from the last parsed getPayment reply. It is cleared as
     * soon as a reply parses, before its code is checked, so a non-ok reply leaves it empty.
     */
    public ArrayList<Payment> paymentList = new ArrayList<>();

    //微信pay_id
    public String weixinPrePayId;
    //银联支付TN
    public String yinlianTn;

    //微信支付
    public WeixinReq weixinReq;

    //银联支付
    public YinlianReq yinlianReq;

    /**
     * The Context goes to JCXModel, which provides the inherited mContext used for resource
     * lookups and pd, whose dialog every request here shows and dismisses.
     */
    public PayModel(Context mContext) {
        super(mContext);
    }

    //获取支付列表
    public void getPayment(final String apiCode,HashMap<String,String> params){
        // The dialog opens before the request and is dismissed at the end of onSuccess or in
        // onError, so every way out of the callback has to dismiss it.
        pd.mDialog.show();

        // The URL is app_url, the api code and a slash, followed by each parameter as &key=value
        // with no ? and no encoding. For example, code pay and params {id=5} give app_url +
        // "pay/&id=5", and several parameters follow HashMap iteration order.
        StringBuffer sb = new StringBuffer(mContext.getResources().getString(R.string.app_url)
                + apiCode + "/");

        //拼接uri 参数
        for(Map.Entry<String,String> entry:params.entrySet()){
            sb.append("&"+entry.getKey()+"="+entry.getValue());
        }

        LogUtil.e(sb.toString());

        RequestParams requestParams = new RequestParams(sb.toString());
        // Only onSuccess and onError act on the reply; onCancelled and onFinished do nothing.
        x.http().get(requestParams,new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String content) {
                LogUtil.e("content:" + content);
                // A null body skips parsing and falls through to the final dismiss without calling
                // OnMessageResponse or callback.
                if(null!=content) {
                    try {
                        Gson gson = new Gson();
                        // Gson returns null for an empty body, so the reply is reported as a parse failure here.
                        RtnPaymentList rcl = gson.fromJson(content, RtnPaymentList.class);
                        if(null==rcl) {
                            // The dialog is dismissed here as well because the early return skips
                            // the dismiss at the end of onSuccess.
                            PayModel.this.pd.mDialog.dismiss();
                            callback("-1",null);
                            return;
                        }

                        paymentList.clear();
                        // Success needs the reply's return code to equal the ok_rtncode_str
                        // resource. A missing code throws NullPointerException here, which the
                        // catch turns into callback("-1", null).
                        if (rcl.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {
                            // Only online methods are kept. A null or empty online list still
                            // counts as success and leaves paymentList empty.
                            if(null != rcl.getPaymentType().getOnlinePaymentcartList()&&rcl.getPaymentType().getOnlinePaymentcartList().size()>0){
                                gson = new Gson();
                                paymentList.addAll(rcl.getPaymentType().getOnlinePaymentcartList());
                            }
                            // The api code tells the listener which request finished; paymentList
                            // is already filled when this runs.
                            OnMessageResponse(apiCode, null);
                        } else {
                            PayModel.this.callback(rcl.getRtnCode(), rcl.getRtnMsg());
                        }
                    }catch (Exception e){
                        // Any exception while parsing or reading the reply ends in callback("-1",
                        // null), and the dialog is still dismissed below.
                        e.printStackTrace();
                        callback("-1",null);
                    }
                }

                PayModel.this.pd.mDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or HTTP failures dismiss the dialog and call callback with both
                // arguments null, unlike parse failures, which send "-1".
                PayModel.this.pd.mDialog.dismiss();

                LogUtil.e(ex.getMessage());
                callback(null, null);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //获取微信TN
    public void getWeiXinTn(final String apiCode){
        // doInBackground runs the post on a worker thread, and onPostExecute receives the parsed
        // map on the main thread, where the dialog is closed and the listener is told.
        new AsyncTask<Void, Void, Map<String,String>>(){
            @Override
            protected void onPreExecute() {
                pd.mDialog.show();
            }

            @Override
            protected void onPostExecute(Map<String, String> result) {
                if(PayModel.this.pd.mDialog!=null)
                    PayModel.this.pd.mDialog.dismiss();

                LogUtil.e("result:" + result);
                // weixinPrePayId is set from the prepay_id entry before OnMessageResponse runs, so
                // the listener can read it there; a map without that key stores null.
                weixinPrePayId = result.get("prepay_id");
                LogUtil.e("weixinPrePayId:"+weixinPrePayId);
                OnMessageResponse(apiCode,null);
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            @Override
            protected Map<String,String> doInBackground(Void... params) {

                String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
                // The body comes from WxPayUtil.genProductArgs and is posted as is with
                // Util.httpPost.
                String entity = WxPayUtil.genProductArgs();

                LogUtil.e("post执行");

                byte[] buf = Util.httpPost(url, entity);

                LogUtil.e("post执行完成");

                // The reply bytes are decoded with the platform default charset.
                String content = new String(buf);

                LogUtil.e("content:" + content);

                //解析返回的XML，其中包含 prepay_id
                Map<String,String> xml = WxPayUtil.decodeXml(content);
                return xml;
            }
        }.execute();

    }

    //获取微信交易码
    public void getWeixinTn2(final String apiCode,HashMap<String, String> params,String orderId){
        pd.mDialog.show();
        pd.mDialog.show();
        // The order id is part of the path (app_url + code + "/" + orderId), and params become
        // POST form fields, so no query string is built.
        RequestParams requestParams = new RequestParams(mContext.getResources().getString(R.string.app_url)
                + apiCode+"/"+orderId);

        //添加POST 参数
        for (Map.Entry<String,String> entry : params.entrySet()){
            requestParams.addBodyParameter(entry.getKey(),entry.getValue());
        }

        LogUtil.e(requestParams.getUri());
        x.http().post(requestParams,new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String content) {
                LogUtil.e("content:" + content);
                if(null!=content) {
                    try {
                        Gson gson = new Gson();
                        // On an ok code, the reply's WeixinReq object goes into weixinReq before
                        // OnMessageResponse; weixinPrePayId is not touched on this path.
                        RtnWeixinReq rsl = gson.fromJson(content, RtnWeixinReq.class);
                        if(null==rsl) {
                            PayModel.this.pd.mDialog.dismiss();
                            callback("-1",null);
                            return;
                        }

                        if (rsl.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {
                            gson = new Gson();
                            PayModel.this.weixinReq = rsl.getWeixinReq();
                            OnMessageResponse(apiCode, null);
                        } else
                        {
                            PayModel.this.callback(rsl.getRtnCode(), rsl.getRtnMsg());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        callback("-1",null);
                    }
                }

                PayModel.this.pd.mDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                PayModel.this.pd.mDialog.dismiss();

                LogUtil.e(ex.getMessage());
                callback(null, null);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //获取银联TN
    public void getYinlianTn(final String apiCode,HashMap<String, String> params,String orderId){
        pd.mDialog.show();
        // The path has the same shape as in getWeixinTn2: app_url + code + "/" + orderId, with
        // params as POST form fields.
        RequestParams requestParams = new RequestParams(mContext.getResources().getString(R.string.app_url)
                +apiCode+"/"+orderId);

        //添加POST 参数
        for (Map.Entry<String,String> entry: params.entrySet()){
            requestParams.addBodyParameter(entry.getKey(),entry.getValue());
        }

        LogUtil.e(requestParams.getUri());
        x.http().post(requestParams,new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String content) {
                LogUtil.e("content:" + content);
                if(null!=content) {
                    try {
                        Gson gson = new Gson();
                        RtnYinlianReq rsl = gson.fromJson(content, RtnYinlianReq.class);
                        if(null==rsl) {
                            PayModel.this.pd.mDialog.dismiss();
                            callback("-1",null);
                            return;
                        }

                        if (rsl.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {
                            gson = new Gson();
                            // Both yinlianReq and its tn are stored. If an ok reply has no
                            // YinlianReq, yinlianReq becomes null, reading tn throws, and the
                            // catch reports "-1".
                            PayModel.this.yinlianReq = rsl.getYinlianReq();
                            PayModel.this.yinlianTn = rsl.getYinlianReq().tn;
                            OnMessageResponse(apiCode, null);
                        } else
                            PayModel.this.callback(rsl.getRtnCode(), rsl.getRtnMsg());
                    }catch (Exception e){
                        e.printStackTrace();
                        callback("-1",null);
                    }
                }

                PayModel.this.pd.mDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                PayModel.this.pd.mDialog.dismiss();

                LogUtil.e(ex.getMessage());
                callback(null, null);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //去支付
    public void goToPay(final String apiCode,HashMap<String, String> params,String orderId){
        pd.mDialog.show();
        // No slash goes between the api code and the order id. Code pay/ and order 12 give app_url
        // + "pay/12", while code pay gives "pay12", so the separator has to be part of apiCode.
        RequestParams requestParams = new RequestParams(mContext.getResources().getString(R.string.app_url)
                + apiCode+orderId);

        //添加POST 参数
        for (Map.Entry<String,String> entry : params.entrySet()){
            requestParams.addBodyParameter(entry.getKey(),entry.getValue());
        }

        LogUtil.e(requestParams.getUri());
        x.http().post(requestParams,new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String content) {
                LogUtil.e("goToPayContent:" + content);
                if(null!=content) {
                    try {
                        Gson gson = new Gson();
                        // Only the base Rtn fields are read; success carries no data and only
                        // calls OnMessageResponse.
                        Rtn rcl = gson.fromJson(content,Rtn.class);
                        if(null==rcl) {
                            PayModel.this.pd.mDialog.dismiss();
                            callback("-1",null);
                            return;
                        }

                        if (rcl.getRtnCode().equals(mContext.getResources().getString(R.string.ok_rtncode_str))) {
                            OnMessageResponse(apiCode, null);
                        } else {
                            PayModel.this.callback(rcl.getRtnCode(), rcl.getRtnMsg());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        callback("-1",null);
                    }
                }

                PayModel.this.pd.mDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                PayModel.this.pd.mDialog.dismiss();

                LogUtil.e(ex.getMessage());
                callback(null, null);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
