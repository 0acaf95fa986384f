/*
 * Shows ticket sales trends as four line charts: seven days, seven weeks, the current year and
 * year by year. A background thread checks the network and queues a Volley GET request. The
 * response is parsed with Gson and handed to mHandler as message 1, or as message 0 on any
 * failure. Message 1 runs setData, which rescales each series into a unit label plus two-decimal
 * values held in fields; upDateUI then rebuilds every chart container from those fields on the UI
 * thread. Pull-to-refresh repeats the load, and onDestroy cancels the last queued request.
 */
package fensaro.xqsmanager.home.statistic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.base.ModuleChart;
import fensaro.xqsmanager.bean.Getticketsaletrend;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.NetworkUtils;
import fensaro.xqsmanager.util.ProgressDlgUtil;
import fensaro.xqsmanager.view.RefreshableView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;

/**
 * 销售统计
 */
public class SalesFragment extends Fragment implements RefreshableView.RefreshListener{

	@BindView(id = R.id.refresh_sales)
	private RefreshableView mRefreshableView;
	/**
	 * Captured in onCreate and used as the Context for toasts, the network check, the charts and
	 * the request tag.
	 */
	private Activity mActivity;
	/**
	 * Message code that ends the pull-to-refresh animation; code 0 means a failed load and code 1
	 * a loaded result.
	 */
	public static final int Refresh = 5;

	/**
	 * Unit labels for the days, weeks, year and years charts in that order; setData rewrites each
	 * to the scale it picked for that series.
	 */
	@BindView(id=R.id.tv_sales_unit01)
	private TextView tv_unit01;
	@BindView(id=R.id.tv_sales_unit02)
	private TextView tv_unit02;
	@BindView(id=R.id.tv_sales_unit03)
	private TextView tv_unit03;
	@BindView(id=R.id.tv_sales_unit04)
	private TextView tv_unit04;
	
	/**
	 * Last parsed result, written by the Volley listener and again by the handler when message 1
	 * arrives.
	 */
	private Getticketsaletrend.TicketsaletrendResult ticketsaletrendResult;
	
	/**
	 * Two-decimal formatter that setData uses to round every scaled value.
	 */
	private DecimalFormat format;

	// 定义数值
	private String[] type_day = new String[] { // 图例
	"七天走势"
	};
	/**
	 * Each legend array holds one title because each chart draws a single series.
	 */
	private String[] type_month = new String[] { // 图例
	"七周走势"
	};
	private String[] type_year = new String[] { // 图例
	"当年走势"
	};
	private String[] type_year_slow = new String[] { // 图例
	"逐年走势"
	};
	
	/**
	 * One-entry color arrays filled in initView from R.color.darkblue; the two year charts reuse
	 * colors_month.
	 */
	private int[] colors_day = null;
	private int[] colors_month = null;
	
	/**
	 * Axis labels taken from getStatisDate in server order; a null array hides its chart in
	 * upDateUI. An array keeps its earlier contents when a later response brings an empty list.
	 */
	private String[] mDay = null;
	private String[] mMonth01 = null;
	private String[] mYear = null;
	private String[] mYear_slow = null;
	
	/**
	 * Scaled values matching the label arrays index for index; a series whose maximum is 0 or
	 * below keeps all 0.0 from array creation.
	 */
	private double[] value01 = null;
	private double[] value02 = null;
	private double[] value03 = null;
	private double[] value04 = null;
	
	/**
	 * Scaled maximum of each series, handed to getLineRenderer; it keeps its previous value when
	 * the series maximum is not above 0.
	 */
	private double mMax01 = 0.0;
	private double mMax02 = 0.0;
	private double mMax03 = 0.0;
	private double mMax04 = 0.0;
	
	/**
	 * Only the weekly chart model is kept in a field; the other models are locals in upDateUI.
	 */
	private ModuleChart monthChart;

	//线性布局容器
	private LinearLayout lineChartContainer_day;
	private LinearLayout lineChartContainer_month;
	private LinearLayout lineChartContainer_year;
	private LinearLayout lineChartContainer_year_slow;

