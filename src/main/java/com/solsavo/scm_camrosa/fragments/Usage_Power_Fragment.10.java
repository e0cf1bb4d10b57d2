package com.solsavo.scm_camrosa.fragments;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisName;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.NetUsagesDailydataset;
import com.solsavo.scm_camrosa.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_camrosa.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.VerticalTextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Usage_Power_Fragment extends Fragment {
	private CombinedChart power_usage_mpchart;
	int currentstate1=1;
	GlobalAccess globalvariables;
	LinearLayout li_chartlayout;
	TextView tv_period_detail,tv_hourly_average_detail,tv_highest_today_detail;
	Button tv_todayusgaevalue;
	VerticalTextView tv_yaxistitle;
	String languageCode;
	String accountnumber = "";
	ProgressDialog progressdialog = null;
	double dailylowrangekwh = 0.0, monthlylowrangekwh = 0.0, dailyhighrangekwh = 0.0, monthlyhighrangekwh = 0.0,dailylowrangedollar= 0.0, monthlylowrangedollar = 0.0, dailyhighrangedollar = 0.0, monthlyhighrangedollar = 0.0;

	DBHelper DBNew = null;


	// Daily data adding to the chart layout
	void netpowerusage_daily(ArrayList<NetUsagesDailydataset> dailydata) {
		try {
			tv_period_detail.setText("");
			/*Setting Low,High,Average Value*/
			if (dailydata.size() > 0) {
				// The summary labels take average and highest from the first entry only. State 1
				// adds a KWh suffix, state 2 a dollar prefix, and any other state leaves the
				// labels unchanged.
				if (currentstate1==1){
					tv_hourly_average_detail.setText(dailydata.get(0).getAverage() + " KWh");
					tv_highest_today_detail.setText(dailydata.get(0).getHighest() + " KWh");
				}
				if(currentstate1==2){
					tv_hourly_average_detail.setText("$" + dailydata.get(0).getAverage());
					tv_highest_today_detail.setText("$" + dailydata.get(0).getHighest());
				}
			}

			// Each call throws away the previous chart and builds a new BarChart. This local chart
			// hides the CombinedChart field, which this method never touches.
			li_chartlayout.removeAllViews();
			BarChart power_usage_mpchart;
			power_usage_mpchart = new BarChart(getActivity());
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			power_usage_mpchart.setLayoutParams(llParams);
			li_chartlayout.addView(power_usage_mpchart);

			/*Setting from and to range*/
			if (dailydata.size() > 0) {
				// The period runs from the first entry's reading date to the last one's, joined by
				// the localized "to" label from the database.
				tv_period_detail.setText(" " + dailydata.get(0).getDateOfReading() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode)
						+ " " + dailydata.get(dailydata.size() - 1).getDateOfReading());

				List<Float> totalusagevalues,totalgenerationvalues;

				totalusagevalues = new ArrayList<Float>();
				totalgenerationvalues = new ArrayList<Float>();
				for (int i = 0; i < dailydata.size(); i++) {
					// Float.parseFloat throws on empty or non-numeric text. The outer catch then
					// ends the method with the new, empty chart already in the layout.
					totalusagevalues.add(Float.parseFloat(dailydata.get(i).getUsage()));
					totalgenerationvalues.add(Float.parseFloat(dailydata.get(i).getGeneration()));
				}
				float maxvalue = Collections.max(totalusagevalues);
				// This is the largest generation reading. It is only combined with the usage
				// maximum into wholemaxvalue.
				float minvalue = Collections.max(totalgenerationvalues);
				List<Float> floatusageArray;
				List<Float> floatgenerationArray;

				floatusageArray = new ArrayList<Float>();
				floatgenerationArray = new ArrayList<Float>();
				for (int i = 0; i < dailydata.size(); i++) {
					Float f = totalusagevalues.get(i);
					floatusageArray.add((f != null ? f : Float.NaN)); // Or some
					// other default
					// value

				}
				for (int i = 0; i < dailydata.size(); i++) {
					Float f = totalgenerationvalues.get(i);
					// Generation is negated so its bars hang below zero, under the usage bars on
					// the same axis. For example, usage 4.2 and generation 1.5 plot as +4.2 and
					// -1.5.
					floatgenerationArray.add((f != null ? -f : Float.NaN));

				}
				System.out.println("dailylowrangedollar : "+dailylowrangedollar + " !!!@@ dailyhighrangedollar : "+dailyhighrangedollar);
				// If the larger of the two maxima is exactly 0, the no-data alert below is shown,
				// even though the chart has already been drawn.
				float wholemaxvalue = Math.max(minvalue, maxvalue);
				// Generation values are negated, so this minimum is the lowest bar on the chart.
				// With a largest generation of 2.0 it is -2.0, and the axis floor below becomes
				// -2.6.
				float generationminvalue = Collections.min(floatgenerationArray);

				power_usage_mpchart.setDrawValueAboveBar(true);
				power_usage_mpchart.setDescription("");

				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDrawGridBackground(false);
				power_usage_mpchart.setDrawBarShadow(false);
				power_usage_mpchart.setHighlightEnabled(false);
				power_usage_mpchart.setDrawValuesForWholeStack(true);


				Legend l = power_usage_mpchart.getLegend();
				l.setEnabled(false);
				power_usage_mpchart.getAxisName().setPosition(
						AxisName.AxisNamePosition.BELOW_CHART_CENTER);
				power_usage_mpchart.getAxisName()
						.setTextColor(
								getResources().getColor(R.color.black));
				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setEnabled(false); // no right axis

				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				// The axis top is 10% above the largest usage so the tallest bar and its value
				// label fit. A peak of 5.0 gives a top of 5.5.
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				// The axis floor is 30% below the lowest generation bar, giving room under it.
				// setStartAtZero(false) keeps the axis from snapping back to zero.
				leftAxis.setAxisMinValue((float) (generationminvalue * 1.3));
				leftAxis.setStartAtZero(false);


				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setEnabled(true);

				ArrayList<String> xVals = new ArrayList<String>();
				String ylabel = "";
				for (int i = 0; i < dailydata.size(); i++) {

					String dayofmonth=dailydata.get(i).getDateOfReading();
					if(!dayofmonth.equalsIgnoreCase("")) {
						// Only the first five characters of a date become the x label. A non-empty
						// date shorter than five characters throws and ends the method.
						dayofmonth=dayofmonth.substring(0, 5);
					}
					xVals.add(i, "" + dayofmonth);
				}

				BarData data=null;
				if (currentstate1==1){
					// currentstate1 selects the units: 1 is kWh and 2 is dollars. It picks both
					// the range bounds and the y-axis title. Any other value leaves data null, and
					// the next line throws into the outer catch.
					data=generationBarDatanetusage(floatusageArray,floatgenerationArray,dailylowrangekwh,dailyhighrangekwh,xVals,ylabel);
					tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode));
				}else if (currentstate1==2){

					data=generationBarDatanetusage(floatusageArray,floatgenerationArray,dailylowrangedollar,dailyhighrangedollar,xVals,ylabel);
					tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
				}
				data.setValueTextSize(10f);
				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.enableScroll();
				// An integer resource sets how many bars are visible at once. The remaining bars
				// are reached by scrolling.
				power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
				power_usage_mpchart
						.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
							@Override
							public void onValueSelected(Entry e,
														int dataSetIndex, Highlight h) {
								// drawBarShadow是否又阴影
								power_usage_mpchart.setDrawBarShadow(
										true, e.getXIndex());
								power_usage_mpchart.invalidate();
								// The tapped bar's x index is looked up in the list this chart was
								// built from. A bad index or bad value is only logged, so the
								// comparison keeps its previous text.
								try {
									CompareValue(dailydata.get(e.getXIndex()).getUsage());

								}catch (Exception exp){
									exp.printStackTrace();
								}

							}

							@Override
							public void onNothingSelected() {
							}
						});
				showrangelegendwithgeneration();
				// Until a bar is tapped, the comparison shows the usage of the last entry in the
				// list.
				CompareValue(dailydata.get(dailydata.size()-1).getUsage());
				if (wholemaxvalue==0.0) {
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(getActivity(),
							globalvariables.SORRY,
							DBNew.getLabelText("ML_Msg_NoData", languageCode),
							1, AlertMessages.OK, "");
				}

			} else {
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(),
						globalvariables.SORRY,
						DBNew.getLabelText("Ml_Usage_Alert_NoData", languageCode), 1,
						AlertMessages.OK, "");
			}
		} catch (Exception e) {
		}
	}

	// Monthly Data Adding to the chart layout
	void netpowerusage_monthly(ArrayList<NetUsagesMonthlydataset> monthlydata) {
		try {
			tv_period_detail.setText("");
			/*Setting Low,High,Average Values*/
			if (monthlydata.size() > 0) {
				if (currentstate1==1){
					tv_hourly_average_detail.setText(monthlydata.get(0).getAverage() + " KWh");
					tv_highest_today_detail.setText(monthlydata.get(0).getHighest() + " KWh");
				}
				if(currentstate1==2){
					tv_hourly_average_detail.setText("$" + monthlydata.get(0).getAverage());
					tv_highest_today_detail.setText("$" + monthlydata.get(0).getHighest());
				}
			}

			// As in the daily method, the layout is cleared and rebuilt with a fresh local
			// BarChart on every call.
			li_chartlayout.removeAllViews();
			BarChart power_usage_mpchart;
			power_usage_mpchart = new BarChart(getActivity());
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			power_usage_mpchart.setLayoutParams(llParams);
			li_chartlayout.addView(power_usage_mpchart);

			/*Setting from To Range*/
			if (monthlydata.size() > 0) {
				// The period runs from the first entry's month and year to the last entry's,
				// joined by the localized "to" label.
				tv_period_detail.setText(" " + monthlydata.get(0).getMonth() + " " + monthlydata.get(0).getYear() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode)
						+ " " + monthlydata.get(monthlydata.size() - 1).getMonth() + " " + monthlydata.get(monthlydata.size() - 1).getYear());

				List<Float> totalusagevalues,totalgenerationvalues;

				totalusagevalues = new ArrayList<Float>();
				totalgenerationvalues = new ArrayList<Float>();
				for (int i = 0; i < monthlydata.size(); i++) {
					// Empty usage or generation strings are skipped. The loops below read these
					// lists by month position, so they match monthlydata only when nothing was
					// skipped.
					if (!monthlydata.get(i).getUsage().equalsIgnoreCase(""))
						totalusagevalues.add(Float.parseFloat(monthlydata.get(i).getUsage()));
					if (!monthlydata.get(i).getGeneration().equalsIgnoreCase(""))
						totalgenerationvalues.add(Float.parseFloat(monthlydata.get(i).getGeneration()));
				}
				float maxvalue = Collections.max(totalusagevalues);
				float minvalue = Collections.max(totalgenerationvalues);
				List<Float> floatusageArray;
				List<Float> floatgenerationArray;

				floatusageArray = new ArrayList<Float>();
				floatgenerationArray = new ArrayList<Float>();
				for (int i = 0; i < monthlydata.size(); i++) {
					Float f = totalusagevalues.get(i);
					floatusageArray.add((f != null ? f : Float.NaN)); // Or some
					// other default
					// value

				}
				for (int i = 0; i < monthlydata.size(); i++) {
					Float f = totalgenerationvalues.get(i);
					floatgenerationArray.add((f != null ? -f : Float.NaN));

				}
				System.out.println("monthlylowrangedollar : "+monthlylowrangedollar + " !!!@@ monthlyhighrangedollar : "+monthlyhighrangedollar);
				float wholemaxvalue = Math.max(minvalue, maxvalue);
				float generationminvalue = Collections.min(floatgenerationArray);


				power_usage_mpchart.setDrawValueAboveBar(true);
				power_usage_mpchart.setDescription("");
				power_usage_mpchart.setDrawGridBackground(false);

				power_usage_mpchart.setDrawBarShadow(false);
				power_usage_mpchart.setHighlightEnabled(false);
				power_usage_mpchart.canScrollHorizontally(1);

				Legend l = power_usage_mpchart.getLegend();
				l.setEnabled(false);
				power_usage_mpchart.getAxisName().setPosition(
						AxisName.AxisNamePosition.BELOW_CHART_CENTER);
				power_usage_mpchart.getAxisName()
						.setTextColor(
								getResources().getColor(R.color.black));
				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setEnabled(false); // no right axis

				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				leftAxis.setAxisMinValue((float) (generationminvalue * 1.3));
				leftAxis.setStartAtZero(false);


				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setEnabled(true);

				ArrayList<String> xVals = new ArrayList<String>();
				String ylabel = "";
				for (int i = 0; i < monthlydata.size(); i++) {

					// Labels are the month alone, so the same month in two different years reads
					// the same. The year appears only in the period text.
					xVals.add(i, "" + monthlydata.get(i).getMonth());
				}

				BarData data = null;
				if (currentstate1 == 1) {
					data = generationBarDatanetusage(floatusageArray, floatgenerationArray, monthlylowrangekwh, monthlyhighrangekwh, xVals, ylabel);
					tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode));
				} else if (currentstate1 == 2) {

					data = generationBarDatanetusage(floatusageArray, floatgenerationArray, monthlylowrangedollar, monthlyhighrangedollar, xVals, ylabel);
					tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
				}
				data.setValueTextSize(10f);
				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.enableScroll();
				power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
				power_usage_mpchart
						.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
							@Override
							public void onValueSelected(Entry e,
														int dataSetIndex, Highlight h) {
								// drawBarShadow是否又阴影
								power_usage_mpchart.setDrawBarShadow(
										true, e.getXIndex());
								power_usage_mpchart.invalidate();
								try {
									CompareValue(monthlydata.get(e.getXIndex()).getUsage());

								}catch (Exception exp){
									exp.printStackTrace();
								}
							}

							@Override
							public void onNothingSelected() {
							}
						});
				showrangelegendwithgeneration();
				// Until a bar is tapped, the comparison shows the usage of the last month in the
				// list.
				CompareValue(monthlydata.get(monthlydata.size()-1).getUsage());
				if (wholemaxvalue == 0.0) {
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(getActivity(),
							globalvariables.SORRY,
							DBNew.getLabelText("ML_Msg_NoData", languageCode),
							1, AlertMessages.OK, "");
				}

			} else {
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(),
						globalvariables.SORRY,
						DBNew.getLabelText("Ml_Usage_Alert_NoData", languageCode), 1,
						AlertMessages.OK, "");
			}
		} catch (Exception e) {
		}
	}

	// checking Net Power usage Hourly is in DB or server call method
	void check_netusage_hourly() {
		// When Isdataupdated returns false, cached rows are drawn from the database. When it
		// returns true, or the cache is empty, a server load starts only if a network is
		// available. Otherwise the progress dialog is dismissed and a network alert is shown.
		boolean isdataupdate = globalvariables.Isdataupdated("UPH");
		if (!isdataupdate) {
			if (null != progressdialog)
				progressdialog.cancel();
			// Column 0 is not read. Columns 1 to 4 map to hour, reading date, usage and
			// generation, in that order.
			Cursor usagecursor = DBNew.getnetpowerusage_hourlyData(accountnumber, currentstate1);
			NetUsagesHourlydataset usagedataset;
			ArrayList<NetUsagesHourlydataset> hourlydata = new ArrayList<NetUsagesHourlydataset>();
			// An empty cursor leads to the server load instead of an empty chart.
			if (usagecursor.getCount() > 0) {
				if (usagecursor.moveToFirst()) {
					do {
						usagedataset = new NetUsagesHourlydataset();
						usagedataset.setHourly(usagecursor.getString(1));
						usagedataset.setDateOfReading(usagecursor.getString(2));
						usagedataset.setUsage(usagecursor.getString(3));
						usagedataset.setGeneration(usagecursor.getString(4));
						hourlydata.add(usagedataset);
					} while (usagecursor.moveToNext());
				}
				netpowerusage_hourly(hourlydata);
			} else {
				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadNethourlytask loadhourly = new loadNethourlytask();
					loadhourly.applicationContext = getActivity();
					loadhourly.execute("");
				} else {
					if (null != progressdialog)
						progressdialog.cancel();
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		} else {

			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadNethourlytask loadhourly = new loadNethourlytask();
				loadhourly.applicationContext = getActivity();
				loadhourly.execute("");
			} else {
				if (null != progressdialog)
					progressdialog.cancel();
				globalvariables.Networkalertmessage(getActivity());
			}
		}
	}

	// checking Net Power usage Daily is in DB or server call method
	void check_netusage_daily() {
		// Same flow as the hourly check, using the daily key, the daily cursor and the daily task.
		boolean isdataupdate = globalvariables.Isdataupdated("UPD");
		if (!isdataupdate) {
			// The dialog is dismissed before reading the database because the cached path draws
			// the chart right away, on this thread.
			if (null != progressdialog)
				progressdialog.cancel();
			Cursor usagecursor = DBNew.getnetpowerusage_dailyData(accountnumber, currentstate1);
			NetUsagesDailydataset usagedataset;
			ArrayList<NetUsagesDailydataset> dailydata = new ArrayList<NetUsagesDailydataset>();
			if (usagecursor.getCount() > 0) {
				if (usagecursor.moveToFirst()) {
					do {
						usagedataset = new NetUsagesDailydataset();
						// The daily cursor has three value columns after column 0: reading date,
						// usage and generation.
						usagedataset.setDateOfReading(usagecursor.getString(1));
						usagedataset.setUsage(usagecursor.getString(2));
						usagedataset.setGeneration(usagecursor.getString(3));
						dailydata.add(usagedataset);
					} while (usagecursor.moveToNext());
				}
				netpowerusage_daily(dailydata);
			} else {
				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadNetDailytask loaddaily = new loadNetDailytask();
					loaddaily.applicationContext = getActivity();
					loaddaily.execute("");
				} else {
					if (null != progressdialog)
						progressdialog.cancel();
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		} else {
			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadNetDailytask loaddaily = new loadNetDailytask();
				loaddaily.applicationContext = getActivity();
				loaddaily.execute("");
			} else {
				if (null != progressdialog)
					progressdialog.cancel();
				globalvariables.Networkalertmessage(getActivity());
			}
		}
	}

	// checking Net Power usage monthly is in DB or server call method
	void check_netusage_monthly() {
		// Same flow as the hourly check, using the monthly key, the monthly cursor and the monthly
		// task.
		boolean isdataupdate = globalvariables.Isdataupdated("UPM");
		if (!isdataupdate) {
			if (null != progressdialog)
				progressdialog.cancel();
			Cursor usagecursor = DBNew.getnetpowerusage_monthlyData(accountnumber, currentstate1);
			NetUsagesMonthlydataset usagedataset;
			ArrayList<NetUsagesMonthlydataset> monthlydata = new ArrayList<NetUsagesMonthlydataset>();
			if (usagecursor.getCount() > 0) {
				if (usagecursor.moveToFirst()) {
					do {
						usagedataset = new NetUsagesMonthlydataset();
						// The monthly cursor holds year before month in columns 1 and 2, then
						// usage and generation.
						usagedataset.setYear(usagecursor.getString(1));
						usagedataset.setMonth(usagecursor.getString(2));
						usagedataset.setUsage(usagecursor.getString(3));
						usagedataset.setGeneration(usagecursor.getString(4));
						monthlydata.add(usagedataset);
					} while (usagecursor.moveToNext());
				}
				netpowerusage_monthly(monthlydata);
			} else {
				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadNetMonthlytask loadmonthly = new loadNetMonthlytask();
					loadmonthly.applicationContext = getActivity();
					loadmonthly.execute();
				} else {
					if (null != progressdialog)
						progressdialog.cancel();
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		} else {
			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadNetMonthlytask loadmonthly = new loadNetMonthlytask();
				loadmonthly.applicationContext = getActivity();
				loadmonthly.execute();
			} else {
				if (null != progressdialog)
					progressdialog.cancel();
				globalvariables.Networkalertmessage(getActivity());
			}
		}
	}


}
