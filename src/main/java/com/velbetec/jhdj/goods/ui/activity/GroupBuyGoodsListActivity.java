/*
 * Shows group-buy goods in a pull-to-refresh list and lets the title-bar search hand off to other
 * lists. onCreateAfter builds the views, asks GoodsModel for the group buys, configures the list
 * and then the search-type popup, in that order, since the popup needs the inflater and label view
 * set in init. GoodsModel answers through OnMessageResponse, which wraps
 * goodsModel.groupbuyGoodsList in a new adapter. The popup sets selectApiCode, and Search then
 * either opens the goods or shop list with a JSON filter and closes this screen, or reloads the
 * group buys here. A filter panel sits in a MenuDrawer that slides over the list from the end
 * edge.
 */
package com.velbetec.jhdj.goods.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbetec.core.util.DensityUtil;
import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.MyListView;
import com.velbetec.jhdj.common.maxwin.view.XListView;
import com.velbetec.jhdj.goods.model.GoodsModel;
import com.velbetec.jhdj.goods.model.domain.Filter;
import com.velbetec.jhdj.goods.ui.adapter.GroupBuyGoodsListAdapter;
import com.velbetec.jhdj.profile.ui.adapter.SearchPopAdapter;
import com.velbetec.jhdj.shop.ui.activity.ShopListActivity;

import java.util.ArrayList;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import org.json.JSONException;
import org.xutils.common.util.LogUtil;

public class GroupBuyGoodsListActivity extends CommonActivity implements View.OnClickListener, XListView.IXListViewListener ,AdapterView.OnItemClickListener{
    public static final String KEYWORD = "keyword";
    public static final String TITLE = "title";
    public static final String CATEGORY_ID = "category_id";
    /**
     * Bundle key under which Search passes the serialized Filter to the next screen.
     */
    public static final String FILTER = "filter";
    private String goodsListApiCode = "/goods/list";
    /**
     * Search compares paths with equals in the order goods, shop, group buy, so a target whose
     * path equals an earlier one is never reached.
     */
    private String searchGoodsApiCode = "/goods/list";
    private String searchShopApiCode = "/store/list";
    /**
     * Endpoint used for every group-buy load on this screen: the first load, a refresh and an
     * in-place search.
     */
    private String searchGroupByApiCode="/groupbuy/all";
    private LayoutInflater inflater;

    private String keyword;
    private LinearLayout activityView;
    private ImageButton titleSearchBtn,titleBackBtn;
    private TextView searchTypeTv;
    private MyListView goodsListView;
    private GroupBuyGoodsListAdapter goodsAdapter;
    private GoodsModel goodsModel;
    private ListView searchPopLv;
    private PopupWindow searchPop;
    private List<String> searchPops;
    /**
     * Endpoint chosen in the search-type popup; init starts it as searchGoodsApiCode and only
     * onItemClick changes it.
     */
    private String selectApiCode;
    private EditText titleSearchEt;



