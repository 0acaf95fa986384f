/*
 * Fetches two sets of dated totals, yuandan and guoqing, and draws each as a bar chart with a unit
 * label picked from the size of its numbers. Creating the view sets up a two-decimal formatter and
 * one bar color, then shows a progress dialog and starts a thread that queues a Volley GET when
 * the network is up. The callback parses the JSON with Gson and sends the result to mHandler as
 * code 1, or code 0 on any failure. The handler then runs setData, which scales and rounds the
 * totals into the label and value arrays, and initView, which builds or hides each chart.
 * Pull-to-refresh repeats the load.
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

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.base.ModuleChart;
import fensaro.xqsmanager.bean.GetData;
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
import org.achartengine.chart.BarChart;

/**
 * @Description 数据分析
 */
public class GoldFragment extends Fragment implements RefreshableView.RefreshListener {
    private Activity mActivity;
    private GraphicalView barChart01;
    private GraphicalView barChart02;
    @BindView(id = R.id.layout_gold_yuandan)
    private LinearLayout ll_yuandan;
    @BindView(id = R.id.layout_gold_guoqing)
    private LinearLayout ll_guoqing;

    @BindView(id=R.id.tv_unit05) private TextView tv_unit05;
    @BindView(id=R.id.tv_unit06) private TextView tv_unit06;

    /**
     * 返回数据
     */
    StringRequest request;
    /**
     * Only read inside the response callback to test for the success text.
     */
    private String responseMsg;
    /**
     * Set in the response callback and set again from msg.obj in the handler; setData reads its
     * two lists.
     */
    private GetData.DataResult getDataResult;

    /**
     * X-axis dates and scaled bar heights for the first chart; both stay null until a non-empty
     * yuandan list arrives.
     */
    private String[] xLabels01=null;
    private double[] value01=null;

    /**
     * Same pair for the second chart, filled from the guoqing list.
     */
    private String[] xLabels02=null;
    private double[] value02=null;

    /**
     * Each chart has a single series, so one name here matches the single color in colors.
     */
    private String[]type01={"元旦走势"};
    private String[]type02={"国庆走势"};
    private int[] colors=null;

    /**
     * Largest value of each chart after scaling to the chosen unit and rounding, passed to
     * getBarRenderer; it keeps its old value when no unit band matches.
     */
    private double mMax01 = 0,mMax02=0;
    private DecimalFormat format;

