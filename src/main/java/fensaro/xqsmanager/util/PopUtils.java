/*
 * Shows a drop-down menu of items with titles and icons below a given view, half the screen wide,
 * and starts the screen that the picked item stands for. The constructor keeps the caller's
 * context as an Activity and keeps the item list. showWindow binds that list to a ListView, builds
 * the PopupWindow and stores it in a field, which the click listener reads later to close it. The
 * position argument names the current screen, so picking that same row opens nothing. Each map
 * supplies its row's "title" and "image", and the map's place in the list decides which screen
 * opens.
 */
package fensaro.xqsmanager.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import fensaro.xqsmanager.Chart.LookChartActivity;
import fensaro.xqsmanager.Chart.LookTouristFromWhereInfo;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.home.CarActivity;
import fensaro.xqsmanager.home.FootfallActivity;
import fensaro.xqsmanager.home.GuestActivity;
import fensaro.xqsmanager.home.RunbusDisbritued;

import java.util.List;
import java.util.Map;

public class PopUtils {
	private Context mContext;
	private LayoutInflater mInflater; 
	/**
	 * Menu rows. The row at index n matches the screen numbered n in the click switch: 0
	 * GuestActivity, 1 FootfallActivity, 2 CarActivity, 3 LookChartActivity, 4
	 * LookTouristFromWhereInfo, 5 RunbusDisbritued.
	 */
	private List<Map<String,Object>> list;
	/**
	 * Set by showWindow and set back to null by the item listener after it dismisses the window,
	 * so it holds only the window shown most recently.
	 */
	private PopupWindow popupWindow;
	private Activity act;
	