	/**
	 * Day LineChart图表
	 */
	private GraphicalView ll_day;
	/**
	 * Month LineChart图表
	 */
	private GraphicalView ll_month;
	/**
	 * Year LineChart图表
	 */
	private GraphicalView ll_year;
	/**
	 * YearSlow LineChart图表
	 */
	private GraphicalView ll_year_slow;

	/**
	 * Last queued request, kept so onDestroy can cancel it.
	 */
	StringRequest request;

	/**
	 * Bound to the looper of the thread that creates the fragment; it dismisses the progress
	 * dialog and routes results by message code.
	 */
	private Handler mHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Shared failure path for no network, an error response, an empty or unparsable body,
			// and a non-success message.
			case 0:
				ProgressDlgUtil.stopProgressDlg();
				Toast.makeText(mActivity, "网络加载失败", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				ProgressDlgUtil.stopProgressDlg();
				ticketsaletrendResult = (Getticketsaletrend.TicketsaletrendResult) msg.obj;
				if (ticketsaletrendResult != null) {
					setData(ticketsaletrendResult);
				}
				break;
			// Falls through into the empty default, so nothing runs after finishRefresh.
			case Refresh:
				mRefreshableView.finishRefresh();
			default:
				break;
			}
		}
		
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before onCreateView so the load thread and the handler already have a Context.
		mActivity=getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View view = inflater.inflate(R.layout.fragment_sales, container, false);
		ViewGroup p = (ViewGroup) view.getParent();
		if (null != p) {
			p.removeAllViewsInLayout();
		}
		// Must come before setRefreshListener, since mRefreshableView is only assigned by this
		// binding.
		AnnotateUtil.initBindView(this, view);
		mRefreshableView.setRefreshListener(this);

		// Set before the load thread starts, because setData formats every value with it. The point
		// is a '.' in every locale, so Double.valueOf can read the text back.
		format = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
		
		// Containers and colors must exist before any result can reach upDateUI.
		initView(view);

		ProgressDlgUtil.showProgressDlg("正在加载中...", mActivity);
		// The network check runs off the main thread; after it, getData only queues the request.
		new Thread(new MyRunnable()).start();

		return view;
	}

	private void initView(View view) {

		int color = getResources().getColor(R.color.darkblue);
		colors_day = new int[] { color };
		colors_month = new int[] { color };
		
		lineChartContainer_day = (LinearLayout) view.findViewById(R.id.layout_chart_day);
		lineChartContainer_month = (LinearLayout) view.findViewById(R.id.layout_chart_month);
		
		lineChartContainer_year = (LinearLayout) view.findViewById(R.id.layout_chart_year);
		lineChartContainer_year_slow = (LinearLayout) view.findViewById(R.id.layout_chart_year_slow);
	}
	
	public void getData() {

		// Every call, including each pull-to-refresh, uses the app's one queue.
		RequestQueue queue = RequestManager.getRequestQueue();
		// A load succeeds only when the body parses to a result whose message matches the success
		// text exactly.
		request = new StringRequest(Request.Method.GET,Constants.SERVER_PATH+Constants.Getticketsaletrend,
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								Gson gson = new Gson();
								// Gson returns null for an empty body, which the null check below
								// sends to the failure path.
								Getticketsaletrend getticketsaletrend = gson.fromJson(response.toString(), Getticketsaletrend.class);

								ticketsaletrendResult = getticketsaletrend == null ? null : getticketsaletrend.getGetticketsaletrendResult();
								if (ticketsaletrendResult != null) {
									// Only this exact message counts as success; any other message,
									// an empty body or no result goes to the failure path.
									if (ticketsaletrendResult.getResponseMsg().equals("获取成功")) {

										Message msg = new Message();
										msg.what = 1;
										msg.obj = ticketsaletrendResult;
										mHandler.sendMessage(msg);

									} else {
										mHandler.sendEmptyMessage(0);
									}
								} else {
									mHandler.sendEmptyMessage(0);
								}

							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								// Timeouts, connection errors and error statuses all end in the
								// same failure toast.
								mHandler.sendEmptyMessage(0);
							}
						});
		queue.add(request);
		request.setTag(mActivity);

	}
	
	
	/**
	 * For each of the four lists, collects labels and totals, finds the largest total and picks
	 * one scale from it for the whole series, so every point in a chart shares the unit shown in
	 * its label. Empty lists are skipped and leave that chart's earlier arrays in place. The
	 * method ends by posting upDateUI to the UI thread.
	 */
	protected void setData(
			Getticketsaletrend.TicketsaletrendResult ticketsaletrendResult) {
		
		List<Getticketsaletrend.TicketsaletrendResult.SevenDays> sevenDays=ticketsaletrendResult.getSevenDays();
		// This guard is needed because Collections.max throws on an empty list.
		if(sevenDays.size()!=0){
			mDay=new String[sevenDays.size()];
			value01 = new double[sevenDays.size()];
			
			List<Double> list=new ArrayList<Double>();
			for(int i=0;i<sevenDays.size();i++){
				mDay[i]=sevenDays.get(i).getStatisDate();
				list.add(Double.valueOf(sevenDays.get(i).getTotals()));
			}
			
			Double max=Collections.max(list);
			// Above 0 up to 999 keeps 元; up to 9999 divides by 1000 (千元); up to 99999 divides by
			// 10000 (万元); anything larger divides by 100000 (十万). Example: totals 1234 and 560
			// give a max of 1234, so the label becomes 千元, the values are 1.23 and 0.56, and
			// mMax01 is 1.23. A max of 0 or less matches no branch, so value01 stays all zero and
			// the label and mMax01 are unchanged.
			if(max>0 && max<=999){
				tv_unit01.setText("单位：元");
				for(int j=0;j<list.size();j++){
					double _data=Double.valueOf(sevenDays.get(j).getTotals());
					// Formatting and then parsing rounds to two decimals. The pattern has no
					// required integer digit, so 0.56 formats as ".56", which Double.valueOf still
					// reads.
					value01[j]=Double.valueOf(format.format(_data));
				}
				mMax01=Double.valueOf(format.format(max));
			}else if(max>999 && max<=9999){
				tv_unit01.setText("单位：千元");
				for(int j=0;j<list.size();j++){
					double _data=Double.valueOf(sevenDays.get(j).getTotals())/1000;
					value01[j]=Double.valueOf(format.format(_data));
				}
				mMax01=Double.valueOf(format.format(max/1000));
			}else if(max>9999 && max<=99999){
				tv_unit01.setText("单位：万元");
				for(int j=0;j<list.size();j++){
					double _data=Double.valueOf(sevenDays.get(j).getTotals())/10000;
					value01[j]=Double.valueOf(format.format(_data));
				}
				mMax01=Double.valueOf(format.format(max/10000));
			}else if(max>99999){
				tv_unit01.setText("单位：十万");
				for(int j=0;j<list.size();j++){
					double _data=Double.valueOf(sevenDays.get(j).getTotals())/100000;
					value01[j]=Double.valueOf(format.format(_data));
				}
				mMax01=Double.valueOf(format.format(max/100000));
			}
		}
		
		List<Getticketsaletrend.TicketsaletrendResult.SevenWeeks> sevenWeeks=ticketsaletrendResult.getSevenWeeks();
		// Applies the daily scaling rules to weekly totals, filling mMonth01, value02, tv_unit02
		// and mMax02.
		if(sevenWeeks.size()!=0){
			mMonth01=new String[sevenWeeks.size()];
			value02 = new double[sevenWeeks.size()];
			List<Double> list=new ArrayList<Double>();
			for(int i=0;i<sevenWeeks.size();i++){
				mMonth01[i]=sevenWeeks.get(i).getStatisDate();
				list.add(Double.valueOf(sevenWeeks.get(i).getTotals()));
			}
			
			Double max=Collections.max(list);
			if(max>0 && max<=999){
				tv_unit02.setText("单位：元");
				for(int j=0;j<list.size();j++){
					double _data=Double.valueOf(sevenWeeks.get(j).getTotals());
					value02[j]=Double.valueOf(format.format(_data));
				}
				mMax02=Double.valueOf(format.format(max));
			}else if(max>999 && max<=9999){
				tv_unit02.setText("单位：千元");
				for(int j=0;j<list.size();j++){
					double _data=Double.valueOf(sevenWeeks.get(j).getTotals())/1000;
					value02[j]=Double.valueOf(format.format(_data));
				}
				mMax02=Double.valueOf(format.format(max/1000));
			}else if(max>9999 && max<=99999){
				tv_unit02.setText("单位：万元");
				for(int j=0;j<list.size();j++){
					double _data=Double.valueOf(sevenWeeks.get(j).getTotals())/10000;
					value02[j]=Double.valueOf(format.format(_data));
				}
				mMax02=Double.valueOf(format.format(max/10000));
			}else if(max>99999){
				tv_unit02.setText("单位：十万");
				for(int j=0;j<list.size();j++){
					double _data=Double.valueOf(sevenWeeks.get(j).getTotals())/100000;
					value02[j]=Double.valueOf(format.format(_data));
				}
				mMax02=Double.valueOf(format.format(max/100000));
			}
		}
		
		// Applies the same scaling rules to the current year's totals, filling mYear, value03,
		// tv_unit03 and mMax03.
		List<Getticketsaletrend.TicketsaletrendResult.Year> year=ticketsaletrendResult.getYear();
		if(year.size()!=0){
			mYear=new String[year.size()];
			value03 = new double[year.size()];
			
			List<Double> list=new ArrayList<Double>();
			for(int i=0;i<year.size();i++){
				mYear[i]=year.get(i).getStatisDate();
				list.add(Double.valueOf(year.get(i).getTotals()));
			}
			
			Double max=Collections.max(list);
			if(max>0 && max<=999){
				tv_unit03.setText("单位：元");
				for(int j=0;j<list.size();j++){
					double _data=Double.valueOf(year.get(j).getTotals());
					value03[j]=Double.valueOf(format.format(_data));
				}
				mMax03=Double.valueOf(format.format(max));
			}else if(max>999 && max<=9999){
				tv_unit03.setText("单位：千元");
				for(int j=0;j<list.size();j++){
					double _data=Double.valueOf(year.get(j).getTotals())/1000;
					value03[j]=Double.valueOf(format.format(_data));
				}
				mMax03=Double.valueOf(format.format(max/1000));
			}else if(max>9999 && max<=99999){
				tv_unit03.setText("单位：万元");
				for(int j=0;j<list.size();j++){
					double _data=Double.valueOf(year.get(j).getTotals())/10000;
					value03[j]=Double.valueOf(format.format(_data));
				}
				mMax03=Double.valueOf(format.format(max/10000));
			}else if(max>99999){
				tv_unit03.setText("单位：十万");
				for(int j=0;j<list.size();j++){
					double _data=Double.valueOf(year.get(j).getTotals())/100000;
					value03[j]=Double.valueOf(format.format(_data));
				}
				mMax03=Double.valueOf(format.format(max/100000));
			}
		}
		
		// Applies the same scaling rules to the per-year totals, filling mYear_slow, value04,
		// tv_unit04 and mMax04.
		List<Getticketsaletrend.TicketsaletrendResult.Years> years=ticketsaletrendResult.getYears();
		if(years.size()!=0){
			mYear_slow=new String[years.size()];
			value04 = new double[years.size()];
			
			List<Double> list=new ArrayList<Double>();
			for(int i=0;i<years.size();i++){
				mYear_slow[i]=years.get(i).getStatisDate();
				list.add(Double.valueOf(years.get(i).getTotals()));
			}
			
			Double max=Collections.max(list);
			if(max>0 && max<=999){
				tv_unit04.setText("单位：元");
				for(int j=0;j<list.size();j++){
					double _data=Double.valueOf(years.get(j).getTotals());
					value04[j]=Double.valueOf(format.format(_data));
				}
				mMax04=Double.valueOf(format.format(max));
			}else if(max>999 && max<=9999){
				tv_unit04.setText("单位：千元");
				for(int j=0;j<list.size();j++){
					double _data=Double.valueOf(years.get(j).getTotals())/1000;
					value04[j]=Double.valueOf(format.format(_data));
				}
				mMax04=Double.valueOf(format.format(max/1000));
			}else if(max>9999 && max<=99999){
				tv_unit04.setText("单位：万元");
				for(int j=0;j<list.size();j++){
					double _data=Double.valueOf(years.get(j).getTotals())/10000;
					value04[j]=Double.valueOf(format.format(_data));
				}
				mMax04=Double.valueOf(format.format(max/10000));
			}else if(max>99999){
				tv_unit04.setText("单位：十万");
				for(int j=0;j<list.size();j++){
					double _data=Double.valueOf(years.get(j).getTotals())/100000;
					value04[j]=Double.valueOf(format.format(_data));
				}
				mMax04=Double.valueOf(format.format(max/100000));
			}
		}

		// Chart rebuilding is posted to the UI thread instead of running inline here.
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				upDateUI();
			}
		});
	}
	
	
	/**
	 * Rebuilds each chart from the fields setData filled, and hides any container whose label
	 * array has never been set.
	 */
	private void upDateUI() {
		
		if (mDay!= null) {
			lineChartContainer_day.setVisibility(View.VISIBLE);
			ModuleChart dayChart = new ModuleChart(mActivity,type_day, mDay,value01, 7.5,colors_day);
			// Passing mMax01 lets the renderer size the y-axis to the scaled maximum instead of
			// the raw totals.
			ll_day = ChartFactory.getLineChartView(mActivity,dayChart.getLineDataset(), dayChart.getLineRenderer(mMax01));
			// Clearing the container first makes a refresh replace the old chart instead of adding
			// a second one beside it.
			lineChartContainer_day.removeAllViews();
			lineChartContainer_day.addView(ll_day);
			lineChartContainer_day.invalidate();
		} else {
			lineChartContainer_day.setVisibility(View.GONE);
		}

		if (mMonth01 != null) {
			lineChartContainer_month.setVisibility(View.VISIBLE);
			monthChart = new ModuleChart(mActivity,type_month, mMonth01, value02,7.5,colors_month);
			ll_month = ChartFactory.getLineChartView(mActivity,monthChart.getLineDataset(), monthChart.getLineRenderer(mMax02));
			lineChartContainer_month.removeAllViews();
			lineChartContainer_month.addView(ll_month);
			lineChartContainer_month.invalidate();
		} else {
			lineChartContainer_month.setVisibility(View.GONE);
		}

		if (mYear!= null) {
			lineChartContainer_year.setVisibility(View.VISIBLE);
			// The year chart reuses the monthly color array.
			ModuleChart yearChart = new ModuleChart(mActivity,type_year, mYear,value03, 12.5,colors_month);
			ll_year = ChartFactory.getLineChartView(mActivity,yearChart.getLineDataset(), yearChart.getLineRenderer(mMax03));
			lineChartContainer_year.removeAllViews();
			lineChartContainer_year.addView(ll_year);
			lineChartContainer_year.invalidate();
		} else {
			lineChartContainer_year.setVisibility(View.GONE);
		}

		if (mYear_slow!= null) {
			lineChartContainer_year_slow.setVisibility(View.VISIBLE);
			ModuleChart yearslowChart = new ModuleChart(mActivity,type_year_slow, mYear_slow,value04, 5.5,colors_month);
			ll_year_slow = ChartFactory.getLineChartView(mActivity,yearslowChart.getLineDataset(), yearslowChart.getLineRenderer(mMax04));
			lineChartContainer_year_slow.removeAllViews();
			lineChartContainer_year_slow.addView(ll_year_slow);
			lineChartContainer_year_slow.invalidate();
		} else {
			lineChartContainer_year_slow.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	public void onDestroy() {
		// Dismisses the dialog in case a load is still pending when the fragment goes away.
		ProgressDlgUtil.stopProgressDlg();
		if (request != null) {
			// Volley delivers no callback for a cancelled request, so no result reaches this
			// destroyed fragment.
			request.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onRefresh(RefreshableView view) {
		// No progress dialog is shown here; the refresh header is the only loading cue.
		new Thread(new MyRunnable()).start();
		// The header closes after two seconds whether or not the load has finished, because
		// finishRefresh is not tied to the response.
		mHandler.sendEmptyMessageDelayed(Refresh, 2000);
	}

	private class MyRunnable implements Runnable {

		@Override
		public void run() {
			// Without a connection this goes straight to the failure message and queues no
			// request.
			if (NetworkUtils.isNetworkConnected(mActivity)) 
				getData();
			else
				mHandler.sendEmptyMessage(0);
		}
	};

}
