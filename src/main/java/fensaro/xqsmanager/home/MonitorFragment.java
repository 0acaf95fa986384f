/*
 * Lists four monitoring entries and opens an entry's screen when it is tapped, but only if the
 * user has the matching permission. onCreateView binds views, starts loading the cached menu list
 * into menuBeans and fills the list from the static titles and images arrays. Three entries are
 * checked against menu URLs in menuBeans. The third entry is checked against menu names in the
 * login result held by ExitApplication. A denied tap shows a no-permission toast and opens
 * nothing.
 */
package fensaro.xqsmanager.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fensaro.xqsmanager.ExitApplication;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.base.LoginResult;
import fensaro.xqsmanager.base.MenuListBean;
import fensaro.xqsmanager.play.VideoLIstActivity;
import fensaro.xqsmanager.view.PullRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.rtspplayer.sample.util.CacheHelper;

public class MonitorFragment extends Fragment implements AdapterView.OnItemClickListener{
	@BindView(id = R.id.btn_return)
	private ImageView btn_return;
	@BindView(id = R.id.tv_title)
	private TextView tv_title;
	@BindView(id = R.id.lv_state)
	private PullRefreshListView prfListView;

	/**
	 * Display titles, index-aligned with images. getList loops over titles.length, so images needs
	 * at least as many entries. Titles 1 to 3 are also sent as the "title" extra of the screen
	 * that opens.
	 */
	public static String[] titles = new String[] {
		"视频监控",
		"观光车监控",
		"在园车流量监控",
		"客流分布热力图"
	};
	private static int[]images = new int[] {
		R.drawable.icon_camera,
		R.drawable.icon_bus,
		R.drawable.monitor_cam,
		R.drawable.diagram
	};
	/**
	 * Static, and rebuilt from scratch on each getList call, so every caller gets a fresh list of
	 * four maps.
	 */
	private static List<Map<String, Object>> list;
	private Activity mActivity;
	/**
	 * Set by a URL match and cleared only after the activity starts.
	 */
	private boolean isAllow=false;
	private List<MenuListBean> menuBeans;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_statement,container,false);
	    ViewGroup parent =(ViewGroup) view.getParent();
    	if( parent != null ){
    		parent.removeAllViewsInLayout();
    	}
		AnnotateUtil.initBindView(this,view);
		getListData();
		initView(view);
		return view;
	}
	private void initView(View view) {
		btn_return.setVisibility(View.GONE);
		tv_title.setText(R.string.map);
    	// A transparent drawable with a 5-pixel height leaves gaps between rows and no visible
    	// divider line.
    	Drawable mDivider =mActivity.getResources().getDrawable(R.color.transparent);
    	prfListView.setDivider(mDivider);
    	prfListView.setDividerHeight(5);
    	prfListView.setBackgroundColor(Color.TRANSPARENT);
    	// For each item_camera row, SimpleAdapter puts map key "title" into tv_statistic and
    	// "image", a drawable id, into iv_statistic.
    	SimpleAdapter mAdapter= new SimpleAdapter(getActivity(), getList(),
				R.layout.item_camera, 
				new String[] { "title", "image" }, 
				new int[] { R.id.tv_statistic, R.id.iv_statistic});
    	prfListView.setAdapter(mAdapter);
    	prfListView.setOnItemClickListener(this);
	}
	public static List<Map<String, Object>> getList() {
		list=new ArrayList<Map<String,Object>>();
		for (int i = 0; i < titles.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", titles[i]);
			map.put("image", images[i]);
			list.add(map);
		}
		return list;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final Intent intent=new Intent();
		// REORDER_TO_FRONT brings a running instance of the target activity to the front and does
		// not start a second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// Positions run one above the titles index, as the position - 1 lookups show. Position 0
		// and any other unlisted value fall to default and do nothing.
		switch (position) {
		case 1:
            // While menuBeans is null the tap does nothing, not even the toast; cases 2 and 4 do
            // the same.
            if (menuBeans!=null){
                for (int i = 0;i<menuBeans.size();i++) {
                    String menuUrl = menuBeans.get(i).getMenuUrl();
                    if (!TextUtils.isEmpty(menuUrl))
                    if (menuUrl.equals("monitored/video")) {
                        isAllow = true;
                        break;
                    }
                }
                if (isAllow) {
                    intent.setClass(getActivity(), VideoLIstActivity.class);
                    startActivity(intent);
                    isAllow = false;
                } else {
                    Toast.makeText(mActivity, "暂无权限查看",Toast.LENGTH_LONG).show();
                }
            }
			break;
		case 2:
            if (menuBeans != null) {
                for (int i = 0; i < menuBeans.size(); i++) {
                    String menuUrl = menuBeans.get(i).getMenuUrl();
                    if (!TextUtils.isEmpty(menuUrl))
                    if (menuUrl.equals("monitored/cars")) {
                        isAllow = true;
                        break;
                    }
                }
                if (isAllow) {
                    intent.setClass(getActivity(), ShowTourBus.class);
                    // Example: position 2 reads titles[1], so ShowTourBus receives the tour-bus
                    // monitoring title as its "title" extra.
                    intent.putExtra("title", "" + getList().get(position - 1).get("title"));
                    startActivity(intent);
                    isAllow=false;
                } else {
                    Toast.makeText(mActivity, "暂无权限查看", Toast.LENGTH_LONG).show();
                }
            }
			break;
        case 3:
        	// This case reads permissions from the login result, not from the cached list, and
        	// matches by menu name. The name it looks for is the same text as titles[2].
        	LoginResult loginResult = ExitApplication.getInstance().GetLoginResult();
        	List<MenuListBean> menuList = loginResult.getMenuList();
        	int size = menuList.size();
        	boolean canLook = false;
			for (int i = 0; i < size; i++) {
				if (menuList.get(i).getMenuName().equals("在园车流量监控")) {
					canLook = true;
				}
			}
			if (canLook) {
				intent.setClass(getActivity(), CurrentBus.class);
				intent.putExtra("title",""+getList().get(position-1).get("title"));
				startActivity(intent);
			}else {
				Toast.makeText(mActivity, "暂无权限查看", Toast.LENGTH_SHORT).show();
			}
			break;
		case 4:
	            if (menuBeans != null) {
	                for (int i = 0; i < menuBeans.size(); i++) {
	                    String menuUrl = menuBeans.get(i).getMenuUrl();
	                    if (!TextUtils.isEmpty(menuUrl))
	                    if (menuUrl.equals("monitored/passagers")) {
	                        isAllow = true;
	                        break;
	                    }
	                }
	                if (isAllow) {
	                    intent.setClass(getActivity(), PassengerFlowHeatMap.class);
	                    intent.putExtra("title",""+getList().get(position-1).get("title"));
	                    startActivity(intent);
	                    isAllow=false;
	                } else {
	                    Toast.makeText(mActivity, "暂无权限查看",Toast.LENGTH_LONG).show();
	                }
	            }
	            break;
		default:
			break;
		}
	}
	private void getListData(){
		// Uses the same cache key and parsing as the home screen; if the handler gets a null
		// string, menuBeans keeps its previous value.
		CacheHelper.init(mActivity).getJson("list", new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String jsonArrayList = (String) msg.obj;
				if (jsonArrayList != null){
					Gson gson = new Gson();
					menuBeans = gson.fromJson(jsonArrayList, new TypeToken<ArrayList<MenuListBean>>() {
					}.getType());
				}
			}
		});
	}
}
