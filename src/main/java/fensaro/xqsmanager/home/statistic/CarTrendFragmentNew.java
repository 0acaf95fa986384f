/*
 * Shows day, month and year car-flow trends as line-chart rows in a ListView. AllRequest sends
 * three GET requests, each tagged with a code 1, 2 or 3 that picks which result to read from the
 * reply and which handler case receives it. The handler stores the result in its own field and
 * appends one LineChartItem built by generateDataLine to list. ChartDataAdapter shows list as
 * rows, so the rows appear in the order the replies arrive. Pull-to-refresh clears the list, sends
 * the three requests again and stops the animation after two seconds, and onDestroyView cancels
 * whatever is still pending.
 */
package fensaro.xqsmanager.home.statistic;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.bean.CarTrendBean;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.LogUtil;
import fensaro.xqsmanager.util.NetworkUtils;
import fensaro.xqsmanager.util.ProgressDlgUtil;
import fensaro.xqsmanager.view.RefreshableView;

import java.util.ArrayList;

public class CarTrendFragmentNew extends Fragment implements RefreshableView.RefreshListener{
    public static final int Refresh = 5;
    @InjectView(R.id.btn_return)
    ImageView btnReturn;
    @InjectView(R.id.btn_set)
    ImageView btnSet;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_currTime)
    TextView tvCurrTime;
    @InjectView(R.id.layout_admin)
    LinearLayout layoutAdmin;
    @InjectView(R.id.menu)
    ImageView menu;
    @InjectView(R.id.ll_guest)
    LinearLayout llGuest;
    /**
     * The request built by the latest getData call, which after AllRequest is the year request.
     * The mActivity tag set in getData is what lets onDestroyView cancel all three.
     */
    StringRequest request;
    private Activity mActivity;
    /**
     * One slot per period, written by handler cases 1, 2 and 3.
     */
    private CarTrendBean.GetDayCarParkStatisticsResultBean getDataResult;
    private CarTrendBean.GetDayCarParkStatisticsResultBean monthGetDataResult;
    private CarTrendBean.GetDayCarParkStatisticsResultBean yearGetDataResult;
    private int getDataIndex;
    @InjectView(R.id.listView1)
    ListView listView1;

    /**
     * Chart rows in arrival order, one per successful reply, until onRefresh clears them.
     */
    private ArrayList<ChartItem> list = new ArrayList<ChartItem>();
    private ChartDataAdapter chartDataAdapter;
    @InjectView(R.id.refresh_trend)
    RefreshableView refreshTrend;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trend_new, parent, false);
        // Injection must come before initView, which uses refreshTrend and listView1.
        ButterKnife.inject(this, view);
        initView();
        ProgressDlgUtil.showProgressDlg("正在加载中...", mActivity);
        AllRequest();
        return view;
    }

    private void initView() {
        // mActivity is assigned here, so it must be set before the progress dialog and the
        // requests below use it.
        mActivity=getActivity();
        refreshTrend.setRefreshListener(this);
        chartDataAdapter = new ChartDataAdapter();
        listView1.setAdapter(chartDataAdapter);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        ProgressDlgUtil.stopProgressDlg();
        // The three period requests and a pending refresh end go with the views they would fill.
        mHandler.removeCallbacksAndMessages(null);
        RequestManager.getRequestQueue().cancelAll(mActivity);
        if (request!=null)
            request.cancel();
    }

    @Override
    public void onRefresh(RefreshableView view) {
        // The rows are built again from the new replies.
        list.clear();
        chartDataAdapter.notifyDataSetChanged();
        AllRequest();
        mHandler.sendEmptyMessageDelayed(Refresh,2000);
    }



    /**
     * Fires all three requests at once. They are independent, so any of them can fail while the
     * others still add their rows.
     */
    private void AllRequest(){
        String url = Constants.SERVER_PATH + "/XQS_Host/TicketStatConfig.svc/REST/GetDayCarParkStatistics";
        String monthUrl = Constants.SERVER_PATH + "/XQS_Host/TicketStatConfig.svc/REST/GetMonthCarParkStatistics";
        String yearUrl = Constants.SERVER_PATH + "/XQS_Host/TicketStatConfig.svc/REST/GetYearCarParkStatistics";
        LogUtil.e("url=" + url);
        mRequestData(url, 1);
        mRequestData(monthUrl,2);
        mRequestData(yearUrl,3);
    }
    private void mRequestData(String url,int what) {
        // The connectivity check runs once per period, so being offline posts code 0 three times
        // and shows three toasts.
        if (NetworkUtils.isNetworkConnected(mActivity))
            getData(url,what);
        else
         mHandler.sendEmptyMessage(0);
    }

    public void getData(String url,final int what) {
        LogUtil.e("车流量走势url=" + url);
        request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("TrendFragment", response.toString());
                        Gson gson = new Gson();
                        CarTrendBean carTrendBean = gson.fromJson(response.toString(), CarTrendBean.class);
                        CarTrendBean.GetDayCarParkStatisticsResultBean trendBean =null;
                       // The code both chooses the accessor on CarTrendBean and becomes the
                       // handler message, so day replies go to case 1, month replies to case 2 and
                       // year replies to case 3. A code outside 1 to 3 leaves trendBean null and
                       // ends in code 0.
                       if (what==1) {
                            trendBean = carTrendBean.getGetDayCarParkStatisticsResult();
                        }else if (what==2){
                            trendBean = carTrendBean.getGetMonthCarParkStatisticsResult();
                        }else if(what==3){
                            trendBean = carTrendBean.getGetYearCarParkStatisticsResult();
                        }
                        // A missing result, categories or series is reported as failure code 0.
                        if ( trendBean != null && trendBean.getCgs() != null && trendBean.getSeriesData() != null) {
                            Message msg = new Message();
                            msg.what = what;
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
                        mHandler.sendEmptyMessage(0);
                    }
                });
        RequestManager.getRequestQueue().add(request);
        request.setTag(mActivity);
    }

    /**
     * Created without a Looper, so it runs on the thread that builds the fragment, and every reply
     * and failure is funneled through it. Codes 1 to 3 carry a result, 0 is any failure, and
     * Refresh ends the pull animation.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ProgressDlgUtil.stopProgressDlg();
                    Toast.makeText(mActivity, "网络加载失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // The progress dialog closes on the first message of any kind, even while the
                    // other two requests are still pending.
                    ProgressDlgUtil.stopProgressDlg();
                    getDataResult = (CarTrendBean.GetDayCarParkStatisticsResultBean) msg.obj;
                    if (getDataResult != null)
                        setData();
                    break;
                case 2:
                    ProgressDlgUtil.stopProgressDlg();
                    monthGetDataResult = (CarTrendBean.GetDayCarParkStatisticsResultBean) msg.obj;
                    if (monthGetDataResult != null)
                        setMonthData();
                    break;
                case 3:
                    ProgressDlgUtil.stopProgressDlg();
                    yearGetDataResult = (CarTrendBean.GetDayCarParkStatisticsResultBean) msg.obj;
                    if (yearGetDataResult != null)
                        setYearData();
                    break;
                case Refresh:
                    refreshTrend.finishRefresh();
                    break;

            }

        }
    };

    private void setData(){
        // The third argument is 0 here, 1 in setMonthData and 2 in setYearData.
        list.add(new LineChartItem(generateDataLine(getDataResult), mActivity,0));

        // Tells the ListView that list grew, so the new row is drawn.
        chartDataAdapter.notifyDataSetChanged();
    }
    private void setMonthData(){
        list.add(new LineChartItem(generateDataLine(monthGetDataResult), mActivity,1));

        chartDataAdapter.notifyDataSetChanged();
    }
    private void setYearData(){
        list.add(new LineChartItem(generateDataLine(yearGetDataResult), mActivity,2));

        chartDataAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one LineDataSet per series, named after the series, and returns them together as one
     * LineData.
     */
    private LineData generateDataLine(CarTrendBean.GetDayCarParkStatisticsResultBean result) {

        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        for(int k=0;k< result.getSeriesData().size();k++){
            ArrayList<Entry> e1 = new ArrayList<Entry>();

            for (int l = 0; l < result.getSeriesData().get(k).getData().size(); l++) {
                e1.add(new Entry(0, result.getSeriesData().get(k).getData().get(l)));
            }

            // Each point is first created with x = 0 and then given x = i + 1 for the i-th
            // category, so x starts at 1. Example: categories [a,b,c] and data [4,6,9] give the
            // points (1,4), (2,6) and (3,9).
            for(int i=0;i<result.getCgs().size();i++) {
                e1.get(i).setX(i + 1.0f);
            }

            LineDataSet d1 = new LineDataSet(e1, result.getSeriesData().get(k).getName());
            d1.setLineWidth(2.5f);
            d1.setCircleRadius(4.5f);
            d1.setHighLightColor(Color.rgb(244, 117, 117));
            // Series colors cycle through the library's VORDIPLOM_COLORS, so series k and series k
            // plus the palette length get the same color.
            d1.setColor(ColorTemplate.VORDIPLOM_COLORS[k % ColorTemplate.VORDIPLOM_COLORS.length]);
            d1.setCircleColor(ColorTemplate.VORDIPLOM_COLORS[k % ColorTemplate.VORDIPLOM_COLORS.length]);
            // The values are not printed on the points.
            d1.setDrawValues(false);
            sets.add(d1);
        }
        return new LineData(sets);
    }

    private class ChartDataAdapter extends BaseAdapter {

        public ChartDataAdapter() {
        }

        @Override
        public int getCount() {
            return list!=null? list.size():0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ChartItem chartItem = list.get(position);
            // Each ChartItem makes its own row view; the adapter passes convertView on without
            // looking at it.
            return chartItem.getView(position, convertView, mActivity);
        }
    }
}
