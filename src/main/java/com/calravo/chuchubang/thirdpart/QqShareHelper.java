/*
 * Drives QQ and Qzone sharing through the Tencent SDK for one activity and one share entity, and
 * can also fetch the QQ user's simple profile. share() branches on the entity type. Type 0 checks
 * connectivity and passes the network image URL straight to shareToQQ. Type 1 first downloads the
 * image on a background task, replaces the entity's image URL with the local path, then calls
 * shareToQQ, which reads the type again to pick the request fields. Each SDK request gets a
 * QqShareListener tagged with a callback type that its onComplete switches on, while the Tencent
 * instance, the entity, openId and authType are shared across these paths.
 */
package com.calravo.chuchubang.thirdpart;

import android.Manifest;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.calravo.chuchubang.R;
import com.calravo.chuchubang.domain.QQUserInfo;
import com.calravo.chuchubang.domain.TencentShareEntity;
import com.calravo.chuchubang.permission.PermissionUtils;
import com.calravo.chuchubang.utils.AccountConstants;
import com.calravo.chuchubang.utils.FileUtils;
import com.calravo.chuchubang.webview.JSParams;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.prefs.PrefsUtil;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.net.NetworkUtils;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class QqShareHelper {

	/**
	 * Created once by initTencent during construction and reused for every share, session check
	 * and user-info request.
	 */
	private Tencent tencent;
	private Activity activity;
	private TencentShareEntity shareEntity;
	/**
	 * Filled from the openid field when a callback of type 3 completes, and later copied into the
	 * QQUserInfo built from the profile reply.
	 */
	private String openId = "";
	/**
	 * Read only in the type 3 callback, where LOGIN_IN is the one value that leads on to
	 * requestUserInfo.
	 */
	private AccountConstants.AuthType authType;

	/**
	 * 回调类型
	 **/
	private static final int QQ = 0;
	/**
	 * These tags tell QqShareListener.onComplete which request finished; the switch also has a
	 * literal case 3, and the reauth listener is built with -1, which falls to default.
	 */
	private static final int QZONE = 1;
	private static final int LOGIN = 2;

	/**
	 * initTencent runs before shareEntity is assigned; a null entity is replaced with a default
	 * TencentShareEntity built from the activity, so later methods read shareEntity without
	 * checking it.
	 */
	public QqShareHelper(Activity activity, TencentShareEntity shareEntity) {
		this.activity = activity;
		initTencent();
		this.shareEntity = shareEntity;
		if (this.shareEntity == null) {
			this.shareEntity = new TencentShareEntity(activity);
		}

	}

	/**
	 * The null check means repeated calls keep the first instance; the app id comes from
	 * ThirdPartConfig.
	 */
	private void initTencent() {
		if (tencent == null) {
			tencent = Tencent.createInstance(getAppId(), activity);
		}
	}

	private String getAppId() {
		return ThirdPartConfig.getQqAppId();
	}

	/**
	 * Send picture to qq, this operation need the storage permission there.
	 */
	public void share() {
		// Any type other than 0 or 1 does nothing. The type 1 path goes through the download task
		// and reaches shareToQQ without the connectivity check that type 0 gets.
		if(shareEntity.getType() == 0) {
			tryShareToQQ(shareEntity);
		}else if (shareEntity.getType() == 1) {
			downloadImageAndShare(shareEntity.getImgUrl());
		}
	}

	private void tryShareToQQ(TencentShareEntity shareEntity) {
		if (NetworkUtils.isConnected(activity)) {
			shareToQQ(shareEntity);
		} else {
			ToastUtils.show(activity, "网络无连接");
		}
	}

	private void shareToQQ(TencentShareEntity shareEntity) {
		Bundle params = new Bundle();
		// The image field must match the type: type 0 sends the remote URL as imageUrl, while type
		// 1 sends the downloaded file path as imageLocalUrl with req_type 5.
		if(shareEntity.getType() == 0) {
			params.putInt("req_type", 1); // 分享为图文的时候要指定req_type
			params.putString("imageUrl", shareEntity.getImgUrl()); // 设置要分享的内容上的图片的网络url地址

		}else if(shareEntity.getType() == 1) {
			params.putInt("req_type", 5);
			params.putString("imageLocalUrl", shareEntity.getImgUrl());
		}
		params.putString("title", shareEntity.getTitle()); // 设置要分享的标题
		params.putString("summary", shareEntity.getSummary()); // 设置要分享的摘要
		params.putString("targetUrl", shareEntity.getTargetUrl()); // 标题跳转地址
		params.putString("appName", activity.getResources().getString(R.string.app_name));
		// The outcome arrives at a QqShareListener tagged QQ, whose onComplete shows the success
		// toast and calls onQqShareSuccess.
		tencent.shareToQQ(activity, params, new QqShareListener(QQ));
	}

	private void downloadImageAndShare(String imgUrl) {
		// Without write-storage permission nothing is downloaded and the user only sees a toast.
		if (PermissionUtils.hasPermissions(QqShareHelper.this.activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE })) {
			QqImageDownloadTask task = new QqImageDownloadTask();
			task.execute(new String[]{imgUrl});
		} else {
			Toast.makeText(QqShareHelper.this.activity, "请开启存储权限",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Downloads on a background thread and hands the local path, or null on any failure, to
	 * onDownloadFinished on the UI thread.
	 */
	private class QqImageDownloadTask extends AsyncTask<String, Object, String> {

		@Override
		protected String doInBackground(String... params) {
			return downloadImage(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onDownloadFinished(result);
		}

		protected String downloadImage(String... params) {
			String imageUrl = params[0];
			// Each download overwrites the same qqshare.jpg at the root of external storage.
			File outputFile = new File(Environment.getExternalStorageDirectory(), "qqshare.jpg");
			String outputPath = outputFile.getAbsolutePath();
			try {
				URL url = new URL(imageUrl);
				// Both a malformed URL and any I/O failure are printed and fall through to return
				// null, which the UI side reads as failure.
				InputStream in = url.openConnection().getInputStream();
				FileUtils.writeToFile(in, outputPath);
				return outputPath;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ToastUtils.show(activity, "正在获取分享图片");
		}

		/**
		 * A null result abandons the share. Otherwise the entity's imgUrl is overwritten with the
		 * local path, so from here on the entity holds a file path rather than the original URL.
		 */
		protected void onDownloadFinished(String result) {
			super.onPostExecute(result);
			if (result == null) {
				ToastUtils.show(activity, "图片无法获取，分享失败");
				return;
			} else {
				ToastUtils.show(activity, "正在调起分享");
				shareEntity.setImgUrl(result);
				shareToQQ(shareEntity);
			}
		}
	}

	/**
	 * Uses the same entity whatever its type, and the Qzone request always carries the image as a
	 * URL list.
	 */
	public void shareToQzone() {
		tryShareToQzone(shareEntity);
	}

	private void tryShareToQzone(TencentShareEntity shareEntity) {
		if (NetworkUtils.isConnected(activity)) {
			sendQzoneShare(shareEntity);
		} else {
			ToastUtils.show(activity, "网络无连接");
		}
	}

	/**
	 * qzone share method.
	 */
	private void sendQzoneShare(TencentShareEntity shareEntity) {
		// Qzone reads the image as a string list under imageUrl, holding here just the entity's
		// one image URL; req_type is 1 whatever the entity type is.
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", shareEntity.getTitle());
		params.putString("summary", shareEntity.getSummary());
		params.putString("targetUrl", shareEntity.getTargetUrl());
		ArrayList<String> imgUrlList = new ArrayList<String>();
		imgUrlList.add(shareEntity.getImgUrl());
		params.putStringArrayList("imageUrl", imgUrlList);

		params.putInt("cflag", 1);    //(實現分享直接到QQ空間而不是選擇)
		tencent.shareToQzone(activity, params, new QqShareListener(QZONE));
	}

	/**
	 * One listener per request; shareType chooses the onComplete branch and stays fixed for the
	 * listener's life.
	 */
	private class QqShareListener implements IUiListener {

		private int shareType = -1;

		public QqShareListener(int shareType) {
			super();
			this.shareType = shareType;
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Object response) {
			// response.toString() runs before the switch, so a null response throws here in every
			// branch.
			Logger.log("lumo[TencentShare]", response.toString());
			switch (shareType) {
				case QZONE:
					ToastUtils.show(activity, "分享成功");
					Logger.log("lumo[TencentShare]", "share to qzone complete!");
					onQzoneShareSuccess();

					JSParams params = new JSParams();
					params.setMethod("shareToQQZone");
					params.setCode(0);
					params.setValue("分享成功。");

					break;
				case QQ:
					Logger.log("lumo[TencentShare]", "share to qq complete!");
					ToastUtils.show(activity, "分享成功");
					onQqShareSuccess();

					JSParams qqParams = new JSParams();
					qqParams.setMethod("shareToQQFriends");
					qqParams.setCode(0);
					qqParams.setValue("分享成功。");

					break;
				case LOGIN:
					Logger.log("lumo[TencentShare]", "login complete and begin to story!");
					break;
				// Parses the reply with fastjson and keeps its openid; the user-info request
				// follows only when authType is LOGIN_IN.
				case 3:
					com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
					openId = result.getString("openid");
					Logger.log("openid", "qq open id:" + openId + (authType == AccountConstants.AuthType.LOGIN_IN));
					if(authType == AccountConstants.AuthType.LOGIN_IN) {
						requestUserInfo();
					}
					break;
				default:
					break;
			}
		}

		@Override
		public void onError(UiError error) {
			// Errors are logged with the SDK's code, message and detail.
			Logger.log("QQ", "onError----" + "code:" + error.errorCode + ", msg:"
					+ error.errorMessage + ", detail:" + error.errorDetail);

			JSParams params = new JSParams();
			params.setMethod("shareToQQZone");
			params.setCode(401);
			params.setValue("分享失败");
		}

	}

	public void onQqShareSuccess() {
	}

	public void onQzoneShareSuccess() {
	}

	private boolean isQqSessionValid() {
		// A valid SDK session alone is not enough; the SDK must also report a non-null open id.
		if (tencent.isSessionValid() && tencent.getOpenId() != null) {
			return true;
		}
		return false;
	}

	/**
	 * 请求qq空间的用户信息 主要是为了获取头像的url
	 */
	public void requestUserInfo() {
		// Does nothing without a valid session. Otherwise the access token, app id and open id go
		// into the GET parameters for user/get_simple_userinfo, and the reply comes back to
		// QqUserInfoListener.onComplete.
		if (isQqSessionValid()) {
			// autoReauth is false, so a reply with ret 100030 is dropped instead of leading to
			// re-authorisation.
			QqUserInfoListener listener = new QqUserInfoListener("get_simple_userinfo", false);
			Bundle params = new Bundle();
			if (tencent != null && tencent.isSessionValid()) {
				params.putString("access_token",
						tencent.getAccessToken());
				params.putString("oauth_consumer_key", tencent.getAppId());
				params.putString("openid", tencent.getOpenId());
				params.putString("format", "json");
			}

			if (tencent != null) {
				tencent.requestAsync("user/get_simple_userinfo", params, "GET", listener, null);
			}
		}
	}

	/**
	 * QQ 空间用户信息监听者
	 */
	private class QqUserInfoListener implements IRequestListener {
		/**
		 * Both are overwritten by the constructor, so these initial values never reach reAuth.
		 */
		private String scope = "all";
		private Boolean autoReauth = false;

		// 最后一个参数是true或false，表示是否在需要授权的情况下再次请求授权
		public QqUserInfoListener(String scope, boolean autoReauth) {
			this.scope = scope;
			this.autoReauth = autoReauth;
		}

		@Override
		public void onConnectTimeoutException(ConnectTimeoutException e) {
			Logger.log("IRequestListener.onConnectTimeoutException:", e.getMessage());
		}

		@Override
		public void onIOException(IOException e) {
			Logger.log("IRequestListener.onIOException:", e.getMessage());
		}

		@Override
		public void onHttpStatusException(HttpUtils.HttpStatusException e) {
		}

		@Override
		public void onJSONException(JSONException e) {
			Logger.log("IRequestListener.onJSONException:", e.getMessage());
		}

		@Override
		public void onMalformedURLException(MalformedURLException e) {
			Logger.log("IRequestListener.onMalformedURLException", e.toString());
		}

		@Override
		public void onNetworkUnavailableException(HttpUtils.NetworkUnavailableException e) {
		}

		@Override
		public void onSocketTimeoutException(SocketTimeoutException e) {
			Logger.log("IRequestListener.SocketTimeoutException:", e.getMessage());
		}

		@Override
		public void onUnknowException(Exception e) {
			Logger.log("IRequestListener.onUnknowException:", e.getMessage());
		}

		@Override
		public void onComplete(JSONObject response) {
			Logger.log("onComplete:", response.toString());
			handleUserInfo(response);
		}

		/**
		 * @param userInfo : 用户信息
		 */
		protected void handleUserInfo(JSONObject userInfo) {
			// ret picks the outcome. 100030 with autoReauth set re-authorises with the stored
			// scope. 0 stores the nickname in prefs under "nick" and builds a QQUserInfo from
			// gender, nickname, figureurl_qq_1 and the openId saved earlier. Any other value is
			// ignored.
			try {
				int ret = userInfo.getInt("ret");
				if (100030 == ret) {

					if (autoReauth) {
						Runnable runnable = new Runnable() {
							public void run() {

								tencent.reAuth(activity, scope,
										//TODO 这个监听是不是有问题？？？
										new QqShareListener(-1));
							}
						};
						// reAuth is posted to the activity's UI thread and not called directly
						// from this callback.
						activity.runOnUiThread(runnable);
					}
				} else if (ret == 0) {
					ToastUtils.show(activity, "正在使用qq登录");

					String nickName = userInfo.getString("nickname");
					PrefsUtil.putString(activity, "nick", nickName);
					String gender = userInfo.getString("gender");
					String headIcon = userInfo.getString("figureurl_qq_1");

					QQUserInfo qqInfo = new QQUserInfo();
					qqInfo.setGender(gender);
					qqInfo.setNickname(nickName);
					qqInfo.setFigureurl_2(headIcon);
					qqInfo.setOpenid(openId);
				}
			} catch (JSONException e) {
				// A missing field such as ret or nickname ends up here; the whole reply is logged
				// to help find which field was absent.
				Logger.log(e.getMessage());
				Log.e("samtest", userInfo.toString());
			}

		}
	}
}
