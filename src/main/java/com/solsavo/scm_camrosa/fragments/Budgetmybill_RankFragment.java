/*
 * Fetches a home's efficiency-rank data from a web service and shows it as two charts: a bar chart
 * comparing the user's figure for the last month with the efficient and inefficient groups of
 * similar homes, and a line chart of the user's rank month by month. onCreateView binds the views,
 * reads localized labels and, when online, starts loadbudgetdatatask. That task's onPostExecute
 * parses the response into rankmonthdata and array_yearrank, fills the text views, and then calls
 * lastyearrankchart and lastmonthrankchart. Those methods build their chart data through
 * generateLineData, generateBarData and setMonth. All label text comes from DBNew, looked up with
 * languageCode.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.Handler.budgetmybill_rank_Handler;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.Budgetmybill_rank_lastmonth_dataset;
import com.solsavo.scm_camrosa.dataset.Budgetmybill_rank_lastyear_dataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.MyValueFormatter;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Budgetmybill_RankFragment extends Fragment{

	/**
	 * Although it is a CombinedChart, it only ever receives the single line data set built by
	 * generateLineData.
	 */
	private CombinedChart yearlyrank_linechart;
	/**
	 * Shows three bars in this order: the user, the efficient group and the inefficient group.
	 */
	private BarChart montlhyneighbor_rank_barchart;
	private RelativeLayout.LayoutParams layoutparams;
	
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	/**
	 * Supplies localized label text by key and language code, and also answers the feature flag
	 * checked in onCreateView.
	 */
	DBHelper DBNew=null;
	TextView tv_annual,tv_rank;
	String languageCode;
	public LinearLayout li_annual;
	/**
	 * li_monthlychartlegend receives the two legend rows that lastmonthrankchart builds in code.
	 */
	LinearLayout li_rank,relneighbor_efficiecy_rankchart,li_monthlychartlegend;
	paybill_budgetmybillRankfragment_Listener mCallback;
	TextView tv_editmode,tv_modulename,tv_month,tv_area,tv_similarhomes,tv_ranklastmonth,tv_rankstatus,tv_rankdetails,tv_piechart_value;
	
	/**
	 * Starts as an empty dataset and is replaced by the parsed response in onPostExecute.
	 * lastmonthrankchart reads whatever it holds at that moment.
	 */
	Budgetmybill_rank_lastmonth_dataset rankmonthdata=new Budgetmybill_rank_lastmonth_dataset();
	
	ArrayList<Budgetmybill_rank_lastyear_dataset> array_yearrank=new ArrayList<Budgetmybill_rank_lastyear_dataset>();
	
	/**
	 * Filled by splitting the segment-control title label. MonthlyGoal is stored but never put on
	 * a view in this class.
	 */
	String tabskey="",MonthlyGoal="",AnnualGoal="",EfficiencyRank="";
	
	
	  /**
	   * The host activity must implement this. Tapping the annual tab calls it with position 0.
	   */
	  public interface paybill_budgetmybillRankfragment_Listener
	    {
	        public void onPaybill_budgetmybill_fromrank_anually_selected(int position);
	    }

	    @Override
	    public void onAttach(Activity activity) {
	        super.onAttach(activity);
	        // This makes sure that the container activity has implemented
	        // the callback interface. If not, it throws an exception
	        try {
	        	// The listener kept here is the one the li_annual click handler calls. If the cast
	        	// fails, the rethrown exception stops the attach.
	        	mCallback=(paybill_budgetmybillRankfragment_Listener) activity;
	        } catch (ClassCastException e) {
	            throw new ClassCastException(activity.toString()
	                    + " must implement OnHeadlineSelectedListener");
	        }
	    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_budgetmybill_rank, container, false);

		// The cast requires the app's Application object to be a GlobalAccess.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		// Every getLabelText call in this class passes this code, so all text follows the saved
		// language.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		montlhyneighbor_rank_barchart = (BarChart) rootView
				.findViewById(R.id.montlhyneighbor_rank_barchart);
		yearlyrank_linechart = (CombinedChart) rootView
				.findViewById(R.id.yearlyrank_linechart);
		
		tv_annual=(TextView)rootView.findViewById(R.id.tv_annual);
		tv_rank=(TextView)rootView.findViewById(R.id.tv_rank);
		
			// The label is expected to hold comma-separated tab titles, for example
			// "Monthly,Annual,Rank". Parts 1 and 2 go to the annual and rank tabs.
			tabskey = DBNew.getLabelText(
					"ML_Budget_My_SegCntrl_Title", languageCode);
			// Only a label containing a comma is split. Three parts are then read, so a label with
			// fewer than three parts throws on the missing index.
			if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
				String tabarray[] = tabskey.split(",");
				MonthlyGoal = tabarray[0];
				AnnualGoal = tabarray[1];
				EfficiencyRank = tabarray[2];
				tv_annual.setText(AnnualGoal);
				tv_rank.setText(EfficiencyRank);
			
		}
		
		li_annual=(LinearLayout)rootView.findViewById(R.id.li_annual);
		li_rank=(LinearLayout)rootView.findViewById(R.id.li_rank);
		relneighbor_efficiecy_rankchart=(LinearLayout)rootView.findViewById(R.id.relneighbor_efficiecy_rankchart);
		li_monthlychartlegend=(LinearLayout)rootView.findViewById(R.id.li_monthlychartlegend);
		
		// These two views come from the activity's layout, not rootView, because they belong to
		// the host's header bar.
		tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
		tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);
		tv_month=(TextView)rootView.findViewById(R.id.tv_month);
		tv_area=(TextView)rootView.findViewById(R.id.tv_area);
		tv_similarhomes=(TextView)rootView.findViewById(R.id.tv_similarhomes);
		tv_ranklastmonth=(TextView)rootView.findViewById(R.id.tv_ranklastmonth);
		tv_rankstatus=(TextView)rootView.findViewById(R.id.tv_rankstatus);
		tv_rankdetails=(TextView)rootView.findViewById(R.id.tv_rankdetails);
		tv_piechart_value=(TextView)rootView.findViewById(R.id.tv_piechart_value);
		
		tv_editmode.setVisibility(View.GONE);
		tv_modulename.setText("Rank");
		// When the goal feature is on, the annual tab is shown and the rank tab switches to the
		// right-hand filled background.
		if(DBNew.getFeatureShowStatus("Efficiency.Goal"))
		{
			tv_modulename.setText("Goal/Rank");
			li_annual.setVisibility(View.VISIBLE);
			li_rank.setBackgroundResource(R.drawable.rightfilledshape);
		}
		
		sharedpref = SharedprefStorage.getInstance(getActivity());

		// Without a connection no task runs, so both charts and the rank texts stay empty.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			loadbudgetdatatask task = new loadbudgetdatatask();
			// The task uses this context for its ProgressDialog, so it must be an Activity and
			// must be set before execute.
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}

		li_annual.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mCallback.onPaybill_budgetmybill_fromrank_anually_selected(0);
				
			}
		});
		globalvariables.findAlltexts(rootView);
		
		
		return rootView;
	}
	/**
	 * Builds the last-month bar chart and its two legend rows from rankmonthdata, so it must run
	 * after onPostExecute has replaced that field. An empty AboveMe, BelowMe or MyDifference
	 * leaves its value at 0.
	 */
	public void lastmonthrankchart()
	{
		float abovemevalue=0,yourvalue=0,othersvalue=0;
		DecimalFormat df=new DecimalFormat("#0.00");
		montlhyneighbor_rank_barchart.removeAllViews();
		
		if(!rankmonthdata.getAboveMe().equalsIgnoreCase(""))
		{
			// Formatting and reparsing rounds the value to two decimals, for example "3.456"
			// becomes 3.46.
			abovemevalue=Float.parseFloat(df.format(Float.parseFloat(rankmonthdata.getAboveMe())));
		}
		if(!rankmonthdata.getBelowMe().equalsIgnoreCase(""))
		{
			othersvalue=Float.parseFloat(df.format(Float.parseFloat(rankmonthdata.getBelowMe())));
		}
		if(!rankmonthdata.getMyDifference().equalsIgnoreCase(""))
		{
			yourvalue=Float.parseFloat(rankmonthdata.getMyDifference());
			yourvalue=Float.parseFloat(df.format(yourvalue));
		}
		// Absolute values are used because generateBarData draws each bar at its absolute size.
		// For example, 10, -4 and 6 give a maximum of 10.
		float wholemaxvalue=Math.max(Math.abs(abovemevalue), Math.abs(yourvalue));
		wholemaxvalue=Math.max(wholemaxvalue, Math.abs(othersvalue));
		ArrayList<String> xVals = new ArrayList<String>();
		// The label order matches the bar indices set in generateBarData: 0 is the user, 1 is
		// AboveMe and 2 is BelowMe.
		xVals.add(0,""+DBNew.getLabelText("ML_Budget_My_Lbl_You", languageCode));
		xVals.add(1,""+DBNew.getLabelText("ML_Budget_My_Lbl_Effecient", languageCode));
		xVals.add(2,""+DBNew.getLabelText("ML_Budget_My_Lbl_Ineffecient", languageCode));
		
        montlhyneighbor_rank_barchart.setDrawValueAboveBar(true);
        montlhyneighbor_rank_barchart.setDescription("");

        montlhyneighbor_rank_barchart.setPinchZoom(false);
        montlhyneighbor_rank_barchart.setDrawGridBackground(false);
        montlhyneighbor_rank_barchart.setDrawBarShadow(false);

        montlhyneighbor_rank_barchart.setDescription("");
        YAxis rightAxis = montlhyneighbor_rank_barchart.getAxisRight();
        rightAxis.setEnabled(false);
        YAxis leftAxis = montlhyneighbor_rank_barchart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        // Leaves 30% of space above the tallest bar, where the values are drawn. Continuing the
        // example, a maximum of 10 gives an axis top of 13.
        leftAxis.setAxisMaxValue((float) (wholemaxvalue*1.3));
        leftAxis.setAxisMinValue(0);
        XAxis xAxis = montlhyneighbor_rank_barchart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        
        // The returned BarData is not needed here, because generateBarData already sets it on the
        // chart.
        generateBarData(rankmonthdata,xVals);
        montlhyneighbor_rank_barchart.animateY(1500, Easing.EasingOption.EaseInOutQuad);
       
        // Legend rows: first for the efficient homes, second for the inefficient homes
        for (int i = 0; i < 2; i++) {
			if (i == 0) {

				LinearLayout llout = new LinearLayout(getActivity());
				llout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				paramsll.rightMargin = 5;
				llout.setLayoutParams(paramsll);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						30, 30);
				params.topMargin = 5;
				
				LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				paramstv.leftMargin = 10;

				TextView textview = new TextView(getActivity());
				textview.setLayoutParams(paramstv);
				
				textview.setTextColor(getResources().getColor(R.color.low_usage));
				textview.setCompoundDrawablePadding(15);
				textview.setTypeface(Typeface.DEFAULT_BOLD);
				textview.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.legend_efficient, 0, 0, 0);
				textview.setTextSize(getResources().getDimensionPixelSize(
						R.dimen.chart_legend_text));
				textview.setGravity(Gravity.CENTER_VERTICAL);
				
				// With yourvalue 0 or above, the user is counted in this first row. For example,
				// AboveMeHomes "4" shows as 5 with the "including you" label. A negative yourvalue
				// shows the count unchanged.
				if(!rankmonthdata.getAboveMeHomes().equalsIgnoreCase(""))
				{
					if(yourvalue>=0)
					{
						// AboveMeHomes must be an integer string here, because it is parsed, not
						// just printed.
						int totalnumber=Integer.parseInt(rankmonthdata.getAboveMeHomes())+1;
						textview.setText(""+totalnumber+" "+DBNew.getLabelText("ML_Budget_My_Lbl_Neighbour_Including_You", languageCode));
					}
					else
					{
						textview.setText(rankmonthdata.getAboveMeHomes()+" "+DBNew.getLabelText("ML_Budget_My_Lbl_Neighbour", languageCode));	
					}
				}

				llout.addView(textview);

				li_monthlychartlegend.addView(llout);
			} else {
				LinearLayout llout = new LinearLayout(getActivity());
				llout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				llout.setLayoutParams(paramsll);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						30, 30);
				params.topMargin = 3;
				
				LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				paramstv.leftMargin = 10;

				TextView textview = new TextView(getActivity());
				textview.setLayoutParams(paramstv);
				
				textview.setCompoundDrawablePadding(15);
				textview.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.legend_inefficient, 0, 0, 0);
				textview.setTextColor(getResources().getColor(R.color.high_usage));
				textview.setTypeface(Typeface.DEFAULT_BOLD);
				textview.setTextSize(getResources().getDimensionPixelSize(
						R.dimen.chart_legend_text));
				textview.setGravity(Gravity.CENTER);

				// This mirrors the first row: with a negative yourvalue the user is added here
				// instead, so "7" shows as 8 with the rank-neighbour label.
				if(!rankmonthdata.getBelowMeHomes().equalsIgnoreCase(""))
				{
					if(yourvalue>=0)
					{
						textview.setText(rankmonthdata.getBelowMeHomes()+" "+DBNew.getLabelText("ML_Budget_My_Lbl_Neighbour", languageCode));
					}
					else
					{
						int totalnumber=Integer.parseInt(rankmonthdata.getBelowMeHomes())+1;
						textview.setText(""+totalnumber+" "+DBNew.getLabelText("ML_Budget_My_Lbl_Rank_Neigh", languageCode));	
					}
						
				}
				llout.addView(textview);
				li_monthlychartlegend.addView(llout);

			}

		}
		
	}
	
	/**
	 * Maps a three-letter English month abbreviation, in any letter case, to its localized label.
	 * Any other text is returned unchanged.
	 */
	public String setMonth(String month)
	{
		 if(month.equalsIgnoreCase("Jan"))
		 {
			 month=DBNew.getLabelText("ML_CompareSpending_ListItem_Jan", languageCode);
			 
		 }
		 else if(month.equalsIgnoreCase("Feb"))
		 {
			 month=DBNew.getLabelText("ML_CompareSpending_LisItem_Feb", languageCode);
			
		 }
		 else if(month.equalsIgnoreCase("Mar"))
		 {
			 month=DBNew.getLabelText("ML_SvngLdr_LstItem_3", languageCode);
			 
		 }
		 else if(month.equalsIgnoreCase("Apr"))
		 {
			 month=DBNew.getLabelText("ML_CompareSpending_ListItem_Apr", languageCode);
			 
		 }
		 else if(month.equalsIgnoreCase("May"))
		 {
			 month=DBNew.getLabelText("ML_SvngLdr_LstItem_5", languageCode);
			 
		 }
		 else if(month.equalsIgnoreCase("Jun"))
		 {
			 month=DBNew.getLabelText("ML_SvngLdr_LstItem_6", languageCode);
			 
		 }
		 else if(month.equalsIgnoreCase("Jul"))
		 {
			 month=DBNew.getLabelText("ML_CompareSpending_ListItem_Jul", languageCode);
		 }
		 else if(month.equalsIgnoreCase("Aug"))
		 {
			 month=DBNew.getLabelText("ML_SvngLdr_LstItem_8", languageCode);
			 
		 }
		 else if(month.equalsIgnoreCase("Sep"))
		 {
			 month=DBNew.getLabelText("ML_CompareSpending_ListItem_Sep", languageCode);
			
		 }
		 else if(month.equalsIgnoreCase("Oct"))
		 {
			 month=DBNew.getLabelText("ML_CompareSpending_LisItem_Oct", languageCode);
			
		 }
		 else if(month.equalsIgnoreCase("Nov"))
		 {
			 month=DBNew.getLabelText("ML_CompareSpending_LisItem_Nov", languageCode);
			
		 }
		 else if(month.equalsIgnoreCase("Dec"))
		 {
			 month=DBNew.getLabelText("ML_CompareSpending_LisItem_Dec", languageCode);
		 }
		return month;
		
	}
	/**
	 * Fills the latest rank and its trend, then draws one line point per month. It does nothing
	 * for an empty list, and onPostExecute only calls it with a non-empty one.
	 */
	public void lastyearrankchart(ArrayList<Budgetmybill_rank_lastyear_dataset> lastyeardata)
	{
		if(lastyeardata.size()>0)
		{
			// The last element is taken to be the most recent month, so the list order from the
			// handler decides which rank is shown.
			tv_ranklastmonth.setText("#"+lastyeardata.get(lastyeardata.size()-1).getRankNo());
		
			yearlyrank_linechart.removeAllViews();
			
			// A trend text is set only when the two most recent ranks are both present. Otherwise
			// tv_rankstatus keeps its earlier text.
			if(lastyeardata.size()>=2 && !lastyeardata.get(lastyeardata.size()-1).getRankNo().equalsIgnoreCase("") && !lastyeardata.get(lastyeardata.size()-2).getRankNo().equalsIgnoreCase(""))
			{
				int lastmonthrank=Integer.parseInt(lastyeardata.get(lastyeardata.size()-1).getRankNo());
				int previoustolastmonthrank=Integer.parseInt(lastyeardata.get(lastyeardata.size()-2).getRankNo());
				
				// A lower rank number is better. For example, 3 after 5 shows the improve label,
				// and 5 after 3 shows the decline label.
				if(lastmonthrank<previoustolastmonthrank)
				{
					tv_rankstatus.setText(DBNew.getLabelText("ML_Budget_My_Lbl_Rank_Improve", languageCode));
				}
				else if(lastmonthrank==previoustolastmonthrank)
				{
					tv_rankstatus.setText(DBNew.getLabelText("ML_Budget_My_Lbl_Rank_Freeze", languageCode));
				}
				else if(lastmonthrank>previoustolastmonthrank)
				{
					tv_rankstatus.setText(DBNew.getLabelText("ML_Budget_My_Lbl_Rank_Decline", languageCode));
				}
			}
			
			String previous_year_month_array[]=new String[1];
			previous_year_month_array[0]="";
			
			List<float[]> values = new ArrayList<float[]>();
			
			// Months with an empty rank keep the array's default of 0. generateLineData later
			// plots those at -1.
			float current_year_array[]=new float[lastyeardata.size()];
			
			List<Double> currentvalues = new ArrayList<Double>();
			for(int i=0;i<lastyeardata.size();i++)
			{
				
				if(!lastyeardata.get(i).getRankNo().equalsIgnoreCase(""))
				{
					
					currentvalues.add(Double.parseDouble(lastyeardata.get(i).getRankNo()));
					current_year_array[i]=Float.parseFloat(lastyeardata.get(i).getRankNo());
					System.out.println("current value : "+ lastyeardata.get(i).getRankNo());
					
				}
			}
			values.add(current_year_array);
			// currentvalues holds only the non-empty ranks. If every rank is empty,
			// Collections.max throws, and the catch in onPostExecute then skips the rest of the
			// update, including the monthly chart.
			Double maxvaluecurrentchart=Collections.max(currentvalues);
			Double minvaluecurrentchart=Collections.min(currentvalues);
			

			ArrayList<String> xVals = new ArrayList<String>();
			for (int i = 0; i < lastyeardata.size(); i++) {

				String dayofmonth="";
				
				dayofmonth=lastyeardata.get(i).getMonth();
				dayofmonth=setMonth(dayofmonth);
				
				xVals.add(i, ""+dayofmonth);

			}

			yearlyrank_linechart.setDrawValueAboveBar(true);
			yearlyrank_linechart.setDescription("");
			yearlyrank_linechart.setPinchZoom(false);
			yearlyrank_linechart.setDragEnabled(true);
			yearlyrank_linechart.enableScroll();
			yearlyrank_linechart.canScrollHorizontally(2);
			yearlyrank_linechart.setDrawGridBackground(false);
			yearlyrank_linechart.setDrawBarShadow(false);
			
			Legend l = yearlyrank_linechart.getLegend();
			l.setEnabled(false);
			YAxis rightAxis = yearlyrank_linechart.getAxisRight();
			rightAxis.setEnabled(false);
			YAxis leftAxis = yearlyrank_linechart.getAxisLeft();
			leftAxis.setDrawGridLines(false);
			// Sets the top of the axis 20% above the worst rank. For example, ranks 4, 7 and 5
			// give a top of 8.4.
			leftAxis.setAxisMaxValue((float) (maxvaluecurrentchart*1.2));
			leftAxis.setAxisMinValue((float) (minvaluecurrentchart*1.0));
			// This second call replaces the minimum set just above, so the axis always starts at
			// 0.
			leftAxis.setAxisMinValue(0);
			XAxis xAxis = yearlyrank_linechart.getXAxis();
			xAxis.setDrawGridLines(false);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

			// In this chart library version, CombinedData takes the x labels when it is built, one
			// per month, in the same order as the entries.
			CombinedData data = new CombinedData(xVals);
			data.setData(generateLineData(current_year_array
					));
			data.setValueTextSize(10f);
			yearlyrank_linechart.setData(data);
			
			yearlyrank_linechart.invalidate();
			yearlyrank_linechart.animateY(2500);
			yearlyrank_linechart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
			// Shows about five months at a time. Dragging, enabled above, scrolls to the rest.
			yearlyrank_linechart.setVisibleXRange(5f);
		
		}
		
		
		
	}
	
	/**
	 * Splits a positive number into up to five ascending steps of roughly a fifth each, as
	 * strings. For example, 10 gives 2.00, 4.00, 6.00, 8.00 and 10.00. With 12.34 the running sum
	 * overshoots, so only 2.47, 4.94, 7.41 and 9.88 are produced.
	 */
	public static ArrayList<String> getDoublePoints(double number,int decimalplaces)
	{
		ArrayList<String> doubleresult=new ArrayList<String>();
		if(!doubleresult.isEmpty())
		{
			doubleresult.clear();
		}
		DecimalFormat df=new DecimalFormat("#0.00");
		int rem, limit = 0;
		double number1,fraction,firstPart;
		double result[]= new double[6];
		int i = 0;
		// Zero returns an empty list.
		if(number != 0)
		{
			// Works in hundredths, for example 10.00 becomes 1000, so each step can be rounded to
			// whole cents before being divided back by 100.
			number1 = Math.round(number*100);
			rem = (int)( number1 % 5);
			System.out.println("rem is " + rem);
			fraction = number1 / 5;
			System.out.println("fraction is " + fraction);
			System.out.println("fraction is " + 5*fraction);
			firstPart = fraction;
			// Each step adds the unrounded fifth to the rounded running value and stops once it
			// passes number1. A negative input fails this test on the first pass, so it returns an
			// empty list.
			while(i < result.length && compare(fraction, number1))
			{
				fraction = Math.round(fraction);
				result[i] =( fraction /100);
				fraction += firstPart;
				i++;
				limit= i;
			}
			// With 2 decimal places, each value uses String.format, giving "2.00". Otherwise
			// Double's default text is used, giving "2.0".
			if(decimalplaces==2)
			{
				for(int j = 0; j < limit; j++)
				{
					System.out.println("number " + j + " " + result[j]);
					String twodeciamlvalue=String.format("%.2f", result[j]);
					
					doubleresult.add(twodeciamlvalue);
					System.out.println("format number " + j + " " + df.format(result[j]));
				} 
			}
			else
			{
				for(int j = 0; j < limit; j++)
				{
					doubleresult.add(""+result[j]);
	         	}  
			}
			
			
		}
		
		
		return doubleresult;
	}
	/**
	 * Guards the loop in getDoublePoints: it returns true while the running fraction has not
	 * passed the target.
	 */
	public static boolean compare(double fraction, double number)
	{
		if(fraction <= number)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Turns the rank array into a single line data set, with one entry per month at the month's
	 * index, so entries line up with the x labels from lastyearrankchart.
	 */
	private LineData generateLineData(float[] generationarray) {

		List<Float> totalvalues = new ArrayList<Float>();
		
		for (int i = 0; i < generationarray.length; i++) {
			
			totalvalues.add(generationarray[i]);
		}
		
		float[] floatArray = new float [totalvalues.size()] ;
		for (int i = 0; i < generationarray.length; i++)
		{
			
		    Float f = totalvalues.get(i);
		    floatArray[i] = (f != null ? f : Float.NaN);
			}
		    LineData d = new LineData();
		  	ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		  	
		  	// Months without a rank are plotted at -1
		  	for (int i = 0; i < floatArray.length; i++) {
		  	// A rank of 0, which is what lastyearrankchart leaves for an empty rank, also fails
		  	// this test.
		  	if(floatArray[i]>0)
		  	{
		  		float usagevalue=floatArray[i];
		  		if(usagevalue>0)
		  		{
		  	yVals1.add(new Entry(usagevalue, i));
		  	}
		  	}
		  	else
		  	
		  	{
		  		yVals1.add(new Entry(-1f, i));
		  	}
		  	}	
		  	LineDataSet set = new LineDataSet(yVals1, "");
		  	set.setColor(getResources().getColor(R.color.low_usage));
		  	set.setLineWidth(2.5f);
			set.setCircleColor(getResources().getColor(R.color.low_usage));
			set.setCircleSize(5f);
			set.setFillColor(getResources().getColor(R.color.low_usage));
			set.setDrawValues(true);
			set.setValueTextSize((float) 10);
			set.setValueTextColor(Color.rgb(0, 0, 0));
			set.setAxisDependency(YAxis.AxisDependency.LEFT);
		  	d.addDataSet(set);
		  	
		  	
		return d;
	}
	/**
	 * Treats an empty string as 0. Any other text must parse as a float, or this throws
	 * NumberFormatException.
	 */
	private static float parseBarValue(String value)
	{
		return value.equalsIgnoreCase("") ? 0f : Float.parseFloat(value);
	}
	/**
	 * Builds and installs the three-bar data on the monthly chart: the user's difference, the
	 * AboveMe value and the BelowMe value, each drawn at its absolute size.
	 */
	private BarData generateBarData(Budgetmybill_rank_lastmonth_dataset generationarray,ArrayList<String> xVals) {

		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		ArrayList<Integer> colors = new ArrayList<Integer>();
		Float abovemevalue=0f,mydifferencevalue=0f,othersvalue=0f;
		if(parseBarValue(generationarray.getAboveMe())<0)
		{
			abovemevalue=(parseBarValue(generationarray.getAboveMe())*-1);		
		}
		else
		{
			abovemevalue=parseBarValue(generationarray.getAboveMe());
		}
		
		// Only the user's bar changes colour with the sign. For example, MyDifference "-4.5" draws
		// a 4.5 bar in the low-usage colour, and "4.5" draws it in the high-usage colour.
		if(parseBarValue(generationarray.getMyDifference())<0)
		{
			mydifferencevalue=parseBarValue(generationarray.getMyDifference())*-1;	
			colors.add(getResources().getColor(R.color.low_usage));
		}
		else
		{
			mydifferencevalue=parseBarValue(generationarray.getMyDifference());
			colors.add(getResources().getColor(R.color.high_usage));
		}
		
		if(parseBarValue(generationarray.getBelowMe())<0)
		{
			othersvalue=(parseBarValue(generationarray.getBelowMe())*-1);		
		}
		else
		{
			othersvalue=parseBarValue(generationarray.getBelowMe());
		}
		
		// The x index of each entry must match the xVals order built in lastmonthrankchart.
		yVals1.add(new BarEntry((float)mydifferencevalue, 0));
		yVals1.add(new BarEntry((float)abovemevalue,1));		
		yVals1.add(new BarEntry((float)othersvalue, 2));

		BarDataSet set1 = new BarDataSet(yVals1, null);
		montlhyneighbor_rank_barchart.getLegend().setEnabled(false);

		// The colour list follows the entry order, so the user's sign-based colour comes first,
		// then fixed colours for the efficient and inefficient bars.
		colors.add(getResources().getColor(R.color.low_usage));
		colors.add(getResources().getColor(R.color.high_usage));
		set1.setColors(colors);
		set1.setValueFormatter(new MyValueFormatter());
		set1.setValueTextSize(6f);

		BarData data = new BarData(xVals,set1);
		// Setters on BarData apply to every data set it holds, so these replace the formatter and
		// text size just set on set1.
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(0f);
		data.setValueTextColor(Color.WHITE);

		montlhyneighbor_rank_barchart.setData(data);
		montlhyneighbor_rank_barchart.highlightValues(null);
		montlhyneighbor_rank_barchart.invalidate();

		return data;
}
	/**
	 * Runs the efficiency-rank request off the main thread and fills the charts with the result.
	 * It shows a progress dialog while waiting.
	 */
	private class loadbudgetdatatask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {

			// Uses applicationContext as assigned by onCreateView. If it was never set, showing
			// the dialog fails.
			progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,
					AlertMessages.PLEASE_WAIT, true);

		}

		@Override
		protected String doInBackground(Void... params) {

		
			// The account number and login token come from shared preferences saved elsewhere in
			// the app. They are the only inputs to the request.
			String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			String LoginToken = sharedpref.loadPreferences("logintoken");
			
			String result = WebServicesPost.loadbudget_efficiencyrank(""+ accountnumber,LoginToken);

			return result;

		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
						
			// The whole update runs inside this try. If any step throws, for example while parsing
			// or converting a number, the exception is dropped and the steps after it do not run.
			try {
				
				
				// The dialog is dismissed first, so it closes even when a later step throws.
				progressdialog.cancel();
				
				budgetmybill_rank_Handler budgetmybillhandler=new budgetmybill_rank_Handler();
				
				// The handler must be given the raw response before either fetch call, because
				// both fetches read from the parsed result.
				budgetmybillhandler.setParserObjIntoObj(result);
				
				array_yearrank=budgetmybillhandler.fetchbudgetmybill_yeardata();
				rankmonthdata=budgetmybillhandler.fetchbudgetmybill_monthdata();
				
				tv_month.setText(rankmonthdata.getMonthYear());
				// The month text is still set, but the view is hidden.
				tv_month.setVisibility(View.GONE);
				tv_area.setText(rankmonthdata.getAreaDefined()+" "+DBNew.getLabelText("ML_Budget_My_Lbl_Sq_Ft_Home", languageCode));
				tv_similarhomes.setText(rankmonthdata.getTotalHomes()+" "+DBNew.getLabelText("ML_Budget_My_Lbl_Similar_home_in_Zip", languageCode));
				tv_rankdetails.setText(" "+DBNew.getLabelText("ML_Budget_My_Lbl_Out_of", languageCode)+" "+rankmonthdata.getTotalHomes()+" "+DBNew.getLabelText("ML_Budget_My_Lbl_Neighbour", languageCode));
				// An empty yearly list shows the no-data alert instead of the line chart.
				if(array_yearrank.size()>0)
				{
					lastyearrankchart(array_yearrank);	
				}
				else
				{
					globalvariables.showAlert(getActivity(),AlertMessages.MESSAGE,
							AlertMessages.ACCOUNT_DATA_NOT_AVL,1, AlertMessages.OK, "");
				}
				
				// This still runs when the yearly list is empty, after the alert. generateBarData
				// reads AboveMe, MyDifference and BelowMe as numbers, an empty one as 0.
				lastmonthrankchart();
			
			} catch (Exception e) {

			}

		}
	}

}
