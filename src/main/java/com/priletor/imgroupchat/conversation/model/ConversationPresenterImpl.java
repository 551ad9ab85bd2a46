/*
 * Model that fetches the new-user message info from the IM API and stores the newest message id
 * and college-course id in DataStorage, so the next request sends those ids back.
 * loadNewUserMessage builds the request from the stored ids and subscribes through
 * BaseModel.toSubscribe. On success it writes the first id of each response list; failures are
 * only logged.
 */
package com.priletor.imgroupchat.conversation.model;

import com.priletor.basebusiness.repository.RequestHelper;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.model.BaseModel;
import com.priletor.core.network.client.ApiClient;
import com.calravo.core.utils.collection.CollectionUtils;
import com.priletor.imgroupchat.groupchat.domain.NewUserMessageResponse;
import com.priletor.imgroupchat.http.repository.ChatRepositoryConfig;
import com.priletor.imgroupchat.http.repository.IMApiService;
import com.calravo.core.utils.log.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import javax.inject.Inject;

public class ConversationPresenterImpl extends BaseModel<Object> {

  @Inject
  ApiClient requestManager;
  @Inject
  DataStorage keyValueStore;
  /**
   * Storage keys shared by buildNewUserMessageRequest, which reads them, and saveLastIds, which
   * writes them.
   */
  private final String messageIdKey = "new_user_msg_message_id";
  private final String businessIdKey = "new_user_msg_business_id";


  public void loadNewUserMessage() {
    toSubscribe(buildNewUserMessageRequest(),
        new Consumer<Object>() {
          @Override
          public void accept(Object o) throws Exception {
            NewUserMessageResponse info = (NewUserMessageResponse) o;
            handleResponse(info);
          }

          public void handleResponse(NewUserMessageResponse info) throws Exception {
            Logger.info("onSuccess" + info);
            saveLastIds(info);
          }
        }, new Consumer<Object>() {
          @Override
          public void accept(Object o) throws Exception {
            Throwable tr = (Throwable) o;
            handleError(tr);

          }

          public void handleError(Throwable tr) throws Exception {
            Logger.error("getNewUserMessage onfail");
          }
        }
    );
  }


  Observable<NewUserMessageResponse> buildNewUserMessageRequest() {
    // Both ids fall back to the string "1" until a response has stored real ones.
    String messageId = keyValueStore.getString(messageIdKey, "1");
    String businessId = keyValueStore.getString(businessIdKey, "1");
    HashMap<String, String> map = new HashMap<>();
    map.put("messageId", messageId);
    map.put("collegeCourseId", businessId);
    // The same parameter map is sent twice: once encoded by RequestHelper.encodeParams and once as
    // plain parameters.
    return requestManager
        .createService(ChatRepositoryConfig.API_HOST, IMApiService.class)
        .getNewUserMessageInfo(RequestHelper.encodeParams(map), map);
  }


  void saveLastIds(NewUserMessageResponse info) {
    // A null response, or one without data, leaves the stored ids as they were.
    if (info == null || !info.hasData()) {
      return;
    }


    // Only element 0 of each list is kept. For example, a collegeCourse list whose first item has
    // id 42 stores 42, and the next request sends collegeCourseId=42.
    if (!CollectionUtils.isEmpty(info.getData().getCollegeCourse())) {
      NewUserMessageResponse.NewNoticeBussinessData data = info.getData().getCollegeCourse().get(0);
      if (data != null) {
        keyValueStore.putString(businessIdKey, data.getId());
      }
    }

    if (!CollectionUtils.isEmpty(info.getData().getMessageNewLast())) {
      NewUserMessageResponse.NewNoticeMessageData data = info.getData().getMessageNewLast().get(0);
      if (data != null) {
        keyValueStore.putString(messageIdKey, data.getId());
      }
    }
  }


}
