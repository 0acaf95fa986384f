/*
 * Shows one of three dashboard pages, chosen by the "type" argument: visitor counts (1), ticket
 * sales (2) or vehicles and parking (3). getInstance stores the type and a URL, and onCreate reads
 * them back. onCreateView inflates the page's layout and injects the annotated views, then
 * initView shows a progress dialog and starts a thread running MyRunnable. MyRunnable issues
 * getData for every type, plus getData2 for type 2 or getCarResult for type 1. Each response is
 * parsed with Gson and posted to mHandler as a numbered message, and the setDataXX methods write
 * the values into the views on the UI thread. Pull-to-refresh repeats the same requests, and
 * onDestroy cancels whatever is still pending.
 */
package fensaro.xqsmanager.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import fensaro.xqsmanager.bean.GetCustomersNum;
import fensaro.xqsmanager.bean.GetTicketNum;
import fensaro.xqsmanager.bean.GetTicketSale;
import fensaro.xqsmanager.bean.GetTodayCar;
import fensaro.xqsmanager.bean.GetTodayCarPassenger;
import fensaro.xqsmanager.home.entry.EntryActivity;
import fensaro.xqsmanager.home.entry.EntryDetailActivity;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.HttpUtils;
import fensaro.xqsmanager.util.LogUtil;
import fensaro.xqsmanager.util.NetworkUtils;
import fensaro.xqsmanager.util.SharedPreferencesUtils;
import fensaro.xqsmanager.view.CustomLayout;
import fensaro.xqsmanager.view.ListViewForScrollView;
import fensaro.xqsmanager.view.RefreshableView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener for the three type-1 shortcut rows and its own listener
 * for the pull-to-refresh root that every layout contains.
 */
public class FlowFragment extends Fragment implements View.OnClickListener,RefreshableView.RefreshListener {
    /**
     * Message code for ending the pull-to-refresh animation, handled in mHandler.
     */
    public static final int Refresh = 5;