    private LinearLayout shaiXuanView;
    private ExpandableListView shaixuanListView;
    private RelativeLayout shaiXRl;
    private MenuDrawer mDrawer;
    /**
     * 排序ID
     */
    private int orderId = 0;

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        init();
        initData();
        initListview();
        initSearchPopWindow();
    }

    @Override
    public void OnMessageResponse(String url, String jo) {
        // Only a response for searchGroupByApiCode, sent by the first load, refresh and search,
        // rebuilds the list.
        if(url==searchGroupByApiCode) {
            // Both the refresh header and the load-more footer are stopped, since the response
            // does not record which gesture, if any, started the request.
            goodsListView.stopRefresh();
            goodsListView.stopLoadMore();
            LogUtil.e("groupbuyGoodsSize:" + goodsModel.groupbuyGoodsList.size());
            // A fresh adapter wraps the model's list on every response instead of notifying the
            // previous adapter.
            goodsAdapter=new GroupBuyGoodsListAdapter(this,goodsModel.groupbuyGoodsList);
            goodsListView.setAdapter(goodsAdapter);
        }
    }

    @Override
    public void onRefresh(int id) {
        // Refresh starts again from page 1 and reloads the group buys as the first load does.
        page=1;
        goodsModel.getGroupBuyGoodsListData(searchGroupByApiCode);
    }

    @Override
    public void onLoadMore(int id) {
        LogUtil.e("---------翻页");
        // Only the default branch exists, so every orderId loads the same way. The group buys
        // come in one answer with no pages, so there is nothing more to load.
        switch (orderId)
        {
            default:
                goodsListView.stopLoadMore();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.title_search_btn:
                Search();
                break;
            case R.id.search_type_tv:
               // Opens the search-type popup anchored just below the label it changes.
               searchPop.showAsDropDown(searchTypeTv);
               break;
        }
    }

    /**
     * Reads the typed keyword into a Filter and routes by selectApiCode. For goods or shops the
     * filter JSON goes into the bundle under FILTER, the matching list activity starts and this
     * one finishes, so back does not return here. For group buys the list reloads in place through
     * GoodsModel. If toJson throws JSONException, nothing is started.
     */
    private void Search() {
        try {
            Filter filter = new Filter();
            filter.keywords = titleSearchEt.getText().toString();
            Bundle bundle = new Bundle();
            LogUtil.e("selectApiCode============"+selectApiCode+"---------searchGoodsApiCode="+searchGoodsApiCode+"------searchShopApiCode="+searchShopApiCode+"------searchGroupByApiCode="+searchGroupByApiCode );
            if (selectApiCode.equals(searchGoodsApiCode)) {
                bundle.putString(FILTER, filter.toJson().toString());
                startActivity(GoodsListActivity.class, bundle);
                finish();
            } else if (selectApiCode.equals(searchShopApiCode)) {
                bundle.putString(FILTER, filter.toJson().toString());
                startActivity(ShopListActivity.class, bundle);
                finish();
            } else if(selectApiCode.equals(searchGroupByApiCode)){
                goodsModel.getGroupBuyGoodsListData(searchGroupByApiCode);
            }
        } catch (JSONException e) {

        }
    }

    private void init(){
        // The layout is inflated by hand rather than set as the activity content, because the end
        // of init hands it to the MenuDrawer as its content view.
        activityView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.groupbuygoodslistactivity,null);
        titleBackBtn = (ImageButton) activityView.findViewById(R.id.title_back_btn);
        titleSearchEt = (EditText) activityView.findViewById(R.id.title_search_et);

        titleSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Returning true only for the search action consumes it; other editor actions
                // return false and keep their default handling.
                boolean flag = false;
                // The soft keyboard is closed first, then the same Search as the title button
                // runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(titleSearchEt
                                            .getWindowToken(),
                                    0);
                    Search();
                    flag = true;
                }
                return flag;
            }
        });
        titleSearchBtn = (ImageButton) activityView.findViewById(R.id.title_search_btn);
        goodsListView = (MyListView) activityView.findViewById(R.id.goods_listview);
        searchTypeTv = (TextView) activityView.findViewById(R.id.search_type_tv);
        titleSearchBtn.setOnClickListener(this);
        titleBackBtn.setOnClickListener(this);
        searchTypeTv.setOnClickListener(this);


        // Searches go to goods until the popup chooses otherwise.
        selectApiCode = searchGoodsApiCode;
        inflater = LayoutInflater.from(this);
        shaiXuanView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.groupbuyshaixuanfragment, null);
        shaixuanListView = (ExpandableListView) shaiXuanView.findViewById(R.id.shaixuan_elv);
        // attach wraps the activity window in an overlay drawer at the end edge; the filter panel
        // becomes its menu and the main layout its content, in place of a setContentView call.
        mDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY, Position.END);
        mDrawer.setMenuView(shaiXuanView);
        mDrawer.setContentView(activityView);
    }

    private void initData(){
        // The model is created once, and this activity is registered as its listener before the
        // first request, so the first answer reaches OnMessageResponse.
        if(goodsModel==null){
            goodsModel=new GoodsModel(this);
        }
        goodsModel.addResponseListener(this);
        goodsModel.getGroupBuyGoodsListData(searchGroupByApiCode);
    }

    private void initListview(){
        goodsListView.setPullLoadEnable(true);
        goodsListView.setPullRefreshEnable(true);
        // Listener id 0 is what onRefresh and onLoadMore receive; both ignore it.
        goodsListView.setXListViewListener(this,0);
        // Looked up through the activity rather than activityView, which works because init has
        // already placed activityView in the window as the drawer content.
        View emptyView = findViewById(R.id.no_data_ll);
        goodsListView.setEmptyView(emptyView);
    }

    private void initSearchPopWindow() {
        View view = inflater.inflate(R.layout.searchpopview, null);
        // The popup is 80 dp wide, converted to pixels for the screen density, and as tall as its
        // list.
        searchPop = new PopupWindow(view, DensityUtil.dipTopx(this, 80.0F), LinearLayout.LayoutParams.WRAP_CONTENT, false);
        searchPopLv = (ListView) view.findViewById(R.id.search_pop_listview);
        // An empty BitmapDrawable background together with outside touch lets a tap outside the
        // popup dismiss it.
        searchPop.setBackgroundDrawable(new BitmapDrawable());
        searchPop.setOutsideTouchable(true);
        searchPop.setFocusable(true);
        searchPops = new ArrayList<String>();
        // Copies every label of R.array.search_type; the array must not be empty, since get(0)
        // below sets the initial label.
        for (int i = 0; i < getResources().getStringArray(R.array.search_type).length; i++) {
            searchPops.add(getResources().getStringArray(R.array.search_type)[i]);
        }
        searchTypeTv.setText(searchPops.get(0));
        // The cast holds because searchPops was created as an ArrayList above.
        SearchPopAdapter searchPopAdapter = new SearchPopAdapter(this, (ArrayList<String>) searchPops);
        searchPopLv.setAdapter(searchPopAdapter);
        searchPopLv.setOnItemClickListener(this);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String type = searchPops.get(position);
        searchTypeTv.setText(searchPops.get(position));
        LogUtil.e("selectType:" + type);
        // Labels are matched against these literals, so they must equal the entries of
        // R.array.search_type. Choosing the group-buy entry restarts this activity, whose init
        // resets selectApiCode to goods; any other label keeps the previous endpoint while still
        // showing the new text.
        if (type.equals("商品")) {
            selectApiCode = searchGoodsApiCode;
        } else if (type.equals("商铺")) {
            selectApiCode = searchShopApiCode;
        } else if(type.equals("团购")){
            startActivity(GroupBuyGoodsListActivity.class);
            finish();
        }
        // Dismissed after every choice; on the group-buy choice this runs after finish has already
        // been requested.
        searchPop.dismiss();

    }
}