    public static final int Refresh = 5;
    @BindView(id = R.id.refresh_gold)
    private RefreshableView mRefreshableView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gold, container, false);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        AnnotateUtil.initBindView(this, view);
        // 刷新
        mRefreshableView.setRefreshListener(this);
        // Keeps two decimals and drops a leading zero. Example: 1.2345 becomes "1.23", and 0.5
        // becomes ".50", which Double.valueOf still reads as 0.5. The point is a '.' in every
        // locale, so Double.valueOf can read the text back.
        format=new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Created before the load thread starts, so colors exists by the time initView runs.
        int color01=getResources().getColor(R.color.darkblue);
        colors=new int[]{color01};
        ProgressDlgUtil.showProgressDlg("正在加载中...", mActivity);
        new Thread(new MyRunnable()).start();
        return view;

    }

    private void initView() {
        // xLabels01 is null until a non-empty list has been received; otherwise the chart is
        // rebuilt, and the old view is removed first so a refresh replaces it.
        if (xLabels01!=null){
            ll_yuandan.setVisibility(View.VISIBLE);
            ModuleChart moduleBarChart01 = new ModuleChart(mActivity, type01, xLabels01, value01, 5.5, colors);
            barChart01 = ChartFactory.getBarChartView(mActivity, moduleBarChart01.getBarDataset(),
                    moduleBarChart01.getBarRenderer(mMax01), BarChart.Type.DEFAULT);
            ll_yuandan.removeAllViews();
            ll_yuandan.addView(barChart01);
            ll_yuandan.invalidate();

        }else{
            ll_yuandan.setVisibility(View.GONE);
        }

        // The second chart is shown or hidden independently of the first.
        if (xLabels02!=null){
            ll_guoqing.setVisibility(View.VISIBLE);
            ModuleChart moduleBarChart02 = new ModuleChart(mActivity, type02, xLabels02, value02, 5.5, colors);
            barChart02 = ChartFactory.getBarChartView(mActivity, moduleBarChart02.getBarDataset(),
                    moduleBarChart02.getBarRenderer(mMax02), BarChart.Type.DEFAULT);
            ll_guoqing.removeAllViews();
            ll_guoqing.addView(barChart02);
            ll_guoqing.invalidate();

        }else{
            ll_guoqing.setVisibility(View.GONE);
        }

    }

    /**
     * Each list is handled on its own. An empty list leaves that chart's arrays, unit text and max
     * from the previous load, which means null arrays and a hidden chart on a first load.
     */
    private void setData() {
        List<GetData.DataResult.Yuandan> yuandan=getDataResult.getYuandan();
        if (yuandan.size()!=0){
            xLabels01 = new String[yuandan.size()];
            value01 =new double[yuandan.size()];
            List<Double> list=new ArrayList<Double>();
            for (int i=0;i<yuandan.size();i++){
                xLabels01[i]=yuandan.get(i).getStatisDate();
                // The raw totals are gathered only to find the maximum, which picks one unit for
                // every bar of the chart.
                list.add(Double.valueOf(yuandan.get(i).getTotals()));
            }
            // Collections.max needs a non-empty list, which the size check ensures. A max of 0 or
            // below matches none of the bands: the values stay 0.0 from array creation, the unit
            // text is left unchanged and mMax01 keeps its previous value.
            Double max = Collections.max(list);
            // Bands by max: up to 999 the totals are kept as they are, up to 9999 they are divided
            // by 1000, up to 99999 by 10000, and above that by 100000. Example: max 12345 falls in
            // the third band, so a total of 12345 becomes 1.2345, is formatted to "1.23" and is
            // read back as 1.23.
            if (max>0&&max<=999){
                tv_unit05.setText("单位：人");
                for (int i=0;i<list.size();i++){
                    double baseValue=Double.valueOf(yuandan.get(i).getTotals());
                    // Each total is read again from the bean rather than from list; formatting and
                    // then parsing rounds it to two decimals.
                    value01[i]=Double.valueOf(format.format(baseValue));
                }
                // The max is rounded the same way so it matches the tallest bar.
                mMax01=Double.valueOf(format.format(max));

            }else if (max>999&&max<=9999){
                tv_unit05.setText("单位：千人");
                for (int i=0;i<list.size();i++){
                    // Example: a total of 4500 becomes 4.5, is formatted "4.50" and is read back
                    // as 4.5.
                    double value=Double.valueOf(yuandan.get(i).getTotals())/1000;
                    value01[i]=Double.valueOf(format.format(value));
                }
                mMax01=Double.valueOf(format.format(max/1000));

            }else if (max>9999&&max<=99999){
                tv_unit05.setText("单位：万人");
                for (int i=0;i<list.size();i++){
                    double value=Double.valueOf(yuandan.get(i).getTotals())/10000;
                    value01[i]=Double.valueOf(format.format(value));
                }
                mMax01=Double.valueOf(format.format(max/10000));

            }else if (max>99999){
                // There is no band above this one, so a max of 2500000 shows as 25 under this
                // label.
                tv_unit05.setText("单位：十万");
                for (int i=0;i<list.size();i++){
                    double value=Double.valueOf(yuandan.get(i).getTotals())/100000;
                    value01[i]=Double.valueOf(format.format(value));
                }
                mMax01=Double.valueOf(format.format(max/100000));
            }

        }

        List<GetData.DataResult.Guoqing> guoqing=getDataResult.getGuoqing();
        // The second list follows the same banding and rounding, writing to tv_unit06, xLabels02,
        // value02 and mMax02.
        if (guoqing.size()!=0){
            xLabels02 = new String[guoqing.size()];
            value02 =new double[guoqing.size()];
            List<Double> list=new ArrayList<Double>();
            for (int i=0;i<guoqing.size();i++){
                xLabels02[i]=guoqing.get(i).getStatisDate();
                list.add(Double.valueOf(guoqing.get(i).getTotals()));
            }

            Double max = Collections.max(list);
            if (max>0&&max<=999){
                tv_unit06.setText("单位：人");
                for (int i=0;i<list.size();i++){
                    double baseValue=Double.valueOf(guoqing.get(i).getTotals());
                    value02[i]=Double.valueOf(format.format(baseValue));
                }
                mMax02=Double.valueOf(format.format(max));

            }else if (max>999&&max<=9999){
                tv_unit06.setText("单位：千人");
                for (int i=0;i<list.size();i++){
                    double value=Double.valueOf(guoqing.get(i).getTotals())/1000;
                    value02[i]=Double.valueOf(format.format(value));
                }
                mMax02=Double.valueOf(format.format(max/1000));

            }else if (max>9999&&max<=99999){
                tv_unit06.setText("单位：万人");
                for (int i=0;i<list.size();i++){
                    double value=Double.valueOf(guoqing.get(i).getTotals())/10000;
                    value02[i]=Double.valueOf(format.format(value));
                }
                mMax02=Double.valueOf(format.format(max/10000));

            }else if (max>99999){
                tv_unit06.setText("单位：十万");
                for (int i=0;i<list.size();i++){
                    double value=Double.valueOf(guoqing.get(i).getTotals())/100000;
                    value02[i]=Double.valueOf(format.format(value));
                }
                mMax02=Double.valueOf(format.format(max/100000));
            }

        }

    }

    public void getData() {
        RequestQueue mQueue = RequestManager.getRequestQueue();
        request = new StringRequest(Method.GET, Constants.SERVER_PATH
                + Constants.GetData,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Gson gson = new Gson();
                        GetData data = gson.fromJson(response.toString(), GetData.class);

                        // Stored on the field here; the handler sets it again from msg.obj before
                        // using it.
                        getDataResult = data.getGetDataResult();
                        if (getDataResult != null) {
                            responseMsg = getDataResult.getResponseMsg();
                            // Only this exact text counts as success. Any other text, or no
                            // result, is a failure (0).
                            if (responseMsg.equals("获取成功")) {

                                // The result travels in msg.obj, so the charts and unit labels are
                                // updated by the handler and not by the network callback.
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = getDataResult;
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
                mHandler.sendEmptyMessage(0);

            }
        });
        mQueue.add(request);
        request.setTag(mActivity);
    }

    @Override
    public void onDestroy() {
        ProgressDlgUtil.stopProgressDlg();
        // Cancelling keeps Volley from delivering a response after the fragment is destroyed;
        // request is null if no request was ever made.
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Code 0 covers an offline device, a Volley error and a reply without the success
            // text; code 1 carries the result; Refresh only closes the header.
            switch (msg.what) {
                case 0:
                    ProgressDlgUtil.stopProgressDlg();
                    Toast.makeText(mActivity, "网络加载失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ProgressDlgUtil.stopProgressDlg();
                    getDataResult = (GetData.DataResult) msg.obj;
                    // A null result skips drawing and leaves any charts from an earlier load on
                    // screen.
                    if (getDataResult != null) {
                        setData();
                        initView();
                    }
                    break;
                case Refresh:
                    mRefreshableView.finishRefresh();
                    break;
            }
        }

        ;
    };

    private class MyRunnable implements Runnable {
        @Override
        public void run() {
            // Without a connection no request is made, and code 0 closes the dialog and shows the
            // failure toast.
            if (NetworkUtils.isNetworkConnected(mActivity)) {
                getData();
            } else {
                mHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(RefreshableView view) {
        new Thread(new MyRunnable()).start();
        // The header closing is timed, not tied to the response. A refresh does not open the
        // progress dialog, but codes 0 and 1 still call stopProgressDlg.
        mHandler.sendEmptyMessageDelayed(Refresh, 2000);
    }

}
