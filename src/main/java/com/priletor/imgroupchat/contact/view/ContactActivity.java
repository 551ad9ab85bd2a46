/*
 * Contact list screen that, once the user is signed in, asks FriendShipPresenter to load contacts
 * and shows them in a RecyclerView with a letter side bar for jumping. Login is checked on each
 * load. An empty stored token opens the login route, a missing IM session is re-established
 * through LoginHelper, and a LoginEvent posted on the EventBus also triggers a reload. The screen
 * also carries file-share state: a transmit flag and a pending Uri taken from ACTION_SEND or
 * ACTION_VIEW intents, which the presenter reads through the view contract. EventBus registration
 * happens in initView and is undone in onDestroy.
 */
package com.priletor.imgroupchat.contact.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.basebusiness.mvp.BaseActivity;
import com.priletor.basebusiness.view.emptyview.EmptyView;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.network.client.ApiClient;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.R2;
import com.priletor.imgroupchat.contact.adapter.ContactAdapter;
import com.priletor.imgroupchat.contact.event.LoginEvent;
import com.priletor.imgroupchat.contact.presenter.FriendShipPresenter;
import com.priletor.imgroupchat.login.LoginHelper;
import com.priletor.imgroupchat.ui.TemplateTitle;
import com.priletor.imgroupchat.utils.ConversationUnreadManager;
import com.priletor.imgroupchat.view.SlideBar;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.string.StringUtils;
import com.tencent.imsdk.TIMCallBack;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactActivity extends BaseActivity<FriendShipPresenter>
    implements EmptyView.OnRetryListener, ContactContract.ContactView, SlideBar.OnTouchLetterChangeListener {

  private static final String TAG = "ContactActivity";
  @Inject DataStorage cacheManager;
  @BindView(R2.id.imgroupchat_contact_emptyview)
  EmptyView mEmptyView;
  @BindView(R2.id.imgroupchat_friendship_template_title)
  TemplateTitle mTitleTemplate;
  @BindView(R2.id.imgroupchat_friendship_list)
  RecyclerView mRvContact;
  @BindView(R2.id.imgroupchat_friendship_slide_bar)
  SlideBar mSideBar;
  @BindView(R2.id.imgroupchat_contact_tv_letter)
  TextView tvLetter;
  /**
   * Created by the first showContacts call and null until then, which refreshList checks for.
   */
  ContactAdapter adapter;
  LinearLayoutManager layoutManager;


  /**
   * 待处理的文件分享
   */
  Uri pendingUri;

  /**
   * 是否是文件分享这种场景
   */
  boolean transmit;
  @Inject ApiClient apiClient;


  /**
   * 打开通讯录
   */
  public static void start(Context context) {
    ARouter.getInstance().build("/im/contact").navigation(context);
  }

  /**
   * 打开通讯录，并标记是否为文件分享
   */
  public static void startForTransmit(Context context, boolean transmit) {
    // FLAG_ACTIVITY_REORDER_TO_FRONT brings an instance that is already running to the front
    // instead of creating a new one, so the new intent then arrives through onNewIntent.
    ARouter.getInstance().build("/im/contact").withBoolean("transmit", transmit)
        .withFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        .navigation(context);
  }


  @Override
  public int getLayoutId() {
    return R.layout.activity_contact;
  }

  @Override
  public void initData(Bundle savedInstanceState, boolean argumentsValid) {
    super.initData(savedInstanceState, argumentsValid);
    if (savedInstanceState != null) {
      // The saved value only lasts while getIntent() is null, because handleIntent runs next and
      // sets transmit again from the intent extra, defaulting to false.
      transmit = savedInstanceState.getBoolean("transmit", false);
    }
    handleIntent(getIntent());
  }


  @Override
  public void initView() {
    mTitleTemplate.setTitleText("通讯录");
    mTitleTemplate.setCanBack(true);
    mTitleTemplate.setBackListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finishActivity();
      }
    });
    layoutManager = new LinearLayoutManager(this);
    mRvContact.setLayoutManager(layoutManager);
    // Starts delivery of LoginEvent to onEventMainThread; the matching unregister is in onDestroy.
    EventBus.getDefault().register(this);
  }

  @Override
  public void initListener() {
    mSideBar.setOnTouchLetterChangeListenner(this);
    mEmptyView.setOnRetryListener(this);
  }

  @Override
  public void loadData() {
    checkLoginAndLoad();
  }


  /////////////////////////////////////////////////////////////////////
  //
  // CONTACT VIEW IMPLEMENT
  //////////////////////////////////////////////////////////////////////


  /**
   * 显示联系人列表
   */
  @Override
  public void showContacts(List<Object> items, List<String> letters) {

    mEmptyView.hide();
    // The first result builds the adapter and routes item clicks to the presenter; later results
    // replace the items in place and redraw the whole list.
    if (adapter == null) {
      adapter = new ContactAdapter(this, items);
      adapter.setItemClickListener(presenter);
      mRvContact.setAdapter(adapter);
    } else {
      adapter.setItems(items);
      refreshList();
    }

    // Null letters leave the side bar as it is, and the bar is only reset when the list differs
    // from what getLetters returns. An empty list hides the bar; any other list shows it, with the
    // letters copied into an array.
    if (letters != null && !letters.equals(mSideBar.getLetters())) {
      if (letters.size() == 0) {
        mSideBar.setVisibility(View.GONE);
      } else {
        mSideBar.setVisibility(View.VISIBLE);
        mSideBar.setLetters(letters.toArray(new String[letters.size()]));
      }
    }
  }

  /**
   * 刷新列表
   */
  public void refreshList() {
    if (adapter == null) {
      return;
    }
    adapter.notifyDataSetChanged();
  }

  @Override
  public void scrollToPosition(int position) {
    if (layoutManager == null) {
      return;
    }
    // Offset 0 lines the target item up with the top edge of the list instead of just bringing it
    // into view.
    layoutManager.scrollToPositionWithOffset(position, 0);
  }


  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Runs the login check and reload before handleIntent replaces transmit and pendingUri with
    // values from the new intent.
    checkLoginAndLoad();
    handleIntent(intent);
  }


  @Override
  public Uri getPendingUri() {
    // One-shot read: the Uri is returned once and cleared, so a second call returns null until
    // another share intent arrives.
    if (pendingUri != null) {
      Uri uri = pendingUri;
      pendingUri = null;
      return uri;
    }

    return null;

  }

  @Override
  public void showServerError() {
    mEmptyView.showError();
  }

  @Override
  public boolean isTransmit() {
    return transmit;
  }


  ///////////////////////////////////////////////////////////////////////// ////////
  //
  // LETTER CHANGE LISTENER
  /////////////////////////////////////////////////////////////////////////////////


  @Override
  public void onLetterChange(boolean showTip, String letter) {
    // 滑动字母时，列表滚动
    presenter.scrollToLetter(letter);
  }

  @Override
  public void onLetterTip(boolean show, String letter, int totalMargin) {
    if (show) {
      showLetterTip(letter, totalMargin);
    } else {
      hideLetterTip();
    }
  }

  /**
   * 展示选中字母提示
   */
  void showLetterTip(String letter, int margin) {
    // The cast requires tvLetter to sit in a RelativeLayout; topMargin moves the bubble down to
    // the offset the side bar reports for the touched letter.
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvLetter.getLayoutParams();
    if (params != null) {
      params.topMargin = margin;
      tvLetter.setLayoutParams(params);
    }
    tvLetter.setVisibility(View.VISIBLE);
    tvLetter.setText(letter);
  }


  /**
   * 隐藏选中字母提示
   */
  void hideLetterTip() {
    tvLetter.setVisibility(View.GONE);
  }


  void handleIntent(Intent intent) {
    // Cleared first so that a share from an earlier intent never carries over to an intent without
    // one; a null intent leaves transmit unchanged.
    pendingUri = null;
    if (intent == null) {
      return;
    }
    transmit = intent.getBooleanExtra("transmit", false);

    // ACTION_SEND carries the file in EXTRA_STREAM, while ACTION_VIEW carries it as the intent
    // data; any other action leaves pendingUri null.
    if (Intent.ACTION_SEND.equals(intent.getAction())) {
      pendingUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
    } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
      pendingUri = intent.getData();
    }
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // LOAD CONTACTS
  ////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * 加载列表
   */
  void loadContacts() {
    // Returns without doing anything when no presenter is set, so a login callback that arrives
    // without one has no effect.
    if (presenter == null) {
      return;
    }
    presenter.refresh();
  }

  @Override
  public void onRetry() {
    checkLoginAndLoad();
  }


  /**
   * 未登录时跳转登录页，腾讯im未登录时先重新登录，再加载列表
   */
  void checkLoginAndLoad() {
    final String token = cacheManager.getString("token", "");
    if (StringUtils.isEmpty(token)) {
      Bundle bundle = new Bundle();
      bundle.putBoolean("DEST_PAGE_FINISH", true);
      // Contacts are not loaded on this path; loading runs again only through onEventMainThread,
      // onRetry, loadData or onNewIntent.
      ARouter.getInstance().build("/user/login").with(bundle).navigation();
    } else {
      if ((!ConversationUnreadManager.getInstance().isImLoggedIn(this))) {
        Logger.d(TAG, "腾讯im未登录，正在进行重新登录");
        // Logs into the IM SDK again with the stored uid; success loads the contacts, while an
        // error shows the error view, whose retry calls back into this method.
        LoginHelper.login(getApplicationContext(), cacheManager.getString("uid", ""), apiClient, new TIMCallBack(){
          @Override
          public void onError(int i, String s) {
            mEmptyView.showError();
          }

          @Override
          public void onSuccess() {
            loadContacts();
          }
        });
      } else {
        loadContacts();
      }
    }
  }


  ///////////////////////////////////////// LOGIN LISTENER ///////////////////////////////////////////////////
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(LoginEvent loginEvent) {
    if (loginEvent == null) {
      return;
    }
    if (loginEvent.isSuccess()) {
      loadContacts();
    } else {
      mEmptyView.showError();
    }
  }


  /**
   * 关闭页面
   */
  void finishActivity() {
    finish();
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Resets the share flag and stops LoginEvent delivery, so the destroyed screen no longer
    // reacts to logins.
    transmit = false;
    EventBus.getDefault().unregister(this);
  }
}
