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
        // Stores uid 10001, the number ME ends with; the first test expects the chat to end up
        // logged in as ME.
        AccountManager.getInstance().getDataStorage().putString("uid", "10001");
        im.putUser(ME, "小楚", "");
        im.putUser("ccb_amy", "Amy", "");
        im.putGroup("group-1", "新品交流群", "Public", "ccb_amy");
        // ME is added as a member after the group exists, which gives the join tip at row 0 of
        // every group-1 chat; messages seeded here therefore start at row 1.
        im.addGroupMember("group-1", ME);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the chat the way its callers do (IMChatActivity.start). */
    private static IMChatActivity open(TIMConversationType type, String peer) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The test goes through start on the Application, as callers do, and builds the intent
        // start queued, so the extras start writes are covered too.
        IMChatActivity.start(app, peer, type);
        return start(shadowOf(app).getNextStartedActivity());
    }

    private static IMChatActivity start(Intent intent) throws Exception {
        // setup takes the activity through create, start and resume; settle then lets the history
        // load before any row is read.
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
        // Scrolling and settling lay out the row first; findViewByPosition returns null for a row
        // that is off screen or not bound.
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
        // The IM is already logged in when the main screen launches, which lets it show the
        // training dialog used on the next line.
        ActivityController<?> main = AppRun.launch();

        // The newest dialog is taken to be the main screen's training dialog; tapping tv_train_go
        // queues the chat.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_train_go).performClick();
        IMChatActivity chat = start(shadowOf(main.get()).getNextStartedActivity());

        assertEquals("新品交流群", title(chat));
        // Three rows: the join tip and the two seeded texts.
        assertEquals(3, list(chat).getAdapter().getItemCount());
        assertEquals("[ccb_10001 加入了群聊]", texts(row(chat, 0)).toString());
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
        // ME is not a member of group-2, so this chat has no join tip at first, and the send made
        // below fails.
        IMChatActivity chat = open(TIMConversationType.Group, "group-2");

        ((EditText) chat.findViewById(R.id.im_chat_input)).setText("在吗");
        chat.findViewById(R.id.im_chat_send).performClick();
        AppRun.settle();
        View row = row(chat, 0);
        assertTrue(texts(row).contains("在吗"));
        // The failed send keeps its row with the text, and sendError is visible on it.
        assertTrue(row.findViewById(R.id.sendError).isShown());

        // Membership has to come before the retry tap; otherwise the resend would be refused
        // again.
        im.addGroupMember("group-2", ME);
        AppRun.settle();
        // Tapping sendError resends the message; as the comment below says, the old row is
        // replaced rather than kept next to the new one.
        row.findViewById(R.id.sendError).performClick();
        AppRun.settle();

        // The failed row is gone; the message, sent again, follows the tip of the joining.
        assertEquals(2, list(chat).getAdapter().getItemCount());
        assertEquals("[ccb_10001 加入了群聊]", texts(row(chat, 0)).toString());
        assertEquals("[在吗]", texts(row(chat, 1)).toString());
        // After the resend, both the error mark and the sending indicator are hidden on the row.
        assertTrue(!row(chat, 1).findViewById(R.id.sendError).isShown() && !row(chat, 1).findViewById(R.id.sending).isShown());
        List<TIMMessage> sent = im.messages(TIMConversationType.Group, "group-2", 10, null);
        assertEquals("在吗", ((TIMTextElem) sent.get(0).getElement(0)).getText());
    }

    @Test
    public void messagesArrivingWhileOpenAreShownAndRead() throws Exception {
        IMChatActivity chat = open(TIMConversationType.Group, "group-1");

        send("ccb_amy", "group-1", text("新品到了"));
        AppRun.settle();

        assertEquals(2, list(chat).getAdapter().getItemCount());
        assertEquals("[Amy, 新品到了]", texts(row(chat, 1)).toString());
        // The live message becomes row 1 after the join tip, and an unread count of 0 shows that
        // the open chat marked it read.
        assertEquals(0, im.unreadCount(TIMConversationType.Group, "group-1"));
    }

    /** A file in the app's cache with these bytes. */
    private static String file(String name, byte[] bytes) throws Exception {
        // The file is written to the application's cache dir so that the IM elements point at a
        // real file on disk.
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.nio.file.Files.write(file.toPath(), bytes);
        return file.getAbsolutePath();
    }

    private static String png(String name) throws Exception {
        // The stub photo's bytes are copied so that image elements hold a real PNG; the relative
        // path is resolved from the test's working directory.
        return file(name, java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/files/chat/photo.png")));
    }

    /**
     * A custom payload of type 5 with a productShareModel; its desc and the two share buttons make
     * up the product row at row 8.
     */
    private static final String PRODUCT = "{\"type\":5,\"productShareModel\":{\"id\":\"p-9\",\"desc\":\"夏季新款T恤\","
            + "\"list\":[{\"img_url\":\"https://img.chat.example/chat/photo.png\"}]}}";
    /**
     * A training record reused as the data of the 519001 and 519004 messages; its id 501 and
     * groupId group-1 match the group's training on the server.
     */
    private static final String TRAIN = "{\"id\":501,\"groupId\":\"group-1\",\"theme\":\"新品培训\",\"description\":\"本周新品讲解\","
            + "\"status\":1,\"trainStart\":1893456000,\"trainEnd\":1893459600}";

    @Test
    public void everyKindOfMessageHasItsRowAndProductIsCustomType5() throws Exception {
        // The eleven messages are seeded in this order, so with the join tip at 0 they land at
        // rows 1 to 11.
        send("ccb_amy", "group-1", text("你好"));
        com.tencent.imsdk.TIMImageElem image = new com.tencent.imsdk.TIMImageElem();
        image.setPath(png("a.png"));
        send("ccb_amy", "group-1", image);
        com.tencent.imsdk.TIMSoundElem sound = new com.tencent.imsdk.TIMSoundElem();
        sound.setPath(file("a.amr", new byte[64]));
        sound.setDuration(5);
        send("ccb_amy", "group-1", sound);
        com.tencent.imsdk.TIMFileElem doc = new com.tencent.imsdk.TIMFileElem();
        doc.setPath(file("a.pdf", new byte[2048]));
        doc.setFileName("价目表.pdf");
        send("ccb_amy", "group-1", doc);
        com.tencent.imsdk.ext.ugc.TIMUGCElem ugc = new com.tencent.imsdk.ext.ugc.TIMUGCElem();
        ugc.setVideoPath(file("a.mp4", new byte[128]));
        ugc.setCoverPath(png("b.png"));
        send("ccb_amy", "group-1", ugc);
        send("ccb_amy", "group-1", custom("{\"type\":3,\"data\":{\"url\":\"https://img.chat.example/chat/guide.txt\",\"fileName\":\"说明.txt\",\"fileSize\":512}}"));
        send("ccb_amy", "group-1", custom("{\"type\":4,\"data\":{\"url\":\"https://img.chat.example/a.amr\"}}"));
        send("ccb_amy", "group-1", custom(PRODUCT));
        send("ccb_amy", "group-1", custom("{\"type\":519001,\"data\":" + TRAIN + "}"));
        send("ccb_amy", "group-1", custom("{\"type\":519004,\"data\":" + TRAIN + "}"));
        send("ccb_amy", "group-1", custom("{\"type\":999}"));

        IMChatActivity chat = open(TIMConversationType.Group, "group-1");

        assertEquals("[Amy, 你好]", texts(row(chat, 1)).toString());
        assertTrue(row(chat, 2).findViewById(R.id.receive_image_message).isShown());
        // The sound row shows its duration, 5, as 5'.
        assertEquals("[Amy, 5']", texts(row(chat, 3)).toString());
        // The 2048 bytes are shown as 2.0KB, and the file counts as not downloaded.
        assertEquals("[Amy, 价目表.pdf, 2.0KB, 未下载]", texts(row(chat, 4)).toString());
        // The video row shows only the sender and its download state.
        assertEquals("[Amy, 未下载]", texts(row(chat, 5)).toString());
        // A fileSize of 512 is shown as 512B, in bytes rather than KB as with 2048.
        assertEquals("[Amy, 说明.txt, 512B, 未下载]", texts(row(chat, 6)).toString());
        // Custom type 4 is the favourites' voice file (file types: 1 image, 2 video, 3 file, 4 voice).
        assertEquals("[暂不支持自定义语音消息, Amy]", texts(row(chat, 7)).toString());
        assertEquals("[Amy, 夏季新款T恤, 一键发圈, 发给好友]", texts(row(chat, 8)).toString());
        // containsAll checks only these three texts and leaves the row's other texts unchecked.
        assertTrue(texts(row(chat, 9)).containsAll(java.util.Arrays.asList("新品培训", "本周新品讲解", "已开始")));
        assertEquals("[“新品培训”, 签到]", texts(row(chat, 10)).toString());
        // The unknown type 999 falls back to the unsupported-type text.
        assertEquals("[暂不支持此消息类型, Amy]", texts(row(chat, 11)).toString());
    }

    @Test
    public void customMessagesWithoutTheirPayloadAreShownAndCollectNothing() throws Exception {
        // One message is type 1 without data, and the other body is not JSON at all; both must
        // still produce rows 1 and 2.
        send("ccb_amy", "group-1", custom("{\"type\":1}"));
        send("ccb_amy", "group-1", custom("在吗"));
        // The favourites count is taken before the tap, so the final check shows that tapping 收藏
        // added nothing.
        int favorites = server.getData().getJSONArray("im_favorites").size();
        IMChatActivity chat = open(TIMConversationType.Group, "group-1");

        // Type 1 without its data renders only the sender.
        assertEquals("[Amy]", texts(row(chat, 1)).toString());
        menu(row(chat, 2).findViewById(R.id.leftMessage), "收藏");
        AppRun.settle();
        assertEquals("[暂不支持此消息类型, Amy]", texts(row(chat, 2)).toString());
        assertEquals(favorites, server.getData().getJSONArray("im_favorites").size());
    }

    /** Scrolls the list by hand, step by step, to its top (up) or its bottom. */
    private static void scroll(IMChatActivity chat, boolean up) {
        RecyclerView list = list(chat);
        // The list moves in 40 px steps until canScrollVertically is false, so every row in
        // between is bound and recycled along the way, which a jump with scrollToPosition may
        // skip.
        while (list.canScrollVertically(up ? -1 : 1)) {
            list.scrollBy(0, up ? -40 : 40);
        }
    }

    @Test
    public void aThumbnailStillDownloadingStaysInItsOwnRowWhenTheListScrolls() throws Exception {
        com.tencent.imsdk.TIMImageElem first = new com.tencent.imsdk.TIMImageElem();
        first.setPath(png("first.png"));
        send("ccb_amy", "group-1", first);
        for (int i = 0; i < 17; i++) {
            send("ccb_amy", "group-1", text("第" + i + "条"));
        }
        com.tencent.imsdk.TIMImageElem last = new com.tencent.imsdk.TIMImageElem();
        last.setPath(png("last.png"));
        // An image, then 17 texts, then another image: with the join tip, the images sit at rows 1
        // and 19, far enough apart that views are recycled while scrolling.
        send("ccb_amy", "group-1", last);
        IMChatActivity chat = open(TIMConversationType.Group, "group-1");
        com.facebook.drawee.view.SimpleDraweeView shown = row(chat, 19).findViewById(R.id.receive_image_message);
        // The controller's toString includes the image URI, which tells which picture the view is
        // bound to.
        assertTrue(shown.getController().toString().contains("last.png"));

        // Up to the first picture (its thumbnail starts downloading) and back down before it arrives.
        scroll(chat, true);
        scroll(chat, false);
        AppRun.settle();

        shown = row(chat, 19).findViewById(R.id.receive_image_message);
        // Row 19 must still show last.png after the round trip, even if first.png's download
        // finishes after its view was reused; the controller text is the failure message.
        assertTrue(shown.getController().toString(), shown.getController().toString().contains("last.png"));
    }

    /** Long-presses the bubble and taps the menu item; returns the menu's items. */
    private static List<String> menu(View bubble, String item) throws Exception {
        bubble.performLongClick();
        // The long press shows a popup window, and each child of its content view is taken as a
        // TextView menu item.
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<String> texts = new ArrayList<>();
        // Every item's text is collected and the matching one is clicked; a name that is not in
        // the menu clicks nothing, and the list is still returned.
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView view = (TextView) items.getChildAt(i);
            texts.add(view.getText().toString());
            if (view.getText().toString().equals(item)) {
                view.performClick();
            }
        }
        AppRun.settle();
        return texts;
    }

    private static void type(IMChatActivity chat, String text) throws Exception {
        ((EditText) chat.findViewById(R.id.im_chat_input)).setText(text);
        chat.findViewById(R.id.im_chat_send).performClick();
        AppRun.settle();
    }

    @Test
    public void theLongPressMenuCopiesRevokesAndForwards() throws Exception {
        im.putUser("ccb_bob", "Bob", "");
        send("ccb_amy", "group-1", text("看这个"));
        IMChatActivity chat = open(TIMConversationType.Group, "group-1");
        // ME's own message becomes row 2, after the join tip and the received text.
        type(chat, "你好呀");

        // The menu of ME's own message includes 撤回; the received message's menu, checked below,
        // lacks it.
        assertEquals("[删除, 复制, 撤回, 选择文字, 转发, 收藏]", menu(row(chat, 2).findViewById(R.id.rightMessage), "复制").toString());
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy item puts the message text on the clipboard as the first item of the primary
        // clip.
        assertEquals("你好呀", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        menu(row(chat, 2).findViewById(R.id.rightMessage), "撤回");
        // After the revoke, the row shows the revoke tip in place of the text.
        assertEquals("[你撤回了一条消息]", texts(row(chat, 2)).toString());

        // Amy's message goes to Bob: the contacts screen (transmit mode) answers with the chosen conversation.
        assertEquals("[删除, 复制, 选择文字, 转发, 收藏]", menu(row(chat, 1).findViewById(R.id.leftMessage), "转发").toString());
        Intent transmit = shadowOf(chat).getNextStartedActivity();
        Robolectric.buildActivity(com.priletor.imgroupchat.transmit.TransmitActivity.class, transmit).setup();
        // The TransmitWrapper carries the C2C conversation with ccb_bob; posting it on the default
        // EventBus is how the chosen conversation reaches the chat.
        com.priletor.imgroupchat.transmit.model.TransmitWrapper picked = new com.priletor.imgroupchat.transmit.model.TransmitWrapper();
        picked.setmConversation(TIMManager.getInstance().getConversation(TIMConversationType.C2C, "ccb_bob"));
        org.greenrobot.eventbus.EventBus.getDefault().post(picked);
        AppRun.settle();

        List<TIMMessage> toBob = im.messages(TIMConversationType.C2C, "ccb_bob", 10, null);
        // The forwarded message keeps its text element.
        assertEquals("看这个", ((TIMTextElem) toBob.get(0).getElement(0)).getText());

        // A favourited file message is listed under its own file name.
        com.tencent.imsdk.TIMFileElem doc = new com.tencent.imsdk.TIMFileElem();
        doc.setPath(file("a.xlsx", new byte[1024]));
        doc.setFileName("价目表.xlsx");
        send("ccb_amy", "group-1", doc);
        AppRun.settle();
        // The file message is row 3, because the revoke tip still occupies row 2.
        menu(row(chat, 3).findViewById(R.id.leftMessage), "收藏");
        AppRun.settle();
        com.alibaba.fastjson.JSONArray favorites = server.getData().getJSONArray("im_favorites");
        // The newest favourite is the last entry of im_favorites, and its name is the file name
        // set on the element, not the stored path's a.xlsx.
        assertEquals("价目表.xlsx", favorites.getJSONObject(favorites.size() - 1).getString("name"));
    }

    @Test
    public void tapsOpenTheImageVideoAndFileAndPlayTheVoice() throws Exception {
        send("ccb_amy", "group-1", custom("{\"type\":1,\"data\":{\"url\":\"https://img.chat.example/chat/photo.png\",\"width\":64,\"height\":64}}"));
        send("ccb_amy", "group-1", custom("{\"type\":2,\"data\":{\"url\":\"https://img.chat.example/chat/v.mp4\",\"figure\":\"https://img.chat.example/chat/photo.png\"}}"));
        send("ccb_amy", "group-1", custom("{\"type\":3,\"data\":{\"url\":\"https://img.chat.example/chat/guide.txt\",\"fileName\":\"说明.txt\",\"fileSize\":40}}"));
        com.tencent.imsdk.TIMSoundElem sound = new com.tencent.imsdk.TIMSoundElem();
        sound.setPath(file("b.amr", new byte[64]));
        sound.setDuration(3);
        // Rows 1 to 4 are a custom image, a custom video, a custom file and a voice message with a
        // duration of 3.
        send("ccb_amy", "group-1", sound);
        // Robolectric's MediaPlayer needs media info for each data source; every source here gets
        // a 3000 ms duration and no preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(new org.robolectric.shadows.ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public org.robolectric.shadows.ShadowMediaPlayer.MediaInfo get(org.robolectric.shadows.util.DataSource source) {
                return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0);
            }
        });
        IMChatActivity chat = open(TIMConversationType.Group, "group-1");

        row(chat, 1).findViewById(R.id.leftMessage).performClick();
        // Each getNextStartedActivity call removes the intent it returns, so each of the three
        // taps is checked on its own.
        Intent image = shadowOf(chat).getNextStartedActivity();
        assertEquals("https://img.chat.example/chat/photo.png", image.getStringExtra(com.priletor.imgroupchat.ui.ShowBigImageActivity.EXTRA_URL));
        row(chat, 2).findViewById(R.id.leftMessage).performClick();
        Intent video = shadowOf(chat).getNextStartedActivity();
        assertEquals(com.priletor.core.player.PlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://img.chat.example/chat/v.mp4", video.getStringExtra(com.priletor.core.player.PlayerActivity.EXTRA_URL));
        row(chat, 3).findViewById(R.id.leftMessage).performClick();
        AppRun.settle();
        Intent browser = shadowOf(chat).getNextStartedActivity();
        String path = browser.getStringExtra(com.priletor.browser.x5.view.X5BrowserActivity.EXTRA_URL);
        // The browser receives the local path, and reading that file gives the served text, which
        // shows the download wrote it.
        assertEquals("培训资料：本周新品讲解提纲\n", new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path)), "UTF-8"));
        assertEquals("[Amy, 说明.txt, 40B, 已下载]", texts(row(chat, 3)).toString());

        row(chat, 4).findViewById(R.id.leftMessage).performClick();
        AppRun.settle();
        // Tapping the voice row starts the shared VoicePlayer and hides the row's left_msg_dot.
        assertTrue(com.priletor.imgroupchat.recordvoice.player.VoicePlayer.getInstance().isPlaying());
        assertTrue(!row(chat, 4).findViewById(R.id.left_msg_dot).isShown());
    }

    @Test
    public void theMediaSheetOfABigImageSavesItToTheAlbumAndTheFavourites() throws Exception {
        send("ccb_amy", "group-1", custom("{\"type\":1,\"data\":{\"url\":\"https://img.chat.example/chat/photo.png\",\"width\":64,\"height\":64}}"));
        IMChatActivity chat = open(TIMConversationType.Group, "group-1");
        row(chat, 1).findViewById(R.id.leftMessage).performClick();
        android.app.Activity big = Robolectric.buildActivity(com.priletor.imgroupchat.ui.ShowBigImageActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();

        ViewGroup content = big.findViewById(android.R.id.content);
        // The long press on the first child of the big image's content view queues the
        // MediaMsgOperationActivity sheet.
        content.getChildAt(0).performLongClick();
        android.app.Activity sheet = Robolectric.buildActivity(com.priletor.imgroupchat.groupchat.save.MediaMsgOperationActivity.class,
                shadowOf(big).getNextStartedActivity()).setup().get();
        assertEquals("保存图片", ((TextView) sheet.findViewById(R.id.tv_save)).getText().toString());
        sheet.findViewById(R.id.tv_save).performClick();
        AppRun.settle();

        assertEquals("图片已保存到相册", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The saved file is named by hashing the image URL and adding .png, in the image save dir;
        // a nonzero length shows bytes were written.
        assertTrue(com.priletor.imgroupchat.utils.ChatFileCache.getImageSaveFile(chat,
                com.calravo.core.utils.hash.HashUtils.hash("https://img.chat.example/chat/photo.png") + ".png").length() > 0);

        // A second long press queues a new sheet; its tv_favorite adds the URL to im_favorites on
        // the server.
        content.getChildAt(0).performLongClick();
        Robolectric.buildActivity(com.priletor.imgroupchat.groupchat.save.MediaMsgOperationActivity.class,
                shadowOf(big).getNextStartedActivity()).setup().get().findViewById(R.id.tv_favorite).performClick();
        AppRun.settle();
        assertEquals("收藏成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(server.getData().getJSONArray("im_favorites").toJSONString().contains("https://img.chat.example/chat/photo.png"));
    }

    @Test
    public void aFileChosenInThePickerIsSentAsACustomFileMessage() throws Exception {
        IMChatActivity chat = open(TIMConversationType.Group, "group-1");
        chat.findViewById(R.id.im_chat_file).performClick();
        // The file button starts FileEditActivity for a result, and the chat then waits for the
        // picked file.
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(com.priletor.imgroupchat.fileedit.FileEditActivity.class.getName(), picker.getComponent().getClassName());

        String json = "{\"type\":3,\"data\":{\"url\":\"https://img.chat.example/chat/guide.txt\",\"fileName\":\"说明.txt\",\"fileSize\":40}}";
        // The picker's answer carries the message JSON under KEY_FILE_MSG_DATA; receiveResult
        // delivers it to the chat as an activity result.
        shadowOf(chat).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().putExtra(IMChatActivity.KEY_FILE_MSG_DATA, json));
        AppRun.settle();

        // ME's own file row shows no sender name, so its texts start with the file name.
        assertEquals("[说明.txt, 40B, 未下载]", texts(row(chat, 1)).toString());
        List<TIMMessage> sent = im.messages(TIMConversationType.Group, "group-1", 10, null);
        // The sent custom element's data must equal the picked JSON exactly, byte for byte as
        // UTF-8.
        assertEquals(json, new String(((TIMCustomElem) sent.get(0).getElement(0)).getData(), "UTF-8"));
    }

    /** The group's training has started. */
    private void trainingStarted() {
        ((com.alibaba.fastjson.JSONObject) server.getData().getJSONArray("trainings").get(0)).put("status", 1);
    }

    @Test
    public void aStartedTrainingAsksToSignInAndTrainingsAndProductsAreShared() throws Exception {
        // The training status is set before the chat opens, because the chat reads it when it
        // opens.
        trainingStarted();
        // This group custom field, together with the started training, makes opening the chat show
        // the dialog read at 560.
        im.putGroupCustom("group-1", "Group_Type", "2");
        send("ccb_amy", "group-1", custom("{\"type\":519001,\"data\":" + TRAIN + "}"));
        send("ccb_amy", "group-1", custom(PRODUCT));
        IMChatActivity chat = open(TIMConversationType.Group, "group-1");

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_signin).performClick();
        AppRun.settle();
        // Signing in from the dialog updates the dialog's own day count.
        assertEquals("您已经累计打卡1天", ((TextView) dialog.findViewById(R.id.tv_signdays)).getText().toString());

        com.priletor.basebusiness.statistic.StatisticManager stats = com.priletor.basebusiness.statistic.StatisticManager.getInstance();
        // The shared counters are released before the taps, so the counts of 1 come from these
        // taps alone.
        stats.release();
        row(chat, 1).findViewById(R.id.iv_share).performClick();
        AppRun.settle();
        assertEquals(1, stats.getEventCount("group_chat", "app_share_wechat_app"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        row(chat, 2).findViewById(R.id.tv_onekey_friend_left).performClick();
        AppRun.settle();
        assertEquals(1, stats.getEventCount("group_chat", "ad_material_share_wechat"));
    }

    @Test
    public void theSignInNoticeSignsIn() throws Exception {
        trainingStarted();
        send("ccb_amy", "group-1", custom("{\"type\":519004,\"data\":" + TRAIN + "}"));
        IMChatActivity chat = open(TIMConversationType.Group, "group-1");

        row(chat, 1).findViewById(R.id.tv_signin).performClick();
        AppRun.settle();

        // Signing in from the notice switches its button to 已签到 and updates the monthly count in
        // the chat header.
        assertEquals("[“新品培训”, 已签到]", texts(row(chat, 1)).toString());
        assertEquals("本月已签到1天", ((TextView) chat.findViewById(R.id.im_chat_sign_status)).getText().toString());
    }

    @Test
    public void aSignedNoticeSignsInToNoOtherTrainingAfterTheListScrolls() throws Exception {
        trainingStarted();
        // A second training, id 502, copied from TRAIN, lets the two notices point at different
        // trainings.
        server.getData().getJSONArray("trainings").add(com.alibaba.fastjson.JSON.parseObject(TRAIN).fluentPut("id", 502));
        send("ccb_amy", "group-1", custom("{\"type\":519004,\"data\":" + TRAIN + "}"));
        for (int i = 0; i < 17; i++) {
            send("ccb_amy", "group-1", text("第" + i + "条"));
        }
        // With the join tip, the notice for 501 is row 1 and the notice for 502 is row 19, so
        // scrolling between them recycles views.
        send("ccb_amy", "group-1", custom("{\"type\":519004,\"data\":" + TRAIN.replace("501", "502") + "}"));
        IMChatActivity chat = open(TIMConversationType.Group, "group-1");
        scroll(chat, true);
        // The sign-in is on the 501 notice at the top.
        row(chat, 1).findViewById(R.id.tv_signin).performClick();
        AppRun.settle();

        // Down to the unsigned notice and back up to the signed one, whose button is tapped again.
        scroll(chat, false);
        AppRun.settle();
        scroll(chat, true);
        AppRun.settle();
        // Row 1 keeps its signed state after its view was recycled and bound again.
        assertEquals("[“新品培训”, 已签到]", texts(row(chat, 1)).toString());
        row(chat, 1).findViewById(R.id.tv_signin).performClick();
        AppRun.settle();

        // The 502 notice is still unsigned, and the server holds exactly one sign record, so
        // neither the recycled view nor the second tap signed in to 502.
        assertEquals("[“新品培训”, 签到]", texts(row(chat, 19)).toString());
        assertEquals(1, server.getData().getJSONArray("train_signs").size());
    }

    @Test
    public void leavingDuringATrainingLeavesABubbleThatOpensTheChatAgain() throws Exception {
        trainingStarted();
        // Overlay permission is granted so that leaving can start MinimizeChatService for the
        // bubble.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        IMChatActivity chat = open(TIMConversationType.Group, "group-1");

        // Pressing back during a started training finishes the chat and queues the service start
        // read at 627.
        chat.onBackPressed();
        AppRun.settle();
        assertTrue(chat.isFinishing());

        Application app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        // The service is built from the queued intent and given a start command, which adds its
        // view through the WindowManager.
        Robolectric.buildService(com.priletor.imgroupchat.groupchat.minimize.MinimizeChatService.class, service).create().startCommand(0, 1);
        android.view.WindowManager windows = (android.view.WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews();
        // The bubble is taken to be the last view added to the window manager.
        View bubble = views.get(views.size() - 1);
        assertTrue(bubble instanceof com.priletor.imgroupchat.groupchat.minimize.MinimizeChatView);

        // A drag along the screen's left edge moves the bubble and opens nothing.
        drag(bubble, 5, 40, 150, 40);
        AppRun.settle();
        // After the drag, no activity has been queued.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        bubble.performClick();
        Intent again = shadowOf(app).getNextStartedActivity();
        // Tapping the bubble reopens the chat for group-1 and stops the service.
        assertEquals("group-1", again.getStringExtra(IMChatActivity.KEY_CHAT_ID));
        assertEquals(com.priletor.imgroupchat.groupchat.minimize.MinimizeChatService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** A finger pressed at (x1, y1) on the screen moves to (x2, y2) and lifts; the bubble's window follows it. */
    private static void drag(View bubble, float x1, float y1, float x2, float y2) {
        // Down at the start, a move to the midpoint, a move to the end, then up at the end, with
        // the events 20 ms apart.
        float[][] points = {{x1, y1}, {(x1 + x2) / 2, (y1 + y2) / 2}, {x2, y2}, {x2, y2}};
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // offsetLocation puts each event's local point back at (x1, 20), so the finger keeps
            // one point of the bubble while the events' points travel; drag(bubble, 5, 40, 150,
            // 40) delivers local (5, 20) on all four events while the points run 5, 77.5, 150,
            // 150.
            android.view.MotionEvent event = android.view.MotionEvent.obtain(0, i * 20, actions[i], points[i][0], points[i][1], 0);
            // Under the finger the bubble keeps the same point of itself.
            event.offsetLocation(x1 - points[i][0], 20 - points[i][1]);
            bubble.dispatchTouchEvent(event);
            // The event is returned to MotionEvent's pool after dispatch, since obtain took it
            // from there.
            event.recycle();
        }
    }
}
