/*
 * Drives PersonalDetailActivity under Robolectric against the server AppRun starts and the IM
 * server instance seeded in setUp, then checks what the page shows and what it changes in the IM
 * data. Each test signs a user in by writing the uid to account storage and logging the
 * ccb_-prefixed identity into TIMManager. It then opens the page through
 * PersonalDetailActivity.start from a launched activity and lets AppRun.settle run the pending
 * work before it asserts. setUp rebuilds the IM data from reset every time, so one test's admin or
 * mute changes are never seen by another.
 */
package com.priletor.imgroupchat.personaldetail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.AppRun;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.event.FriendshipEvent;
import com.priletor.imgroupchat.groupchat.IMChatActivity;
import com.priletor.imgroupchat.personaldetail.view.PersonalDetailActivity;
import com.tencent.imsdk.IMStandInServer;
import com.tencent.imsdk.TIMGroupMemberRoleType;
import com.priletor.imgroupchat.conversation.model.ConversationHelper;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's detail page as a chat avatar opens it: profile and member role, admin and mute by the
 * group owner, the chat for friends, users under the same GM, and others.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailActivityTest {
    /**
     * Started by each setUp and stopped by tearDown, so no test reuses another's server.
     */
    private StandInServer server;
    private IMStandInServer im;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        // IMStandInServer is one shared instance, so reset clears whatever the previous test left
        // before the users, group and friendship are put back.
        im = IMStandInServer.getInstance();
        im.reset();
        im.putUser("ccb_10001", "小楚", "");
        im.putUser("ccb_10002", "王五", "");
        im.putUser("ccb_amy", "Amy", "");
        // Bob has an empty nickname, which lets the second test check that the page falls back to
        // showing his identifier.
        im.putUser("ccb_bob", "", "");
        // Only Amy has a signature, which appears under her name in the expected text lists.
        im.putUserCustomInfo("ccb_amy", FriendshipEvent.SIGNATURE_KEY, "爱分享");
        // ccb_10001 owns group-1, and that role is what lets the admin and mute buttons succeed in
        // the first test.
        im.putGroup("group-1", "新品交流群", "Public", "ccb_10001");
        im.addGroupMember("group-1", "ccb_amy");
        im.addGroupMember("group-1", "ccb_bob");
        im.addGroupMember("group-1", "ccb_10002");
        // The only friendship is ccb_10001 with Amy, so the chat button for ccb_10002 or Bob goes
        // down the non-friend path.
        im.addFriend("ccb_10001", "ccb_amy");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void signIn(String uid) {
        // The uid is stored without the prefix and the IM identity adds it, so signIn("10001")
        // acts as ccb_10001 in the IM.
        AccountManager.getInstance().getDataStorage().putString("uid", uid);
        // The IM identity the app keeps for the signed-in user, as its IM login stores it.
        ConversationHelper.getInstance().saveIdentifier(RuntimeEnvironment.getApplication(), "ccb_" + uid);
        ConversationHelper.getInstance().saveUserSign(RuntimeEnvironment.getApplication(), "sig-" + uid);
        TIMManager.getInstance().login("ccb_" + uid, "sig-" + uid, null);
    }

    /** The page as a chat avatar tap opens it. */
    private static PersonalDetailActivity open(String userId, String groupId) throws Exception {
        // The launched app activity plays the chat screen, and start only records the intent on
        // it, so the next line pops that intent and builds the page from it.
        Activity chat = AppRun.launch().get();
        PersonalDetailActivity.start(chat, userId, groupId);
        // setup() runs create, start and resume, and settle then lets the profile and member
        // requests answer before anything is asserted.
        PersonalDetailActivity page = Robolectric.buildActivity(PersonalDetailActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        AppRun.settle();
        return page;
    }

    private static List<String> texts(Activity page) {
        List<String> texts = new ArrayList<>();
        // The lists compared in the tests come from the whole decor view, so their order is the
        // page's layout order.
        AppRun.texts(page.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void tap(Activity page, int id) throws Exception {
        page.findViewById(id).performClick();
        // Settling after every click lets the IM request finish and the page refresh before the
        // caller reads toasts or texts.
        AppRun.settle();
    }

    private static String chatOpened(Activity page) {
        // Pops the last started intent and fails unless it targets IMChatActivity; the returned
        // chat id is the peer's IM identity.
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        return chat.getStringExtra(IMChatActivity.KEY_CHAT_ID);
    }

    @Test
    public void theOwnerSeesTheMemberMakesThemAdminMutesThemAndChatsWithAFriend() throws Exception {
        signIn("10001");
        PersonalDetailActivity page = open("ccb_amy", "group-1");

        // The member role label and the set-admin and mute buttons appear because the signed-in
        // owner views a plain member inside group-1.
        assertEquals("[详细资料, Amy, 爱分享, 群成员, 设为管理员, 禁言, 发消息]", texts(page).toString());

        tap(page, R.id.personal_detail_admin);
        assertEquals("设置管理员成功", ShadowToast.getTextOfLatestToast());
        // Checks the IM data as well as the toast, so the role change must have reached the
        // server.
        assertEquals(TIMGroupMemberRoleType.Admin, im.memberInfo("group-1", "ccb_amy").getRole());
        // After the change the role label reads admin and the button turns into cancel-admin.
        assertEquals("[详细资料, Amy, 爱分享, 管理员, 取消管理员, 禁言, 发消息]", texts(page).toString());

        tap(page, R.id.personal_detail_silence);
        assertEquals("设置禁言成功", ShadowToast.getTextOfLatestToast());
        // Mute is a toggle: the first tap leaves a positive silence time, and the second sets it
        // back to 0.
        assertTrue(im.memberInfo("group-1", "ccb_amy").getSilenceSeconds() > 0);
        tap(page, R.id.personal_detail_silence);
        assertEquals("取消禁言成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, im.memberInfo("group-1", "ccb_amy").getSilenceSeconds());

        tap(page, R.id.personal_detail_chat);
        assertEquals("ccb_amy", chatOpened(page));
    }

    @Test
    public void withoutFriendshipTheServerDecidesAndOnlyTheOwnerManages() throws Exception {
        signIn("10001");
        // A null group id opens the page outside any group, so the manage section is gone; chat
        // still opens although the two users are not IM friends.
        PersonalDetailActivity colleague = open("ccb_10002", null);
        assertEquals(View.GONE, colleague.findViewById(R.id.personal_detail_manage).getVisibility());
        tap(colleague, R.id.personal_detail_chat);
        assertEquals("ccb_10002", chatOpened(colleague));

        // Switches to ccb_10002, a plain member of group-1, to check what a non-owner gets.
        signIn("10002");
        PersonalDetailActivity stranger = open("ccb_bob", "group-1");
        // Bob's empty nickname makes the name view show his identifier.
        assertEquals("ccb_bob", ((android.widget.TextView) stranger.findViewById(R.id.personal_detail_name)).getText().toString());
        tap(stranger, R.id.personal_detail_admin);
        // The set-admin button can still be clicked, but the request fails for a non-owner and
        // Bob's role stays Normal.
        assertEquals("设置管理员失败", ShadowToast.getTextOfLatestToast());
        assertEquals(TIMGroupMemberRoleType.Normal, im.memberInfo("group-1", "ccb_bob").getRole());
        tap(stranger, R.id.personal_detail_chat);
        // For this pair the chat is refused with a toast and no activity is started, which the
        // null intent below confirms.
        assertEquals("对不起，你们还不能沟通喔！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(stranger).getNextStartedActivity());
    }

    @Test
    public void withoutMemberInfoTheProfileStillShowsAndAProfileThatCannotLoadIsToldOf() throws Exception {
        signIn("10001");
        // A group the IM no longer has: its member info cannot be fetched.
        PersonalDetailActivity page = open("ccb_amy", "group-gone");
        assertEquals("[详细资料, Amy, 爱分享, 发消息]", texts(page).toString());

        // A user the IM does not know has no profile.
        open("ccb_gone", null);
        assertEquals("获取资料失败", ShadowToast.getTextOfLatestToast());

        // Clearing the toasts first makes the last assertion prove a new failure rather than the
        // earlier toast with the same text.
        ShadowToast.reset();
        im.reset(); // logged out of the IM
        PersonalDetailActivity.start(page, "ccb_amy", null);
        // Built from the intent recorded on the earlier page rather than through open.
        Robolectric.buildActivity(PersonalDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        AppRun.settle();
        // With the IM data reset even Amy's profile cannot load, so the same failure toast shows.
        assertEquals("获取资料失败", ShadowToast.getTextOfLatestToast());
    }
}
