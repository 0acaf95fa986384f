/*
 * Loads car-flow trend data from the server and draws it as line charts in up to four stacked
 * containers. onCreateView binds the views, shows a progress dialog and starts MyRunnable, which
 * checks connectivity and calls getData. getData's Volley listeners post to mHandler: code 1
 * carries the parsed result and code 0 stands for any failure. On code 1 the handler stores the
 * result in getDataResult, setDataForDay turns it into the label and value arrays kept in fields,
 * and upDataUi builds a chart for each label array that is set. A pull-to-refresh repeats the same
 * path and posts Refresh to stop the animation after two seconds.
 */
package fensaro.xqsmanager.home.statistic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.base.ModuleChart;
import fensaro.xqsmanager.bean.CarTrendBean;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.LogUtil;
import fensaro.xqsmanager.util.NetworkUtils;
import fensaro.xqsmanager.util.ProgressDlgUtil;
import fensaro.xqsmanager.view.RefreshableView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;

public class CarTrendFragment extends Fragment implements RefreshableView.RefreshListener {
    /**
     * The most recent request, kept so onDestroy can cancel it; each getData call replaces it.
     */
    StringRequest request;
    @BindView(id = R.id.tv_mMonth)
    private TextView tv_month;
    @BindView(id = R.id.tv_unit01)
    private TextView tv_unit01;
    @BindView(id = R.id.tv_unit02)
    private TextView tv_unit02;
    @BindView(id = R.id.tv_unit03)
    private TextView tv_unit03;
    @BindView(id = R.id.tv_unit04)
    private TextView tv_unit04;

    /**
     * Single-entry series titles handed to ModuleChart. type_day is replaced by the first series'
     * name when day data arrives, and the other three keep these values.
     */
    private String type_day[] = new String[]{"当天走势"};
    private String type_month[] = new String[]{"当月走势"};
    private String type_year[] = new String[]{"当年走势"};
    private String type_year_slow[] = new String[]{"逐年走势"};

    /**
     * Filled in initView from color resources; every chart built in upDataUi uses the one-color
     * colors_month.
     */
    private int colors_day[] = null;
    private int colors_month[] = null;

    /**
     * X-axis labels for the four charts; a null array makes upDataUi hide that chart's container.
     * Only mDay is ever assigned in this class, so the month, year and year-on-year containers
     * stay hidden.
     */
    private String mDay[] = null;
    private String mMonth01[] = null;
    private String mYear[] = null;
    private String mYears[] = null;

    /**
     * Y values that line up by index with mDay, mMonth01, mYear and mYears.
     */
    private double value01[] = null;
    private double value02[] = null;
    private double value03[] = null;
    private double value04[] = null;

    /**
     * Largest value seen for each chart, passed to getLineRenderer. They start at 0 and are never
     * reset, so after a refresh they still hold the largest value from earlier loads, and negative
     * data never lowers them.
     */
    private double mMax01 = 0, mMax02 = 0, mMax03 = 0, mMax04 = 0;

    /**
     * Looked up in initView; upDataUi writes to them, so initView must run before the first reply
     * is handled.
     */
    private LinearLayout lineChartContainer_day;
    private LinearLayout lineChartContainer_month;
    private LinearLayout lineChartContainer_year;
    private LinearLayout lineChartContainer_year_slow;

    private ModuleChart monthChart;
    private GraphicalView ll_day;
    private GraphicalView ll_month;
    private GraphicalView ll_year;
    private GraphicalView ll_year_slow;

