/*
 * Builds the popup once in the constructor and refills it for each message. reset() clears the row
 * and adds delete; the caller then adds the items it wants in display order, sets the listener and
 * calls setAnchor to show the menu. Each item is a TextView made by addItem, whose click dismisses
 * the popup first and runs the action only when a listener is set. The listener field is read at
 * click time, so a new listener applies to items already added.
 */
package com.priletor.imgroupchat.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.groupchat.save.MediaMsgOperationActivity;

/**
 * The long-press menu of a chat message: a row of actions shown above the message. Delete is
 * always offered; the others are added as the message allows. An action closes the menu and tells
 * the listener; "download" picks the message (onMultiSelect) and opens the media sheet for it.
 */
public class MessageMenu {

    public interface MessageMenuListener {
        void onCollect();

        void onDelete();

        void onRevoke();

        void onCopy();

        void onForward();

        void onMultiSelect();
    }

    private final Context context;
    private final LinearLayout items;
    private final PopupWindow popup;
    /**
     * May be null; a click then only dismisses the menu.
     */
    private MessageMenuListener listener;

    public MessageMenu(Context context) {
        this.context = context;
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.HORIZONTAL);
        items.setBackgroundColor(Color.parseColor("#E6333333"));
        // The popup is focusable, allows outside touches and has a background drawable, so
        // touching outside or pressing back dismisses it.
        popup = new PopupWindow(items, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
    }

    /**
     * Back to the actions every message has: delete.
     */
    public void reset() {
        // The row keeps its views between uses, so reset() must come before the add calls for each
        // message or the items pile up.
        items.removeAllViews();
        addItem(R.string.chat_menu_delete, true, new Runnable() {
            @Override
            public void run() {
                listener.onDelete();
            }
        });
    }

    public void addCopyItem() {
        addItem(R.string.chat_menu_copy, true, new Runnable() {
            @Override
            public void run() {
                listener.onCopy();
            }
        });
    }

    public void addRevokeItem() {
        addItem(R.string.chat_menu_revoke, true, new Runnable() {
            @Override
            public void run() {
                listener.onRevoke();
            }
        });
    }

    public void addSelectTextItem() {
        addItem(R.string.chat_menu_select_text, true, new Runnable() {
            @Override
            public void run() {
                listener.onMultiSelect();
            }
        });
    }

    public void addSelectItem() {
        addItem(R.string.chat_menu_select, true, new Runnable() {
            @Override
            public void run() {
                listener.onMultiSelect();
            }
        });
    }

    public void addForwardItem() {
        addItem(R.string.chat_menu_forward, true, new Runnable() {
            @Override
            public void run() {
                listener.onForward();
            }
        });
    }

    /**
     * Forward shown greyed out, for messages that cannot be forwarded.
     */
    public void addForwardUnavailableItem() {
        // There is no action, so addItem sets no click listener and the greyed item does nothing
        // on a tap.
        addItem(R.string.chat_menu_forward, false, null);
    }

    public void addDownloadItem() {
        addItem(R.string.chat_menu_download, true, new Runnable() {
            @Override
            public void run() {
                // Runs first, so the message is picked before MediaMsgOperationActivity starts.
                listener.onMultiSelect();
                MediaMsgOperationActivity.start(context, 0);
            }
        });
    }

    /**
     * Save to the favourites.
     */
    public void addSaveItem() {
        addItem(R.string.chat_menu_save, true, new Runnable() {
            @Override
            public void run() {
                listener.onCollect();
            }
        });
    }

    /**
     * Shows the menu above the anchor (below it when there is no room above).
     */
    public void setAnchor(View anchor) {
        // A spec of UNSPECIFIED on its own means size 0 with no limit, so the row measures to its
        // natural size before it is shown.
        items.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // A dropdown opens below the anchor. Shifting it up by the anchor's height plus the menu's
        // height puts the menu's bottom at the anchor's top; e.g. a 120 px anchor and a 60 px menu
        // give an offset of -180.
        popup.showAsDropDown(anchor, 0, -anchor.getHeight() - items.getMeasuredHeight(), Gravity.START);
    }

    public void setListener(MessageMenuListener listener) {
        this.listener = listener;
    }

    private void addItem(int textRes, boolean enabled, final Runnable action) {
        TextView item = new TextView(context);
        item.setText(textRes);
        item.setTextSize(14);
        item.setTextColor(enabled ? Color.WHITE : Color.GRAY);
        // 10dp converted to pixels, e.g. 20 px at density 2; setTextSize(14) above is in sp.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setEnabled(enabled);
        if (action != null) {
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the action, so the menu is gone even when the action opens
                    // another screen.
                    popup.dismiss();
                    if (listener != null) {
                        action.run();
                    }
                }
            });
        }
        items.addView(item);
    }
}
