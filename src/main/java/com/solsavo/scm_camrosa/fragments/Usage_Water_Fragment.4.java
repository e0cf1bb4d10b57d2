package com.solsavo.scm_camrosa.fragments;
import android.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisName;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.UsageSeasonaldataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.VerticalTextView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Usage_Water_Fragment extends Fragment {
	
	private CombinedChart water_usage_mpchart;

	VerticalTextView tv_yaxistitle;
	TextView tv_todayusgaevalue, tv_period_detail ;
	CardView cv_usagestats;
	TextView tv_hourly_average_detail,tv_highest_today_detail;
	GlobalAccess globalvariables;
	int currentstate1=1; // 1 for HCF, 2 for dollar, 3 for gallon
	int currentstate2=1;
	DBHelper DBNew = null;
	double seasonallowrangegallon = 0.0;
	double seasonalhighrangegallon = 0.0;
	double seasonallowrangedollar = 0.0;
	double seasonalhighrangedollar = 0.0;
	String languageCode;
	boolean IswaterAllocation = false;
	LinearLayout li_chartlayout;

    /**
     * This fills the stats card and rebuilds the bar chart from per-month seasonal entries in the
     * unit chosen by currentstate1.
     */
    void waterusage_seasonalmonthly(final ArrayList<UsageSeasonaldataset> seasonaldata) {
        // Any exception in this body stops drawing with no message. Views keep whatever was set
        // before the failure.
        try {
            cv_usagestats.setVisibility(View.VISIBLE);
            currentstate2 = 32;
            tv_period_detail.setText("");
            DecimalFormat noFormat = new DecimalFormat("#0.00");
            if (currentstate1 == 1) {

                // "#.#" keeps at most one decimal and drops a trailing zero. For example, 12.34 is
                // shown as "12.3" and 12.0 as "12".
                DecimalFormat mFormat1 = new DecimalFormat("#.#");
                if (!seasonaldata.get(0).getAverage().equalsIgnoreCase("")) {
                    tv_hourly_average_detail.setText((mFormat1.format((Double.parseDouble(seasonaldata.get(0).getAverage())))) + " HCF");
                }
                if (!seasonaldata.get(0).getHighest().equalsIgnoreCase("")) {

                    tv_highest_today_detail.setText((mFormat1.format((Double.parseDouble(seasonaldata.get(0).getHighest())))) + " HCF");
                }
            }
            if (currentstate1 == 2) {// Dollar lable
                tv_hourly_average_detail.setText("$" + seasonaldata.get(0).getAverage());
                tv_highest_today_detail.setText("$" + seasonaldata.get(0).getHighest());
            }
            if (currentstate1 == 3) {
                try {
                    if (!seasonaldata.get(0).getAverage().equalsIgnoreCase("")) {
                        // Gallons are shown in thousands with two decimals. For example, 2500 is
                        // shown as "2.50 K Gal".
                        tv_hourly_average_detail.setText((noFormat.format((Double.parseDouble(seasonaldata.get(0).getAverage()) / 1000))) + " K Gal");
                    }
                    if (!seasonaldata.get(0).getHighest().equalsIgnoreCase("")) {
                        tv_highest_today_detail.setText((noFormat.format((Double.parseDouble(seasonaldata.get(0).getHighest()) / 1000))) + " K Gal");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // A new chart is built on every call, so the old one is removed first to keep a single
            // chart in the layout.
            li_chartlayout.removeAllViews();
            // This is final so that the selection listener can reach it. It hides the field of the
            // same name, which this method never touches.
            final CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
            water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(water_usage_mpchart);


            if (seasonaldata.size() > 0) {


                // The period runs from the first entry to the last, using the month name and
                // generation date of each.
                tv_period_detail.setText(" " + getseasonname(seasonaldata.get(0).getMonthUsageDate().toString()) + " " + seasonaldata.get(0).getGenerationDate() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " " + getseasonname(seasonaldata.get(seasonaldata.size() - 1).getMonthUsageDate().toString()) + " " + seasonaldata.get(seasonaldata.size() - 1).getGenerationDate());
                List<Float> totalvalues = new ArrayList<Float>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    if (!seasonaldata.get(i).getTotalValue().equalsIgnoreCase("")) {
                        if (currentstate1 == 3) {
                            // In gallon mode the totals are divided by 1000 so the bars match the
                            // K Gal labels. For example, 2500 becomes 2.5.
                            totalvalues.add((Float.parseFloat(seasonaldata.get(i).getTotalValue())) / 1000);
                        } else {
                            totalvalues.add(Float.parseFloat(seasonaldata.get(i).getTotalValue()));
                        }

                    }
                }

                // Collections.max needs at least one non-blank total. With none, it throws, and
                // the outer catch ends drawing.
                float maxvalue = Collections.max(totalvalues);
                List<Float> floatArray = new ArrayList<Float>();
                // floatArray should hold one value per x label, in list order, so each bar lines
                // up with its month name.
                for (int i = 0; i < seasonaldata.size(); i++) {
                    Float f = totalvalues.get(i);
                    floatArray.add(f != null ? f : Float.NaN);
                }
                List<String> highusagearray = new ArrayList<String>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    if (!seasonaldata.get(i).getHighUsage().equalsIgnoreCase("")) {
                        highusagearray.add(seasonaldata.get(i).getHighUsage());
                    }

                }
                // Value labels are drawn above each bar, which is why the axis has headroom.
                water_usage_mpchart.setDrawValueAboveBar(true);
                water_usage_mpchart.setDescription("");

                water_usage_mpchart.setDrawGridBackground(false);
                water_usage_mpchart.setDrawBarShadow(true, seasonaldata.size() - 1);
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.canScrollHorizontally(4);

                water_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                water_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));
                Legend l = water_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = water_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                // The axis top is the highest total plus 10%, which leaves room for the value
                // labels drawn above the bars. For example, a highest total of 50 gives a top of
                // 55.
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20f);
                rightAxis.setEnabled(false);

                YAxis leftAxis = water_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0f);

                XAxis xAxis = water_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(2);

                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < seasonaldata.size(); i++) {
                    String monthname = getseasonname(seasonaldata.get(i).getMonthUsageDate().toString());
                    xVals.add(i, monthname);
                }
                // The x labels are passed to CombinedData first, and bar data is attached
                // afterwards according to the unit.
                CombinedData data = new CombinedData(xVals);
                if (currentstate1 == 1) {
                    data.setData(generateBarData(floatArray, seasonallowrangegallon, seasonalhighrangegallon, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode), highusagearray));
                } else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray, seasonallowrangedollar, seasonalhighrangedollar, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode), highusagearray));
                } else if (currentstate1 == 3) {
                    data.setData(generateBarData(floatArray, seasonallowrangegallon, seasonalhighrangegallon, "Units Consumed (Gal)", highusagearray));
                }
                data.setValueTextSize(10);

                water_usage_mpchart.setData(data);
                water_usage_mpchart.invalidate();
                water_usage_mpchart.enableScroll();
                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDoubleTapToZoomEnabled(false);
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.animateY(2500);
                water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                water_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {


                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {


                        // This moves the bar shadow from its initial place on the last bar to the
                        // tapped bar, so the highlight follows the period shown in the stats.
                        water_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        water_usage_mpchart.invalidate();
                        try {

                            // The x index of the tapped entry is used as an index into
                            // seasonaldata, so the bars must be built in the same order as the
                            // list.
                            CompareValue(seasonaldata.get(e.getXIndex()).getTotalValue(), seasonaldata.get(e.getXIndex()).getAllocationValue(), seasonaldata.get(e.getXIndex()).getHighUsage());

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void onNothingSelected() {
                    }
                });
                // At first the stats show the last period, which matches the shadow placed on the
                // last bar.
                CompareValue(seasonaldata.get(seasonaldata.size() - 1).getTotalValue(), seasonaldata.get(seasonaldata.size() - 1).getAllocationValue(), seasonaldata.get(seasonaldata.size() - 1).getHighUsage());
                showrangelegend();
                // A zero maximum means every total is zero. The chart is still drawn, but the
                // no-data alert is also shown.
                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");

                    globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, AlertMessages.OK, "");
                }
            } else {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY, AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
            }


        } catch (Exception e) {
        }


    }


    /**
     * This fills the stats card and rebuilds the chart from seasonal entries. In HCF and gallon
     * modes it can also draw the allocation line.
     */
    void waterusage_seasonal(final ArrayList<UsageSeasonaldataset> seasonaldata) {
		 try {
	            cv_usagestats.setVisibility(View.VISIBLE);
	            tv_period_detail.setText("");
	            DecimalFormat noFormat = new DecimalFormat("#0.00");
	            if(currentstate1==1)
	            {

	            	DecimalFormat mFormat1 = new DecimalFormat("#.#");
	            	if(!seasonaldata.get(0).getAverage().equalsIgnoreCase("")){
	                	// The average in HCF is rounded to a whole number, while the highest value
	                	// below keeps one decimal. For example, 12.6 is shown as "13 HCF".
	                	long hlabledouble= Math.round( ( Double.valueOf(Double.parseDouble(seasonaldata.get(0).getAverage())).doubleValue()));
	                	int hlabele=(int)hlabledouble;
	                	tv_hourly_average_detail.setText(String.valueOf(hlabele) + " HCF");
	                }
	                if(!seasonaldata.get(0).getHighest().equalsIgnoreCase("")){

	                    tv_highest_today_detail.setText((mFormat1.format((Double.parseDouble(seasonaldata.get(0).getHighest())))) + " HCF");
	                }
	            }
	            if(currentstate1==2)
	            {// Dollar lable
	                tv_hourly_average_detail.setText("$"+seasonaldata.get(0).getAverage());
	                tv_highest_today_detail.setText("$"+seasonaldata.get(0).getHighest());
	            }
	            if(currentstate1==3)
	            {
	                try
	                {
	                    if(!seasonaldata.get(0).getAverage().equalsIgnoreCase("")){
	                         // Values of 1000 gallons or more are shown in thousands, and smaller
	                         // ones in plain gallons. For example, 2500 is shown as "2.50K Gal"
	                         // and 850 as "850.00 Gal".
	                         if (Double.parseDouble(seasonaldata.get(0).getAverage()) >= 1000) {
                            tv_hourly_average_detail.setText((noFormat.format((Double.parseDouble(seasonaldata.get(0).getAverage()) /1000))) + "K Gal");
                        } else {
                            tv_hourly_average_detail.setText((noFormat.format((Double.parseDouble(seasonaldata.get(0).getAverage())))) + " Gal");
                        }
	                    }
	                    if(!seasonaldata.get(0).getHighest().equalsIgnoreCase("")){
	                         if (Double.parseDouble(seasonaldata.get(0).getHighest()) >= 1000) {
                            tv_highest_today_detail.setText((noFormat.format((Double.parseDouble(seasonaldata.get(0).getHighest()) / 1000))) + "K Gal");
                        } else {
                            tv_highest_today_detail.setText((noFormat.format((Double.parseDouble(seasonaldata.get(0).getHighest())))) + " Gal");
                        }
	                    }
	                }
	                catch(NumberFormatException e)
	                {
                        e.printStackTrace();
	                }
	            }

	            li_chartlayout.removeAllViews();
	            final CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
	            water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	            li_chartlayout.addView(water_usage_mpchart);


	            if(seasonaldata.size()>0)

	            {


	            	// The period runs from the season and usage date of the first entry to those
	            	// of the last.
	            	tv_period_detail.setText(" " +seasonaldata.get(0).getSeasonName()+" " +seasonaldata.get(0).getUsageDate()+" " +DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) +" " + seasonaldata.get(seasonaldata.size() - 1).getSeasonName()+" " + seasonaldata.get(seasonaldata.size() - 1).getUsageDate());
	                List<Float> totalvalues = new ArrayList<Float>();
	                List<Float> allocationvalues = new ArrayList<Float>();
	                for(int i=0;i<seasonaldata.size();i++)
	                {
	                	if(!seasonaldata.get(i).getTotalValue().equalsIgnoreCase(""))
	                	{
	                		totalvalues.add(Float.parseFloat(seasonaldata.get(i).getTotalValue()));
	                	}
	                }

	                 float maxvalue = Collections.max(totalvalues);
	                 List<Float> floatArray = new ArrayList<Float>();
	                 for(int i=0;i<seasonaldata.size();i++) {
	                     Float f = totalvalues.get(i);
	                     floatArray.add(f != null ? f : Float.NaN);
	                 }
	                 List<String> highusagearray = new ArrayList<String>();
	                 for(int i=0;i<seasonaldata.size();i++)
	                 {
	                 	if(!seasonaldata.get(i).getHighUsage().equalsIgnoreCase(""))
	                 	{
	                 		highusagearray.add(seasonaldata.get(i).getHighUsage());
	                 	}

	                 }
	                 water_usage_mpchart.setDrawValueAboveBar(true);
	                 water_usage_mpchart.setDescription("");
	                 water_usage_mpchart.setPinchZoom(false);
	                 water_usage_mpchart.setDrawGridBackground(false);
	                 water_usage_mpchart.setDrawBarShadow(true,seasonaldata.size()-1);

	                 water_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
	                 water_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));
	                 Legend l = water_usage_mpchart.getLegend();
	                 l.setEnabled(false);

	                 YAxis rightAxis = water_usage_mpchart.getAxisRight();
	                 rightAxis.setDrawGridLines(false);
	                 // The axis top is the highest total plus 10%, so the labels above the bars
	                 // fit. For example, 200 gives 220.
	                 rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
	                 rightAxis.setAxisMinValue(-20f);
	                 rightAxis.setEnabled(false);

	                 YAxis leftAxis = water_usage_mpchart.getAxisLeft();
	                 leftAxis.setDrawGridLines(true);
	                 leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
	                 leftAxis.setAxisMinValue(0f);

	                 XAxis xAxis = water_usage_mpchart.getXAxis();
	                 xAxis.setDrawGridLines(true);
	                 xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
	                 xAxis.setSpaceBetweenLabels(2);

	                 ArrayList<String> xVals = new ArrayList<String>();
	                 for(int i=0;i<seasonaldata.size();i++)
	                 {
	                	 // Each x label is the season name followed by its usage date.
	                	 String dayofmonth=seasonaldata.get(i).getSeasonName()+" "+seasonaldata.get(i).getUsageDate();
	                	 xVals.add(i, ""+dayofmonth);
	                 }
	                 CombinedData data = new CombinedData(xVals);

	                 // Allocation values are built only for HCF and gallon modes, because the
	                 // dollar view draws no allocation line.
	                 if(currentstate1!=2)
	                 {
	                	 for(int i=0;i<seasonaldata.size();i++)
	                	 {
	                		 if(!seasonaldata.get(i).getAllocationValue().equalsIgnoreCase(""))
	                		 {
	                			 if(currentstate1==3)
	                			 {
	                				 allocationvalues.add((Float.parseFloat(seasonaldata.get(i).getAllocationValue())) / 1000);
	                			 }
	                			 else
	                			 {
	                				 allocationvalues.add( Float.parseFloat(seasonaldata.get(i).getAllocationValue()));
	                			 }

	                		 }
	                		 else
	                		 {
	                			 // A blank allocation becomes 0 so that allocationvalues keeps
	                			 // exactly one entry per period; the println below reads get(i)
	                			 // and depends on that.
	                			 allocationvalues.add(0f);
	                		 }
	                		 System.out.println("allocationvalues : "+String.valueOf(allocationvalues.get(i)));
	                	 }
	                 }

	                 if(currentstate1==1)
	                 {
	                	 tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_HCF", languageCode));
	                	 data.setData(generateBarData(floatArray, seasonallowrangegallon, seasonalhighrangegallon, "", highusagearray));

	                	 // The allocation line is added to the same CombinedData as the bars, so
	                	 // it sits over them, but only when IswaterAllocation is set.
	                	 if(IswaterAllocation)
	                	 {

	                		 data.setData(generateAllocationLineData(allocationvalues, ""));
	                	 }
	                 }
	                 else if(currentstate1==2)
	                 {
	                	 tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
	                	 data.setData(generateBarData(floatArray, seasonallowrangedollar, seasonalhighrangedollar, "", highusagearray));

	                 }
	                 else if(currentstate1==3)
	                 {
	                	 tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode));
	                	 data.setData(generateBarData(floatArray, seasonallowrangegallon, seasonalhighrangegallon, "", highusagearray));

	                	 if(IswaterAllocation)
	                	 {

	                		 data.setData(generateAllocationLineData(allocationvalues, ""));
	                	 }
	                 }

	                 water_usage_mpchart.setData(data);
	                 water_usage_mpchart.invalidate();
						water_usage_mpchart.setPinchZoom(false);
					  water_usage_mpchart.setDoubleTapToZoomEnabled(false);
					  water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.seasonalusagebarnumber));
	                 water_usage_mpchart.animateY(2500);
	                 water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

	                 water_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {


	          			@Override
	          			public void onValueSelected(Entry e, int dataSetIndex,  Highlight h) {

	          				// This moves the shadow to the tapped bar, away from the last bar
	          				// where it starts.
	          				water_usage_mpchart.setDrawBarShadow(true,e.getXIndex());
	          				water_usage_mpchart.invalidate();
	          				try
	          				{

	          					// The x index of the tapped entry selects the period, as in the
	          					// monthly chart.
	          					CompareValue(seasonaldata.get(e.getXIndex()).getTotalValue(), seasonaldata.get(e.getXIndex()).getAllocationValue(), seasonaldata.get(e.getXIndex()).getHighUsage());
	          				}

	          				catch(Exception ex)
	          				{
	          					ex.printStackTrace();
	          				}

	          			}

	          			@Override
	          			public void onNothingSelected() {
	          			}
	          		});
	               Log.v("check ----->" , seasonaldata.get(seasonaldata.size() - 1).getTotalValue());
	         	  // At first the stats show the last period, matching the initial shadow on the
	         	  // last bar.
	         	  CompareValue(seasonaldata.get(seasonaldata.size() - 1).getTotalValue(), seasonaldata.get(seasonaldata.size() - 1).getAllocationValue(), seasonaldata.get(seasonaldata.size() - 1).getHighUsage());
	         	 showrangelegend();
	             // If every total is zero, the chart is drawn and the no-data alert is shown as
	             // well.
	             if(maxvalue==0)
	             {
	             	tv_todayusgaevalue.setText("");
	             	 globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, AlertMessages.OK, "");
	             }
	            }
	            else
	            {
	            	tv_todayusgaevalue.setText("");
	          	  globalvariables.showAlert(getActivity(), globalvariables.SORRY, AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
	            }


		 }
		 catch (Exception e) {
		}


	}
}
