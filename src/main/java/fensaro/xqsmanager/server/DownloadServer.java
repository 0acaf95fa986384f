/*
 * Runs a download service driven by broadcasts. When started, it registers a receiver for the
 * download action, limited to senders holding the download permission. Each broadcast carries a
 * URL and a target file path, which are queued with the system DownloadManager for Wi-Fi only. A
 * completion receiver then waits for the matching download id, reads the final status and
 * broadcasts the install action with "OK" on success or "false" otherwise. downloadId and the
 * completion receiver are shared across broadcasts, so only the most recent download is reported.
 */
package fensaro.xqsmanager.server;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import fensaro.xqsmanager.util.Constants;

import java.io.File;

public class DownloadServer extends Service {
private BroadcastReceiver mReceiver;
private BroadcastReceiver mCompleteReceiver;
/**
 * Holds the id of the latest enqueued download; each new request overwrites it, so completions of
 * earlier downloads are ignored.
 */
private long downloadId;
private DownloadManager downloadManager;
private String serviceString = Context.DOWNLOAD_SERVICE;
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service works through start commands and
		// broadcasts.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		downloadManager = (DownloadManager) getSystemService(serviceString);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
		if (mCompleteReceiver != null) {
			unregisterReceiver(mCompleteReceiver);
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// register only once, repeated starts would add duplicate receivers
		if (mReceiver == null) {
			mReceiver = new MyReceiver();
			IntentFilter filter = new IntentFilter(Constants.downloadAction);
			registerReceiver(mReceiver, filter, Constants.downloadPermission, null);
		}
		// With NOT_STICKY, if the process is killed the system does not recreate the service until
		// it is started again.
		return Service.START_NOT_STICKY;
	}
	 public class MyReceiver extends BroadcastReceiver {
		@Override
			public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getBundleExtra("downloadInfo");
			// The broadcast must carry a bundle "downloadInfo" holding "downloadUrl" and
			// "filepath"; without the bundle this line throws a NullPointerException.
			String url = bundle.getString("downloadUrl");
			String path = bundle.getString("filepath");
			Uri uri = Uri.parse(url);
			DownloadManager.Request request = new DownloadManager.Request(uri);
			// Only Wi-Fi is allowed, so on mobile data the download manager holds the download
			// until Wi-Fi is available.
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
			request.setDestinationUri(Uri.fromFile(new File(path)));
			request.setTitle("西柳山管理");
			request.setDescription("正在下载");
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
			downloadId = downloadManager.enqueue(request);
			
			IntentFilter filter = new IntentFilter(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			BroadcastReceiver receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					long id = intent.getLongExtra(
							DownloadManager.EXTRA_DOWNLOAD_ID, -1);
					// The system sends this broadcast for every finished download, so ids other
					// than the latest one are skipped.
					if (downloadId == id) {
						DownloadManager.Query query = new DownloadManager.Query();
						query.setFilterById(downloadId);
						Cursor cursor = downloadManager.query(query);

						if (cursor.moveToFirst()) {
							int status = cursor
									.getInt(cursor
											.getColumnIndex(DownloadManager.COLUMN_STATUS));
							String s;
							// Paused and pending share the running label.
							switch (status) {
							case DownloadManager.STATUS_PAUSED:
							case DownloadManager.STATUS_PENDING:
							case DownloadManager.STATUS_RUNNING:
								s = "STATUS_RUNNING";
								break;
							case DownloadManager.STATUS_SUCCESSFUL:
								s = "STATUS_SUCCESSFUL";
								break;
							case DownloadManager.STATUS_FAILED:
								s = "STATUS_FAILED";
								break;
							default:
								s = "未知状态";
								break;
							}
							// any state other than success is reported as a failure
							if (s.equals("STATUS_SUCCESSFUL")) {
								Intent sendIntent = new Intent();
								sendIntent
										.setAction(Constants.InstallAction);
								sendIntent.putExtra("msg", "OK");
								sendBroadcast(sendIntent);
							} else {
								Intent sendIntent = new Intent();
								sendIntent
										.setAction(Constants.InstallAction);
								sendIntent.putExtra("msg", "false");
								sendBroadcast(sendIntent);
							}
						}
						// The cursor is closed whether or not a row was found.
						cursor.close();
					}
				}
			};
			// one completion receiver at a time: the one of the last download
			if (mCompleteReceiver != null) {
				unregisterReceiver(mCompleteReceiver);
			}
			mCompleteReceiver = receiver;
			registerReceiver(receiver, filter);
			return;
		}
	}
}
