/*
 * Loads ticket statistics from the server and draws each entry of the response's source list as a
 * slice of a pie chart. Creating the view shows a progress dialog and starts a thread that queues
 * a Volley GET when the network is up. The callback parses the JSON with Gson and posts code 1 on
 * success or 0 on any failure to mHandler. On success, setData fills the types, values and colors
 * arrays and posts initView to the UI thread to build the chart. Pull-to-refresh runs the same
 * load again and closes the refresh header after a fixed delay.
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
import fensaro.xqsmanager.bean.Getticketchannel;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.NetworkUtils;
import fensaro.xqsmanager.util.ProgressDlgUtil;
import fensaro.xqsmanager.view.RefreshableView;

import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;

/**
 * @Description 数据分析
 */
public class ChannelFragment extends Fragment implements RefreshableView.RefreshListener {
	/**
	 * Captured in onCreate and used as the context for the dialog, the network check, the charts
	 * and the toasts.
	 */
	private Activity mActivity;
	private GraphicalView pieChart,barChart;
	@BindView(id = R.id.ll_channel)
	private LinearLayout ll_channel;
	@BindView(id = R.id.ll_channel01)
	private LinearLayout ll_channel01;

	StringRequest request;

	/**
	 * Parallel arrays filled by setData, one slot per source entry; types stays null until a
	 * non-empty list arrives, and initView relies on that.
	 */
	private int[] colors = null;
	private double[] values = null;
	private String types[] = null;

	/**
	 * Handler code for ending the refresh animation, kept apart from 0 (failure) and 1 (success).
	 */
	public static final int Refresh = 5;
	@BindView(id = R.id.refresh_channel)
	private RefreshableView mRefreshableView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
	}

	/**
	 * @param color 颜色数组
	 */
	public static Fragment getInstance(int[] color) {
		ChannelFragment fragment = new ChannelFragment();
		Bundle bundle = new Bundle();
		bundle.putIntArray("color", color);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_channel, container,
				false);
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}

		AnnotateUtil.initBindView(this, view);

		// 刷新
		mRefreshableView.setRefreshListener(this);

		// The dialog stays up until the handler gets code 0 or 1, or until the fragment is
		// destroyed.
		ProgressDlgUtil.showProgressDlg("加载中...", mActivity);
		// The network check and request set-up run on a new thread; results come back through
		// mHandler and runOnUiThread.
		new Thread(new MyRunnable()).start();

		return view;

	}

	private void initView() {
		// types is null only while no non-empty source list has been received, so the container is
		// hidden rather than drawn empty.
		if (types != null) {
			ll_channel.setVisibility(View.VISIBLE);
			ModuleChart pie01=new ModuleChart(mActivity, types, null, null, 0, null);
			pieChart=ChartFactory.getPieChartView(mActivity,
					pie01.buildCategoryDataset("统计", values),
					pie01.buildCategoryRenderer(colors));
			// The pie is rebuilt from the arrays on every call, and the old view is removed first
			// so a refresh replaces the chart instead of adding a second one.
			ll_channel.removeAllViews();
			ll_channel.addView(pieChart);
			ll_channel.invalidate();
		}else {
			ll_channel.setVisibility(View.GONE);
		}


	}

	public void getData() {
		RequestQueue mQueue = RequestManager.getRequestQueue();
		request = new StringRequest(Method.GET, Constants.SERVER_PATH
				+ Constants.Getticketchannel,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						Gson gson = new Gson();
						Getticketchannel getchannel = gson.fromJson(
								response.toString(), Getticketchannel.class);

						Getticketchannel.TicketchannelResult result = getchannel
								.getGetticketchannelResult();

						if (result != null) {

							// Only this exact text counts as success. Any other text, or no
							// result, is a failure (0).
							if (result.getResponseMsg().equals("获取成功")) {

								// Success is signalled first so the dialog closes, then setData
								// fills the arrays and posts the chart.
								mHandler.sendEmptyMessage(1);
								setData(result);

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

	protected void setData(Getticketchannel.TicketchannelResult result) {
		List<Getticketchannel.TicketchannelResult.Source> source = result.getSource();
		// An empty list leaves the arrays as they were: null on a first load, or the previous
		// values after a refresh.
		if (source.size()!= 0) {
			types = new String[source.size()];
			values = new double[source.size()];
			colors = new int[source.size()];
			for (int i = 0; i < source.size(); i++) {
				types[i] = source.get(i).getType();
				String percent=source.get(i).getPercent();
				// Everything from the last '%' on is dropped, so "12.5%" becomes 12.5; each
				// percent text must contain a '%'.
				values[i] = Double.valueOf(percent.substring(0, percent.lastIndexOf("%")));
				// Colors are taken by position from Constants.colors, which needs at least as many
				// entries as the list.
				colors[i] = Constants.colors[i];
			}

		}

		// initView changes views, so it is posted to the UI thread.
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				initView();
			}
		});

	}

	private class MyRunnable implements Runnable {
		@Override
		public void run() {
			if (NetworkUtils.isNetworkConnected(mActivity)) {
				getData();
			} else {
				mHandler.sendEmptyMessage(0);
			}
		}
	}

	@Override
	public void onDestroy() {
		ProgressDlgUtil.stopProgressDlg();
		// Cancelling keeps Volley from delivering a response to a fragment that is gone; request
		// is still null if getData never ran.
		if (request != null) {
			request.cancel();
		}
		super.onDestroy();
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ProgressDlgUtil.stopProgressDlg();
				Toast.makeText(mActivity, "网络加载失败", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				ProgressDlgUtil.stopProgressDlg();

				break;
			case Refresh:
				mRefreshableView.finishRefresh();
				break;
			}
		};
	};

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh(RefreshableView view) {
		new Thread(new MyRunnable()).start();
		// The header closes after 2000 ms whether the load has finished, failed or is still
		// running.
		mHandler.sendEmptyMessageDelayed(Refresh, 2000);
	}

}