    private Activity mActivity;
    private DecimalFormat format;
    /**
     * The last result delivered to mHandler with code 1; setDataForDay reads it.
     */
    private CarTrendBean.GetDayCarParkStatisticsResultBean getDataResult;
    private String responseMsg;
    @BindView(id = R.id.ll_guest)
    private LinearLayout ll_guest;
    @BindView(id = R.id.refresh_trend)
    private RefreshableView mRefreshableView;
    /**
     * Message code that stops the refresh animation, handled in mHandler.
     */
    public static final int Refresh = 5;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trend, container, false);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        format = new DecimalFormat("#.00");
        // Fills the @BindView fields from the inflated view; mRefreshableView is null until this
        // runs, so it must come before setRefreshListener.
        AnnotateUtil.initBindView(this, view);
        mRefreshableView.setRefreshListener(CarTrendFragment.this);
        initView(view);
        ProgressDlgUtil.showProgressDlg("正在加载中...", mActivity);
        // The thread only runs the connectivity check and enqueues the request. The reply comes
        // back through mHandler, which dismisses the dialog shown above.
        new Thread(new MyRunnable()).start();
        return view;
    }

    /**
     * For each label array that is non-null, makes its container visible and replaces its chart. A
     * null array hides the container.
     */
    protected void upDataUi() {

        if (mDay!=null) {
            lineChartContainer_day.setVisibility(View.VISIBLE);
            ModuleChart dayChart = new ModuleChart(mActivity, type_day, mDay, value01, 11.5, colors_month);
            ll_day = ChartFactory.getLineChartView(mActivity,
                    dayChart.getLineDataset(),
                    dayChart.getLineRenderer(mMax01));
            // Dropping the chart from a previous load makes a refresh replace it instead of
            // stacking a second chart in the container.
            lineChartContainer_day.removeAllViews();
            lineChartContainer_day.addView(ll_day);
            lineChartContainer_day.invalidate();
        }else {
            lineChartContainer_day.setVisibility(View.GONE);
        }
        if (mMonth01!=null) {
            lineChartContainer_month.setVisibility(View.VISIBLE);
            monthChart = new ModuleChart(mActivity, type_month, mMonth01, value02, 12.5, colors_month);
            ll_month = ChartFactory.getLineChartView(mActivity,
                    monthChart.getLineDataset(),
                    monthChart.getLineRenderer(mMax02));
            lineChartContainer_month.removeAllViews();
            lineChartContainer_month.addView(ll_month);
            lineChartContainer_month.invalidate();
        }else {
            lineChartContainer_month.setVisibility(View.GONE);
        }
        if (mYear!=null) {
            lineChartContainer_year.setVisibility(View.VISIBLE);
            ModuleChart yearChart = new ModuleChart(mActivity, type_year, mYear, value03, 12.5, colors_month);
            ll_year = ChartFactory.getLineChartView(mActivity,
                    yearChart.getLineDataset(),
                    yearChart.getLineRenderer(mMax03));
            lineChartContainer_year.removeAllViews();
            lineChartContainer_year.addView(ll_year);
            lineChartContainer_year.invalidate();
        }else {
            lineChartContainer_year.setVisibility(View.GONE);
        }
        if (mYears!=null) {
            lineChartContainer_year_slow.setVisibility(View.VISIBLE);
            ModuleChart yearslowChart = new ModuleChart(mActivity, type_year_slow, mYears, value04, 12.5, colors_month);
            ll_year_slow = ChartFactory.getLineChartView(mActivity,
                    yearslowChart.getLineDataset(),
                    yearslowChart.getLineRenderer(mMax04));
            lineChartContainer_year_slow.removeAllViews();
            lineChartContainer_year_slow.addView(ll_year_slow);
            lineChartContainer_year_slow.invalidate();
        }else {
            lineChartContainer_year_slow.setVisibility(View.GONE);
        }


    }

    private void initView(View view) {
        lineChartContainer_day = (LinearLayout) view
                .findViewById(R.id.layout_trend_day);
        lineChartContainer_month = (LinearLayout) view
                .findViewById(R.id.layout_trend_month);
        lineChartContainer_year = (LinearLayout) view
                .findViewById(R.id.layout_trend_year);
        lineChartContainer_year_slow = (LinearLayout) view
                .findViewById(R.id.layout_trend_year_slow);

        int color01 = getResources().getColor(R.color.darkblue);
        int color02 = getResources().getColor(R.color.green);
        int color03 = getResources().getColor(R.color.red);
        colors_day = new int[]{color01, color02, color03};
        colors_month = new int[]{color01};
    }

    private void setDataForDay() {
        // The casts rely on Gson building List fields as ArrayList. getCgs is non-null and
        // getSeriesData non-empty here, because onResponse checks them.
        ArrayList<String> times = (ArrayList<String>) getDataResult.getCgs();
        ArrayList<CarTrendBean.GetDayCarParkStatisticsResultBean.SeriesDataBean> data = (ArrayList<CarTrendBean.GetDayCarParkStatisticsResultBean.SeriesDataBean>) getDataResult.getSeriesData();
        // With no categories nothing is assigned, so mDay keeps its previous value (null on the
        // first load) and upDataUi hides or redraws the old day chart.
        if (times.size() != 0) {
            mDay = new String[times.size()];
            value01 = new double[times.size()];
            int k = 0;
            for (k = 0; k < times.size(); k++) {
                mDay[k] = times.get(k);
            }

            // Every series writes into the same value01 slots, so the last series' points are the
            // ones drawn, while mMax01 takes the largest point across all series. Example:
            // categories ["08:00","09:00"] with series A [3,7] and B [5,2] give value01 = [5,2]
            // and mMax01 = 7.
            for (int i = 0; i < data.size(); i++) {
                for (int n = 0; n < data.get(i).getData().size(); n++) {
                    int temp = data.get(i).getData().get(n);
                    if (temp > mMax01)
                        mMax01 = temp;
                    value01[n] = temp;
                }
            }
            // The chart title becomes the name of the first series.
            type_day = new String[]{data.get(0).getName()};
        }
    }

    /**
     * Builds a GET request for the day statistics and adds it to the shared queue. It returns at
     * once, and the outcome reaches mHandler as message 1 or 0.
     */
    public void getData() {
        RequestQueue mQueue = RequestManager.getRequestQueue();
        String url = Constants.SERVER_PATH + "/XQS_Host/TicketStatConfig.svc/REST/GetDayCarParkStatistics";
        LogUtil.e("车流量走势url=" + url);
        request = new StringRequest(com.android.volley.Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("TrendFragment", response.toString());
                        Gson gson = new Gson();
                        // Gson maps the JSON reply onto CarTrendBean; fromJson throws on a reply
                        // that is not valid JSON.
                        CarTrendBean carTrendBean = gson.fromJson(response.toString(), CarTrendBean.class);
                        CarTrendBean.GetDayCarParkStatisticsResultBean trendBean = carTrendBean.getGetDayCarParkStatisticsResult();
                        // A null result, missing categories or no series is reported the same way
                        // as a network failure (code 0).
                        if (trendBean != null && trendBean.getCgs() != null
                                && trendBean.getSeriesData() != null && !trendBean.getSeriesData().isEmpty()) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = trendBean;
                            mHandler.sendMessage(msg);
                        } else {
                            mHandler.sendEmptyMessage(0);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and server errors post the same code 0 as an empty reply, so the
                        // user sees one failure toast for both.
                        mHandler.sendEmptyMessage(0);
                    }
                });
        mQueue.add(request);
        request.setTag(mActivity);
    }

    /**
     * Created with no Looper, so it handles messages on the looper of the thread that builds the
     * fragment. The background thread and the Volley callbacks post here, so only this handler
     * updates the chart views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 0 is shared by the offline check in MyRunnable, an empty reply and a Volley
                // error.
                case 0:
                    ProgressDlgUtil.stopProgressDlg();
                    Toast.makeText(mActivity, "网络加载失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ProgressDlgUtil.stopProgressDlg();
                    getDataResult = (CarTrendBean.GetDayCarParkStatisticsResultBean) msg.obj;
                    if (getDataResult != null) {
                        setDataForDay();
                        upDataUi();
                    }
                    break;
                // Posted by onRefresh two seconds after the reload starts; it ends the pull
                // animation whether or not the reply has arrived.
                case Refresh:
                    mRefreshableView.finishRefresh();
                    break;
            }

        }
    };

    @Override
    public void onDestroy() {
        // Dismisses the dialog in case no reply arrived. The request is cancelled because a
        // cancelled Volley request does not deliver its callbacks to this destroyed fragment.
        ProgressDlgUtil.stopProgressDlg();
        if (request!=null) {
            request.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh(RefreshableView view) {
        new Thread(new MyRunnable()).start();
        // The refresh indicator is stopped after a fixed two-second delay, not by the reply.
        mHandler.sendEmptyMessageDelayed(Refresh, 2000);
    }

    private class MyRunnable implements Runnable {
        @Override
        public void run() {
            // When offline, code 0 is posted and no request is sent.
            if (NetworkUtils.isNetworkConnected(mActivity))
                getData();
            else
                mHandler.sendEmptyMessage(0);
        }
    }
}
