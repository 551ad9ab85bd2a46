package com.priletor.imgroupchat.groupchat;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.AppRun;
import com.calravo.chuchubang.R;
import com.priletor.imgroupchat.conversation.model.ConversationHelper;
import com.tencent.imsdk.IMStandInServer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IMChatActivityTest {
    private static final String ME = "ccb_10001";

    private StandInServer server;
    private IMStandInServer im;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        im = IMStandInServer.getInstance();
        im.reset();
        AccountManager.getInstance().getDataStorage().putString("uid", "10001");
        im.putUser(ME, "小楚", "");
        im.putUser("ccb_amy", "Amy", "");
        im.putGroup("group-1", "新品交流群", "Public", "ccb_amy");
        im.addGroupMember("group-1", ME);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the chat the way its callers do (IMChatActivity.start). */
    private static IMChatActivity open(TIMConversationType type, String peer) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IMChatActivity.start(app, peer, type);
        return start(shadowOf(app).getNextStartedActivity());
    }

    private static IMChatActivity start(Intent intent) throws Exception {
        IMChatActivity chat = Robolectric.buildActivity(IMChatActivity.class, intent).setup().get();
        AppRun.settle();
        return chat;
    }

    private void send(String from, String group, TIMElem elem) {
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        im.send(from, TIMConversationType.Group, group, message);
    }

    private static TIMTextElem text(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        return elem;
    }

    private static TIMCustomElem custom(String json) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.getBytes());
        return elem;
    }

    private static RecyclerView list(IMChatActivity chat) {
        return chat.findViewById(R.id.im_chat_list);
    }

    /** The row of the message at position, laid out. */
    private static View row(IMChatActivity chat, int position) throws Exception {
        RecyclerView list = list(chat);
        list.scrollToPosition(position);
        AppRun.settle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The texts on screen in the row's visible views. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        AppRun.texts(view, texts);
        return texts;
    }

    private static String title(IMChatActivity chat) {
        return ((TextView) chat.findViewById(R.id.im_chat_title)).getText().toString();
    }

    @Test
    public void theTrainingDialogOfTheMainScreenOpensTheGroupChatWithTitleAndHistory() throws Exception {
        send("ccb_amy", "group-1", text("大家好"));
        send("ccb_amy", "group-1", text("今晚八点培训"));
        // An earlier session left the IM logged in, so the main screen finds the group's training.
        TIMManager.getInstance().login(ME, "earlier-session", null);
        ActivityController<?> main = AppRun.launch();

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_train_go).performClick();
        IMChatActivity chat = start(shadowOf(main.get()).getNextStartedActivity());

        assertEquals("新品交流群", title(chat));
        assertEquals(3, list(chat).getAdapter().getItemCount());
        assertEquals("[加入了群聊]", texts(row(chat, 0)).toString());
        assertEquals("[Amy, 大家好]", texts(row(chat, 1)).toString());
        assertEquals("[Amy, 今晚八点培训]", texts(row(chat, 2)).toString());
        // The chat's own login check signed in with the user's IM identity.
        assertEquals(ME, ConversationHelper.getInstance().getIdentifier(chat));
        assertEquals(ME, TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void aTextIsSentAndAFailedOneIsSentAgain() throws Exception {
        // Not a member yet: the group refuses the message.
        im.putGroup("group-2", "售后群", "Public", "ccb_amy");
        IMChatActivity chat = open(TIMConversationType.Group, "group-2");

        ((EditText) chat.findViewById(R.id.im_chat_input)).setText("在吗");
        chat.findViewById(R.id.im_chat_send).performClick();
        AppRun.settle();
        View row = row(chat, 0);
        assertTrue(texts(row).contains("在吗"));
        assertTrue(row.findViewById(R.id.sendError).isShown());

        im.addGroupMember("group-2", ME);
        row.findViewById(R.id.sendError).performClick();
        AppRun.settle();

        // The failed row is gone; the message, sent again, follows the tip of the joining.
        assertEquals(2, list(chat).getAdapter().getItemCount());
        assertEquals("[加入了群聊]", texts(row(chat, 0)).toString());
        assertEquals("[在吗]", texts(row(chat, 1)).toString());
        assertTrue(!row(chat, 1).findViewById(R.id.sendError).isShown() && !row(chat, 1).findViewById(R.id.sending).isShown());
        List<TIMMessage> sent = im.messages(TIMConversationType.Group, "group-2", 10, null);
        assertEquals("在吗", ((TIMTextElem) sent.get(sent.size() - 1).getElement(0)).getText());
    }

    @Test
    public void messagesArrivingWhileOpenAreShownAndRead() throws Exception {
        IMChatActivity chat = open(TIMConversationType.Group, "group-1");

        send("ccb_amy", "group-1", text("新品到了"));
        AppRun.settle();

        assertEquals(2, list(chat).getAdapter().getItemCount());
        assertEquals("[Amy, 新品到了]", texts(row(chat, 1)).toString());
        assertEquals(0, im.unreadCount(TIMConversationType.Group, "group-1"));
    }
}
