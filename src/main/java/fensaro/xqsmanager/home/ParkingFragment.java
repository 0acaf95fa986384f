/*
 * Shows parking statistics: daily in and out car counts at the top, and one row per parking lot
 * with cars in use and free spaces. loadData checks the network, opens a progress dialog and sends
 * two GET requests through the shared Volley queue. getBaseData fills the top counts and
 * getCarData rebuilds the lot rows. Only getCarData's callbacks end the refresh and close the
 * dialog, so the top request can still be running after the loading state ends. The host activity
 * must be a HomeActiivty, because its dialog methods are called.
 */
package fensaro.xqsmanager.home;

import android.graphics.Color;
import android.os.Bundle;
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

import fensaro.xqsmanager.HomeActiivty;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.bean.CarforDay;
import fensaro.xqsmanager.bean.ParkData;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.LogUtil;
import fensaro.xqsmanager.util.NetworkUtils;
import fensaro.xqsmanager.util.SharedPreferencesUtils;
import fensaro.xqsmanager.view.ParkProgressView;
import fensaro.xqsmanager.view.RefreshableView;

import java.util.List;

/**停车场车流量 */
public class ParkingFragment extends Fragment implements RefreshableView.RefreshListener {

    @BindView(id = R.id.tv_flow03_cars)
    private TextView tv_flow03_cars;
    @BindView(id = R.id.tv_flow03_currrest)
    private TextView tv_flow03_currrest;
    @BindView(id = R.id.ll_park_state)
    private LinearLayout ll_park_state;
    @BindView(id = R.id.ll_title)
    private LinearLayout ll_title;
    @BindView(id = R.id.refresh_root)
    private RefreshableView mRefreshableView;
    private HomeActiivty mActivity;
    /**
     * name, onlineCar and freePark pass values to addItem. setParkData writes them just before
     * each call, and addItem reads them in place of parameters.
     */
    private String name;
    private Integer onlineCar;
    private Integer freePark;
    /**
     * Held in fields so each request can be tagged after it is queued.
     */
    StringRequest request;
    StringRequest crequest;

