/*
 * Process-wide cache of the user's IM groups, kept in three lists keyed by group type: Public,
 * Private and ChatRoom. The singleton is created on first use, loads all groups from
 * TIMGroupAssistant when it is built, and observes GroupEvent and RefreshEvent. As those
 * notifications arrive it adds, updates or removes entries, or reloads them all. Lookups by group
 * id scan every list and return a fixed default when the id is absent. clear() detaches the
 * observers and drops the singleton, so the next getInstance builds and loads a new cache.
 */
package com.priletor.imgroupchat.conversation.model;

import com.priletor.imgroupchat.event.GroupEvent;
import com.priletor.imgroupchat.event.RefreshEvent;
import com.tencent.imsdk.TIMGroupMemberRoleType;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.ext.group.TIMGroupAssistant;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 类描述：群组缓存数据
 */

public class GroupCacheManager implements Observer {

  private static GroupCacheManager instance;
  /**
   * Only these three type keys exist; a group whose type is not one of them is never cached.
   */
  private Map<String, List<GroupItem>> groupsByType = new HashMap<String, List<GroupItem>>();

  private GroupCacheManager() {
    groupsByType.put("Public", new ArrayList<GroupItem>());
    groupsByType.put("Private", new ArrayList<GroupItem>());
    groupsByType.put("ChatRoom", new ArrayList<GroupItem>());
    // 订阅群组事件
    GroupEvent.getInstance().addObserver(this);
    RefreshEvent.getInstance().addObserver(this);
    reloadGroups();
  }

  public synchronized static GroupCacheManager getInstance() {
    if (instance == null) {
      instance = new GroupCacheManager();
    }
    return instance;
  }

  /**
   * 重新加载所有群组
   */
  private void reloadGroups() {
    // Empties the lists but keeps the keys, so a null group list from the SDK leaves the cache
    // empty rather than holding old entries.
    for (String key : groupsByType.keySet()) {
      groupsByType.get(key).clear();
    }
    List<TIMGroupCacheInfo> groupInfoList = TIMGroupAssistant.getInstance().getGroups(null);
    if (groupInfoList == null) {
      return;
    }

    List<GroupItem> items;
    for (TIMGroupCacheInfo groupCacheInfo : groupInfoList) {

      items = groupsByType.get(groupCacheInfo.getGroupInfo().getGroupType());
      if (items == null) {
        continue;
      }

      items.add(new GroupItem(groupCacheInfo));
    }
  }

  @Override
  public void update(Observable o, Object arg) {
    if (o instanceof GroupEvent) {
      if (arg instanceof GroupEvent.Notification) {
        GroupEvent.Notification changeEvent = (GroupEvent.Notification) arg;
        // ADD and UPDATE share one path because updateGroup inserts the group when its id is not
        // yet cached; REFRESH, and any RefreshEvent, rebuild everything from the SDK.
        switch (changeEvent.type) {
          case ADD:
          case UPDATE:
            updateGroup((TIMGroupCacheInfo) changeEvent.data);
            break;
          case DEL:
            removeGroup((String) changeEvent.data);
            break;
          case REFRESH:
            reloadGroups();
            break;
        }
      }
    } else if (o instanceof RefreshEvent) {
      reloadGroups();
    }
  }

  /**
   * 添加群组或更新群组缓存被
   *
   * @param info 群组缓存资料
   */

  private void updateGroup(TIMGroupCacheInfo info) {
    // Groups of a type outside the map are ignored, and so are calls made after clear(), when the
    // map has no keys left.
    if (groupsByType == null || groupsByType.get(info.getGroupInfo().getGroupType()) == null) {
      return;
    }
    List<GroupItem> items = groupsByType.get(info.getGroupInfo().getGroupType());
    // Matches by group id within the list for the group's own type only; a match is updated in
    // place, otherwise a new item is appended.
    for (GroupItem item : items) {
      if (item.getGroupId().equals(info.getGroupInfo().getGroupId())) {
        item.update(info);
        return;
      }
    }
    groupsByType.get(info.getGroupInfo().getGroupType()).add(new GroupItem(info));
  }

  /**
   * 移除群组缓存
   *
   * @param groupId 群组id
   */
  private void removeGroup(String groupId) {
    // Removes only the first item with this id, searching every type list because the group's type
    // is not known here; an unknown id changes nothing.
    for (String key : groupsByType.keySet()) {
      Iterator<GroupItem> iterator = groupsByType.get(key).iterator();
      while (iterator.hasNext()) {
        if (iterator.next().getGroupId().equals(groupId)) {
          iterator.remove();
          return;
        }
      }
    }
  }

  /**
   * 判断是否包含该群组
   *
   * @param groupId 群组id
   * @return true 包含 false 不包含
   */
  public boolean containsGroup(String groupId) {
    for (String key : groupsByType.keySet()) {
      for (GroupItem item : groupsByType.get(key)) {
        if (item.getGroupId().equals(groupId)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * 获得自己的角色
   *
   * @param groupId 群Id
   */
  public TIMGroupMemberRoleType getMemberRole(String groupId) {
    for (String key : groupsByType.keySet()) {
      for (GroupItem item : groupsByType.get(key)) {
        if (item.getGroupId().equals(groupId)) {
          return item.getRole();
        }
      }
    }
    // An absent group reports NotMember; in the same way, getReceiveOption below falls back to
    // NotReceive and getGroupName to an empty string.
    return TIMGroupMemberRoleType.NotMember;
  }

  /**
   * 获得有关群消息接收选项
   *
   * @param groupId 群Id
   */
  public TIMGroupReceiveMessageOpt getReceiveOption(String groupId) {
    for (String key : groupsByType.keySet()) {
      for (GroupItem item : groupsByType.get(key)) {
        if (item.getGroupId().equals(groupId)) {
          return item.getReceiveOpt();
        }
      }
    }
    return TIMGroupReceiveMessageOpt.NotReceive;
  }

  /**
   * 获得群名称
   */
  public String getGroupName(String groupId) {
    for (String key : groupsByType.keySet()) {
      for (GroupItem item : groupsByType.get(key)) {
        if (item.getGroupId().equals(groupId)) {
          return item.getName();
        }
      }
    }
    return "";
  }

  public void clear() {
    if (instance == null) {
      return;
    }

    // Stops observing the events, empties the map, then drops the singleton.
    GroupEvent.getInstance().deleteObserver(this);
    RefreshEvent.getInstance().deleteObserver(this);
    groupsByType.clear();
    instance = null;
  }

}