	public  PopUtils(Context context, List<Map<String,Object>> list){
		this.mContext 	= context;
		// The context must be an Activity, or this cast throws ClassCastException; startActivity
		// is called on it for every menu jump.
		act	= (Activity) mContext;
		this.list		= list;
		mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * 在 fatherV 下方显示菜单，点击某个 item 时跳转到对应页面
	 * @param fatherV 菜单所依附的控件
	 * @param position 当前页面在菜单中的位置
	 */
	public void showWindow(View fatherV, final int position){
		// Inflated with a null parent, so the root's layout params are ignored and the
		// PopupWindow's width and height decide its size.
		View popView	=	mInflater.inflate(R.layout.pop_listview, null);
		ListView lv		= 	(ListView) popView.findViewById(R.id.lv_pop);
		//设置Adatper
		SimpleAdapter mAdapter  = new SimpleAdapter(mContext, list, R.layout.pop_menu, new String[]{"title", "image"}, new int[]{R.id.tv_menu, R.id.iv_menu});
		// Each map's "title" is bound to tv_menu and its "image" to iv_menu, one row per map in
		// list order.
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
				// The row's title is passed on as the "title" extra; a value that isn't a String
				// throws ClassCastException here.
				String name = (String) list.get(index).get("title");
				Intent intent	=	new Intent();
				// REORDER_TO_FRONT brings an already running instance of the target activity to
				// the front instead of stacking a new copy, so moving between menu screens reuses
				// them.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				// The outer switch is on the current screen and the inner switch on the picked
				// row. Every branch sends an "index" extra equal to the row number: for example,
				// picking row 2 from screen 0 opens CarActivity with index 2. Values outside 0–5
				// start nothing.
				switch (position) {
				case 0:
					// Picking the current screen's own row returns before the dismiss at the end,
					// so the menu stays open.
					if (position==index) {return;}
					switch (index) {
					case 1:
						intent.setClass(act, FootfallActivity.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 1);
						act.startActivity(intent);
						break;
					case 2:
						intent.setClass(mContext, CarActivity.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 2);
						act.startActivity(intent);
						break;
					case 3:
						intent.setClass(mContext, LookChartActivity.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 3);
						act.startActivity(intent);
						break;
					case 4:
						intent.setClass(act, LookTouristFromWhereInfo.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 4);
						act.startActivity(intent);
						break;
					case 5:
						intent.setClass(act, RunbusDisbritued.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 5);
						act.startActivity(intent);
						break;
					default:
						break;
					}
					break;
				case 1:
					if (position==index) {return;}
					switch (index) {
					case 0:
						intent.setClass(act, GuestActivity.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 0);
						act.startActivity(intent);
						break;
					case 2:
						intent.setClass(mContext, CarActivity.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 2);
						act.startActivity(intent);
						break;
					case 3:
						intent.setClass(mContext, LookChartActivity.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 3);
						act.startActivity(intent);
						break;
					case 4:
						intent.setClass(act, LookTouristFromWhereInfo.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 4);
						act.startActivity(intent);
						break;
					case 5:
						intent.setClass(act, RunbusDisbritued.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 5);
						act.startActivity(intent);
						break;
					default:
						break;
					}
					break;
				case 2:
					if (position==index) {return;}
					switch (index) {
					case 1:
						intent.setClass(mContext, FootfallActivity.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 1);
						act.startActivity(intent);
						break;
					case 0:
						intent.setClass(mContext, GuestActivity.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 0);
						act.startActivity(intent);
						break;
					case 3:
						intent.setClass(mContext, LookChartActivity.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 3);
						act.startActivity(intent);
						break;
					case 4:
						intent.setClass(mContext, LookTouristFromWhereInfo.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 4);
						act.startActivity(intent);
						break;
					case 5:
						intent.setClass(act, RunbusDisbritued.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 5);
						act.startActivity(intent);
						break;
					default:
						break;
					}
					break;
				case 3:
					if (position==index) {return;}
					switch (index) {
					case 0:
						intent.setClass(mContext, GuestActivity.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 0);
						act.startActivity(intent);
						break;
					case 1:
						intent.setClass(mContext, FootfallActivity.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 1);
						act.startActivity(intent);
						break;
					case 2:
						intent.setClass(mContext, CarActivity.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 2);
						act.startActivity(intent);
						break;
					case 4:
						intent.setClass(mContext, LookTouristFromWhereInfo.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 4);
						act.startActivity(intent);
						break;
					case 5:
						intent.setClass(act, RunbusDisbritued.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 5);
						act.startActivity(intent);
						break;

					default:
						break;
					}
					break;
				case 4:
					if (position==index) {return;}
					switch (index) {
					case 0:
						intent.setClass(act, GuestActivity.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 0);
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						act.startActivity(intent);
						break;
					case 2:
						intent.setClass(mContext, CarActivity.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 2);
						act.startActivity(intent);
						break;
					case 3:
						intent.setClass(mContext, LookChartActivity.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 3);
						act.startActivity(intent);
						break;
					case 1:
						intent.setClass(act, FootfallActivity.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 1);
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						act.startActivity(intent);
						break;
					case 5:
						intent.setClass(act, RunbusDisbritued.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 5);
						act.startActivity(intent);
						break;

					default:
						break;
					}
					break;
				case 5:
					if (position==index) {return;}
					switch (index) {
					case 0:
						intent.setClass(act, GuestActivity.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 0);
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						act.startActivity(intent);
						break;
					case 2:
						intent.setClass(mContext, CarActivity.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 2);
						act.startActivity(intent);
						break;
					case 3:
						intent.setClass(mContext, LookChartActivity.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 3);
						act.startActivity(intent);
						break;
					case 1:
						intent.setClass(act, FootfallActivity.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 1);
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						act.startActivity(intent);
						break;
					case 4:
						intent.setClass(mContext, LookTouristFromWhereInfo.class);
						intent.putExtra("title", name);
						intent.putExtra("index", 4);
						act.startActivity(intent);
						break;
					default:
						break;
					}
					break;
				}
				// Runs after any activity start and also for rows with no matching case. The field
				// is read at click time, so this closes whichever window showWindow created last.
				if (popupWindow !=null) {
					popupWindow.dismiss();
					popupWindow	= null;}
			}
		});
		//创建PopupWindow对象，指定宽度和高度
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// The menu is half the display width in pixels, for example 1080 gives 540; its height
		// follows the list content.
		int wcPop = display.getWidth()/2;
		// The final true makes the window focusable, so it takes input and the Back key closes it.
		popupWindow=new PopupWindow(popView, wcPop, ViewGroup.LayoutParams.WRAP_CONTENT,true);

		popupWindow.setFocusable(true);// 取得焦点
		//注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.nav_menu_down));
		// Anchors the window just below fatherV, aligned to its left edge.
		popupWindow.showAsDropDown(fatherV);
	}
}