    /**
     * The type picks the layout, the Gson class and the extra requests, and onCreateView has a
     * layout only for 1, 2 and 3. The URL is used only by getData, because getData2 and
     * getCarResult build their own endpoints from Constants.
     */
    public static Fragment getInstance(int type, String url){
        FlowFragment fragment = new FlowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putString("url",url);
        fragment.setArguments(bundle);
        return  fragment;
    }
    /**
     * Holds the rows shown in the bus list. Message 6 clears it and rebuilds it from the latest
     * result, so rows never pile up across refreshes.
     */
    private List<GetTodayCarPassenger> passengers = new ArrayList<>();
    /**
     * Read once in onCreate. onCreateView, the handler casts and MyRunnable all branch on it, so
     * it has to match the URL passed in with it.
     */
    private int type;
    private String url;
    /**
     * The annotated fields are filled by AnnotateUtil.initBindView from the layout inflated for
     * this type. The flow01 fields are written only by setData01.
     */
    @BindView(id = R.id.tv_flow01_peoples)
    private TextView tv_flow01_peoples;
    @BindView(id = R.id.tv_flow01_currpeoples)
    private TextView tv_flow01_currpeoples;
    @BindView(id = R.id.tv_flow01_com01)
    private TextView tv_flow01_com01;
    @BindView(id = R.id.tv_flow01_com02)
    private TextView tv_flow01_com02;
    @BindView(id = R.id.tv_flow01_com03)
    private TextView tv_flow01_com03;
    @BindView(id = R.id.tv_flow01_com04)
    private TextView tv_flow01_com04;
    @BindView(id = R.id.tv_flow01_pre01)
    private TextView tv_flow01_pre01;
    @BindView(id = R.id.tv_flow01_pre02)
    private TextView tv_flow01_pre02;
    @BindView(id = R.id.tv_flow01_month)
    private TextView tv_flow01_month;
    @BindView(id = R.id.tv_flow01_month_unit)
    private TextView tv_flow01_month_unit;
    @BindView(id = R.id.tv_flow01_year)
    private TextView tv_flow01_year;
    @BindView(id = R.id.tv_flow01_year_unit)
    private TextView tv_flow01_year_unit;
    /**
     * The flow02 fields are written only by setData02, on the UI thread.
     */
    @BindView(id = R.id.tv_flow02_sales)//票务基本销售
    private TextView tv_flow02_sales;
    @BindView(id = R.id.tv_flow02_teamsum)//团队票数
    private TextView tv_flow02_teamsum;
    @BindView(id = R.id.tv_flow02_teamsales)//团队销售
    private TextView tv_flow02_teamsales;
    @BindView(id = R.id.tv_flow02_month)//月基本销售
    private TextView tv_flow02_month;
    @BindView(id = R.id.tv_flow02_month_unit)
    private  TextView tv_flow02_month_unit;
    @BindView(id = R.id.tv_flow02_year)//年基本销售
    private TextView tv_flow02_year;
    @BindView(id = R.id.tv_flow02_year_unit)
    private TextView tv_flow02_year_unit;
    /**
     * The flow03 fields are written only by setData03. Incoming and remaining counts and their sum
     * go into the first three.
     */
    @BindView(id = R.id.tv_flow03_cars)//流入车辆
    private TextView tv_flow03_cars;
    @BindView(id = R.id.tv_flow03_currrest)//当前余留车辆
    private TextView tv_flow03_currrest;
    @BindView(id = R.id.tv_flow03_sum)//总计车辆
    private TextView tv_flow03_sum;
    @BindView(id = R.id.tv_flow03_paring01)//第一停车厂
    private TextView tv_flow03_paring01;
    @BindView(id = R.id.tv_flow03_rest01)//第一停车厂余留车辆
    private TextView tv_flow03_rest01;
    @BindView(id = R.id.tv_flow03_sum01)//第一停车厂车辆总数
    private TextView tv_flow03_sum01;
    @BindView(id = R.id.tv_flow03_parking02)//第二停车厂
    private TextView tv_flow03_parking02;
    @BindView(id = R.id.tv_flow03_rest02)//第二停车厂余留车辆
    private TextView tv_flow03_rest02;
    @BindView(id = R.id.tv_flow03_sum02)//第二停车厂车辆总数
    private TextView tv_flow03_sum02;
    /**
     * These two rows and their two divider views are always shown or hidden together, depending on
     * whether the first parking entry has a free-plot value.
     */
    @BindView(id = R.id.ll_flow_park01)//停车厂
    private LinearLayout ll_park01;
    @BindView(id = R.id.v_flow_park01)//停车厂
    private View v_park01;
    @BindView(id = R.id.ll_flow_park02)//停车厂
    private LinearLayout ll_park02;
    @BindView(id  = R.id.v_flow_park02)//停车厂
    private View v_park02;
    /**
     * Container for the channel ranking. Message 3 empties it and then adds a freshly built
     * CustomLayout.
     */
    @BindView(id = R.id.ll_item)
    private LinearLayout mLayout;
    @BindView(id = R.id.lv_flow01_bus)
    private ListViewForScrollView lv_flow01_bus;
    /**
     * Needed on every page, because initView registers the refresh listener whatever the type is.
     */
    @BindView(id = R.id.refresh_root)
    private RefreshableView mRefreshableView;
    @BindView(id = R.id.ll_entry)
    private RelativeLayout ll_entry;
    @BindView(id = R.id.ll_comfortable)
    private  RelativeLayout ll_comfortable;
    @BindView(id = R.id.rl_runbus)
    private RelativeLayout rl_runbus;
    @BindView(id = R.id.scroll_view_root)
    private ScrollView scrollView;

