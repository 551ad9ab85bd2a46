/*
 * Wraps a TIMUserProfile to supply a display name and the user's identifier.
 */
package com.priletor.imgroupchat.conversation.model;

import com.tencent.imsdk.TIMUserProfile;

/**
 * 类描述： 用户信息封装
 */

public class UserInfoItem {

  private TIMUserProfile profile;


  public UserInfoItem(TIMUserProfile profile) {
    this.profile = profile;
  }

  /**
   * 显示名称
   */
  public String getDisplayName() {
    // Falls back from remark to nickname to identifier, treating an empty string as unset.
    if (!profile.getRemark().equals("")){
      return profile.getRemark();
    }else if (!profile.getNickName().equals("")){
      return profile.getNickName();
    }else{
      return profile.getIdentifier();
    }

  }

  /**
   * @return 用户名
   */
  public String getIdentifier(){
    return profile.getIdentifier();
  }

}