    /**
     * Returns a new instance on each call; HomeFragment uses one as its third page.
     */
    public static Fragment instance(){
        return new ParkingFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_park, null);
        // The cast fails if any other activity class hosts this fragment.
        mActivity = (HomeActiivty) getActivity();
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        AnnotateUtil.initBindView(this, view);
        // A pull on the refresh view calls onRefresh on this fragment.
        mRefreshableView.setRefreshListener(this);
        loadData();
        return view;
    }

    private void loadData() {
        // When offline, a toast is shown and a running refresh ends. No dialog opens and no request
        // is sent.
        if (NetworkUtils.isNetworkConnected(mActivity)) {
            mActivity.showProgressDialog("正在加载中");
            mRefreshableView.postInvalidate();
            getBaseData();
            getCarData();
        } else {
            Toast.makeText(mActivity, "网络开小差啦，请检查网络", Toast.LENGTH_SHORT).show();
            mRefreshableView.finishRefresh();
        }
    }

    private void getCarData() {
        String url = Constants.SERVER_PATH + "/XQS_Host/TicketStatConfig.svc/REST/GetUsingCarParkStatistics";
        LogUtil.e("车流量url=" + url);
        RequestQueue queue = RequestManager.getRequestQueue();
        crequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("车流量内容=" + response);
                Gson gson=new Gson();
                // Gson maps the whole response body to ParkData; only the nested statistics result
                // is used.
                ParkData parkData = gson.fromJson(response.toString(),ParkData.class);
                ParkData.GetUsingCarParkStatisticsResultBean result = parkData.getGetUsingCarParkStatisticsResult();
                if (result != null){
                    // The title row is shown only once lot data has arrived.
                    ll_title.setVisibility(View.VISIBLE);
                    setParkData(result);
                }else {
                    Toast.makeText(mActivity, "暂时没有数据，稍后再来", Toast.LENGTH_SHORT).show();
                }
                // These two calls end the loading state for both requests, because getBaseData's
                // callbacks never do.
                mRefreshableView.finishRefresh();
                mActivity.closeProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the title row is hidden until a load succeeds. Rows from an earlier
                // load stay as they were.
                ll_title.setVisibility(View.GONE);
                mRefreshableView.finishRefresh();
                mActivity.closeProgressDialog();
            }
        });
        queue.add(crequest);
        // Tagging with the activity lets Volley's cancelAll for that tag cancel the queued
        // requests together.
        crequest.setTag(mActivity);
    }

    private void setParkData(ParkData.GetUsingCarParkStatisticsResultBean result) {
        List<String> cgs = result.getCgs();
        List<ParkData.GetUsingCarParkStatisticsResultBean.SeriesDataBean> seriesData = result.getSeriesData();
        // Clearing first means a refresh replaces the rows and does not append to them.
        ll_park_state.removeAllViews();
        // Example: cgs ["A", "B"], series 0 data [12, 30] and series 1 data [88, 70] give two
        // rows: A with 12 in use and 88 free, and B with 30 in use and 70 free.
        for(int i = 0; i < cgs.size(); i++) {
            name = cgs.get(i);

            // Series 0 holds cars in use and series 1 holds free spaces, both indexed like cgs, so
            // each data list must be at least as long as cgs.
            onlineCar = seriesData.get(0).getData().get(i);
            freePark = seriesData.get(1).getData().get(i);
            addItem();
        }
    }
    private void addItem() {
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Inflated without a parent, so the row's layout params are set here: full width, and
        // height fitting its content.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_park_state,null);
        view.setLayoutParams(params);
        view.setBackgroundColor(Color.TRANSPARENT);
        TextView tv_park_2 = (TextView) view.findViewById(R.id.tv_park_2);
        TextView tv_tingchechang_2 = (TextView) view.findViewById(R.id.tv_tingchechang_2);
        TextView tv_tingchechang_2_empty = (TextView) view.findViewById(R.id.tv_tingchechang_2_empty);
        TextView tv_tingchechang_2_not_empty = (TextView) view.findViewById(R.id.tv_tingchechang_2_not_empty);
        ParkProgressView ppv_2 = (ParkProgressView) view.findViewById(R.id.ppv_2);

        tv_park_2.setText(name);
        tv_tingchechang_2.setText(""+onlineCar);
        tv_tingchechang_2_empty.setText(""+freePark);
        // Both the count text and the not-empty text show cars in use.
        tv_tingchechang_2_not_empty.setText(""+onlineCar);
        // The progress view gets free spaces first, then cars in use; for 88 free and 12 in use it
        // receives {88, 12}.
        ppv_2.setValues(new float[]{freePark, onlineCar});
        ll_park_state.addView(view);
        ll_park_state.setOrientation(LinearLayout.VERTICAL);
    }

    private void setTopData(CarforDay.FindCarForRCDay parkData) {
        int inCount = parkData.getInCount();
        int outCount = parkData.getOutCount();
        // The counts are saved as strings under "inCount" and "outCount" in shared preferences
        // before they are shown; an inCount of 150 is stored as "150".
        SharedPreferencesUtils.setParam(mActivity,"inCount",""+inCount);
        SharedPreferencesUtils.setParam(mActivity,"outCount",""+outCount);
        tv_flow03_cars.setText("" + inCount);
        tv_flow03_currrest.setText("" + outCount);
    }

    private void getBaseData() {
        String url= Constants.SERVER_PATH + Constants.FindCarForRCDay;
        LogUtil.e("获取停车场的url="+url);
        RequestQueue queue = RequestManager.getRequestQueue();
        request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("停车场顶部内容=" + response);
                Gson gson = new Gson();
                CarforDay carforDay = gson.fromJson(response.toString(), CarforDay.class);
                CarforDay.FindCarForRCDay result = carforDay.getFindCarForRCDayResult();
                // The top counts change only when the result exists and isResponse is true.
                // Otherwise the previous numbers stay and a no-data toast shows.
                if (result != null && result.isResponse()) {
                    setTopData(result);
                }else {
                    Toast.makeText(mActivity, "暂时没有数据，稍后再来", Toast.LENGTH_SHORT).show();
                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed top request only shows a toast; getCarData's callbacks close the dialog
                // and end the refresh.
                Toast.makeText(mActivity, "数据返回失败", Toast.LENGTH_SHORT).show();
            }
        });
        queue.add(request);
        request.setTag(mActivity);
    }
    @Override
    public void onRefresh(RefreshableView view) {
        loadData();
    }

}
