/*
 * Sends WeChat shares of web pages, images, text and mini programs through the WeChat open SDK.
 * The public entry points record the scene and the ShareData in fields and check connectivity.
 * They then send at once, send after a delay from scheduleShare, or first download the image on a
 * background task into the app cache, store its local path in the ShareData and send from there.
 * sendToWeChat picks the message object from the data type, builds a thumbnail from that file, a
 * drawable or the launcher icon, compressed toward 32 KB, and maps the stored scene to the SDK
 * scene. Toasts raised off the main thread go through a Handler.
 */
package com.calravo.chuchubang.thirdpart;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.priletor.basebusiness.domain.thirdparty.ShareData;
import com.priletor.microshop.utils.ShareHelper;
import com.calravo.chuchubang.AppApplication;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.permission.PermissionUtils;
import com.calravo.chuchubang.utils.FileUtils;
import com.calravo.chuchubang.widget.LoadingDialog;
import com.calravo.core.utils.app.AppUtils;
import com.calravo.core.utils.image.BitmapUtils;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.core.networks.okhttp.OkHttpManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLHandshakeException;

public class WxShareHelper {

	private Context context;
	private LoadingDialog progressDialog;
	private final int thumbSize = 150;
	/**
	 * Set by each entry point and read by toWxScene when sendToWeChat builds a web page or image
	 * request; it stays -1 until the first share, and toWxScene maps that to -1.
	 */
	private int shareScene = -1;
	private final int delayMillis = 1000;
	/**
	 * Kept so the download task can attach the local image path and send once it finishes.
	 */
	private ShareData shareData;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the helper, so a
	 * helper made on the main thread shows these toasts there even when showToast runs on the
	 * Timer thread.
	 */
	private Handler toastHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (context != null) {
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
			}
		}
	};

	public WxShareHelper(Context context) {
		this.context = context;
	}

	/**
	 * Share to wx.
	 *
	 * @param shareData the share data
	 */
	public  void share(ShareData shareData) {
		int shareType;
		if (shareData == null) {
			return;
		}
		// shareScene is overwritten before the branch, even for scene values that match neither
		// constant and so send nothing.
		shareType = shareData.getShareSceneType();
		shareScene = shareType;
		if (shareType == ShareHelper.SCENE_TIMELINE) {
			shareToTimeline(shareData);
		} else if (shareType == ShareHelper.SCENE_SESSION) {
			shareToSession(shareData);
		}
	}

	public void shareToTimeline(ShareData shareData) {
		if (shareData == null) {
			return;
		}
		shareScene = ShareHelper.SCENE_TIMELINE;
		this.shareData = shareData;
		if (NetworkUtils.isConnected(context)) {
			// A link with an image downloads it first so the thumbnail can use it; a link without
			// one is sent after the dialog delay with a drawable thumbnail.
			if (shareData.getType() == 0) {    // 分享链接类型的数据
				if (StringUtils.isEmpty(shareData.getImgUrl())){
					scheduleShare(shareData);
				}else {
					downloadAndShareImage(shareData.getImgUrl());
				}
			} else if (shareData.getType() == 1) {
				downloadAndShareImage(shareData.getImgUrl());
			}
		} else {
			if (context != null) {
				showToast(context.getResources().getString(R.string.toast_no_network));
			}
		}
	}

	private void showToast(String text) {
		if (toastHandler != null) {
			Message msg = Message.obtain();
			msg.obj = text;
			toastHandler.sendMessage(msg);
		}
	}

	private void scheduleShare(final ShareData shareData) {
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				sendToWeChat(shareData);
			}
		};
		Timer timer = new Timer();
		// The delay comes from progressDialog when one exists and is otherwise 0, with negative
		// values clamped to 0. The Timer runs sendToWeChat on its own background thread.
		long delayMillis = progressDialog == null ? 0 : progressDialog.getDelayMillis();
		if (progressDialog == null || delayMillis < 0) {
			delayMillis = 0;
		}
		timer.schedule(timerTask, delayMillis);
	}



	public void shareToSession(ShareData shareData) {
		if (shareData == null) {
			return;
		}
		shareScene = ShareHelper.SCENE_SESSION;
		this.shareData = shareData;
		if (NetworkUtils.isConnected(context)) {
			shareData.isShowTextDialoag();
			if (shareData.getType() == 0) {    // 分享链接类型的数据
				if (StringUtils.isEmpty(shareData.getImgUrl())){
					scheduleShare(shareData);
				}else {
					downloadAndShareImage(shareData.getImgUrl());
				}
			} else if (shareData.getType() == 1) {    // 分享图片类型的数据
				downloadAndShareImage(shareData.getImgUrl());
			}else if(shareData.getType() == 3){
				sendToWeChat(shareData);
			}
		} else {
			if (context != null) {
				showToast(context.getResources().getString(R.string.toast_no_network));
			}
		}
	}

	private boolean isWeChatInstalled() {
		return AppUtils.isAppInstalled(context,"com.tencent.mm");
	}

	private String buildTransaction(final String type) {
		// The transaction id is the prefix plus the current milliseconds, so "img" at 12345 ms
		// gives "img12345", and a null prefix gives just "12345".
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}


	private void downloadAndShareImage(String imageUrl) {
		// The context is cast to Activity here, so a helper built with any other kind of Context
		// throws ClassCastException on this path.
		if (PermissionUtils.hasPermissions((Activity) context, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE })) {
			WxImageDownloadTask task = new WxImageDownloadTask();
			task.execute(new String[]{imageUrl});
		} else {
			Toast.makeText(context, "请开启存储权限", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns either the local file path or one of four marker strings named after the exception;
	 * onDownloadFinished treats any result that is not a marker as a path.
	 */
	private class WxImageDownloadTask extends AsyncTask<String, Object, String> {

		@Override
		protected String doInBackground(String... params) {
			return downloadToFile(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onDownloadFinished(result);
		}

		protected String downloadToFile(String... params) {
			try {
				String imageUrl = params[0];
				// The file is always wxshare.jpg in the app cache directory, so each download
				// replaces the last. The URL passes through OkHttpManager.redirectUrl before it is
				// opened.
				File outputFile = new File(FileUtils.getCacheDirectory(AppApplication.getInstance()), "wxshare.jpg");
				String outputPath = outputFile.getAbsolutePath();
				URL url = new URL(OkHttpManager.redirectUrl(imageUrl));
				InputStream in = url.openConnection().getInputStream();
				FileUtils.writeToFile(in, outputPath);
				return outputPath;
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return "MalformedURLException";
			} catch (FileNotFoundException e) {
				return "FileNotFoundException";
			} catch (SSLHandshakeException e) {
				return "SSLHandshakeException";
			} catch (IOException e) {
				e.printStackTrace();
				return "IOException";
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected void onDownloadFinished(String result) {
			super.onPostExecute(result);
			if ("MalformedURLException".equals(result)) {
				Toast.makeText(context, "图片格式错误，分享失败", Toast.LENGTH_SHORT).show();
			} else if ("FileNotFoundException".equals(result)) {
				Toast.makeText(context, "图片分享失败", Toast.LENGTH_SHORT).show();
			} else if ("IOException".equals(result)) {
				Toast.makeText(context, "图片无法获取，分享失败", Toast.LENGTH_SHORT).show();
			} else if ("SSLHandshakeException".equals(result)) {
				Toast.makeText(context, "图片认证有误，分享失败", Toast.LENGTH_SHORT).show();
			} else {
				// The path goes onto the helper's stored shareData, where both the image message
				// and buildThumbData read it.
				shareData.setLocalImgUrl(result);
				sendToWeChat(shareData);
			}
		}
	}
	public void sendToWeChat(ShareData shareData) {
		if (shareData == null) {
			return;
		}
		// Connectivity is checked again here because this method is also reached from the timer
		// and from the download task, sometimes well after the first check.
		if (!NetworkUtils.isConnected(context)) {
			if (context != null) {
				showToast(context.getResources().getString(R.string.toast_no_network));
			}
		} else if (isWeChatInstalled()) {
			// Type 0 sends a web page, type 1 the downloaded local image, and type 3 plain text;
			// every other type, type 2 included, falls through to the mini program.
			if (shareData.getType() == 0) {
				String url = shareData.getUrl();
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = url;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = shareData.getTitle();
				msg.description = shareData.getDesc();
				msg.thumbData = buildThumbData(shareData);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				req.scene = toWxScene(shareScene);
				WXAPIFactory.createWXAPI(context, ThirdPartConfig.getWxAppId(), true).sendReq(req);
			} else if (shareData.getType() == 1) {
				String imgUrl = shareData.getLocalImgUrl();
				WXImageObject imageObject = new WXImageObject();
				imageObject.imagePath = imgUrl;
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imageObject;
				msg.thumbData = buildThumbData(shareData);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("img");
				req.message = msg;
				req.scene = toWxScene(shareScene);
				WXAPIFactory.createWXAPI(context, ThirdPartConfig.getWxAppId(), true).sendReq(req);
			}else if(shareData.getType() == 3){
				WXTextObject textObj = new WXTextObject();
				textObj.text = shareData.getDesc();
				WXMediaMessage msg=new WXMediaMessage();
				msg.mediaObject = textObj;
				msg.description = shareData.getDesc();
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("text");
				req.message = msg;
				// Text and mini program messages always go to the session scene, whatever
				// shareScene holds.
				req.scene = SendMessageToWX.Req.WXSceneSession;
				WXAPIFactory.createWXAPI(context, ThirdPartConfig.getWxAppId(), true).sendReq(req);
			} else {
				sendMiniProgram(shareData);
			}
		} else {
			if (context != null) {
				showToast(context.getResources().getString(R.string.wx_not_install));
			}
		}
		// After every attempt, including the no-network and not-installed toasts, a showing dialog
		// is dismissed when the data asks for one.
		if (shareData.isShowTextDialoag() && progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Starts at quality 100, then while the output exceeds 32 KB it retries at 90, 80, down to 10,
	 * after which quality hits 0 and the loop ends. The last attempt is returned even if still
	 * over 32 KB. For example, 40 KB at 100 and 30 KB at 90 returns the 90 version.
	 */
	public static byte[] compressThumb(Bitmap bmp){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int quality =90;
		while( baos.toByteArray().length > 32* 1024 && quality > 0 ) {
			baos.reset();
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			quality -= 10;
		}
		return baos.toByteArray();
	}


	/**
	 * Always sends the release mini program to the session scene and does no network or install
	 * check itself; the callers make those checks before reaching it.
	 */
	private void sendMiniProgram(ShareData shareData) {
		WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
		miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
		miniProgramObj.webpageUrl = shareData.getUrl();    // 兼容低版本的网页链接
		miniProgramObj.userName = shareData.getMinpId();    // 小程序的原始id
		miniProgramObj.path = shareData.getMinpPath();    // 小程序页面path

		WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
		msg.title = shareData.getTitle();
		msg.description = shareData.getDesc();
		msg.thumbData = buildThumbData(shareData);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;

		WXAPIFactory.createWXAPI(context, ThirdPartConfig.getWxAppId(), true).sendReq(req);
	}

	public void shareMiniProgram(ShareData shareData) {
		if (shareData == null) {
			return;
		}
		shareScene = ShareHelper.SCENE_SESSION;
		this.shareData = shareData;
		if (!NetworkUtils.isConnected(context)) {
			Toast.makeText(context, R.string.toast_no_network, Toast.LENGTH_LONG).show();
		} else if (!isWeChatInstalled()) {
			Toast.makeText(context, R.string.wx_not_install, Toast.LENGTH_LONG).show();
		} else {
			// Only type 2 is handled. With an image it goes through the download task, whose
			// success path calls sendToWeChat, and that method reaches sendMiniProgram through its
			// final else.
			if (shareData.getType() == 2) {    // 分享小程序类型的数据
				if (StringUtils.isEmpty(shareData.getImgUrl())){
					sendMiniProgram(shareData);
				}else {
					downloadAndShareImage(shareData.getImgUrl());
				}
			}
		}
	}

	/**
	 * Source order is the downloaded local file, then the drawable id if positive, then the
	 * launcher icon. The bitmap is scaled to 450x450 regardless of aspect ratio before
	 * compressThumb. Only a bitmap decoded from the file is recycled, and the result is null when
	 * decoding fails.
	 */
	private byte[] buildThumbData(ShareData shareData) {
		Bitmap thumbBmp;//待压缩的图片
		if (StringUtils.isEmpty(shareData.getLocalImgUrl())) {
			if (shareData.getLocalDrawableId() <= 0) {
				Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_launcher);
				thumbBmp = BitmapUtils.drawableToBitmap(drawable);
			} else {
				Drawable drawable = context.getResources().getDrawable(shareData.getLocalDrawableId());
				thumbBmp = BitmapUtils.drawableToBitmap(drawable);
			}
		} else {
			thumbBmp = BitmapFactory.decodeFile(shareData.getLocalImgUrl());
		}
		if (thumbBmp != null) {
			byte[] bytes = compressThumb(Bitmap.createScaledBitmap(thumbBmp, 450, 450, true));
			if (thumbBmp != null && !StringUtils.isEmpty(shareData.getLocalImgUrl())) {
				thumbBmp.recycle();
			}
			return bytes;
		} else {
			return null;
		}
	}

	/**
	 * 将自定义的分享场景转化为微信sdk使用的场景
	 *
	 * @param shareScene 分享场景
	 * @return 微信sdk使用的场景
	 */
	private int toWxScene(int shareScene) {
		// Any scene other than the two constants becomes -1, which is then placed in the request
		// unchanged.
		if (shareScene == ShareHelper.SCENE_TIMELINE) {
			return SendMessageToWX.Req.WXSceneTimeline;
		} else if (shareScene == ShareHelper.SCENE_SESSION) {
			return SendMessageToWX.Req.WXSceneSession;
		} else {
			return -1;
		}
	}

}
