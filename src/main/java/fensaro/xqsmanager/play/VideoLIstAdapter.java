/*
 * Adapts the camera items handed over by VideoLIstActivity to list rows, each showing the item's
 * config name beside a fixed camera icon. Tapping a row starts RTSPPlayerActivity with that item's
 * config value in the "url" extra.
 */
package fensaro.xqsmanager.play;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.bean.VideoListBean;
import fensaro.xqsmanager.util.LogUtil;

import java.util.List;

import org.rtspplayer.sample.activity.RTSPPlayerActivity;

public class VideoLIstAdapter extends BaseAdapter {

	private Activity act;
	private List<VideoListBean.GetDicItemsResultBean> data;
	private String address2 = ":0:SUB:TCP?cnid=1&pnid=1";
	private String address1 = "rtsp://203.0.113.10:554/pag://203.0.113.12:7302:";

	public VideoLIstAdapter(Activity act,
			List<VideoListBean.GetDicItemsResultBean> data) {
		this.act = act;
		this.data = data;
	}

	@Override
	public int getCount() {
		// This throws if the list is null; the activity only creates the adapter for a non-empty
		// list.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(act);

		mViewHlder mholder;

		// Rows are recycled. A row is inflated and its views cached in a holder only when
		// convertView is null; otherwise the holder is read back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list, null);
			mholder = new mViewHlder();

			mholder.text = (TextView) convertView.findViewById(R.id.tv_list);

			mholder.image = (ImageView) convertView.findViewById(R.id.iv_list);

			convertView.setTag(mholder);
		} else {
			mholder = (mViewHlder) convertView.getTag();
		}

		final String address = data.get(position).getConfigName();

		final String playUrl = data.get(position).getConfigValue();

		// Concatenating with "" turns a null name into the text "null".
		mholder.text.setText("" + address);
		mholder.image.setImageResource(R.drawable.monitor_cam);

		// 通过Url访问相应视频
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.e("playUrl = " + playUrl);

				Intent intent = new Intent(act, RTSPPlayerActivity.class);
				intent.putExtra("url", playUrl);
				act.startActivity(intent);
			}
		});

		return convertView;
	}

	class mViewHlder {
		TextView text;
		ImageView image;
	}
}
