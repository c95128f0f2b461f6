/*
 * Downloads an APK from a given URL into a fixed file on external storage while showing a
 * horizontal progress dialog. It then checks that the package is signed like the running app and
 * asks the system to install it. All of this runs inside doInBackground: it reads the content
 * length and, if the URL opened, calls Opera. Opera posts dialog creation to the UI thread and
 * then runs the download on the background thread. Progress, dismissal and error Toasts are posted
 * to GameActivity's current activity, and these steps share the fields url, file and pd.
 */
package com.lanvira.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.lanvira.util.GameActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Arrays;

public class VersionUpdateAsyncTask extends AsyncTask<Integer, Integer, String> {
	private int down_progress = 0;
	/**
	 * Every download overwrites the same file, temp.apk in this directory.
	 */
	String openPath = Environment.getExternalStorageDirectory() + "/dxgame/";// 下载目录
	String gameName = "temp.apk";

	URL url;
	private File file;
	String total;
	String download_path = "";

	String download_Url = "";
	private ProgressDialog pd;
	String pd_message = "正在加载客户端 ...";
	/**
	 * Formats with digit grouping and at most two decimals, e.g. 1572864 bytes divided by 1048576
	 * gives "1.5".
	 */
	DecimalFormat df;

	public VersionUpdateAsyncTask(String address) {

		download_Url = address;
		df = new DecimalFormat("###,###,###.##");
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected void onProgressUpdate(Integer... values) {

	}

	@Override
	protected void onPostExecute(String result) {

	}

	@Override
	protected String doInBackground(Integer... params) {

		// Always returns "success"; failures show only in the log and the UI, never in the return
		// value.
		String result = "success";
		try {
			// 取得类文件与文件下载链接
			total = "";
			url = new URL(download_Url);
			// 进行链接并抛出异常
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			total = df.format(((float) conn.getContentLength() / (float) (1024 * 1024))) + "MB";

		} catch (Exception e) {
			// A null url is what makes the next step skip the dialog and the download.
			url = null;
			e.printStackTrace();
		}

		if (url != null) {
			// 弹出提示消息并开始下载
			Opera();
		}

		return result;
	}

	/**
	 * 下载文件到SD卡
	 */
	public void runDownLoad() {

		// Any exception, including the SecurityException from the signature check, dismisses the
		// dialog, shows a failure Toast and returns before installAPK.
		try {
			downloadFromServer();
		} catch (Exception e) {
			e.printStackTrace();
			// 弹出窗口提示下载失败
			Log.d("加载异常：", "..............");

			GameActivity.getCurActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					pd.dismiss();
					Toast.makeText(GameActivity.getCurActivity(), "更新失败。", Toast.LENGTH_LONG).show();
				}
			});

			return;
		}
		// 安装应用程序
		installAPK();

	}

	/**
	 * Returns null if the URL cannot be opened; otherwise returns a size such as "3MB" for 3145728
	 * bytes.
	 */
	public static String getDownLoadSize(String _url) {
		String sTotal = null;
		try {
			URL url = new URL(_url);
			// 进行链接并抛出异常
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			DecimalFormat df = new DecimalFormat("###,###,###.##");
			sTotal = df.format(((float) conn.getContentLength() / (float) (1024 * 1024))) + "MB";

		} catch (Exception e) {
			e.printStackTrace();
		}
		return sTotal;
	}

	/**
	 * 从服务器下载文件
	 * 
	 * @throws Exception
	 */
	public void downloadFromServer() throws Exception {
		// 取得链接
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// 取得输入流
		InputStream is = conn.getInputStream();
		file = new File(openPath, gameName);
		// If the file is absent, the directory is created first; if it is present, it is deleted
		// and FileOutputStream creates it again.
		if (!file.exists()) {
			// 创建File目录
			File tempfile = new File(openPath);
			tempfile.mkdir();
			file = new File(tempfile, gameName);
			// 创建一个空文件
			file.createNewFile();
		} else {
			file.delete();
		}
		FileOutputStream fos = new FileOutputStream(file);
		BufferedInputStream bis = new BufferedInputStream(is);
		byte[] buffer = new byte[1024];
		int len;
		float cur = 0, total = conn.getContentLength();
		Log.d("总大小：", "conn.getContentLength()，字节：" + total);

		try {
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				cur += len;
				// 接收进度百分比
				down_progress = (int) (cur / total * 100);
				float t_mb = 1024 * 1024;
				float t_total = total / t_mb;
				float t_cur = cur / t_mb;
				pd_message = "正在更新客户端 ..." + "\n(" + df.format(t_cur) + "M" + "/" + df.format(t_total) + "M)";
				// One Runnable is posted for each buffer read. Opera posted dialog creation
				// earlier on the same UI queue, so pd already exists when these run.
				GameActivity.getCurActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pd.setMessage(pd_message);
						pd.setProgress(down_progress);
					}
				});
			}
		} finally {
			// 完成关闭流
			fos.close();
			bis.close();
			is.close();
		}
		// Reached when the stream ended normally; an exception in the loop leaves the method right
		// after the finally block closes the streams.
		if (len == -1) {
			GameActivity.getCurActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					pd.dismiss();

				}
			});
			Log.d("下载完毕：", "关闭对话框");
		}

		// 安装包须与本应用签名一致
		Context context = GameActivity.getContext();
		// The archive is read after the streams are closed. A null archive info, null own
		// signatures or any mismatch throws, so installAPK is never reached.
		PackageInfo apk = context.getPackageManager().getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
		Signature[] own = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
		if (apk == null || own == null || !Arrays.equals(own, apk.signatures)) {
			throw new SecurityException("安装包签名不符：" + file);
		}
	}

	/**
	 * 安装APK
	 */
	private void installAPK() {
		// 开启一个新的activity去安装app
		Intent i = new Intent(Intent.ACTION_VIEW);
		// Uri.fromFile hands the plain file path to the installer activity.
		i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		GameActivity.getCurActivity().startActivity(i);
	}

	public void Opera() {
		// 将Runnable添加到MessageQuene中
		// 更新UI必须在主线程执行
		GameActivity.getCurActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pd = new ProgressDialog(GameActivity.getContext());
				pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				pd.setMessage(pd_message);
				pd.setCancelable(false);// 设置点击框不能取消
				pd.setMax(100);
				pd.show(); // 通过ProgressDialog显示进度条

			}
		});

		// 开始下载
		runDownLoad();

	}

}
