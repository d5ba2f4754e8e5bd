/*
 * Shows one order's detail screen, for either the buyer or the seller, and offers the actions
 * allowed by the order's status. initData reads the intent extras, registers this activity as
 * response listener on an OrderModel and a ShopModel, and asks for the detail from the buyer or
 * seller endpoint. The reply arrives in OnMessageResponse, which fills the views through
 * setOrderInfoData and builds the goods list adapter. Clicks in onViewClick start cancel, pay,
 * refund, review, chat, delete, buy-again or phone actions. Network actions send a request whose
 * reply comes back through OnMessageResponse under the same API-code string. The order actions
 * read orderModel.order, so the detail must already be loaded when they run.
 */
package com.velbetec.jhdj.cart.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.OrderModel;
import com.velbetec.jhdj.cart.ui.adapter.OrderInfoAdapter;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.JhdjApp;
import com.velbetec.jhdj.common.ui.view.InputDialogView;
import com.velbetec.jhdj.common.ui.view.ListViewForScrollView;
import com.velbetec.jhdj.common.util.DialogUtil;
import com.velbetec.jhdj.main.ui.activity.MainActivity_c;
import com.velbetec.jhdj.profile.model.domain.EMUserInfo;
import com.velbetec.jhdj.profile.model.domain.User;
import com.velbetec.jhdj.profile.ui.activity.LoginActivity;
import com.velbetec.jhdj.profile.ui.adapter.OrderTimeAdapter;
import com.velbetec.jhdj.shop.model.ShopModel;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class OrderInfoActivity_new extends CommonActivity
{

    /**
     * Sends the order requests and holds the parsed order in orderModel.order, which
     * setOrderInfoData and every order action read.
     */
    private OrderModel orderModel;
    /**
     * Used only for the chat lookup; its eminfo reply opens ChatActivity.
     */
    private ShopModel shopModel;

    /**
     * Intent extra key for the order id; initData reads it into order_id, which the reloads after
     * cancel and refund reuse.
     */
    public static final String Order_ID = "order_id";
    @ViewInject(R.id.orderinfo_scrollview)
    private ScrollView scrollView;


    @ViewInject(R.id.title_back_btn)
    private ImageButton titleBackBtn;
    @ViewInject(R.id.title_title_tv)
    private TextView titleTItleTv;
    @ViewInject(R.id.title_menu_btn)
    private ImageButton titleMenuBtn;

    @ViewInject(R.id.orderinfo_status_iv)
    private ImageView status_Iv;
    @ViewInject(R.id.orderinfo_status_tv)
    private TextView status_Tv;
    @ViewInject(R.id.orderinfo_resclosingtime_tv)
    private TextView resclosingtime_tv;

    @ViewInject(R.id.order_info_changeOrder_btn)
    private Button changeOrder_Btn;     //取消订单
    @ViewInject(R.id.order_info_payOrder_btn)
    private Button payOrder_Btn;        //付款
    @ViewInject(R.id.order_info_moneyBackOrder_btn)
    private Button moneyBackOrder_Btn;  //退款
    @ViewInject(R.id.order_info_assessmentOrder_btn)
    private Button assessmentOrder_Btn; //评价
    @ViewInject(R.id.order_info_contactService_btn)
    private Button contactService_btn;  //联系服务
    @ViewInject(R.id.order_info_delOrder_btn)
    private Button delOrder_btn;  //删除订单
    @ViewInject(R.id.order_info_buyagain_btn)
    private Button buyagainBtn;  //再次购买

    @ViewInject(R.id.orderinfo_sn_tv)
    private TextView sn_Tv;                  //订单编号
    @ViewInject(R.id.orderinfo_price_tv)
    private TextView price_Tv;               //订单价格
    @ViewInject(R.id.orderinfo_pricepre_tv)
    private TextView pricepreTv;//优惠
    @ViewInject(R.id.orderinfo_timeclosing_tv)
    private TextView timeclosing_Tv;         //关闭时间
    @ViewInject(R.id.orderinfo_timeorder_tv)
    private TextView timeorder_Tv;           //下单时间
    @ViewInject(R.id.orderinfo_timesend_tv)
    private TextView timesend_Tv;            //发货时间
    @ViewInject(R.id.orderinfo_remarks_tv)
    private TextView remarks_Tv; //备注

    @ViewInject(R.id.orderinfo_name_tv)
    private TextView name_Tv;                //收货人姓名
    @ViewInject(R.id.orderinfo_phone_tv)
    private TextView phone_Tv;               //收货人电话
    @ViewInject(R.id.orderinfo_address_tv)
    private TextView addressTv;
    @ViewInject(R.id.orderinfo_shop_name_tv)
    private TextView shop_name_tv;           //店铺名字
    @ViewInject(R.id.orderinfo_shopphone_tv)
    private TextView shopphone_tv;
    @ViewInject(R.id.orderinfo_shop_iv)
    private ImageView shop_iv;               //店铺头像
    @ViewInject(R.id.orderinfo_shopphone_ll)
    private LinearLayout shopphone_ll;               //店铺电话

    @ViewInject(R.id.order_info_listview)
    private ListViewForScrollView goods_Listview;
    @ViewInject(R.id.order_info_reslistview)
    private ListViewForScrollView res_listview;  //退款记录Listview
    @ViewInject(R.id.order_info_res_ll)
    private LinearLayout res_ll;
    @ViewInject(R.id.order_info_orderoper_ll)
    private LinearLayout orderoper_ll;

    /**
     * Comes from the intent in initData and is resent unchanged each time the detail is reloaded.
     */
    private String order_id;   //订单ID

    private OrderInfoAdapter orderInfoAdapter;  //商品

    /**
     * Set from the "isBuyer" extra, which defaults to true. It picks the detail endpoint, which
     * timestamp field is read (addTime or add_time), and whether the store or seller name is
     * shown.
     */
    private boolean isBuyer;              //是否是买家

    /**
     * Read once in onCreateAfter; the contact-service click checks its sessionid to decide between
     * login and chat.
     */
    private User user;

    /**
     * OnMessageResponse tells replies apart by comparing apiCode with these fields using ==. A
     * reply is matched only if the model hands back the very same String instance that was passed
     * in.
     */
    private String orderSellerInfoApiCode = "/sellerorder/view";
    private String orderInfoApiCode = "/order/view";
    public String orderCancleApiCode = "/order/cancel_order";
    public String orderTuiKuanApiCode = "/order/tuikuan";    //申请退款
    public String orderBuyAgainApiCode = "/order/buyagain";       //再次购买
    public String orderDelApiCode = "/order/delcanceleds";       //删除已取消订单
    /**
     * Its reply opens the chat screen rather than refreshing the order.
     */
    private String eminfoApiCode = "/user/eminfo/";


    /**
     * Request code for the refund-application screen; onActivityResult reloads the detail only
     * when this code comes back with RESULT_OK.
     */
    private int TuikuanApplyRequestCode = 4352;

    @Override
    protected void onCreateAfter(Bundle savedInstanceState)
    {
        super.onCreateAfter(savedInstanceState);
        titleTItleTv.setText("订单详情");
        titleMenuBtn.setVisibility(View.GONE);
        // Must be set before any click reaches the contact-service branch, which dereferences
        // user.sessionid.
        user = JhdjApp.getUserInfo();

        // The views are injected by the time this runs, so initData can toggle their visibility
        // right away.
        initData();
    }

    /**
     * Single callback for every request this screen sends. It branches on the API code to refresh
     * the views, reload the detail, open chat, close the screen or jump to the cart. status
     * carries the server's message, which may be null.
     */
    @Override
    public void OnMessageResponse(String apiCode, String status)
    {
        // Buyer detail reply. A status message containing the "order does not exist" text shows a
        // toast and closes the screen before any view reads the missing order.
        if (apiCode == orderInfoApiCode)     //获取订单详情
        {
            if(status != null)
            {
                if(status.indexOf("此订单号不存在") != -1)
                {
                    DialogUtil.showToast(OrderInfoActivity_new.this,status);
                    finish();
                    return;
                }
            }

            // Fills the header, buttons and address first; then the goods list gets a new adapter
            // over the freshly loaded orderGoodss.
            setOrderInfoData();
            orderInfoAdapter = new OrderInfoAdapter(this, orderModel.order.orderGoodss);
            goods_Listview.setAdapter(orderInfoAdapter);
            // Scrolls back to the top, because the inner list views are filled after the scroll
            // view has laid out.
            scrollView.smoothScrollTo(0,0);

        } else if (apiCode == orderSellerInfoApiCode)
        {
            if(status != null)
            {
                if(status.indexOf("此订单号不存在") != -1)
                {
                    DialogUtil.showToast(OrderInfoActivity_new.this,status);
                    finish();
                    return;
                }
            }

            setOrderInfoData();
            orderInfoAdapter = new OrderInfoAdapter(this, orderModel.order.orderGoodss);
            goods_Listview.setAdapter(orderInfoAdapter);
            scrollView.smoothScrollTo(0,0);
        } else if (apiCode == orderCancleApiCode)   //取消订单
        {
            // After a cancel succeeds, the detail is fetched again from the buyer endpoint so the
            // status and buttons show the cancelled state.
            HashMap<String,String> param = new HashMap<String,String>();
            param.put("JHSESSION_ID",JhdjApp.getAPP().getAppConfig().getString("JSESSIONID",""));
            param.put("order_id",order_id);
            orderModel.getOrderInfo(orderInfoApiCode,param);

        }else if(apiCode == orderTuiKuanApiCode)    //申请退款后获取详情
        {
            // A refund sent through moneyBack comes back here and reloads the detail in the same
            // way, using the order_id from the intent.
            HashMap<String,String> param = new HashMap<String,String>();
            param.put("JHSESSION_ID",JhdjApp.getAPP().getAppConfig().getString("JSESSIONID",""));
            param.put("order_id",order_id);
            orderModel.getOrderInfo(orderInfoApiCode, param);
        }else if(apiCode == eminfoApiCode)
        {
        	// 启动一个chat界面,设置环信的userId
        	Intent intent = new Intent(this, ChatActivity.class);
        	// The chat partner id is the order's em_username. shopModel.jCharUser is passed as it
        	// stands when this eminfo reply is handled.
        	intent.putExtra("userId",orderModel.order.em_username);
        	intent.putExtra("jhdjCharUser",shopModel.jCharUser);
        	startActivity(intent);
        	
        }else if(apiCode == orderDelApiCode)
        {
        	// Deleting a cancelled order leaves nothing to show, so the screen closes.
        	finish();
        }else if(apiCode == orderBuyAgainApiCode)    //再次购买后打开购物车
        {
            // Asks MainActivity_c to open its cart tab through its static handler. Any exception
            // from sending the message is ignored, so the main screen is still started below.
            try {
                MainActivity_c.handler.sendEmptyMessage(MainActivity_c.GWC_OPEN);
            }catch (Exception e){
            }
            // Brings up the main screen, which shows the cart, and closes this detail screen.
            startActivity(MainActivity_c.class);
            finish();
        }

    }

    /**
     * xUtils binds this method as the click listener for every listed id. Each id is routed by the
     * switch below.
     */
    @Event(type = View.OnClickListener.class,
            value = {R.id.title_back_btn,
                    R.id.order_info_changeOrder_btn,
                    R.id.order_info_payOrder_btn,
                    R.id.order_info_moneyBackOrder_btn,
                    R.id.order_info_assessmentOrder_btn,
                    R.id.order_info_contactService_btn,
                    R.id.order_info_delOrder_btn,
                    R.id.order_info_buyagain_btn,
                    R.id.orderinfo_shopphone_ll})
    private void onViewClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.order_info_changeOrder_btn:   //取消订单
                changeOrder();
                break;
            case R.id.order_info_payOrder_btn:      //付款
                payOrder();
                break;
            case R.id.order_info_moneyBackOrder_btn:    //退款
                // Opens the refund application for the first goods line's orderId. The result
                // comes back to onActivityResult under TuikuanApplyRequestCode, which triggers a
                // reload.
                Intent tk_intent = new Intent(this, TuikuanApplyActivity.class);
                tk_intent.putExtra("orderId", orderModel.order.orderGoodss.get(0).orderId);
                this.startActivityForResult(tk_intent, TuikuanApplyRequestCode);
                break;
            case R.id.order_info_assessmentOrder_btn:   //评价
                goAssessment();
                break;
            case R.id.order_info_contactService_btn:    //联系服务
            	  //看是否登录过
            	if(user.sessionid.equals(""))
            	{
            		// An empty session id means the user is not logged in, so the login screen
            		// opens instead of chat.
            		startActivity(LoginActivity.class);
            	}else
            	{
            		// Chat is started only once an order has loaded. The lookup's reply comes back
            		// as eminfoApiCode and opens ChatActivity.
            		if(orderModel.order != null)
            		{
            			// The stored EMUserInfo config and the order's em_username are passed to
            			// the shop lookup.
            			EMUserInfo emUserInfo = getAPP().getAppConfig().getConfig(EMUserInfo.class);
            			shopModel.getShopEmInfo(eminfoApiCode,emUserInfo,orderModel.order.em_username);
            		}
            	}

                break;
            case R.id.order_info_delOrder_btn:    //删除订单
                delOrder();
                break;
            case R.id.order_info_buyagain_btn:  //再次购买
                buyAgain();
                break;
            case R.id.orderinfo_shopphone_ll:
                // The number comes from the text shown in the shop phone row, which
                // setOrderInfoData fills only when the order has a tel value.
                String number = shopphone_tv.getText().toString();
                // ACTION_CALL dials directly and needs the CALL_PHONE permission; without it the
                // dialer is opened instead. The number is the displayed text, including any
                // formatting from order_shop_phone_str1.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ number));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ number)));
                }
                break;
        }
    }

    /**
     * Builds both models if they are missing and registers this activity on each, so their replies
     * reach OnMessageResponse. It then sends the first detail request.
     */
    private void initData()
    {

        if(orderModel == null)
        {
            orderModel = new OrderModel(this);
        }
        orderModel.addResponseListener(this);

        if(shopModel == null)
        {
            shopModel = new ShopModel(this);
        }
        shopModel.addResponseListener(this);

        // Sellers get no operation bar, no contact-service button and a hidden shop phone row.
        // Their detail comes from the seller endpoint.
        isBuyer = getIntent().getBooleanExtra("isBuyer", true);
        if (isBuyer)
        {
            orderoper_ll.setVisibility(View.VISIBLE);
        } else
        {
            orderoper_ll.setVisibility(View.GONE);
        }
        // Null when the extra is missing. It is put into the request map as is.
        order_id = getIntent().getStringExtra(Order_ID);

        // Every request carries the session id stored under "JSESSIONID", or an empty string if
        // none is stored.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
        param.put("order_id", order_id);
        if(isBuyer)
        {
        	orderModel.getOrderInfo(orderInfoApiCode, param);
        	contactService_btn.setVisibility(View.VISIBLE);
        }else
        {
	        orderModel.getOrderInfo(orderSellerInfoApiCode, param);
	        contactService_btn.setVisibility(View.GONE);
	        shopphone_ll.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Maps orderModel.order.status to the status text, the icon and which action buttons are
     * visible. A non-neutral refund state then overrides that. Afterwards it fills the price,
     * time, address and shop fields. Integer.parseInt throws on a non-numeric status.
     */
    private void setOrderInfoData()
    {
        //设置订单操作按钮隐藏显示

        switch (Integer.parseInt(orderModel.order.status))
        {
            // 11, awaiting payment: shows the auto-close countdown, 32 hours after the order time,
            // and allows cancel, pay and contact.
            case 11:         //等待买家付款
                status_Tv.setText("等待买家付款");
                status_Iv.setImageResource(R.drawable.img_sell_list1);
                resclosingtime_tv.setVisibility(View.VISIBLE);
                if (isBuyer)
                {
                    // Buyers read addTime, while the seller endpoint's order carries add_time.
                    resclosingtime_tv.setText("此订单将会在" + getResTime(this.orderModel.order.addTime, 1) + "后自动关闭");
                }else
                {
                    resclosingtime_tv.setText("此订单将会在" + getResTime(this.orderModel.order.add_time, 1) + "后自动关闭");
                }

                changeOrder_Btn.setVisibility(View.VISIBLE);
                payOrder_Btn.setVisibility(View.VISIBLE);
                contactService_btn.setVisibility(View.VISIBLE);

                moneyBackOrder_Btn.setVisibility(View.GONE);
                assessmentOrder_Btn.setVisibility(View.GONE);
                buyagainBtn.setVisibility(View.GONE);
                delOrder_btn.setVisibility(View.GONE);
                break;

            // 30, shipped: the countdown runs 176 hours from ship_time and is set only when
            // ship_time is present. Only refund stays available among the actions.
            case 30:         //卖家已发货
                status_Tv.setText("卖家已发货");
                status_Iv.setImageResource(R.drawable.img_sell_list4);
                resclosingtime_tv.setVisibility(View.VISIBLE);
                if (isBuyer)
                {
                    // Both branches read ship_time, so the buyer and seller text is the same.
                    if(this.orderModel.order.ship_time != null && !this.orderModel.order.ship_time.equals(""))
                        resclosingtime_tv.setText("此订单将会在" + getResTime(this.orderModel.order.ship_time, 2) + "后自动验证完成");
                }else
                {
                    if(this.orderModel.order.ship_time != null && !this.orderModel.order.ship_time.equals(""))
                        resclosingtime_tv.setText("此订单将会在" + getResTime(this.orderModel.order.ship_time, 2) + "后自动验证完成");
                }


                changeOrder_Btn.setVisibility(View.GONE);
                payOrder_Btn.setVisibility(View.GONE);
                contactService_btn.setVisibility(View.GONE);
                moneyBackOrder_Btn.setVisibility(View.VISIBLE);

                assessmentOrder_Btn.setVisibility(View.GONE);
                buyagainBtn.setVisibility(View.GONE);
                delOrder_btn.setVisibility(View.GONE);
                break;
            // 20, paid: no countdown; contact and refund are offered.
            case 20:           //买家已付款
                status_Tv.setText("买家已付款");
                status_Iv.setImageResource(R.drawable.img_sell_list2);
                resclosingtime_tv.setVisibility(View.GONE);

                changeOrder_Btn.setVisibility(View.GONE);
                payOrder_Btn.setVisibility(View.GONE);
                contactService_btn.setVisibility(View.VISIBLE);
                moneyBackOrder_Btn.setVisibility(View.VISIBLE);

                assessmentOrder_Btn.setVisibility(View.GONE);
                buyagainBtn.setVisibility(View.GONE);
                delOrder_btn.setVisibility(View.GONE);
                break;
            // 40, completed: evaluationStatus "1" means already reviewed, so buy-again is offered
            // in place of the review button.
            case 40:        //已经完成交易
                status_Tv.setText("已经完成交易");
                status_Iv.setImageResource(R.drawable.img_sell_list6);
                resclosingtime_tv.setVisibility(View.GONE);

                changeOrder_Btn.setVisibility(View.GONE);
                payOrder_Btn.setVisibility(View.GONE);
                contactService_btn.setVisibility(View.GONE);
                moneyBackOrder_Btn.setVisibility(View.GONE);
                delOrder_btn.setVisibility(View.GONE);

                delOrder_btn.setVisibility(View.GONE);
                if(this.orderModel.order.evaluationStatus.equals("1"))  //评价过了
                {
                    assessmentOrder_Btn.setVisibility(View.GONE);
                    buyagainBtn.setVisibility(View.VISIBLE);
                }else                                                   //没有评价 显示评价按钮
                {
                    assessmentOrder_Btn.setVisibility(View.VISIBLE);
                    buyagainBtn.setVisibility(View.GONE);
                }
                break;
            // 0, cancelled: only buy-again and delete are offered.
            case 0:         //订单已取消
                status_Tv.setText("订单已取消");
                status_Iv.setImageResource(R.drawable.img_sell_list5);
                resclosingtime_tv.setVisibility(View.GONE);

                changeOrder_Btn.setVisibility(View.GONE);
                payOrder_Btn.setVisibility(View.GONE);
                contactService_btn.setVisibility(View.GONE);
                moneyBackOrder_Btn.setVisibility(View.GONE);
                assessmentOrder_Btn.setVisibility(View.GONE);

                buyagainBtn.setVisibility(View.VISIBLE);
                delOrder_btn.setVisibility(View.VISIBLE);
                break;
            // 10, cash on delivery: hides every action button except contact service, which keeps
            // its current visibility.
            case 10:          //货到付款
                status_Tv.setText("货到付款");
                status_Iv.setImageResource(R.drawable.img_sell_list4);
                resclosingtime_tv.setVisibility(View.GONE);

                changeOrder_Btn.setVisibility(View.GONE);
                payOrder_Btn.setVisibility(View.GONE);
                moneyBackOrder_Btn.setVisibility(View.GONE);
                assessmentOrder_Btn.setVisibility(View.GONE);
                buyagainBtn.setVisibility(View.GONE);
                delOrder_btn.setVisibility(View.GONE);
                break;
        }

        // Any tk_status other than "0" or "4" counts as a refund in progress. It shows the refund
        // log section, replaces the status text with tk_status_txt, and hides every action but
        // contact service, whatever the order status set above.
        if(!this.orderModel.order.tk_status.equals("0") && !this.orderModel.order.tk_status.equals("4")) //订单退款后
        {
            res_ll.setVisibility(View.VISIBLE);   //显示退货LL
            // The refund log adapter is attached only when there are log entries. An empty list
            // leaves the section with no adapter.
            if(this.orderModel.order.tk_logs != null && this.orderModel.order.tk_logs.size() != 0)
            {
                OrderTimeAdapter orderTimeAdapter = new OrderTimeAdapter(this, this.orderModel.order.tk_logs);
                res_listview.setAdapter(orderTimeAdapter);
            }
            status_Tv.setText(orderModel.order.tk_status_txt);
            resclosingtime_tv.setVisibility(View.GONE);

            changeOrder_Btn.setVisibility(View.GONE);
            payOrder_Btn.setVisibility(View.GONE);
            contactService_btn.setVisibility(View.VISIBLE);
            moneyBackOrder_Btn.setVisibility(View.GONE);
            assessmentOrder_Btn.setVisibility(View.GONE);
            buyagainBtn.setVisibility(View.GONE);
            delOrder_btn.setVisibility(View.GONE);
        }


        // Fills the common fields for every status. A status outside the cases above leaves the
        // buttons as they were but still fills these fields.
        sn_Tv.setText(this.orderModel.order.orderSn);
        price_Tv.setText(getResources().getString(R.string.renminbi) + orderModel.order.orderPrice);

        // Formats the discount to two decimals, e.g. "5" becomes "5.00" and "2.5" becomes "2.50",
        // prefixed with the currency string.
        DecimalFormat df = new DecimalFormat("0.00");
        String discountStr = df.format(Float.valueOf(this.orderModel.order.discount));
        pricepreTv.setText(getResources().getString(R.string.renminbi) + discountStr);

        // The order time goes into timeclosing_Tv in the form "yyyy.MM.dd HH:mm:ss", using the
        // device's time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        if (isBuyer)
        {
        	if(this.orderModel.order.addTime != null && !this.orderModel.order.addTime.equals(""))
        	{
                // The epoch seconds are turned into milliseconds, e.g. "1000" becomes
                // 1000 * 1000 = 1,000,000 ms.
                // DateFormat.format accepts the Long because it is a Number.
                Long timestemp = Long.valueOf(this.orderModel.order.addTime) * 1000L;
        		timeclosing_Tv.setText(sdf.format(timestemp));
        	}
        }else
        {
        	// Same conversion for the seller's add_time field.
        	if(this.orderModel.order.add_time != null && !this.orderModel.order.add_time.equals(""))
        	{
                Long timestemp = Long.valueOf(this.orderModel.order.add_time) * 1000L;
        		timeclosing_Tv.setText(sdf.format(timestemp));
        	}
        }

        remarks_Tv.setText(this.orderModel.order.postscript);
        // The consignee name is inserted into the {0} slot of the order_info_person_str template.
        name_Tv.setText(MessageFormat.format(getResources().getString(R.string.order_info_person_str), this.orderModel.order.orderExtm.consignee));
        phone_Tv.setText(this.orderModel.order.orderExtm.phoneTel);
        // The region is prefixed with a full-width comma only when present; otherwise just the
        // street address is shown.
        if (this.orderModel.order.orderExtm.regionName != null && !this.orderModel.order.orderExtm.regionName.isEmpty())
        {
            this.addressTv.setText(this.orderModel.order.orderExtm.regionName + "，" + this.orderModel.order.orderExtm.address);
        } else
        {
            this.addressTv.setText(this.orderModel.order.orderExtm.address);
        }
        // Buyers see the store name; sellers see the seller name.
        if (isBuyer)
        {
            shop_name_tv.setText(this.orderModel.order.storeName);
        } else
        {
            shop_name_tv.setText(this.orderModel.order.sellerName);
        }
        // With no tel value the phone text is left unset, and the phone row would then dial
        // whatever text the view already holds.
        if(this.orderModel.order.tel != null && !this.orderModel.order.tel.equals(""))
        {
            shopphone_tv.setText(MessageFormat.format(getResources().getString(R.string.order_shop_phone_str1),this.orderModel.order.tel));
        }

    }

    /**
     * Asks for a cancel reason in a dialog. An empty reason only shows a toast and keeps the
     * dialog open. A non-empty one sends the cancel request, and its reply reloads the detail in
     * OnMessageResponse.
     */
    private void changeOrder()   //取消订单
    {
        final InputDialogView dv = new InputDialogView(this, getResources().getString(R.string.dialog_title), "请输入取消原因：");
        dv.negative.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dv.dismiss();
            }
        });
        dv.positive.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (dv.input_dialog_et.getText().toString().equals(""))
                {
                    DialogUtil.showToast(OrderInfoActivity_new.this, "请输入取消原因");
                } else
                {
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
                    LogUtil.e("cancel_reason:" + dv.input_dialog_et.getText().toString());
                    param.put("cancel_reason", dv.input_dialog_et.getText().toString());
                    // The order id is passed as a "/order_id=<id>" path suffix taken from the
                    // first goods line, not from order_id; the map carries only the session and
                    // the reason.
                    orderModel.cancelOrder(orderCancleApiCode, param, "/order_id=" + orderModel.order.orderGoodss.get(0).orderId);
                    dv.dismiss();
                }
            }
        });
        dv.show();
    }

    /**
     * Hands the order to PaysActivity without waiting for a result, so this screen does not
     * refresh after payment on its own.
     */
    private void payOrder()
    {
        Intent intent = new Intent(this, PaysActivity.class);
        // The id comes from the first goods line; this throws if the order has no goods.
        intent.putExtra("order_id", orderModel.order.orderGoodss.get(0).orderId);
        intent.putExtra("order_sn", orderModel.order.orderSn);
        intent.putExtra("order_price", orderModel.order.orderPrice);

        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Same dialog flow as changeOrder, but it sends the reason as cancel_reason to the refund
     * endpoint. A success reply reloads the detail.
     */
    public void moneyBack()
    {
        final InputDialogView dv = new InputDialogView(this, getResources().getString(R.string.dialog_title), "请输入退款原因：");
        dv.negative.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dv.dismiss();
            }
        });
        dv.positive.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (dv.input_dialog_et.getText().toString().equals(""))
                {
                    DialogUtil.showToast(OrderInfoActivity_new.this, "请输入退款原因");
                } else
                {
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
                    LogUtil.e("cancel_reason:" + dv.input_dialog_et.getText().toString());
                    param.put("cancel_reason", dv.input_dialog_et.getText().toString());
                    orderModel.cancelOrder(orderTuiKuanApiCode, param, "/order_id=" + orderModel.order.orderGoodss.get(0).orderId);
                    dv.dismiss();
                }
            }
        });
        dv.show();

    }


    /**
     * Opens the review screen for the first goods line's order id, with the same slide-in
     * animation as payment.
     */
    private void goAssessment() //去评价
    {
        Intent intent = new Intent(this, MyEvaluationActivity.class);
        intent.putExtra("order_id", orderModel.order.orderGoodss.get(0).orderId);
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

    }

    /**
     * Asks the server to put this order's goods back in the cart. The reply makes
     * OnMessageResponse open the main screen's cart and close this one.
     */
    private void buyAgain()  //再次购买
    {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
        param.put("order_id", orderModel.order.orderGoodss.get(0).orderId);
        orderModel.buyAgainOrder(orderBuyAgainApiCode, param);
    }

    /**
     * Deletes the order, a request offered only when the status is cancelled. The reply closes
     * this screen.
     */
    private void delOrder()
    {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("JHSESSION_ID", JhdjApp.getAPP().getAppConfig().getString("JSESSIONID", ""));
        param.put("order_id", orderModel.order.orderGoodss.get(0).orderId);
        orderModel.delOrder(orderDelApiCode,param);
    }


    /**
     * Returns how long remains until a deadline as "[N天]H小时M分钟". end_time is epoch seconds from
     * the server, and type picks the window: 1 for the payment window, 2 for the post-shipping
     * window.
     */
    private String getResTime(String end_time, int type)   //根据后台服务器的时间，获取剩余时间
    {
        // Any type other than 1 or 2 leaves the deadline at 0 ms.
        long time1 = 0;
        if (type == 1)
        {
            // 32 小时
            time1 = Long.parseLong(end_time) * 1000L + 115200000L;
        } else if (type == 2)
        {
            // 176 小时
            time1 = Long.parseLong(end_time) * 1000L + 633600000L;


        }
        // Compares against the device clock, so the result depends on the phone's time matching
        // the server's.
        long time2 = new Date().getTime();
        long time = time1 - time2;

        // Splits the remaining milliseconds into whole days, hours and minutes. E.g. an order
        // placed 30 hours ago with type 1 leaves 7,200,000 ms, giving day 0, hour 2 and minute 0.
        int day = (int) ((time / 1000) / (24 * 3600));

        int hour = (int) ((time / 1000 - day * 24 * 3600) / 3600);

        int minute = (int) ((time / 1000 - day * 24 * 3600 - hour * 3600) / 60);
        int second = (int) (time / 1000 - day * 24 * 3600 - hour * 3600 - minute * 60);

        // The day part is shown only when at least one full day remains, so the example above
        // reads "2小时0分钟".
        return (day > 0 ? day + "天" : "") + hour + "小时" + minute + "分钟";

    }

    /**
     * Only a successful return from the refund application is handled. It reloads the buyer detail
     * so the refund state and log appear.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK)
        {
            if(requestCode == TuikuanApplyRequestCode)  //申请退款返回
            {
                HashMap<String,String> param = new HashMap<String,String>();
                param.put("JHSESSION_ID",JhdjApp.getAPP().getAppConfig().getString("JSESSIONID",""));
                param.put("order_id",order_id);
                orderModel.getOrderInfo(orderInfoApiCode,param);
            }
        }
    }
}
