/*
 * Lets the user pick a city from a grouped, always-expanded list or by typing a search term, and
 * returns the chosen name to the caller through setResult with the "city" extra before finishing.
 * onCreateAfter wires the views in init, then asks LocationModel for every city. The model's reply
 * arrives in OnMessageResponse, which filters the groups into citys_datas and builds the grouped
 * adapter. Typing in the search box filters citys_datas into city_result and swaps the grouped
 * list and side bar for a result list or a no-result label; clearing the box swaps them back. The
 * side bar jumps the grouped list to a letter and flashes that letter in a centered toast.
 */
package com.velbetec.jhdj.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.main.model.LocationModel;
import com.velbetec.jhdj.main.model.domain.City;
import com.velbetec.jhdj.main.model.domain.Citys;
import com.velbetec.jhdj.main.ui.adapter.CityListAdapter;
import com.velbetec.jhdj.main.ui.adapter.CityResultListAdapter;
import com.velbetec.jhdj.main.view.PinnedHeaderExpandableListView;
import com.velbetec.jhdj.main.view.SideBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class CityListActivity extends CommonActivity implements PinnedHeaderExpandableListView.OnHeaderUpdateListener,
		TextView.OnEditorActionListener,TextWatcher {

	@ViewInject(R.id.title_back_btn)
	private ImageButton titleBackBtn;

	@ViewInject(R.id.title_menu_btn)
	private ImageButton titleMenuBtn;

	@ViewInject(R.id.title_title_tv)
	private TextView titleTitleTv;

	/**
	 * Model that fetches the city groups; its Citys_datas list is read once the response arrives.
	 */
	private LocationModel locationmodel;

	@ViewInject(R.id.citylist_expandablelistview)
	private PinnedHeaderExpandableListView expandableListView;

	@ViewInject(R.id.citylist_search_listview)
	private ListView search_listview;

	@ViewInject(R.id.citylist_search_edt)
	private EditText search_edt;

	@ViewInject(R.id.citylist_search_noresult_tv)
	private TextView search_noresult_tv;

	private CityListAdapter cityListAdapter;
	private RelativeLayout listHeaderView;

	@ViewInject(R.id.citylist_sideBar)
	private SideBar sideBar;

	private Toast toast;
	private TextView tvToast;
	/**
	 * Name passed in by the caller under "city_now" and shown in the list header row.
	 */
	private String city_now;

	private CityResultListAdapter cityResultListAdapter;
	/**
	 * Search matches, cleared and refilled in place on each search; the result adapter is built
	 * from this list on the first non-empty match and is only notified after that.
	 */
	private ArrayList<City> city_result = new ArrayList<City>();
 
	
	/**
	 * Api code handed to GetAllCity for the all-cities request.
	 */
	private String allcityApiCode = "/region_cities_an/";
	

	/**
	 * Groups from the model that have at least one city; group and child positions in the grouped
	 * list index straight into this list.
	 */
	public List<Citys>  citys_datas = new ArrayList<Citys>();
	
	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		// init runs before the request so the views and listeners are ready when OnMessageResponse
		// fills the list.
		init();
		locationmodel = new LocationModel(this);
		locationmodel.addResponseListener(this);
		locationmodel.GetAllCity(allcityApiCode);
	}
	
	
	 private void init(){
	       city_now=getIntent().getStringExtra("city_now");
	       titleTitleTv.setText("选定城市");
	       titleMenuBtn.setVisibility(View.GONE);
		  
	       search_edt.addTextChangedListener(this);
	       search_edt.setOnEditorActionListener(this);
	       
	       
	       // Returning true consumes group clicks, so a group can never be collapsed and the
	       // expansion done after loading stays in place.
	       expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {  
	            public boolean onGroupClick(ExpandableListView parent, View v,  
	        	     int groupPosition, long id) {  
	        	            return true;  
	        	        }  
	        	    });  
	       
	       
	       expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
             @Override
        	public boolean onChildClick(ExpandableListView parent,
        			View v, int groupPosition, int childPosition, long id) {
        		Intent intent = new Intent(CityListActivity.this,ChangeLocationActivity.class);
        		// groupPosition and childPosition index citys_datas directly, the same list the
        		// grouped adapter was built from.
        		intent.putExtra("city", ((City) citys_datas.get(groupPosition).getCityList().get(childPosition)).getRegion_name());
        		 // setResult hands the intent back to the activity that started this one for a
        		 // result; the target class on the intent plays no part in that delivery.
        		 setResult(RESULT_OK, intent);
      			finish();
        		return false;
        	}
        });
	       
	       search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        		@Override
        		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
        				long arg3) {
        			Intent intent = new Intent(CityListActivity.this,ChangeLocationActivity.class);
	        		// arg2 indexes city_result, the list the result adapter shows.
	        		intent.putExtra("city", city_result.get(arg2).getRegion_name());
	        		 setResult(RESULT_OK, intent);
	      			finish();
        		}
        		
        });
	       
	       
     	sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Touches before the city data has loaded are ignored because the adapter does not
				// exist yet.
				if (cityListAdapter != null) {
					if (s.equals("#")) {
						// "#" jumps to position 0, the current-city header row added at the end of
						// init.
						expandableListView.setSelection(0);
						tvToast.setText(s);
						toast.show();
					} else {
						int position = cityListAdapter.getPositionForSection(s.charAt(0));
						if (position != -1) {
							// One is added to the adapter's position to step over that single
							// header row; when the adapter returns -1 for a letter, nothing moves
							// and no toast shows.
							expandableListView.setSelection(position + 1);
							tvToast.setText(s.charAt(0) + "");
							toast.show();
						}
					}
				}
			}
		});
     	
     	// Builds the toast and tvToast used by the side-bar listener above; that listener only
     	// runs on a later touch, after this call.
     	initToast();
     	
		listHeaderView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.citylist_headview, null);
		final TextView city_now_tv = (TextView) listHeaderView.findViewById(R.id.citylist_headview_cityname_tv);
		 city_now_tv.setText(city_now+"");
		 // The header becomes flat position 0 of the list, which is why the side bar offsets
		 // positions by one.
		 expandableListView.addHeaderView(listHeaderView);
		 
	 } 
	 
	 
	 
	
	 
	 /**
	  * Runs when the model replies; it does not look at apiCode.
	  */
	 @Override
		public void OnMessageResponse(String apiCode, String jo) {
			

			
		 	// Groups whose city list is null or empty are dropped, so each group in citys_datas
		 	// has at least one child for the search loops and child clicks.
		 	for(int i = 0;i<locationmodel.Citys_datas.size();i++){
		 		if(locationmodel.Citys_datas.get(i).getCityList() != null && locationmodel.Citys_datas.get(i).getCityList().size() != 0){
		 			citys_datas.add(locationmodel.Citys_datas.get(i));
		 		}
		 	}
			
			
		 	
			cityListAdapter = new CityListAdapter(this,citys_datas);
			expandableListView.setAdapter(cityListAdapter);
			// Every group is expanded once here; group clicks are consumed in init, so they stay
			// expanded.
			for(int i=0;i<cityListAdapter.getGroupCount();i++){  
				expandableListView.expandGroup(i);  
			}  
			// Registered only after the adapter is set, because updatePinnedHeader reads groups
			// from cityListAdapter.
			expandableListView.setOnHeaderUpdateListener(this);
			
			
		}
	 

		@Event(value={R.id.title_back_btn},type=View.OnClickListener.class)
		private void onViewClick(View v){
			switch (v.getId()) {
			case R.id.title_back_btn:
				finish();
				break;
			default:
				break;
			}
		}
		

	
		/**
		 * A custom-view toast centered on screen; the side bar reuses this one instance and
		 * changes tvToast's text before each show.
		 */
		private void initToast() {
			toast = new Toast(this);
			toast.setDuration(Toast.LENGTH_SHORT);
			View view = LayoutInflater.from(this).inflate(R.layout.toast, null);
			toast.setView(view);
			toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
			tvToast = (TextView) view.findViewById(R.id.tvToast);
		}


		@Override
		public View getPinnedHeader() {
			// Inflates a fresh group-row view to float over the top of the list; its text is
			// filled in by updatePinnedHeader.
			ViewGroup headerView = (ViewGroup)getLayoutInflater().inflate(R.layout.city_list_group_item, null);
			headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
			return headerView;
		}


		@Override
		public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
			
			// -1 means no group is at the top, so the header text is left as it was.
			if(firstVisibleGroupPos!=-1){
				Citys group = (Citys)cityListAdapter.getGroup(firstVisibleGroupPos);
				TextView textView = (TextView)headerView.findViewById(R.id.city_list_group_item_name_tv);
				textView.setText(group.getName());
			}
		}


		/**
		 * Runs the same substring search as afterTextChanged, but only for the search action key;
		 * any other action returns false so the default handling proceeds. An empty box returns
		 * true and does nothing beyond hiding the keyboard.
		 */
		@Override
		public boolean onEditorAction(TextView view, int actionid, KeyEvent keyevent) {
			//隐藏软键盘
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
						InputMethodManager.HIDE_NOT_ALWAYS);
			
			 String search_str = search_edt.getText().toString();
			 if(search_str == null || search_str.length() == 0){
				 return true;
			  }else{
				  
				  if(actionid == EditorInfo.IME_ACTION_SEARCH){
					  //清空集合
					  if(city_result.size() > 0){
						  city_result.clear();
					  }
					 
					  for(int i = 0 ;i<citys_datas.size();i++){
						  if(citys_datas.get(i).getCityList() == null || citys_datas.get(i).getCityList().size() == 0){
							  continue;
						  }
						  for(int j = 0;j<citys_datas.get(i).getCityList().size();j++){
							  // A city matches when the typed text appears anywhere in its region
							  // name, with case as typed; with cities Hangzhou and Suzhou, "zhou"
							  // matches both and "Hang" only the first.
							  if(((City) citys_datas.get(i).getCityList().get(j)).getRegion_name().indexOf(search_str) != -1){
								  city_result.add((City) citys_datas.get(i).getCityList().get(j));
							  }
						  } 
					  }
					  
					  //若查询结果为空，尾巴部分显示无查询结果
					  if(city_result.size() == 0){
						  
						  //隐藏其他部分
						  search_listview.setVisibility(View.GONE);
						  expandableListView.setVisibility(View.GONE);
						  sideBar.setVisibility(View.GONE);
						  //显示无查询结果
						  search_noresult_tv.setVisibility(View.VISIBLE);
						  
						  
					  }else{
						  
						  //显示其他部分
						  search_listview.setVisibility(View.VISIBLE);
						  expandableListView.setVisibility(View.GONE);
						  sideBar.setVisibility(View.GONE);
						  //隐藏无查询结果
						  search_noresult_tv.setVisibility(View.GONE);		
						  
						  if(cityResultListAdapter == null){
							    cityResultListAdapter = new CityResultListAdapter(CityListActivity.this, city_result);
								search_listview.setAdapter(cityResultListAdapter);
							  }else{
								  cityResultListAdapter.notifyDataSetChanged();
							  }
					      
					  }
					  return true;
				  }else {
					return false;
				  }
				  
			  }
		}
		
		/**
		 * Re-runs the search after every edit. Non-empty text shows either the result list or the
		 * no-result label with the grouped list and side bar hidden; an empty box hides both and
		 * restores the grouped list and side bar.
		 */
		@Override
		public void afterTextChanged(Editable arg0) {
			 String search_str = search_edt.getText().toString();
			 if(search_str != null && search_str.length() > 0){
				  
					  //清空集合
					  if(city_result.size() > 0){
						  city_result.clear();
					  }
					 
					  for(int i = 0 ;i<citys_datas.size();i++){
						  if(citys_datas.get(i).getCityList() == null || citys_datas.get(i).getCityList().size() == 0){
							  continue;
						  }
						  for(int j = 0;j<citys_datas.get(i).getCityList().size();j++){
							  if(((City) citys_datas.get(i).getCityList().get(j)).getRegion_name().indexOf(search_str) != -1){
								  city_result.add((City) citys_datas.get(i).getCityList().get(j));
							  }
						  } 
					  }
					  
					  //若查询结果为空，尾巴部分显示无查询结果
					  if(city_result.size() == 0){
						  
						  //隐藏其他部分
						  search_listview.setVisibility(View.GONE);
						  expandableListView.setVisibility(View.GONE);
						  sideBar.setVisibility(View.GONE);
						  //显示无查询结果
						  search_noresult_tv.setVisibility(View.VISIBLE);
						  
						  
					  }else{
						  
						  //显示其他部分
						  search_listview.setVisibility(View.VISIBLE);
						  expandableListView.setVisibility(View.GONE);
						  sideBar.setVisibility(View.GONE);
						  //隐藏无查询结果
						  search_noresult_tv.setVisibility(View.GONE);		
						  
						  if(cityResultListAdapter == null){
							    cityResultListAdapter = new CityResultListAdapter(CityListActivity.this, city_result);
								search_listview.setAdapter(cityResultListAdapter);
							  }else{
								  cityResultListAdapter.notifyDataSetChanged();
							  }
					      
					  }
			      
			 }else{
			  
			    		//显示城市列表
						  search_listview.setVisibility(View.GONE);
						  expandableListView.setVisibility(View.VISIBLE);
						  sideBar.setVisibility(View.VISIBLE);
						  //隐藏无查询结果
						  search_noresult_tv.setVisibility(View.GONE);
			 }
			 
		}


		/**
		 * Nothing is needed before or during a change; afterTextChanged handles the finished text.
		 */
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

			
		}


		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			
		}
}
