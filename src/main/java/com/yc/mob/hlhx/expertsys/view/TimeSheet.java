/*
 * A three-day reservation grid that builds one TimeGridView of time cells for each of today,
 * tomorrow and the day after, and shows one grid at a time under three day tabs. It also converts
 * cell selections to and from "yyyy-MM-dd HH:mm:ss" strings. The constructors store the context,
 * create the collections, read the isPro attribute, inflate and inject the layout and then build
 * the days, in that order. dayToSlots, slotContainerByDate and timeContainers describe the same
 * three grids, keyed either by the weekday-formatted date label or by position.
 */
package com.yc.mob.hlhx.expertsys.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.framework.core.JApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TimeSheet extends LinearLayout {
	@InjectView(R.id.kw_expertsys_day1_layout)
	LinearLayout mDay1Layout;
	@InjectView(R.id.kw_expertsys_day1_divider)
	View		 mDay1Divider;
	@InjectView(R.id.kw_expertsys_reserve_title_layout)
	LinearLayout mReserveTitleLayout;
	@InjectView(R.id.kw_expertsys_day1_tv)
	TextView	 mDay1Tv;
	@InjectView(R.id.kw_expertsys_day2_divider)
	View		 mDay2Divider;
	@InjectView(R.id.kw_expertsys_day2_layout)
	LinearLayout mDay2Layout;
	@InjectView(R.id.kw_expertsys_day2_tv)
	TextView	 mDay2Tv;
	@InjectView(R.id.kw_expertsys_day3_layout)
	LinearLayout mDay3Layout;
	@InjectView(R.id.kw_expertsys_day3_divider)
	View		 mDay3Divider;
	@InjectView(R.id.kw_expertsys_day3_tv)
	TextView	 mDay3Tv;

	@InjectView(R.id.kw_expertsys_time_container)
	FrameLayout mTimeContainer;
	
	/**
	 * Recomputed for each day in initDays as a quarter of the screen width left after the grid's
	 * side padding and a further dpToPx(10).
	 */
	private int itemWidth;

	private List<LinearLayout>		 dayLayouts;
	private List<View>				 dayDividers;
	private Map<String, List<TimeSlot>> dayToSlots;
	private List<TimeGridView>		   timeContainers;
	/**
	 * Shares its keys with dayToSlots, so bindSelectedTimes finds a day's grid by formatting a
	 * parsed date the same way.
	 */
	private Map<String, TimeGridView>	slotContainerByDate;
	private TimeSlotHelper			  dateHelper;
	/**
	 * Shared by getSelectedDate and bindSelectedTimes, so strings written out and strings read
	 * back use one pattern.
	 */
	private DateFormat				  dateFormat;
	
	/**
	 * Read from XML attributes in initView before initDays builds the cells, so it only affects
	 * cell colors when it is set in the layout.
	 */
	private boolean isPro = false;

	private Calendar calendar;
	
	public TimeSheet(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be assigned before initView, which inflates the layout with it and
		// creates the grids and cells from it.
		this.context = context;
		calendar = Calendar.getInstance();

		initVars();
		initView(context, attrs);
	}
	
	public TimeSheet(Context context, AttributeSet attrs, Calendar calendar) {
		super(context, attrs);
		// This Calendar object is used directly, so initDays moves the caller's instance to
		// 06:00:00 on its date.
		this.calendar = calendar;
		this.context = context;
		
		initVars();
		initView(context, attrs);
	}
	

	private void initVars() {
		dayLayouts = new ArrayList<LinearLayout>();
		dayDividers = new ArrayList<View>();
		dayToSlots = new LinkedHashMap<String, List<TimeSlot>>(); // use linked to keep insertion order post iteration.
		timeContainers = new ArrayList<TimeGridView>();
		slotContainerByDate = new HashMap<String, TimeGridView>();
		dateHelper = new TimeSlotHelper();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
	
	private void initView(Context context, AttributeSet attrs) {

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.TimeSheet);
		
		// isPro defaults to false.
		isPro = typedArray.getBoolean(R.styleable.TimeSheet_isPro, false);
		typedArray.recycle();

		LayoutInflater mInflater = LayoutInflater.from(this.context);
		View view = mInflater.inflate(R.layout.kw_expertsys_activity_timesheet,
				this);

		ButterKnife.inject(this, view);

		dayLayouts.add(mDay1Layout);
		dayLayouts.add(mDay2Layout);
		dayLayouts.add(mDay3Layout);

		dayDividers.add(mDay1Divider);
		dayDividers.add(mDay2Divider);
		dayDividers.add(mDay3Divider);

		initDays();

		// Today's tab starts selected, and the three grids stay stacked at default visibility,
		// with today's (added last) on top, until a tab click calls showTimeContainer.
		dayLayouts.get(0).setSelected(true);
	}

	private void initDays() {
		// Sets the base time to 06:00:00 before copying it, so all three day calendars passed to
		// buildTimeSlots share that time of day.
		calendar.set(Calendar.HOUR_OF_DAY, 6);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);


		Calendar todayCal = Calendar.getInstance();
		todayCal.setTime(calendar.getTime());
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(calendar.getTime());
		cal1.add(Calendar.DAY_OF_MONTH, 1);
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(calendar.getTime());
		cal2.add(Calendar.DAY_OF_MONTH, 2);

		// Inserts the day after tomorrow first and today last, so iteration index 0 is two days
		// ahead and index 2 is today; the label switch and the positions in showTimeContainer
		// follow this order.
		dayToSlots.put(dateHelper.formatDateWithWeekday(cal2), dateHelper
				.buildTimeSlots(cal2));
		dayToSlots.put(dateHelper.formatDateWithWeekday(cal1), dateHelper
				.buildTimeSlots(cal1));
		dayToSlots.put(dateHelper.formatDateWithWeekday(todayCal), dateHelper
				.buildTimeSlots(todayCal));

		Iterator<String> it = dayToSlots.keySet().iterator();

		int i = 0;
		String day;
		// show day labels
		while (it.hasNext()) {
			day = it.next();
			
			// Index 0 labels tab 3 and index 2 labels tab 1, so tab 1 shows today.
			switch (i) {
			case 0:
				mDay3Tv.setText(day);
				break;
			case 1:
				mDay2Tv.setText(day);
				break;
			case 2:
				mDay1Tv.setText(day);
				break;
			}
			
			i++;

			TimeGridView timeView = new TimeGridView(
					context);
			timeView.setBackgroundResource(R.color.activity_bg);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			int padding =  JApplication.getServiceManager().dpToPx(16.0F);
			timeView.setPadding(padding, 0, padding, 0);
			
			List<TimeSlot> timeSlots = dayToSlots.get(day);
			// For example, with a 1080 px screen where dpToPx gives 48 for 16 dp and 30 for 10 dp,
			// this is (1080 - 48 - 48 - 30) / 4 = 238 px, and integer division drops any
			// remainder.
			itemWidth = ( JApplication.getServiceManager().getScreenWidth() - timeView.getPaddingRight() - timeView.getPaddingLeft()
					-  JApplication.getServiceManager().dpToPx(10.0F) ) / 4;

			for (TimeSlot slot : timeSlots) {
				TimeCellView cell = new TimeCellView(context);
				// The pro view uses the disable colors for normal cells and white for client
				// selections; the client view uses white cells and the reserve color for client
				// selections.
				if(isPro){
					cell.setNormalTextColor(R.color.reserve_time_disable_color);
					cell.setNormalBgColor(R.color.reserve_time_disable_bg);
					cell.setClientSelectedBgColor(R.color.white);
					cell.setProSelectedTextColor(R.color.white);
					cell.setSelectedTextColor(R.color.white_no_alpha);
				}else{
					cell.setNormalTextColor(R.color.white_no_alpha);
					cell.setNormalBgColor(R.color.white);
					cell.setClientSelectedBgColor(R.color.reserve_client_select_bg);
					cell.setProSelectedTextColor(R.color.white);
					cell.setSelectedTextColor(R.color.white);
				}
				cell.setProSelectedBgColor(R.color.reserve_client_select_bg);
				cell.setDisableBgColor(R.color.reserve_time_disable_bg);
				cell.setDisableColor(R.color.reserve_time_disable_color);
				// Cells whose slot is not upcoming are marked unavailable.
				cell.setAvaliable(slot.isUpcoming());
				cell.setText(slot.getTimeText());
				cell.setValue(slot.getTimeMillis());
				cell.setPadding(JApplication.getServiceManager().dpToPx(4.0F), JApplication.getServiceManager().dpToPx(12.0F), JApplication.getServiceManager().dpToPx(4.0F), JApplication.getServiceManager().dpToPx(12.0F));
				timeView.addView(cell, itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			timeContainers.add(timeView);
			// Each grid's child index in mTimeContainer equals its iteration index, and
			// showTimeContainer uses that index as its position.
			mTimeContainer.addView(timeView, layoutParams);
			slotContainerByDate.put(day, timeView);
		}
	}
	
	/**
	 * 设置TimeSheet内控件不可点击
	 */
	public void disableTouch() {
		for (TimeGridView timeGridView : timeContainers) {
			timeGridView.setTouchable(false);
		}
	}
	
	/**
	 * 统一设置时间编排 的 背景色
	 */
	public void setMyBackGroundResource(int resid) {
		for (TimeGridView timeGridView : timeContainers) {
			timeGridView.setBackgroundResource(resid);
		}
	}
	
	public void setReserveTimeSheetTitleBg(int resid) {
		mReserveTitleLayout.setBackgroundResource(resid);
	}

	@OnClick(R.id.kw_expertsys_day1_layout)
	public void day1Selected() {
		clearSelection();
		dayLayouts.get(0).setSelected(true);
		// Tab 1 is today, whose grid was added last at child index 2.
		showTimeContainer(2);
	}

	@OnClick(R.id.kw_expertsys_day2_layout)
	public void day2Selected() {
		clearSelection();
		dayLayouts.get(1).setSelected(true);
		showTimeContainer(1);
	}

	@OnClick(R.id.kw_expertsys_day3_layout)
	public void day3Selected() {
		clearSelection();
		dayLayouts.get(2).setSelected(true);
		showTimeContainer(0);
	}

	protected void clearSelection() {
		for (int i = 0, n = dayLayouts.size(); i < n; i++) {
			dayLayouts.get(i).setSelected(false);
		}
	}

	protected void showTimeContainer(int position) {
		hideAllContainers();
		// Position must be 0 to 2, and the container must hold only the grids added in initDays.
		mTimeContainer.getChildAt(position).setVisibility(View.VISIBLE);
	}

	protected void hideAllContainers() {
		for (int i = 0, n = mTimeContainer.getChildCount(); i < n; i++) {
			mTimeContainer.getChildAt(i).setVisibility(View.GONE);
		}
	}

	public List<String> getSelectedDate() {
		List<String> selectedDates = new ArrayList<>();

		// Walks the grids in the order they were added, so times come out grouped from the day
		// after tomorrow back to today; grids with no selection add nothing, and the result is
		// empty when nothing is selected.
		for (TimeGridView container : timeContainers) {
			List<Date> selectedTimes = container.getSelectedTime();


			
			if (selectedTimes == null || selectedTimes.size() == 0) {
				continue;
			}
			
			for (Date date : selectedTimes) {
				selectedDates.add(dateFormat.format(date));
			}
		}
		
		return selectedDates;
	}

	/**
	 * 
	 * @param dates       日期
	 * @param side 				客户端为false，专家端为true
	 */
	public void bindSelectedTimes(List<String> dates, boolean side) {
		if (dates == null) {
			return;
		}

		// Groups the strings by weekday label so each group can go to the grid stored under the
		// same key.
		Map<String, List<String>> dateGroup = new HashMap<String, List<String>>();
		for (String date : dates) {
			try {
				Date _date = dateFormat.parse(date);
				// Past times are skipped before grouping, so a day whose times are all in the past
				// gets no group.
				if(_date.getTime()<System.currentTimeMillis()) continue;
				Calendar cal = Calendar.getInstance();
				cal.setTime(_date);
				String weekday = dateHelper.formatDateWithWeekday(cal);

				List<String> times = dateGroup.get(weekday);
				if (times == null) {
					times = new ArrayList<String>();
					dateGroup.put(weekday, times);
				}

				if(side){
					if(cal.getTimeInMillis() >= System.currentTimeMillis()){
						times.add(date);
					}
				}else{
					times.add(date);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		for (String day : slotContainerByDate.keySet()) {
			TimeGridView container = slotContainerByDate.get(day);
			// Every grid receives the side flag, including days with no times to select.
			container.setProSide(side);
			List<String> times = dateGroup.get(day);
			// Groups for dates outside the three shown days match no key here and are ignored.
			if (times != null) {
				container.selectTimes(times, side);
			}
		}

	}

	public List<TimeGridView> getTimeContainers() {
		return timeContainers;
	}

	private Context context;
	
	/**
	 * Reaches only the three grids built during construction, so the listener applies to every
	 * cell created in initDays.
	 */
	public void setOnItemClickListener(TimeClickListener listener ){
		for (TimeGridView timeGridView : timeContainers) {
			timeGridView.setTimeItemClickedListner(listener);
		}
	}

}
