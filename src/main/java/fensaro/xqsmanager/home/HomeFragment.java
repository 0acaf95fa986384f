/*
 * Shows a home screen with three statistics pages in a swipeable pager. Each page also has a radio
 * button, and a button only moves the pager if the menu entries cached for the user allow that
 * page. onCreateView binds the annotated views, starts loading the cached menu list, builds the
 * pager and then attaches the radio listener. Pager moves call back into onPageSelected to check
 * the matching button, so the buttons and the pager keep each other in step. The menu list lives
 * in menuBeans, which stays null until the cache handler delivers a non-null JSON string.
 */
package fensaro.xqsmanager.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.base.BaseFragmentAdapter;
import fensaro.xqsmanager.base.MenuListBean;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.view.CustomViewpager;

import java.util.ArrayList;
import java.util.List;

import org.rtspplayer.sample.util.CacheHelper;

/**
 * Registered as the pager's page-change listener in initView; only onPageSelected does any work.
 */
public class HomeFragment extends Fragment implements ViewPager.OnPageChangeListener{
    @BindView(id = R.id.viewpager_home)
    private CustomViewpager mViewpager;
    @BindView(id = R.id.rg_statistic)
    private RadioGroup rg;
    @BindView(id = R.id.tv_title)
    private TextView tv_title;
    @BindView(id = R.id.btn_return)
    private ImageView btn_return;
    @BindView(id = R.id.rb_statistic_sales)
    private RadioButton rb_sales;
    @BindView(id = R.id.rb_statistic_channel)
    private RadioButton rb_channel;
    @BindView(id = R.id.rb_statistic_origin)
    private RadioButton rb_origin;
    @BindView(id = R.id.rb_statistic_golden)
    private RadioButton rb_golden;
    /**
     * Pager pages in order: indexes 0 and 1 are FlowFragment instances and index 2 is the parking
     * page. These indexes must match the setCurrentItem calls and the cases in onPageSelected.
     */
    private ArrayList<Fragment> fragments;
    private Activity mActivity;
    /**
     * Shared by all three radio cases; a URL match sets it and only a successful page switch
     * clears it.
     */
    private boolean isAllow=false;
    /**
     * Parsed from the cached "list" JSON and null until then; while it is null a radio tap neither
     * moves the pager nor shows a toast.
     */
    private List<MenuListBean> menuBeans;
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	mActivity = getActivity();    	
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_new_home,container,false);
        ViewGroup parent =(ViewGroup) view.getParent();
    	if( parent != null ){
    		parent.removeAllViewsInLayout();
    	}    	
        // Fills the @BindView fields from the inflated view, so it has to run before initView and
        // addListener use them.
        AnnotateUtil.initBindView(this,view);
        // Called before initView, but the data comes back through a Handler, so menuBeans may
        // still be null when the user first taps a button.
        getListData();
        initView(view);
        addListener();
        return view;
    }

    private void initView(View view) {
        btn_return.setVisibility(View.GONE);
        tv_title.setText(R.string.home);
        rb_sales.setText("客流量");
        rb_channel.setText("销售额");
        rb_origin.setText("车流量");
        rb_golden.setVisibility(View.GONE);
        fragments = new ArrayList<Fragment>();
        // The first argument picks which statistic FlowFragment shows: 1 goes with the
        // customer-count endpoint and 2 with the ticket-sale endpoint.
        fragments.add(FlowFragment.getInstance(1, Constants.SERVER_PATH+Constants.GetCustomersNum));
        fragments.add(FlowFragment.getInstance(2, Constants.SERVER_PATH+Constants.GetTicketSale));
        fragments.add(ParkingFragment.instance());
        mViewpager.setOnPageChangeListener(this);
        BaseFragmentAdapter adapter=new BaseFragmentAdapter(this.getChildFragmentManager(),fragments);
        mViewpager.setAdapter(adapter);
        // With three pages a limit of 3 keeps every page alive, so switching back does not
        // recreate a page.
        mViewpager.setOffscreenPageLimit(3);
    }

    private void addListener() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case grants access if any menu entry carries the page's URL. isAllow is
                // reset after a successful switch, so the next check starts from false. A refused
                // button hands the check back to the button of the page shown.
                switch (checkedId){
                    case R.id.rb_statistic_sales:
                        if (menuBeans != null){
                            for (int i = 0; i < menuBeans.size(); i++) {
                                String menuUrl = menuBeans.get(i).getMenuUrl();
                                if (!TextUtils.isEmpty(menuUrl))
                                if (menuUrl.equals("operative/travelling")) {
                                    isAllow = true;
                                }
                            }
                            if (isAllow) {
                                mViewpager.setCurrentItem(0);
                                isAllow = false;
                            }else {
                                Toast.makeText(mActivity, "暂无权限查看", Toast.LENGTH_SHORT).show();
                                // Checking the current page's button fires this listener again for
                                // that button. Example: on page 0, a user without
                                // "operative/sales" taps the channel button. A no-permission toast
                                // shows, then rb_sales is checked again, which re-runs the sales
                                // case and calls setCurrentItem(0) on the page already shown.
                                onPageSelected(mViewpager.getCurrentItem());
                            }
                            break;
                        }
                    case R.id.rb_statistic_channel:
                        if (menuBeans != null) {
                            for (int i = 0; i < menuBeans.size(); i++) {
                                String menuUrl = menuBeans.get(i).getMenuUrl();
                                if (!TextUtils.isEmpty(menuUrl))
                                if (menuUrl.equals("operative/sales")) {
                                    isAllow = true;
                                }
                            }
                            if (isAllow) {
                                // Example: menuBeans holds an entry with URL "operative/sales";
                                // tapping the channel button sets isAllow, shows page 1, then
                                // clears isAllow for the next tap.
                                mViewpager.setCurrentItem(1);
                                isAllow = false;
                            } else {
                                Toast.makeText(mActivity, "暂无权限查看", Toast.LENGTH_SHORT).show();
                                onPageSelected(mViewpager.getCurrentItem());
                            }
                            break;
                        }
                    case R.id.rb_statistic_origin:
                        if (menuBeans != null) {
                            for (int i = 0; i < menuBeans.size(); i++) {
                                String menuUrl = menuBeans.get(i).getMenuUrl();
                                if (!TextUtils.isEmpty(menuUrl))
                                if (menuUrl.equals("operative/traffic")) {
                                    isAllow = true;
                                }
                            }
                            if (isAllow) {
                                mViewpager.setCurrentItem(2);
                                isAllow = false;
                            } else {
                                Toast.makeText(mActivity, "暂无权限查看", Toast.LENGTH_SHORT).show();
                                onPageSelected(mViewpager.getCurrentItem());
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Checking a button fires the radio listener, so a swipe goes through the same permission
        // check as a tap. Positions outside 0 to 2 change nothing.
        switch (position) {
        case 0:
            rb_sales.setChecked(true);
            break;
        case 1:
            rb_channel.setChecked(true);
            break;
        case 2:
            rb_origin.setChecked(true);
            break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    private void getListData(){
        // Reads the JSON cached under the key "list"; the handler receives it as a String in
        // msg.obj.
        CacheHelper.init(mActivity).getJson("list", new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String jsonArrayList = (String) msg.obj;
                // A null string leaves menuBeans as it was, so earlier parsed data, or null, stays
                // in place.
                if (jsonArrayList != null){
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds MenuListBean objects and not untyped maps.
                    menuBeans = gson.fromJson(jsonArrayList, new TypeToken<ArrayList<MenuListBean>>() {
                    }.getType());
                }
            }
        });
    }
    
}
