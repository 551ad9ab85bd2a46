package com.priletor.imgroupchat.contact.view;

import android.net.Uri;

import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.mvp.BaseContract;

import java.util.List;

/**
 * Holds the view interfaces for the contact screen. ContactView is the one ContactActivity
 * implements.
 */
public class ContactContract {

  public interface ContactView extends BaseContract.BaseView {
    /**
     * 显示好友列表
     */
    void showContacts(List<Object> items, List<String> letters);

    /**
     * 滚动到position的位置
     */
    void scrollToPosition(int position);

    /**
     * 取出待处理的分享Uri，取出后清空
     */
    Uri getPendingUri();


    /**
     * 当前的服务异常，无法进行操作
     */
    void showServerError();


    /**
     * 是否是文件分享的页面
     */
    boolean isTransmit();

  }


  /**
   * Has the same showContacts shape as ContactView, but also hears of failed requests and receives
   * results as a BlankResponse request callback.
   */
  public interface ContactListView extends BaseContract.RequestCallback<BlankResponse> {
    /**
     * 显示联系人列表
     */
    public void showContacts(List<Object> items, List<String> letters);

    /**
     * 请求失败
     *
     * @param failedCount 本次刷新中失败的请求数
     */
    void onLoadFailed(int failedCount);
  }

}
