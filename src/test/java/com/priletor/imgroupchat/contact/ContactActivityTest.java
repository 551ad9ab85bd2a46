/*
 * Robolectric tests of ContactActivity, opened through ContactActivity.start or startForTransmit
 * and the ARouter route. The activity is built from the intent that the route produces. setUp
 * starts a server, resets the IM singleton and fills in one group and three friends. It then
 * points ARouter's static context at this test's application. signIn() writes a token and a uid
 * before launch. Without them, the activity starts LoginActivity instead of loading. In transmit
 * mode, a chosen row is posted on EventBus as a TransmitWrapper, which onTransmit collects.
 * tearDown stops the server and unregisters this test class from EventBus when it was registered.
 */
package com.priletor.imgroupchat.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.AppRun;
import com.calravo.chuchubang.account.activity.LoginActivity;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.contact.event.LoginEvent;
import com.priletor.imgroupchat.contact.view.ContactActivity;
import com.priletor.imgroupchat.groupchat.IMChatActivity;
import com.priletor.imgroupchat.transmit.model.TransmitWrapper;
import com.priletor.imgroupchat.view.SlideBar;
import com.tencent.imsdk.IMStandInServer;
import com.tencent.imsdk.TIMConversationType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The contact list (/im/contact): IM login, groups and friends by letter, side index, chat, transmit
 * mode, the login gate and the server error with its retry.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {
    private StandInServer server;
    private IMStandInServer im;
    /**
     * Filled only by onTransmit, so it stays empty unless a test registers with EventBus.
     */
    private final List<TransmitWrapper> forwarded = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        im = IMStandInServer.getInstance();
        im.reset();
        // The contacts must exist before any activity loads them; the retry test calls putContacts
        // again after a reset.
        putContacts();
        // ARouter is initialised once per JVM: its context-free navigations would start activities
        // from the first test's application, which this test's Robolectric does not record.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        // mContext is private and static, so access must be opened and the field set with a null
        // target.
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
        // Only the transmit test registers, and the default EventBus lives across tests, so
        // unregistering here stops a finished test from receiving a later test's events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void putContacts() {
        // Friends are added in a different order from the one the list shows, so the by-letter
        // sort is what the first test checks.
        im.putUser("ccb_10001", "小楚", "");
        im.putGroup("group-1", "新品交流群", "Public", "ccb_10001");
        im.putUser("ccb_amy", "Amy", "");
        im.putUser("ccb_zhang", "张三", "");
        im.putUser("ccb_li", "李四", "");
        im.addFriend("ccb_10001", "ccb_zhang");
        im.addFriend("ccb_10001", "ccb_amy");
        im.addFriend("ccb_10001", "ccb_li");
    }

    private static void signIn() {
        // Both token and uid are written; the uid 10001 becomes the IM login user ccb_10001.
        AccountManager.getInstance().getDataStorage().putString("token", "token-10001");
        AccountManager.getInstance().getDataStorage().putString("uid", "10001");
    }

    @Subscribe
    public void onTransmit(TransmitWrapper wrapper) {
        forwarded.add(wrapper);
    }

    /** The next activity started from the application, waiting for ARouter's interceptors. */
    private static Intent nextStarted() throws Exception {
        // Up to 20 settles, stopping at the first intent, since ARouter's interceptors may start
        // the activity only after several rounds. It returns null if none came.
        Intent intent = null;
        for (int i = 0; i < 20 && intent == null; i++) {
            AppRun.settle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    /** Opens the route from the main screen and starts the activity it asked for. */
    private static ContactActivity openContacts(Intent intent) throws Exception {
        // Fails at once if the route started a different activity, before anything is built from
        // the intent.
        assertEquals(ContactActivity.class.getName(), intent.getComponent().getClassName());
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, intent).setup().get();
        AppRun.settle();
        return contacts;
    }

    /**
     * Like nextStarted, but it polls the calling activity's shadow, because these navigations
     * start from that activity and not from the application.
     */
    private static Intent route(Activity from, boolean transmit) throws Exception {
        if (transmit) {
            ContactActivity.startForTransmit(from, true);
        } else {
            ContactActivity.start(from);
        }
        Intent intent = null;
        for (int i = 0; i < 20 && intent == null; i++) {
            AppRun.settle();
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        AppRun.texts(view, texts);
        return texts;
    }

    /**
     * Returns null when the position is not laid out, which the login gate test uses to show that
     * nothing was loaded.
     */
    private static View row(ContactActivity contacts, int position) {
        RecyclerView list = contacts.findViewById(R.id.imgroupchat_friendship_list);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void contactsShowGroupsAndFriendsByLetterAndOpenTheChat() throws Exception {
        signIn();
        Activity main = AppRun.launch().get();

        ContactActivity contacts = openContacts(route(main, false));

        assertEquals("ccb_10001", im.getLoginUser());
        // The headers and letter rows come first, giving positions 0 group header, 1 group, 2
        // friends header, 3 letter A, 4 its friend. The row clicks below rely on these positions.
        assertEquals("[我的群组, 新品交流群, 我的好友, A, Amy, L, 李四, Z, 张三]",
                texts(contacts.findViewById(R.id.imgroupchat_friendship_list)).toString());
        SlideBar bar = contacts.findViewById(R.id.imgroupchat_friendship_slide_bar);
        assertEquals("[A, L, Z]", bar.getLetters().toString());

        // With three letters, 5/6 of the bar's height is the middle of the lowest third, where Z
        // is expected.
        float zY = bar.getHeight() * 5f / 6f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, zY, 0));
        TextView tip = contacts.findViewById(R.id.imgroupchat_contact_tv_letter);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("Z", tip.getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, zY, 0));
        assertEquals(View.GONE, tip.getVisibility());

        // Position 4 is the friend under A; its click starts a C2C chat carrying that friend's id.
        row(contacts, 4).performClick();
        Intent chat = shadowOf(contacts).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("ccb_amy", chat.getStringExtra(IMChatActivity.KEY_CHAT_ID));
        assertEquals(TIMConversationType.C2C, chat.getSerializableExtra(IMChatActivity.KEY_CONVERSATION_TYPE));
    }

    @Test
    public void inTransmitModeTheChosenGroupIsHandedOnAndTheListCloses() throws Exception {
        signIn();
        // Registered before opening, so the TransmitWrapper posted by the row click is received.
        EventBus.getDefault().register(this);
        ContactActivity contacts = openContacts(route(AppRun.launch().get(), true));

        // Position 1 is the group row; in transmit mode the click hands the group on instead of
        // opening a chat.
        row(contacts, 1).performClick();

        assertEquals(1, forwarded.size());
        assertEquals("group-1", forwarded.get(0).getmConversation().getPeer());
        assertEquals(TIMConversationType.Group, forwarded.get(0).getmConversation().getType());
        assertTrue(contacts.isFinishing());
        // No chat is started in transmit mode; the list only finishes.
        assertNull(shadowOf(contacts).getNextStartedActivity());
    }

    @Test
    public void withoutATokenTheListAsksForLoginAndLoadsNothing() throws Exception {
        // Built without signIn(), so no token is stored and the activity must send the user to
        // login.
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        AppRun.settle();

        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries DEST_PAGE_FINISH set to true.
        assertTrue(login.getBooleanExtra("DEST_PAGE_FINISH", false));
        assertEquals("", im.getLoginUser());
        // No row at position 0 and no IM login user means the contact load never ran.
        assertNull(row(contacts, 0));
    }

    @Test
    public void whenBothImRequestsFailTheErrorShowsAndRetryLogsInAgain() throws Exception {
        signIn();
        ContactActivity contacts = openContacts(route(AppRun.launch().get(), false));
        // The reset clears the IM server's users, groups and login, so the reload triggered below
        // fails.
        im.reset();

        // LoginEvent(true) makes the open list reload against the emptied IM server, which brings
        // up the error view and ends loading.
        EventBus.getDefault().post(new LoginEvent(true));
        AppRun.settle();

        View error = contacts.findViewById(R.id.imgroupchat_contact_emptyview);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertFalse(contacts.isLoading());

        // The contacts are restored before the retry; without them the retried login would fail
        // again.
        putContacts();
        error.performClick();
        AppRun.settle();

        assertEquals(View.GONE, error.getVisibility());
        assertEquals("ccb_10001", im.getLoginUser());
        assertTrue(texts(contacts.findViewById(R.id.imgroupchat_friendship_list)).contains("新品交流群"));
    }

    @Test
    public void whenTheImSigCannotBeFetchedTheErrorShows() throws Exception {
        signIn();
        // With the server stopped the sig cannot be fetched, so the IM login never happens and the
        // error view shows at once.
        server.stop();

        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        AppRun.settle();

        assertEquals("", im.getLoginUser());
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.imgroupchat_contact_emptyview).getVisibility());
    }
}
