/*
 * Lets the user pick a delivery time slot and returns it to the caller as a "date slot" string
 * under the result key "shijian". onCreateAfter reads the incoming selection and business periods,
 * records today's date, wires the click listeners, then calls initData. initData asks createDate
 * for half-hour slots from the current clock up to closing time, filtered through isInDateTime
 * against each business period, and shows them in the grid with one slot highlighted. The "more
 * time" tab opens a date dialog, and a later date rebuilds the grid from midnight. Tapping a slot
 * finishes the screen with the result.
 */
package com.velbetec.jhdj.cart.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velbetec.jhdj.R;
import com.velbetec.jhdj.cart.model.domain.BussinessTime;
import com.velbetec.jhdj.cart.ui.adapter.SelectTimeAdapter;
import com.velbetec.jhdj.common.CommonActivity;
import com.velbetec.jhdj.common.datedialog.JCXDateTimeDialog;
import com.velbetec.jhdj.common.util.DialogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.view.annotation.ViewInject;

public class SelectActivity extends CommonActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	@ViewInject(R.id.title_back_btn)
	private ImageButton title_back_btn;

	@ViewInject(R.id.gv_tagtime)
	private GridView gv_tags;
	@ViewInject(R.id.tv_today)
	private TextView tv_today;//今日
	@ViewInject(R.id.tv_gengduotime)
	private TextView tv_gengduotime;//更多时间
	@ViewInject(R.id.ll_shangmenziqu)
	private LinearLayout ll_shangmenziqu;//上门自取
	@ViewInject(R.id.ll_zaixianzhifu)
	private LinearLayout ll_zaixianzhifu;//在线支付
	@ViewInject(R.id.ll_ok)
	private LinearLayout ll_ok;
	private SelectTimeAdapter adapter;

	/**
	 * createDate takes the last entry's end time as closing time, so at least one entry is needed.
	 */
	private ArrayList<BussinessTime> bussiness_times;// 营业时间段--从上一个页面传递过来的

	/**
	 * Slot strings currently shown in the grid, such as "12:00-12:30"; onItemClick indexes into it
	 * by grid position, so it must stay the list the adapter was built with.
	 */
	ArrayList<String> adapterlist = new ArrayList<String>();

	/**
	 * May arrive as "date slot" from the intent; initData reduces it to the slot part alone.
	 */
	private String shippingTime;// 配送时间
	/**
	 * True while the today tab is active; onItemClick uses it to choose which date goes in front
	 * of the returned slot.
	 */
	private boolean isNowDay = true;
	/**
	 * Today's date as yyyy-MM-dd, fixed when the screen is created.
	 */
	private String nowYMD;
	/**
	 * Date string taken from the date dialog, or null until one is set there.
	 */
	private String moreYMD;

	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);

		// Both extras are read before initData runs, because it needs the selection and the
		// business periods.
		shippingTime = getIntent().getStringExtra("selectTime");
		bussiness_times = (ArrayList<BussinessTime>) getIntent()
				.getSerializableExtra("bussiness_times");
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		nowYMD = df.format(date);
		init();
		initData();
	}

	@Override
	public void OnMessageResponse(String apiCode, String status) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			this.finish();
			break;
		// Both options only show a not-yet-available toast.
		case R.id.ll_zaixianzhifu:
		case R.id.ll_shangmenziqu:
			Toast.makeText(SelectActivity.this, "暂未开通，敬请期待",
					Toast.LENGTH_LONG).show();
			break;
		// Switches back to today: recolors the two tabs and rebuilds the grid from the current
		// clock.
		case R.id.tv_today:
			isNowDay = true;
			tv_today.setTextColor(Color.parseColor("#db5054"));
			tv_gengduotime.setTextColor(Color.parseColor("#1c1c1c"));
			initData();
			break;
		// Only opens the date dialog; the grid changes once a later date is accepted there.
		case R.id.tv_gengduotime:
			isNowDay = false;
			tv_today.setTextColor(Color.parseColor("#1c1c1c"));
			tv_gengduotime.setTextColor(Color.parseColor("#db5054"));
			selectDate();
			break;

		default:
			break;
		}
	}

	private void init() {
		title_back_btn.setOnClickListener(this);
		ll_ok.setOnClickListener(this);
		tv_today.setOnClickListener(this);
		tv_gengduotime.setOnClickListener(this);
		ll_shangmenziqu.setOnClickListener(this);
		ll_ok.setOnClickListener(this);
		ll_zaixianzhifu.setOnClickListener(this);
	}

	private void initData() {
		// 获取当前时间 HH
		Date date = new Date();
		// dateFormat_mm formats the hour and dateFormat_hh the minute, so mm_Int is the hour and
		// hh_Int the minute, which is the argument order createDate expects.
		SimpleDateFormat dateFormat_mm = new SimpleDateFormat("HH");
		SimpleDateFormat dateFormat_hh = new SimpleDateFormat("mm");

		String mm_str = dateFormat_mm.format(date);// 当前时间--时
		String hh_str = dateFormat_hh.format(date);// 当前时间--分

		int mm_Int = Integer.parseInt(mm_str);// 当前时间--时
		int hh_Int = Integer.parseInt(hh_str);// 当前时间--分

		adapterlist = createDate(mm_Int, hh_Int);

		/**
		 * 配送时间
		 */
		if (shippingTime == null || shippingTime.length() == 0) {
			// With no prior selection the earliest slot is highlighted; if no slot is left,
			// shippingTime keeps its value.
			if (adapterlist.size() != 0) {
				shippingTime = adapterlist.get(0);
			}

		} else {
			// 日期 时间段
			String[] shippingTime_Array = shippingTime.split(" ");// [日期, 时间段]

			// A stored selection is kept only if its date part is today, for example "<today>
			// 12:00-12:30" keeps "12:00-12:30"; any other date falls back to the first slot.
			if (shippingTime_Array[0].equals(nowYMD)) {

				shippingTime = shippingTime_Array[1];
			} else if (adapterlist.size() != 0) {
				shippingTime = adapterlist.get(0);
			}

		}
		// A new adapter is built on each rebuild from the list and the slot to highlight.
		adapter = new SelectTimeAdapter(this, adapterlist, shippingTime);
		gv_tags.setAdapter(adapter);
		gv_tags.setOnItemClickListener(this);
	}

	/**
	 * Builds half-hour slot strings from the given hour and minute up to closing time. It then
	 * keeps each slot whose start and end both pass isInDateTime for a business period.
	 */
	private ArrayList<String> createDate(int mm_Int, int hh_Int) {
		ArrayList<String> currentlist = new ArrayList<String>();
		ArrayList<String> reslist = new ArrayList<String>();
		// 结束时间
		String[] endOpenTimeArray = bussiness_times
				.get(bussiness_times.size() - 1).getEnd_time().split(":");
		String endOpenTime_mm = endOpenTimeArray[0];// 结束时间--小时
		String endOpenTime_hh = endOpenTimeArray[1];// 结束时间--分

		// 把结束时间--小时 换成整形
		int endOpenTime_mm_Int = Integer.parseInt(endOpenTime_mm);
		// 0:00 -> 24:00
		if (endOpenTime_mm_Int == 0) {
			// A closing hour of 0 means midnight, so it becomes 24 and the loop runs through the
			// last hour of the day.
			endOpenTime_mm_Int = 24;
		}
		// 把结束时间--分 换成整形
		int endOpenTime_hh_Int = Integer.parseInt(endOpenTime_hh);

		/**
		 * 属于当天时间段
		 */
		if (mm_Int < endOpenTime_mm_Int) {
			// Worked example: at 10:20 with closing time 22:30, hour 10 gives "10:20-11:00". Hours
			// 11 to 21 each give two halves such as "11:00-11:30" and "11:30-12:00". The half-hour
			// check below then adds "22:00-22:30".
			for (int i = mm_Int; i < endOpenTime_mm_Int; i++) {

				// mm_int:起始时间--时
				if (i == mm_Int) {

					// The partial first slot runs from now to the next full hour and is offered
					// only when the minute is at most 30; at 10:45 the current hour adds nothing.
					// Minutes below 10 are zero-padded, so 10:05 gives "10:05-11:00", but hours
					// are not, giving "9:00-9:30".
					if (hh_Int <= 30) {
						// 10:20-11:00
						if (hh_Int < 10) {
							currentlist.add(i + ":" + "0" + hh_Int + "-"
									+ (i + 1) + ":00");
						} else {
							currentlist.add(i + ":" + hh_Int + "-" + (i + 1)
									+ ":00");
						}
					}
				} else {
					// 12:00-12:30
					currentlist.add(i + ":" + "00" + "-" + i + ":" + "30");
					// 12:30-13:00
					currentlist.add(i + ":" + "30" + "-" + (i + 1) + ":"
							+ "00");

				}
			}
		}
		// 结束时间为半点时补上最后半小时
		if (endOpenTime_hh_Int == 30) {
			// 22:00-22:30
			currentlist.add(endOpenTime_mm_Int + ":" + "00" + "-"
					+ endOpenTime_mm_Int + ":" + 30);

		}

		// 判断时间段是否在某个营业时间段内
		for (int i = 0; i < currentlist.size(); i++) {

			// Splitting on "-" gives the start and the end in H:mm form, which isInDateTime parses
			// as integers, so unpadded hours still compare correctly.
			String[] tempArray = currentlist.get(i).split("-");// 11:30-12:30--->[11:30,12:30]

			// A slot is added once for each period that contains both its ends.
			for (int j = 0; j < bussiness_times.size(); j++) {

				if (isInDateTime(bussiness_times.get(j).getStart_time(),
						bussiness_times.get(j).getEnd_time(), tempArray[0])
						&& isInDateTime(bussiness_times.get(j).getStart_time(),
								bussiness_times.get(j).getEnd_time(),
								tempArray[1])) {

					reslist.add(currentlist.get(i));

				}
			}
		}
		return reslist;
	}

	/**
	 * @param strDateBegin
	 *            开始时间
	 * @param strDateEnd
	 *            结束时间
	 * @param strDate
	 *            当前时间
	 * @return 当前时间是否在开始时间和结束时间之间
	 */
	public static boolean isInDateTime(String strDateBegin, String strDateEnd,
			String strDate) {
		boolean inDateTime = false;

		// 当前时间 HH:mm
		String[] strDateArray = strDate.split(":");
		int strDateH = Integer.parseInt(strDateArray[0]);// 当前时间的小时
		int strDateM = Integer.parseInt(strDateArray[1]);// 当前时间的分

		// 开始时间
		String[] strDateBeginArray = strDateBegin.split(":");
		int strDateBeginH = Integer.parseInt(strDateBeginArray[0]);// 开始时间的小时
		int strDateBeginM = Integer.parseInt(strDateBeginArray[1]);// 开始时间的分

		// 结束时间
		String[] strDateEndArray = strDateEnd.split(":");
		int strDateEndH = Integer.parseInt(strDateEndArray[0]);// 结束时间的小时
		// An end hour of 0 is read as 24, so periods closing at midnight compare correctly.
		if (strDateEndH == 0) {
			strDateEndH = 24;

		}
		int strDateEndM = Integer.parseInt(strDateEndArray[1]);// 结束时间的分

		// Worked example with period 09:00-22:30: "22:00" passes the second clause since 0 < 30.
		// "22:30" fails that clause but passes the last one since 30 <= 30, so the end time itself
		// counts as inside. "08:59" fails every clause.
		if (
		// 当前时间的小时 > 开始时间的小时 && 当前时间的小时 < 结束时间的小时
		(strDateH > strDateBeginH && strDateH < strDateEndH)
				// 当前时间的小时 > 开始时间的小时 && 当前时间的小时 == 结束时间的小时 && 当前时间的分 < 结束时间
				|| (strDateH > strDateBeginH && strDateH == strDateEndH && strDateM < strDateEndM)
				// 当前时间的小时 == 开始时间的小时 && 当前时间的小时 < 结束时间的小时 && 当前时间的分 >= 开始时间
				|| (strDateH == strDateBeginH && strDateH < strDateEndH && strDateM >= strDateBeginM)
				// 当前时间的小时 == 开始时间的小时 && 当前时间的分 >= 开始时间 && 当前时间的小时 == 结束时间的小时 &&
				// 当前时间的分 <= 结束时间
				|| (strDateH == strDateBeginH && strDateM >= strDateBeginM
						&& strDateH == strDateEndH && strDateM <= strDateEndM)
				// 当前时间的小时 > 开始时间的小时 && 当前时间的小时 <= 结束时间的小时 && 当前时间的分 <= 结束时间
				|| (strDateH > strDateBeginH && strDateH <= strDateEndH && strDateM <= strDateEndM)) {
			return true;
		}
		return inDateTime;
	}

	/**
	 * Opens the date-and-time dialog; only the date string it returns is used.
	 */
	private void selectDate() {
		Dialog timeDialog = new JCXDateTimeDialog(SelectActivity.this,
				R.style.dialog, "配送时间", false,
				new JCXDateTimeDialog.OnDateSetListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
					}

					@Override
					public void onDateSet(String year, String monthOfYear,
							String dayOfMonth, String hour, String minute,
							String dateTime) {
						moreYMD = dateTime;
						Date date = new Date();
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						String dateTimeNow = df.format(date);
						Date dt1 = null;
						Date dt2 = null;
						try {
							dt1 = df.parse(dateTimeNow);
							dt2 = df.parse(dateTime);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// Both dates are parsed from yyyy-MM-dd, so the time of day drops out;
						// today or an earlier day is rejected, and only a later day rebuilds the
						// grid.
						if (dt1.getTime() >= dt2.getTime()) {
							DialogUtil.showToast(SelectActivity.this,
									"选择日期不能小于当前日期");
						} else {

							tv_gengduotime.setText(moreYMD + " >");
							adapterlist.clear();
							// Passing 0 and 0 starts at midnight, so the first hour yields
							// "0:00-1:00" and each later hour up to closing gives two halves, all
							// before the business-period filter.
							adapterlist = createDate(0, 0);
							if (adapterlist != null
									&& adapterlist.size() != 0) {
								// The first slot of the chosen day becomes the highlighted
								// selection.
								shippingTime = adapterlist.get(0);
							}

							adapter = new SelectTimeAdapter(SelectActivity.this,
									adapterlist, shippingTime);
							gv_tags.setAdapter(adapter);
							gv_tags.setOnItemClickListener(SelectActivity.this);
						}
					}

				});
		timeDialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// 选择的配送时间
		shippingTime = adapterlist.get(position);
		// The grid is redrawn with the tapped slot highlighted just before the screen closes.
		gv_tags.setAdapter(new SelectTimeAdapter(this, adapterlist, shippingTime));

		Intent intent = new Intent();
		// Today's date is used while the today tab is active, or when no date has been stored from
		// the dialog.
		if (isNowDay || moreYMD == null) {
			intent.putExtra("shijian", nowYMD + " "+ adapterlist.get(position));
		} else {
			intent.putExtra("shijian", moreYMD + " " + adapterlist.get(position));
		}
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
