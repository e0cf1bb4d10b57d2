package com.solsavo.scm_camrosa.fragments;

import android.app.Fragment;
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
import com.solsavo.scm_camrosa.dataset.NetUsageSeasonaldataset;
import com.solsavo.scm_camrosa.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.VerticalTextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment that draws net power usage as a bar chart in li_chartlayout, with usage above the axis
 * and generation below it, in kWh when currentstate1 is 1 and in dollars when it is 2.
 */
public class Usage_Power_Fragment extends Fragment {

	private CombinedChart power_usage_mpchart;

	int currentstate1 = 1, currentstate2 = 1;// currentstate1 -> currency ,
												// currentstate2 -> usage type
	double hourlylowrangekwh = 0, hourlyhighrangekwh = 0;
	double seasonallowrangedollar = 0, seasonalhighrangedollar = 0,
			seasonallowrangekwh = 0, seasonalhighrangekwh = 0,
			hourlylowrangedollar = 0, hourlyhighrangedollar = 0;

	DBHelper DBNew = null;

	LinearLayout li_chartlayout;
	Button tv_todayusgaevalue;
	GlobalAccess globalvariables;
	String languageCode;

	TextView tv_period_detail, tv_hourly_average_detail,
			tv_highest_today_detail;
	VerticalTextView tv_yaxistitle;

	// NET POWER USAGE FOR SEASONAL MODE

