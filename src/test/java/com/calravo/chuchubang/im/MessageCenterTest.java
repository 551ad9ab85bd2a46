/*
 * Tests the message center behind MainActivity's fourth bottom tab and the customer-service chat
 * route, against the app server and IMStandInServer, whose instance setUp resets and seeds with
 * the signed-in user and the official service account. Each test first adds IM users, groups,
 * pending requests, messages or server flags, then launches, opens the center with
 * openMessageCenter and reads what is shown with texts. Checks cover which pages the adapter
 * holds, row texts and badges, the push topic, the activities started with their extras, and
 * messages read back through TIMManager.
 */
package com.calravo.chuchubang.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.AppRun;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.im.chuchuim.ChuChuBangChatActivity;
import com.calravo.chuchubang.im.chuchuim.ChuChuBangConversationFragment;
import com.calravo.chuchubang.im.messagecenter.fragment.adapter.MessageCenterViewPagerAdapter;
import com.calravo.chuchubang.im.messagecenter.fragment.view.MessageCenterFragment;
import com.calravo.chuchubang.im.widget.dialog.DialogActivity;
import com.calravo.chuchubang.main.MainActivity;
import com.calravo.chuchubang.main.MainPagerAdapter;
import com.priletor.core.widget.bottombar.BottomBarView;
import com.priletor.imgroupchat.conversation.fragment.IMMsgCSFragment;
import com.priletor.imgroupchat.groupchat.IMChatActivity;
import com.tencent.imsdk.IMStandInServer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.tencent.imsdk.ext.group.TIMGroupPendencyGetType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    private StandInServer server;
    /**
     * Obtained through getInstance, so the same object can outlive one test; setUp resets it
     * before adding users.
     */
    private IMStandInServer im;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        im = IMStandInServer.getInstance();
        im.reset();
        // The tests expect uid 10001 to appear in IM as ccb_10001, as asserted through
        // getLoginUser.
        AccountManager.getInstance().getDataStorage().putString("uid", "10001");
        im.putUser("ccb_10001", "小楚", "");
        im.putUser("service-1", "官方客服", "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the 店铺 tab and answers its pages. */
    private static MessageCenterViewPagerAdapter openMessageCenter(MainActivity activity) throws Exception {
        ((BottomBarView) activity.findViewById(R.id.bottom_bar_view)).getChildAt(3).performClick();
        // settle lets the tab's fragment and its pages load before the adapter is read; item 3 of
        // the main pager is the message center.
        AppRun.settle();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        MessageCenterFragment center = (MessageCenterFragment) ((MainPagerAdapter) pager.getAdapter()).getItem(3);
        return (MessageCenterViewPagerAdapter) center.getViewPager().getAdapter();
    }

    /** The texts of the shown TextViews under view, in layout order (pages off screen included). */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> into) {
        // isShown also requires every ancestor to be visible and the view to be attached, which is
        // stricter than the own-visibility check in FeaturedTest.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * Wraps the text in one TIMTextElem and delivers it through the IM server from the given
     * sender to a user or group, depending on type.
     */
    private void send(String from, TIMConversationType type, String to, String text) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        im.send(from, type, to, message);
    }

    @Test
    public void theShopPageListsTheOfficialServiceFirstThenTheServiceChatsAndCountsGroupChats() throws Exception {
        im.putUser("shop-8", "小店客服", "");
        // This group has the user as a member; it must stay off the shop page but be counted in
        // the group chat label.
        im.putGroup("group-1", "新品交流群", "Public", "ccb_boss");
        im.addGroupMember("group-1", "ccb_10001");
        send("shop-8", TIMConversationType.C2C, "ccb_10001", "亲，有什么可以帮您");

        MainActivity activity = (MainActivity) AppRun.launch().get();
        MessageCenterViewPagerAdapter pages = openMessageCenter(activity);

        // Without vip_status only the shop page exists; the official service comes first, then
        // shop-8 with unread count 1 and its last message.
        assertEquals(1, pages.getCount());
        ChuChuBangConversationFragment shopPage = (ChuChuBangConversationFragment) pages.getFragment(0);
        List<String> shown = texts(shopPage.getView());
        assertEquals("官方客服", shown.get(0));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("小店客服", "1", "亲，有什么可以帮您")));
        assertFalse(shown.contains("新品交流群"));
        assertTrue(texts(activity.findViewById(R.id.message_center_group_chat)).contains("我的群聊（1）"));
    }

    @Test
    public void theLevelRequestBindsThePushTopicOfTheUsersLayer() throws Exception {
        // A topic subscribed before launch must be replaced, so afterwards only 2 remains.
        MiPushClient.subscribe(RuntimeEnvironment.getApplication(), "4", null);

        openMessageCenter((MainActivity) AppRun.launch().get());

        // level_status 1 with user_role_type 1 is layer 2.
        assertEquals(Collections.singletonList("2"), MiPushClient.getAllTopic(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void theCustomerServiceRouteOpensTheChatWithTheServiceAndSendsTheProduct() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("template", "NATIVE_CUSTOMER");
        bundle.putString("query", "{\"targetId\":\"shop-8\",\"sourceType\":\"2\",\"businessType\":\"chuchubang\"}");
        bundle.putString("message_type", "product");
        bundle.putString("good_name", "保温杯");
        bundle.putString("good_prices", "59.00");
        bundle.putString("good_link", "https://www.shop.example/p/2001");
        bundle.putBoolean("auto_send_transfer_msg", true);

        // setup takes the activity through create, start and resume with the route extras; it must
        // hand over to IMChatActivity for shop-8 and finish itself.
        ChuChuBangChatActivity customer = Robolectric.buildActivity(ChuChuBangChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChuChuBangChatActivity.class).putExtras(bundle)).setup().get();
        AppRun.settle();

        Intent chat = shadowOf(customer).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("shop-8", chat.getStringExtra(IMChatActivity.KEY_CHAT_ID));
        assertEquals(TIMConversationType.C2C, chat.getSerializableExtra(IMChatActivity.KEY_CONVERSATION_TYPE));
        assertTrue(customer.isFinishing());
        final List<TIMMessage> sent = new ArrayList<>();
        // Reads back the single latest message of the shop-8 conversation; onError is empty, so a
        // failed read leaves sent empty and get(0) throws.
        new TIMConversationExt(TIMManager.getInstance().getConversation(TIMConversationType.C2C, "shop-8"))
                .getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> messages) {
                        sent.addAll(messages);
                    }
                });
        AppRun.settle();
        assertEquals("ccb_10001", sent.get(0).getSender());
        // The product message joins good_name, good_prices after a ¥ sign and good_link after a
        // fixed prefix.
        assertEquals("我想咨询这件商品：保温杯 ¥59.00 https://www.shop.example/p/2001", ((TIMTextElem) sent.get(0).getElement(0)).getText());
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void aVipSeesTheImConversationsWithBadgesAndNewMessagesLive() throws Exception {
        // vip_status true adds the IM page at index 0 ahead of the shop page and logs the user
        // into IM.
        server.getData().getJSONObject("message_center").put("vip_status", true);
        im.putGroup("group-1", "新品交流群", "Public", "ccb_10001");
        im.addGroupMember("group-1", "ccb_amy");
        // A join request and a friend request each show as their own row in the IM list beside the
        // service chat and the group.
        im.addGroupPendency("group-1", "ccb_bob", "", TIMGroupPendencyGetType.APPLY_BY_SELF);
        im.requestFriend("ccb_carl", "ccb_10001");
        send("service-1", TIMConversationType.C2C, "ccb_10001", "您好");

        MessageCenterViewPagerAdapter pages = openMessageCenter((MainActivity) AppRun.launch().get());

        assertEquals(2, pages.getCount());
        IMMsgCSFragment imPage = (IMMsgCSFragment) pages.getFragment(0);
        assertTrue(pages.getFragment(1) instanceof ChuChuBangConversationFragment);
        assertEquals("ccb_10001", im.getLoginUser());
        List<String> shown = texts(imPage.getView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("官方客服", "您好", "新品交流群", "[群通知]",
                "ccb_bob申请加入新品交流群", "新的好友", "ccb_carl 请求添加你为好友")));

        // A message arriving after load must update the first row without reopening: unread rises
        // to 2 and the last message changes.
        send("service-1", TIMConversationType.C2C, "ccb_10001", "在吗");
        AppRun.settle();

        RecyclerView list = imPage.getView().findViewById(R.id.im_msg_cs_list);
        // findViewByPosition returns only rows that have been laid out; position 0 is the
        // service-1 chat.
        View first = list.getLayoutManager().findViewByPosition(0);
        // time, name, unread count, last message
        assertEquals("[官方客服, 2, 在吗]", texts(first).subList(1, 4).toString());
        // Tapping the row opens the C2C chat with service-1.
        first.performClick();
        Intent chat = shadowOf(imPage.getActivity()).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("service-1", chat.getStringExtra(IMChatActivity.KEY_CHAT_ID));
        assertEquals(TIMConversationType.C2C, chat.getSerializableExtra(IMChatActivity.KEY_CONVERSATION_TYPE));
    }

    @Test
    public void aLoginElsewhereOpensTheOfflineNoticeOnceAndItCloses() throws Exception {
        server.getData().getJSONObject("message_center").put("vip_status", true);
        openMessageCenter((MainActivity) AppRun.launch().get());
        assertEquals("ccb_10001", im.getLoginUser());

        // A login under another identity must start exactly one activity, the offline notice; the
        // following null from getNextStartedActivity shows no second one was started.
        TIMManager.getInstance().login("ccb_other", "sig-other", null);
        AppRun.settle();

        Intent notice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The notice intent is built into a real DialogActivity to check its text and that confirm
        // finishes it.
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, notice).setup().get();
        assertEquals("你的账号已在其他设备登录", ((TextView) dialog.findViewById(R.id.tv_dialog_tips)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertTrue(dialog.isFinishing());
    }
}
