/*
 * Each test builds views by hand in a bare Activity and checks one behavior through public
 * methods: a tap toggle, clicks routed by view id, a measure pass, children added to a layout, and
 * a cookie written and read back through CookieManager.
 */
package com.calravo.chuchubang.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calravo.chuchubang.R;
import com.calravo.chuchubang.utils.DimenUtils;
import com.calravo.chuchubang.utils.cookie.CookieUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void tabIndicatorTogglesItsIconOnTap() {
        TabIndicatorView tab = new TabIndicatorView(activity);
        // Two distinct drawables, so assertSame can tell which one the icon currently shows.
        Drawable checked = new ColorDrawable(0xfff83f3f);
        Drawable normal = new ColorDrawable(0xff555555);
        tab.setIcons(checked, normal);
        ImageView icon = tab.findViewById(R.id.image);

        // Each tap flips the checked state and swaps the icon to match: the first tap shows the
        // checked drawable, the second the normal one.
        tab.performClick();
        assertTrue(tab.isChecked());
        assertSame(checked, icon.getDrawable());
        tab.performClick();
        assertFalse(tab.isChecked());
        assertSame(normal, icon.getDrawable());
    }

    @Test
    public void inputDialogButtonsHandTheTextOnAndDismiss() {
        final List<String> inputs = new ArrayList<>();
        Dialog dialog = new Dialog(activity);
        EditText field = new EditText(activity);
        field.setText("ABC123");
        // The listener tells the buttons apart only by id, so plain Views given the left_btn and
        // right_btn ids are enough to drive it.
        InputDialogListener listener = new InputDialogListener(dialog, field, new InputDialogListener.InputCallback() {
            @Override
            public void onInput(String s) {
                inputs.add(s);
            }
        });
        View left = new View(activity);
        left.setId(R.id.left_btn);
        View right = new View(activity);
        right.setId(R.id.right_btn);

        dialog.show();
        // The left button hands on the field's text and dismisses the dialog; the right button
        // hands on null. Together they give "[ABC123, null]".
        listener.onClick(left);
        assertFalse(dialog.isShowing());
        listener.onClick(right);
        assertEquals("[ABC123, null]", inputs.toString());
    }

    @Test
    public void layoutHelpersCapPlaceAndKeep() {
        MaxHeightScrollView scroll = new MaxHeightScrollView(activity);
        View content = new View(activity);
        content.setMinimumHeight(5000);
        scroll.addView(content);
        // The content asks for 5000 px, while the cap of 100 is in dp. Measured with an
        // unspecified height, the view stops at dp2px(100).
        scroll.setMaxHeight(100);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(DimenUtils.dp2px(100), scroll.getMeasuredHeight());

        LinearLayout parent = new LinearLayout(activity);
        FragmentContainerLayout container = new FragmentContainerLayout(activity);
        // Parent order is the container at 0 and the sibling at 1. A page added to the container
        // ends up as the parent's child at index 1, and removing it from the container takes it
        // out of the parent.
        parent.addView(container);
        parent.addView(new View(activity));
        View page = new View(activity);
        container.addView(page);
        assertEquals(1, parent.indexOfChild(page));
        container.removeView(page);
        assertEquals(-1, parent.indexOfChild(page));

        // The cookie is read back from CookieManager for the same URL it was set on.
        CookieUtils.setCookie(activity, "https://www.shop.example/", "token=token-1");
        assertEquals("token=token-1", CookieManager.getInstance().getCookie("https://www.shop.example/"));
    }
}
