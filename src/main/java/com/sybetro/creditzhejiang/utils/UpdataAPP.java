/*
 * Offers an app update, downloads the new APK while a progress dialog shows, then hands the file
 * to the system installer. Callers chain builder first, since it creates the dialog and its views
 * from the Context, then the setters for path, file name, URL and force flag, then updata. updata
 * shows a prompt. Its button shows the progress dialog and starts a DownApk task that streams the
 * file on a background thread and reports to handler with message codes that carry either a
 * percentage or a result. On success openFiles starts an install intent for apkPath + apkName.
 */
package com.sybetro.creditzhejiang.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sybetro.creditzhejiang.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdataAPP {
	private Context mContext;
	private Dialog dialog;
	private View view;
	private ProgressBar seekBar;
	private TextView progress_show_Tv;
	private boolean isforceUpdata;
	private String apkPath;
	private String apkName;
	private String downUrlPath;
	/**
	 * Values 0 to 100 are percentages that drive the bar and label. 101 (done), 102 (non-200
	 * reply) and 103 (exception) lie above that range, and each closes the dialog.
	 */
	Handler handler=new Handler(){	
	    public void handleMessage(android.os.Message msg) {
	        super.handleMessage(msg);
	        if(msg.what==101){
	        	dialog.dismiss();
	        	openFiles(mContext,apkPath + apkName);
	        }else if(msg.what==102){
	        	dialog.dismiss();
	        	Toast.makeText(mContext, "文件下载失败", Toast.LENGTH_SHORT).show();	
	        }else if(msg.what==103){
	        	dialog.dismiss();
	        	Toast.makeText(mContext, "文件下载失败", Toast.LENGTH_SHORT).show();	
	        }else{
	        	seekBar.setProgress(msg.what);
	        	progress_show_Tv.setText(msg.what+"%");
	        }
	    };
	};
	public UpdataAPP() {

	}

	public UpdataAPP builder(Context mContext) {
		this.mContext = mContext;
		// The dialog and inflated view are built here, but the view is only attached when the user
		// accepts the update.
		dialog = new Dialog(mContext, R.style.dialog_theme);
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.view_updata, null);
		seekBar=(ProgressBar) view.findViewById(R.id.seekBar);
		progress_show_Tv=(TextView) view.findViewById(R.id.progress_show_Tv);
		return this;
	}

	public UpdataAPP setForceUpdata(boolean isforceUpdata) {
		this.isforceUpdata=isforceUpdata;
		return this;
	}

	public UpdataAPP setApkPath(String apkPath) {
		this.apkPath=apkPath;
		return this;
	}

	public UpdataAPP setApkName(String apkName) {
		this.apkName=apkName;
		return this;
	}

	public UpdataAPP setDownUrlPath(String downUrlPath) {
		this.downUrlPath=downUrlPath;
		return this;
	}

	public UpdataAPP updata() {
		// When isforceUpdata is true, the back key can't dismiss the prompt, which leaves only the
		// update button.
		new AlertDialog.Builder(mContext)
				.setIcon(mContext.getResources().getDrawable(R.drawable.ic_error_outline_black_34dp))
				.setTitle("温馨提示").setMessage("您的浙江信用有新版啦！\n快点更新吧！")
				.setCancelable(!isforceUpdata)
				.setNegativeButton("更新", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
									int which) {
								dialog.setContentView(view);
								dialog.setCanceledOnTouchOutside(true);
								// The back key follows the force flag, but a touch outside still
								// closes the progress dialog, and the download keeps running
								// either way.
								dialog.setCancelable(!isforceUpdata);
								dialog.show();
								// The paths are copied into the task at click time, so setters
								// called later don't affect a running download.
								DownApk downApk=new DownApk(apkPath, apkName, downUrlPath);
								downApk.execute();
							}
						}).show();
		return this;
	}

	class DownApk extends AsyncTask<Object, Void, String>{
		String apkPath;
		String apkName;
		String downUrlPath;
		
		
		public DownApk(String apkPath, String apkName, String downUrlPath) {
			super();
			this.apkPath = apkPath;
			this.apkName = apkName;
			this.downUrlPath = downUrlPath;
		}


		@Override
		protected String doInBackground(Object... params) {
			dowmApk(apkPath, apkName, downUrlPath);
			return null;
		}
		
		private void dowmApk(String savePath, String saveName, String downUrlPath) {
			HttpURLConnection httpConn=null;
			InputStream is=null;
			FileOutputStream os=null;
			try {
				URL url = new URL(downUrlPath);
				httpConn = (HttpURLConnection) url.openConnection();
				httpConn.connect();
				//判断返回状态，如果是200可以连接成功，
				if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					is = httpConn.getInputStream();
					// savePath is treated as a directory and created with any missing parents.
					// saveName is appended to it as is, so savePath needs a trailing separator.
					File f=new File(savePath);
					if(!f.exists()){
						f.mkdirs();						
					}
					os = new FileOutputStream(savePath + saveName);
					int FileSize = 0;// 当前下载量
					// getContentLength returns -1 when the server sends no length, and progress
					// then stays 0.
					int TotalFileSize = httpConn.getContentLength();// 总下载量
					byte[] buffer = new byte[1024];
					int length;// 长度
					while ((length = is.read(buffer)) != -1) {//即读即写
						System.out.println();
						os.write(buffer, 0, length);
						FileSize = FileSize + length;
						// Long math keeps FileSize * 100 from overflowing int. For example, 512000
						// of 2048000 bytes gives 51200000 / 2048000 = 25.
						int progress = TotalFileSize > 0 ? (int) (FileSize * 100L / TotalFileSize) : 0;
						System.out.println("下载进度= " + progress);
						// One progress message is sent for each buffer read of up to 1024 bytes.
						handler.sendEmptyMessage(progress);
					}
					System.out.println("下载完成");
					os.close(); // 关闭流
					handler.sendEmptyMessage(101);		
				} else {
					System.out.println("文件下载失败");
					handler.sendEmptyMessage(102);	
				}

			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(103);		
			}finally{
				// This runs after success, a failed reply or an exception, so the streams and the
				// connection are released on each path.
				if(is!=null)
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				if(os!=null)
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				if(httpConn!=null)
				httpConn.disconnect();	
			}
		}
		
	}
	
	public void openFiles(Context context, String filesPath) {		
		Uri uri = Uri.parse("file://" + filesPath); 
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type ="application/vnd.android.package-archive";        
        intent.setDataAndType(uri, type);
        if (!type.equals("*/*")) {
        	try {
				context.startActivity(intent);     
			} catch (Exception e) {
				// If no activity takes the APK type, it falls back to a generic view intent for
				// the same file.
				context.startActivity(showOpenTypeDialog(filesPath));	
			}
		}
        else{
        	context.startActivity(showOpenTypeDialog(filesPath));
        }
	}
	
	public Intent showOpenTypeDialog(String filesPath) {
		Log.e("ViChildError", "showOpenTypeDialog");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        File file=new File(filesPath);
        Uri data = Uri.fromFile(file);            
        intent.setDataAndType(data, "*/*");
        return intent;
    } 

}