    /**
     * The host is cast to HomeActiivty in onCreate. The progress dialog calls and runOnUiThread
     * depend on that cast working.
     */
    private HomeActiivty mActivity;
    private View view = null;
    /**
     * These result fields are first assigned inside the network callbacks and then assigned again
     * from msg.obj in the handler, which holds the same object.
     */
    private GetCustomersNum.CustomersNumResult getCustomersNumResult;
    private GetTicketSale.TicketSaleResult getTicketSaleResult;
    private CarforDay.FindCarForRCDay findCarForRCDayResult;
    private GetTicketNum.GetTicketNumForChannel ticketNumForChannelResult;
    /**
     * request2 is created only for type 2, so it stays null on the other pages. onDestroy checks
     * for that null.
     */
    StringRequest request2 = null;
    StringRequest request;
    List<GetTodayCarPassenger> getTodayCarPassengerResult;
    /**
     * A Handler built without a Looper argument binds to the looper of the thread that creates the
     * fragment. Message codes: 0 request failed, 1 main result, 2 empty result, 3 channel ranking,
     * 5 end refresh, 6 bus list, 7 no connection.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mActivity.closeProgressDialog();
                    Toast.makeText(mActivity, "网络加载失败", Toast.LENGTH_SHORT).show();
                    // Clearing the cached counts after a failure keeps the preferences from
                    // holding values from an earlier successful load of the vehicle page.
                    if (type == 3){
                        SharedPreferencesUtils.setParam(mActivity,"inCount","");
                        SharedPreferencesUtils.setParam(mActivity,"outCount","");
                    }
                    break;
                case 1:
                    // The payload type depends on the page type, so the cast must match the
                    // request that getData sent for this type. The sales and vehicle pages close
                    // the dialog here; the visitor page closes it with the bus list (6).
                    switch (type) {
                        case 1:

                            getCustomersNumResult = (GetCustomersNum.CustomersNumResult) msg.obj;
                            if (getCustomersNumResult != null){
                                setData01(getCustomersNumResult);
                            }
                            break;
                        case 2:
                            getTicketSaleResult = (GetTicketSale.TicketSaleResult) msg.obj;
                            mActivity.closeProgressDialog();
                            if(getTicketSaleResult != null)
                                setData02(getTicketSaleResult);
                            break;
                        case 3:
                            findCarForRCDayResult = (CarforDay.FindCarForRCDay) msg.obj;
                            mActivity.closeProgressDialog();
                            if(findCarForRCDayResult!= null)
                                setData03(findCarForRCDayResult);
                            break;
                    }
                    break;

                // An empty or missing result only closes the dialog. Whatever values are already
                // on screen stay as they were.
                case 2:
                    mActivity.closeProgressDialog();
                    break;
                // Sent only by getData2, which runs on the sales page. It does not close the
                // dialog; for type 2 that is done by message 1.
                case 3:
                    ticketNumForChannelResult = (GetTicketNum.GetTicketNumForChannel) msg.obj;
                    if (ticketNumForChannelResult != null){
                        // Removing the old views first makes each refresh replace the ranking
                        // instead of stacking another copy under it.
                        mLayout.removeAllViews();
                        List<GetTicketNum.GetTicketNumForChannel.RankBean> rank = ticketNumForChannelResult.getRank();
                        CustomLayout mCustomLayout = new CustomLayout(mActivity);
                        mCustomLayout.setOrientation(LinearLayout.VERTICAL);
                        mCustomLayout.CreateView(mActivity,rank);
                        mLayout.addView(mCustomLayout);
                    }
                    break;
                case Refresh:
                    mRefreshableView.finishRefresh();
                    break;
                // Entries whose project name equals the fixed label are left out. For example, a
                // result with three entries, one carrying that label, gives the adapter two rows.
                // getProjectJsonName must not be null here, because equals is called on it. A new
                // adapter is set each time rather than updating the old one.
                case 6:
                    passengers.clear();
                    getTodayCarPassengerResult = (List<GetTodayCarPassenger>) msg.obj;
                    LogUtil.e("返回的结果" + getTodayCarPassengerResult.toString());

                    for (int i = 0;
                         i < getTodayCarPassengerResult.size(); i++) {
                        GetTodayCarPassenger passenger =  getTodayCarPassengerResult.get(i);

                        if (!passenger.getProjectJsonName().equals("上山乘客"))
                           passengers.add(passenger);
                    }
                    LogUtil.e("passengers="+passengers.size());
                    BusDistributedAdapter mAdapter = new BusDistributedAdapter(mActivity, passengers);
                    lv_flow01_bus.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    mRefreshableView.postInvalidate();
                    mActivity.closeProgressDialog();
                    break;
                // Posted by MyRunnable when NetworkUtils reports no connection, so no request was
                // sent at all.
                case 7:
                    mActivity.closeProgressDialog();
                    Toast.makeText(mActivity, "网络错误", Toast.LENGTH_SHORT).show();
                default:
                    break;
            }
        }
    };


    /**
     * getArguments must not be null, which holds when the fragment is built through getInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (HomeActiivty) getActivity();
        type = getArguments().getInt("type");
        url = getArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with attachToRoot false lets the fragment manager attach the view later.
        switch (type) {
            case 1:
                view = inflater.inflate(R.layout.fragment_flow01, container, false);
                break;
            case 2:
                view = inflater.inflate(R.layout.fragment_flow02, container, false);
                break;
            case 3:
                view = inflater.inflate(R.layout.fragment_flow03, container, false);
                break;
            default:
                break;
        }
        // With attachToRoot false the inflated view has no parent, so for a freshly inflated view
        // this check finds nothing to remove.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeAllViewsInLayout();
        }
        // Binding has to happen before initView, because initView uses the injected fields right
        // away.
        AnnotateUtil.initBindView(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRefreshableView.setRefreshListener(this);

        if (type == 1) {

            // Starts the visitor page scrolled 20 pixels down. The click targets exist only on
            // this page, so they are wired only for type 1.
            scrollView.smoothScrollTo(0,20);
            ll_entry.setFocusable(true);
            ll_comfortable.setOnClickListener(this);
            ll_entry.setOnClickListener(this);
            rl_runbus.setOnClickListener(this);
        }
        // The dialog is closed by messages 0, 2, 6 and 7, and by 1 on the sales and vehicle pages.
        mActivity.showProgressDialog("正在加载中");
        // The connectivity check and the request setup run off the UI thread. The results come
        // back through mHandler.
        new Thread(new MyRunnable()).start();

    }

    //初始网络请求
    public void getData() {
        // Sends a GET to the fragment's URL and parses the body into the Gson class for this type.
        // A non-null inner result is posted as message 1 with the object attached. A null inner
        // result is posted as 2, and a Volley error as 0.
        RequestQueue queue = RequestManager.getRequestQueue();
         request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                switch (type) {
                    case 1:
                        GetCustomersNum getCustomersNum = gson.fromJson(response.toString(), GetCustomersNum.class);
                        getCustomersNumResult = getCustomersNum.getGetCustomersNumResult();
                        if (getCustomersNumResult != null) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = getCustomersNumResult;
                            mHandler.sendMessage(msg);
                        }else {
                            mHandler.sendEmptyMessage(2);
                        }
                        break;
                    case 2:
                        GetTicketSale getTicketSale = gson.fromJson(response.toString(), GetTicketSale.class);
                        getTicketSaleResult= getTicketSale.getGetTicketSaleResult();
                        if(getTicketSaleResult != null){
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = getTicketSaleResult;
                            mHandler.sendMessage(msg);
                        }else {
                            mHandler.sendEmptyMessage(2);
                        }
                        break;
                    case 3:
                        CarforDay carforDay = gson.fromJson(response.toString(), CarforDay .class) ;
                        findCarForRCDayResult = carforDay.getFindCarForRCDayResult();
                        if(findCarForRCDayResult != null){
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = findCarForRCDayResult;
                            mHandler.sendMessage(msg);
                        }else {
                            mHandler.sendEmptyMessage(2);
                        }
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mHandler.sendEmptyMessage(0);
            }
        });
        queue.add(request);
        // The tag is the host activity, so requests can also be cancelled per activity through the
        // queue's cancelAll.
        request.setTag(mActivity);
    }

    //获取到达的游客

    public void getCarResult() {
        // Passes the URL to the HttpUtils singleton. Then, 5000 ms later on mHandler's thread, it
        // reads whatever that singleton's getData returns. The fixed delay is the only wait, so
        // the result is whatever data is there at that moment.
        String url = Constants.SERVER_PATH + Constants.GetToday;
        HttpUtils.getInstance().setData(url);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String data = HttpUtils.getInstance().getData();
                if (data != null) {
                    // This exact text is the error marker. It is reported as a failed request (0).
                    if (data.equals("网络错误")){
                        mHandler.sendEmptyMessage(0);
                    }else {

                        Gson gson = new Gson();
                        GetTodayCar getTodayCar = gson.fromJson(data, GetTodayCar.class);
                        if (getTodayCar != null) {
                            getTodayCarPassengerResult = getTodayCar.getGetTodayCarPassengerResult();
                            // An empty list is handled like a null one: message 2 closes the
                            // dialog and the bus rows already shown stay untouched.
                            if (getTodayCarPassengerResult != null && getTodayCarPassengerResult.size() != 0) {
                                Message msg = new Message();
                                msg.what = 6;
                                msg.obj = getTodayCarPassengerResult;
                                mHandler.sendMessage(msg);
                            }else {
                                mHandler.sendEmptyMessage(2);
                            }
                        }
                    }
                } else {
                    mHandler.sendEmptyMessage(2);
                }
            }
        }, 5000);

    }

    public void getData2() {
        // Fetches the channel ranking from a fixed endpoint and reports it as message 3. A null
        // result is reported as 2 and a Volley error as 0. MyRunnable calls this only for the
        // sales page.
        RequestQueue queue = RequestManager.getRequestQueue();
        request2 = new StringRequest(
                Request.Method.GET, Constants.SERVER_PATH + Constants.GetTicketNumForChannel, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                GetTicketNum getTicketNum = gson.fromJson(response.toString(), GetTicketNum.class);
                ticketNumForChannelResult = getTicketNum.getGetTicketNumForChannelResult();
                if (ticketNumForChannelResult != null){
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = ticketNumForChannelResult;
                    mHandler.sendMessage(msg);
                }else{
                    mHandler.sendEmptyMessage(2);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mHandler.sendEmptyMessage(0);
            }
        }
        );
        queue.add(request2);
        request2.setTag(mActivity);
    }

    /**
     * The values are read on the calling thread and captured in final locals, and only the view
     * updates are posted to the UI thread. prepare and totals must each hold at least one element,
     * because index 0 is read without a check.
     */
    protected void setData01(GetCustomersNum.CustomersNumResult getCustomersNumResult) {
        final int allnum = getCustomersNumResult.getAllnum();
        final int currnum = getCustomersNumResult.getCurrnum();
        final int feeling = getCustomersNumResult.getFeeling();
        final List<GetCustomersNum.CustomersNumResult.Prepare> prepare = getCustomersNumResult.getPrepare();
        final List<GetCustomersNum.CustomersNumResult.Totals> totals = getCustomersNumResult.getTotals();

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_flow01_peoples.setText("" + allnum);
                tv_flow01_currpeoples.setText("" + currnum);
                //舒适指数改变颜色
                tv_flow01_com01.setBackgroundResource(0);
                tv_flow01_com02.setBackgroundResource(0);
                tv_flow01_com03.setBackgroundResource(0);
                tv_flow01_com04.setBackgroundResource(0);
                // Feeling 0, 1, 2 or 3 highlights com01, com02, com03 or com04 in turn. The chosen
                // label gets white, fake-bold text over the popup drawable, and the other three
                // get grey, non-bold text.
                if (feeling == 0) {
                    tv_flow01_com01.setTextColor(getActivity().getResources().getColor(R.color.white));
                    tv_flow01_com01.setBackgroundResource(R.drawable.icon_popup2);
                    TextPaint tp = tv_flow01_com01.getPaint();
                    tp.setFakeBoldText(true);

                    tv_flow01_com02.setTextColor(getActivity().getResources().getColor(R.color.grey));
                    tv_flow01_com02.getPaint().setFakeBoldText(false);
                    tv_flow01_com03.setTextColor(getActivity().getResources().getColor(R.color.grey));
                    tv_flow01_com03.getPaint().setFakeBoldText(false);
                    tv_flow01_com04.setTextColor(getActivity().getResources().getColor(R.color.grey));
                    tv_flow01_com04.getPaint().setFakeBoldText(false);
                } else if (feeling == 1) {

                    tv_flow01_com02.setTextColor(getActivity().getResources().getColor(R.color.white));
                    tv_flow01_com02.setBackgroundResource(R.drawable.icon_popup2);
                    TextPaint tp = tv_flow01_com02.getPaint();
                    tp.setFakeBoldText(true);

                    tv_flow01_com01.setTextColor(getActivity().getResources().getColor(R.color.grey));
                    tv_flow01_com01.getPaint().setFakeBoldText(false);
                    tv_flow01_com03.setTextColor(getActivity().getResources().getColor(R.color.grey));
                    tv_flow01_com03.getPaint().setFakeBoldText(false);
                    tv_flow01_com04.setTextColor(getActivity().getResources().getColor(R.color.grey));
                    tv_flow01_com04.getPaint().setFakeBoldText(false);
                } else if (feeling == 2) {
                    tv_flow01_com03.setTextColor(getActivity().getResources().getColor(R.color.white));
                    tv_flow01_com03.setBackgroundResource(R.drawable.icon_popup2);
                    TextPaint tp = tv_flow01_com03.getPaint();
                    tp.setFakeBoldText(true);

                    tv_flow01_com02.setTextColor(getActivity().getResources().getColor(R.color.grey));
                    tv_flow01_com02.getPaint().setFakeBoldText(false);
                    tv_flow01_com01.setTextColor(getActivity().getResources().getColor(R.color.grey));
                    tv_flow01_com01.getPaint().setFakeBoldText(false);
                    tv_flow01_com04.setTextColor(getActivity().getResources().getColor(R.color.grey));
                    tv_flow01_com04.getPaint().setFakeBoldText(false);
                } else if (feeling == 3) {
                    tv_flow01_com04.setTextColor(getActivity().getResources().getColor(R.color.white));
                    tv_flow01_com04.setBackgroundResource(R.drawable.icon_popup2);
                    TextPaint tp = tv_flow01_com04.getPaint();
                    tp.setFakeBoldText(true);

                    tv_flow01_com02.setTextColor(getActivity().getResources().getColor(R.color.grey));
                    tv_flow01_com02.getPaint().setFakeBoldText(false);
                    tv_flow01_com03.setTextColor(getActivity().getResources().getColor(R.color.grey));
                    tv_flow01_com03.getPaint().setFakeBoldText(false);
                    tv_flow01_com01.setTextColor(getActivity().getResources().getColor(R.color.grey));
                    tv_flow01_com01.getPaint().setFakeBoldText(false);
                }

                tv_flow01_pre01.setText("" + prepare.get(0).getTorrow());
                tv_flow01_pre02.setText("" + prepare.get(0).getHoutian());

                // Counts under four digits are shown as they are, with the plain unit. Otherwise
                // the count is divided by 10000 and shown with two decimals and the ten-thousand
                // unit. For example, 999 shows "999", 12345 becomes 1.2345 and shows "1.23", and
                // 1234 shows "0.12".
                String month = String.valueOf(totals.get(0).getMonth());

                if (month.length() < 4 ){
                    tv_flow01_month.setText(String.valueOf(month));
                    tv_flow01_month_unit.setText("人次");
                }else {
                    Double month01 = Double.valueOf(month);
                    month01 = month01 / 10000;
                    // "#0.00" always keeps a leading zero and exactly two decimals. DecimalFormat
                    // rounds HALF_EVEN by default, so 1250 gives 0.125 and shows "0.12".
                    DecimalFormat format = new DecimalFormat("#0.00");
                    tv_flow01_month.setText(format.format(month01));
                    tv_flow01_month_unit.setText("万人次");
                }
                String year = String.valueOf(totals.get(0).getYear());
                if (year.length() < 4){
                    tv_flow01_year.setText(year);
                    tv_flow01_year_unit.setText("人次");
                }else {
                    Double year01 = Double.valueOf(year);
                    year01 = year01 / 10000;
                    DecimalFormat format = new DecimalFormat("#0.00");
                    tv_flow01_year.setText(format.format(year01));
                    tv_flow01_year_unit.setText("万人次");
                }
            }
        });
    }

    /**
     * Money and group figures are shown as the strings they arrive as. The month and year totals
     * follow the same four-character rule as the visitor page, using yuan units.
     */
    protected void setData02(GetTicketSale.TicketSaleResult getTicketSaleResult) {

        final String money = getTicketSaleResult.getMoney();
        final String groupTotals = getTicketSaleResult.getGroupTotals();
        final String groupTicketNum = getTicketSaleResult.getGroupTicketNum();
        final List<GetTicketSale.TicketSaleResult.Totals> totals = getTicketSaleResult.getTotals();

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_flow02_sales.setText(money);
                tv_flow02_teamsales.setText(groupTotals);
                tv_flow02_teamsum.setText(groupTicketNum);

                // The length counts every character, including a decimal point. "99.5" therefore
                // goes to the ten-thousand branch and shows "0.01", while "25000.5" shows "2.50".
                // Once a value reaches four characters it must parse with Double.valueOf, or a
                // NumberFormatException is thrown.
                String month = totals.get(0).getMonth();
                if (month.length() < 4){
                    tv_flow02_month.setText(String.valueOf(month));
                    tv_flow02_month_unit.setText("元");
                }else{
                    Double month01 = Double.valueOf(month);
                    month01 = month01 / 10000;
                    DecimalFormat format = new DecimalFormat("#0.00");
                    tv_flow02_month.setText(format.format(month01));
                    tv_flow02_month_unit.setText("万元");
                }

                String year = totals.get(0).getYear();
                if (year.length() <4){
                    tv_flow02_year.setText(year);
                    tv_flow02_year_unit.setText("元");
                }else {
                    Double year01 = Double.valueOf(year);
                    year01 = year01 / 10000;
                    DecimalFormat format = new DecimalFormat("#0.00");
                    tv_flow02_year.setText(format.format(year01));
                    tv_flow02_year_unit.setText("万元");
                }
            }
        });
    }

    protected void setData03(CarforDay.FindCarForRCDay findCarForRCDayResult) {

        // The counts are saved to shared preferences before the UI update is posted. A later
        // failure on this page blanks them again through message 0.
        final int inCount = findCarForRCDayResult.getInCount();
        final int outCount = findCarForRCDayResult.getOutCount();


        SharedPreferencesUtils.setParam(mActivity,"inCount",""+inCount);
        SharedPreferencesUtils.setParam(mActivity,"outCount",""+outCount);

        final List<CarforDay.FindCarForRCDay.Parkings> parkingcarnums = findCarForRCDayResult.getParkingcarnums();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_flow03_cars.setText(""+inCount);
                tv_flow03_currrest.setText(""+outCount);
                // The total is incoming plus remaining. For example, 120 in and 30 out shows 150.
                tv_flow03_sum.setText(""+(inCount+outCount));

                if (parkingcarnums != null && parkingcarnums.size() > 0){
                    tv_flow03_paring01.setText(parkingcarnums.get(0).getParkingName());
                    // The first parking's name is set whenever the list is non-empty. An empty
                    // free-plot string hides both parking rows and both dividers. Otherwise both
                    // rows are filled, so in that case the list must hold at least two entries,
                    // and getFreeParkingPlot must not return null.
                    if (parkingcarnums.get(0).getFreeParkingPlot().equals("")){
                        ll_park01.setVisibility(View.GONE);
                        ll_park02.setVisibility(View.GONE);
                        v_park01.setVisibility(View.GONE);
                        v_park02.setVisibility(View.GONE);
                    }else {

                        ll_park01.setVisibility(View.VISIBLE);
                        ll_park02.setVisibility(View.VISIBLE);
                        v_park01.setVisibility(View.VISIBLE);
                        v_park02.setVisibility(View.VISIBLE);
                        tv_flow03_rest01.setText(parkingcarnums.get(0).getFreeParkingPlot());
                        tv_flow03_sum01.setText(parkingcarnums.get(0).getSumParkingPlot());
                        tv_flow03_parking02.setText(parkingcarnums.get(1).getParkingName());
                        tv_flow03_rest02.setText(parkingcarnums.get(1).getFreeParkingPlot());
                        tv_flow03_sum02.setText(parkingcarnums.get(1).getSumParkingPlot());
                    }

                }
            }
        });
    }
    /**
     * Runs on its own thread. It always calls getData, adds getData2 for sales or getCarResult for
     * visitors, and does only the main request for vehicles.
     */
    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            if (NetworkUtils.isNetworkConnected(mActivity)) {
                getData();
                if (type == 2){//票务销售
                    getData2();
                }else {
                    if (type == 1){
                        // getCarResult returns at once, because its work is posted to mHandler and
                        // runs later on the handler's looper, not on this thread.
                        getCarResult();
                    }
                }
            }else {
                mHandler.sendEmptyMessage(7);
            }
        }
    }

    @Override
    public void onRefresh(RefreshableView view) {
        // Refreshing does not show the progress dialog again. The animation is ended by a fixed
        // 2000 ms message, whether or not the requests have finished by then.
        new Thread(new MyRunnable()).start();
        mHandler.sendEmptyMessageDelayed(Refresh,2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending Volley requests and removing the handler's pending posts stops
        // their callbacks from being delivered after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        // Either request can be null: request2 outside the sales page, and request if getData
        // never ran because there was no connection.
        if (request!=null)
        request.cancel();
        if (request2!=null)
        request2.cancel();
    }

    @Override
    public void onClick(View v) {
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an instance of the target activity that is already
        // in the task to the front instead of starting a new one. Only the three type-1 rows
        // register this listener.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        switch (v.getId()){
            case R.id.ll_entry:
                intent.setClass(mActivity,EntryActivity.class);
                break;
            case R.id.ll_comfortable:
                intent.setClass(mActivity,EntryDetailActivity.class);
                break;
            case R.id.rl_runbus:
                intent.setClass(getActivity(),ShowTourBus.class);
                break;
        }
        startActivity(intent);
    }
}