	void netpowerusage_seasonalmonthly(
			final ArrayList<NetUsageSeasonaldataset> seasonaldata) {
		// ******** SEASONAL *****************//

		currentstate2 = 32;

		// Any exception in this block is swallowed by the empty catch, including a
		// NumberFormatException from a non-blank, non-numeric value. The screen then keeps
		// whatever was set before the failure.
		try {

			tv_period_detail.setText("");

			if (seasonaldata.size() > 0) {
				if (currentstate1 == 1) {

					tv_hourly_average_detail.setText(seasonaldata.get(0)
							.getAverage() + " KWh");
					tv_highest_today_detail.setText(seasonaldata.get(0)
							.getHighest() + " KWh");
				}

				if (currentstate1 == 2) {

					tv_hourly_average_detail.setText("$"
							+ seasonaldata.get(0).getAverage());
					tv_highest_today_detail.setText("$"
							+ seasonaldata.get(0).getHighest());
				}

			}

			li_chartlayout.removeAllViews();
			// a fresh bar chart replaces whatever chart the layout held before
			final BarChart power_usage_mpchart = new BarChart(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			power_usage_mpchart.setLayoutParams(params);
			// The empty chart is attached before the size check. An empty list, or a later
			// exception, therefore still leaves a blank chart in place of the old one.
			li_chartlayout.addView(power_usage_mpchart);

			if (seasonaldata.size() > 0) {

				tv_period_detail

						.setText(" "
								+ getseasonname(seasonaldata.get(0)
										.getMonthUsageDate().toString())
								+ " "
								+ seasonaldata.get(0).getGenerationDate()
								+ " "
								+ DBNew.getLabelText(
										"ML_BillingHistory_Lbl_To",
										languageCode)
								+ " "

								+ getseasonname(seasonaldata
										.get(seasonaldata.size() - 1)
										.getMonthUsageDate().toString())

								+ " "
								+ seasonaldata.get(seasonaldata.size() - 1)
										.getGenerationDate());

				int i;

				List<Float> totalusagevalues = new ArrayList<Float>();
				for (i = 0; i < seasonaldata.size(); i++) {

					if (!seasonaldata.get(i).getUsageValue()
							.equalsIgnoreCase("")) {
						totalusagevalues.add(Float.parseFloat(seasonaldata.get(
								i).getUsageValue()));

					}

				}

				List<Float> totalgenerationvalues = new ArrayList<Float>();
				for (i = 0; i < seasonaldata.size(); i++) {
					if (!seasonaldata.get(i).getGenerationValue()
							.equalsIgnoreCase("")) {

						totalgenerationvalues.add(Float.parseFloat(seasonaldata
								.get(i).getGenerationValue()));

					}

				}

				// If every usage value is blank, this list is empty and Collections.max throws.
				// The method then ends through the outer catch.
				float maxvalue = Collections.max(totalusagevalues);
				// minvalue holds the largest generation value, which is still positive here.
				float minvalue = Collections.max(totalgenerationvalues);
				List<Float> floatusageArray = new ArrayList<Float>();

				List<Float> floatgenerationArray = new ArrayList<Float>();

				// Every record must have a non-blank usage value. The filtered list is indexed by
				// record position, so one skipped blank makes get(i) run past its end and the
				// catch ends the method.
				for (i = 0; i < seasonaldata.size(); i++) {

					Float f = totalusagevalues.get(i);
					floatusageArray.add((f != null ? f : Float.NaN));

				}

				/* Generation Chart + */

				// generation is drawn below the axis as negative values
				for (i = 0; i < seasonaldata.size(); i++) {

					Float f = totalgenerationvalues.get(i);

					floatgenerationArray.add((f != null ? -f : Float.NaN));

				}

				float wholemaxvalue = Math.max(minvalue, maxvalue);
				// This is the most negative generation bar. For generation values 2 and 5 it is
				// -5.
				float generationminvalue = Collections
						.min(floatgenerationArray);

				power_usage_mpchart.setDrawValueAboveBar(true);
				power_usage_mpchart.setDescription("");

				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDrawGridBackground(false);
				power_usage_mpchart.setDrawBarShadow(false);
				power_usage_mpchart.setHighlightEnabled(false);
				power_usage_mpchart.setDrawValuesForWholeStack(true);
				power_usage_mpchart.setVisibleXRange(5);

				Legend l = power_usage_mpchart.getLegend();

				l.setEnabled(false);

				power_usage_mpchart.getAxisName().setPosition(
						AxisName.AxisNamePosition.BELOW_CHART_CENTER);
				power_usage_mpchart.getAxisName().setTextColor(
						getResources().getColor(R.color.black));

				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setEnabled(false);

				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				// Leaves 10% headroom above the tallest usage bar, so a peak of 10 puts the top at
				// 11.
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				// Leaves a 30% margin below the deepest generation bar, so -5 puts the floor at
				// -6.5. With all generation at 0 the floor stays at 0.
				leftAxis.setAxisMinValue((float) (generationminvalue * 1.3));
				// Without this the axis would be pinned to start at zero and the negative
				// generation bars would be cut off.
				leftAxis.setStartAtZero(false);

				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setEnabled(true);

				ArrayList<String> xVals = new ArrayList<String>();

				for (i = 0; i < seasonaldata.size(); i++) {

					String monthname = getseasonname(seasonaldata.get(i)
							.getMonthUsageDate().toString());

					xVals.add(i, monthname);

				}

				BarData data = null;

				// currentstate1 must be 1 or 2. Any other value leaves data null, and
				// data.setValueTextSize throws into the outer catch.
				if (currentstate1 == 1) {
					String ylabel2 = "";
					data = generationBarDatanetusage(floatusageArray,
							floatgenerationArray, seasonallowrangekwh,
							seasonalhighrangekwh, xVals, ylabel2);
					tv_yaxistitle.setText(DBNew.getLabelText(
							"ML_Graph_Lbl_Nrml_Kwh", languageCode));

				}

				else if (currentstate1 == 2) {
					String ylabel2 = "";

					data = generationBarDatanetusage(floatusageArray,
							floatgenerationArray, seasonallowrangedollar,
							seasonalhighrangedollar, xVals, ylabel2);
					tv_yaxistitle.setText(DBNew.getLabelText(
							"ML_Graph_Lbl_Nrml_Dollar", languageCode));

				}

				data.setValueTextSize(10f);
				power_usage_mpchart.setData(data);

				power_usage_mpchart.invalidate();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.enableScroll();
				power_usage_mpchart
						.setVisibleXRange(getResources().getInteger(
								R.dimen.usagebarnumber));

				power_usage_mpchart.animateY(2500);

				power_usage_mpchart.animateX(2500,
						Easing.EasingOption.EaseInOutQuart);

				// e.getXIndex() is used as a record index. This relies on one bar per record, in
				// list order, matching xVals.
				power_usage_mpchart
						.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

							@Override
							public void onValueSelected(Entry e, int dataSetIndex,
									Highlight h) {

								power_usage_mpchart
										.setDrawBarShadow(true, e.getXIndex());

								power_usage_mpchart.invalidate();

								// A failure while comparing a tapped bar is only logged, so a tap
								// cannot end the chart setup.
								try {

									CompareValue(seasonaldata.get(
											e.getXIndex())
											.getUsageValue());

								} catch (Exception e2) {
									e2.printStackTrace();
								}

							}

							@Override
							public void onNothingSelected() {

							}
						});

				// Shows the comparison for the latest record before any bar is tapped.
				CompareValue(seasonaldata.get(seasonaldata.size() - 1)
						.getUsageValue());
				showrangelegendwithgeneration();

				// All usage being zero still draws the chart, but also raises the no-data alert.
				// Generation values are not considered here.
				if (maxvalue == 0) {
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(getActivity(),
							globalvariables.SORRY,
							DBNew.getLabelText("ML_Msg_NoData", languageCode),
							1, AlertMessages.OK, "");
				}

			} else {

				// An empty list clears today's value and shows the no-data alert over the blank
				// chart.
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(
						getActivity(),
						globalvariables.SORRY,

						DBNew.getLabelText("Ml_Usage_Alert_NoData",
								languageCode), 1, AlertMessages.OK, "");

			}

		} catch (Exception ex) {
		}

	}

	// NET POWER USAGE FOR HOURLY MODE

	void netpowerusage_hourly(final ArrayList<NetUsagesHourlydataset> hourlydata) {
		// ******** HOURLY *****************//

		try {

			// Hourly counterpart of the seasonal view. It differs in its x labels, in the period
			// text and in the no-data test.
			tv_period_detail.setText("");

			if (hourlydata.size() > 0) {
				if (currentstate1 == 1) {

					tv_hourly_average_detail.setText(hourlydata.get(0)
							.getAverage() + " KWh");
					tv_highest_today_detail.setText(hourlydata.get(0)
							.getHighest() + " KWh");
				}
				if (currentstate1 == 2) {

					tv_hourly_average_detail.setText("$"
							+ hourlydata.get(0).getAverage());
					tv_highest_today_detail.setText("$"
							+ hourlydata.get(0).getHighest());
				}

			}

			li_chartlayout.removeAllViews();

			// a fresh bar chart replaces whatever chart the layout held before
			final BarChart power_usage_mpchart = new BarChart(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			power_usage_mpchart.setLayoutParams(params);
			li_chartlayout.addView(power_usage_mpchart);

			if (hourlydata.size() > 0) {

				// The period shows only the reading date of the first record.
				tv_period_detail

						.setText(" " + hourlydata.get(0).getDateOfReading());

				int i;

				List<Float> totalusagevalues = new ArrayList<Float>();
				for (i = 0; i < hourlydata.size(); i++) {

					if (!hourlydata.get(i).getUsage().equalsIgnoreCase("")) {
						totalusagevalues.add(Float.parseFloat(hourlydata.get(i)
								.getUsage()));
					}

				}

				/* Generation Chart + */

				List<Float> totalgenerationvalues = new ArrayList<Float>();
				for (i = 0; i < hourlydata.size(); i++) {
					if (!hourlydata.get(i).getGeneration()
							.equalsIgnoreCase("")) {

						totalgenerationvalues.add(Float.parseFloat(hourlydata
								.get(i).getGeneration()));
					}

				}

				// Both filtered lists are indexed by record position. A blank usage or generation
				// value makes get(i) throw here, before any chart setup.
				for (i = 0; i < hourlydata.size(); i++) {

					System.out.println("totalusagevalues : "
							+ totalusagevalues.get(i));

					System.out.println("totalgenerationvalues : "
							+ totalgenerationvalues.get(i));

				}

				float maxvalue = Collections.max(totalusagevalues);
				float minvalue = Collections.max(totalgenerationvalues);
				List<Float> floatusageArray = new ArrayList<Float>();

				List<Float> floatgenerationArray = new ArrayList<Float>();

				for (i = 0; i < hourlydata.size(); i++) {

					Float f = totalusagevalues.get(i);
					floatusageArray.add((f != null ? f : Float.NaN));

				}

				/* Generation Chart + */

				// generation is drawn below the axis as negative values
				for (i = 0; i < hourlydata.size(); i++) {

					Float f = totalgenerationvalues.get(i);

					// Generation is negated so it is drawn below the axis.
					floatgenerationArray.add((f != null ? -f : Float.NaN));

				}

				System.out.println("hourlylowrangedollar : "
						+ hourlylowrangedollar + " !!!@@ "
						+ "hourlyhighrangedollar : " + hourlyhighrangedollar);

				float wholemaxvalue = Math.max(minvalue, maxvalue);

				float generationminvalue = Collections
						.min(floatgenerationArray);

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
				power_usage_mpchart.getAxisName().setTextColor(
						getResources().getColor(R.color.black));

				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setEnabled(false);

				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);

				// Same scaling as the seasonal view: 10% above the peak usage and 30% below the
				// deepest generation bar.
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				leftAxis.setAxisMinValue((float) (generationminvalue * 1.3));

				leftAxis.setStartAtZero(false);

				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setEnabled(true);

				ArrayList<String> xVals = new ArrayList<String>();

				for (i = 0; i < hourlydata.size(); i++) {

					// Each x label is the record's hourly value as text, in record order, so taps
					// map back by index.
					xVals.add(i, hourlydata.get(i).getHourly() + "");

				}

				BarData data = null;

				if (currentstate1 == 1) {

					String ylabel2 = "";

					data = generationBarDatanetusage(floatusageArray,
							floatgenerationArray, hourlylowrangekwh,
							hourlyhighrangekwh, xVals, ylabel2);

					tv_yaxistitle.setText(DBNew.getLabelText(
							"ML_Graph_Lbl_Nrml_Kwh", languageCode));

				} else if (currentstate1 == 2) {

					String ylabel2 = "";

					data = generationBarDatanetusage(floatusageArray,
							floatgenerationArray, hourlylowrangedollar,
							hourlyhighrangedollar, xVals, ylabel2);

					tv_yaxistitle.setText(DBNew.getLabelText(
							"ML_Graph_Lbl_Nrml_Dollar", languageCode));
				}
				data.setValueTextSize(10f);
				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.enableScroll();

				power_usage_mpchart
						.setVisibleXRange(getResources().getInteger(
								R.dimen.usagebarnumber));

				power_usage_mpchart.animateY(2500);

				power_usage_mpchart.animateX(2500,
						Easing.EasingOption.EaseInOutQuart);

				power_usage_mpchart
						.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

							@Override
							public void onValueSelected(Entry e, int dataSetIndex,
									Highlight h) {

								power_usage_mpchart
										.setDrawBarShadow(true, e.getXIndex());

								power_usage_mpchart.invalidate();

								try {

									CompareValue(hourlydata.get(e.getXIndex())
											.getUsage());
								} catch (Exception e2) {
									e2.printStackTrace();
								}

							}

							@Override
							public void onNothingSelected() {

							}
						});

				// Unlike the seasonal view, the range legend is shown before the latest record is
				// compared.
				showrangelegendwithgeneration();

				CompareValue(hourlydata.get(hourlydata.size() - 1).getUsage());

				// The no-data alert fires only when both the largest usage and the largest
				// generation are zero. For usage 0 and generation 3, wholemaxvalue is 3 and no
				// alert is shown.
				if (wholemaxvalue == 0) {
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(getActivity(),
							globalvariables.SORRY,
							DBNew.getLabelText("ML_Msg_NoData", languageCode),
							1, AlertMessages.OK, "");
				}

			} else {

				tv_todayusgaevalue.setText("");

				globalvariables.showAlert(
						getActivity(),
						globalvariables.SORRY,

						DBNew.getLabelText("Ml_Usage_Alert_NoData",
								languageCode), 1, AlertMessages.OK, "");

			}

		} catch (Exception ex) {
		}

	}

}
