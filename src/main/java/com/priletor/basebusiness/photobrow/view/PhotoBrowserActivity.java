/*
 * Full-screen image viewer that pages through image URLs passed as Intent extras, with a dot or
 * text page counter, optional per-image captions and a tip view for the last page. createIntent
 * packs the extras; onCreate reads them back, sets up the ViewPager and picks the counter. The
 * page listener keeps currentIndex, caption and counter in step, onTouch toggles the tip after a
 * swipe on the last page, and the save button hands the current image to the DownloadService from
 * the extras, when one was given.
 */
package com.priletor.basebusiness.photobrow.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.priletor.basebusiness.R;
import com.priletor.basebusiness.util.ViewUtils;
import com.priletor.basebusiness.download.DownloadService;
import com.priletor.core.widget.viewpagerindicator.CirclePageIndicator;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoBrowserActivity extends AppCompatActivity implements View.OnTouchListener {

    private final static String IMAGES = "images";
    private final static String IS_SHOW_NEXT = "isShowNext";
    private final static String POSITION = "index";
    private final static String DESCRIPTION = "img_desc";
    /**
     * 1 shows the text counter; other values than 0 and 1 leave both views as the layout sets
     * them.
     */
    public final static String INDICATOR_TYPE = "indicator_type";
    public static final String DOWNLOADSERVICE = "download";

    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    private View tipNextView;
    private TextView descriptionView;

    /**
     * Requested first page; it may exceed the list, and the first counter text then shows the last
     * position.
     */
    private int startIndex;
    /**
     * The page the listener last saw; the save button and onTouch read it.
     */
    private int currentIndex;

    private float downX;

    private ArrayList<String> images;
    private ArrayList<String> descriptions;

    private boolean showNext;
    /**
     * True from onCreate until the first onPageScrolled callback, so the first counter update uses
     * startIndex rather than the scrolled position.
     */
    private boolean initialPage = false;

    private TextView indicatorText;

    private CustomTextView saveButton;

    private DownloadService downloadService;

    /**
     * Puts no download service in the extras, so onCreate never makes the save button visible.
     */
    public static Intent createIntent(Activity context, ArrayList<String> images, int position, boolean isShowNext
            , ArrayList<String> descriptions, int indicatorType) {
        Bundle extras = new Bundle();
        extras.putSerializable(PhotoBrowserActivity.IMAGES, images);
        extras.putInt(PhotoBrowserActivity.POSITION, position);
        extras.putBoolean(PhotoBrowserActivity.IS_SHOW_NEXT, isShowNext);
        extras.putSerializable(PhotoBrowserActivity.DESCRIPTION, descriptions);
        extras.putInt(PhotoBrowserActivity.INDICATOR_TYPE, indicatorType);
        Intent intent = new Intent(context, PhotoBrowserActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * The service goes into the bundle as a Serializable, which DownloadService extends; onCreate
     * shows the save button when it is present.
     */
    public static Intent createIntent(Activity context, ArrayList<String> images, int position, boolean isShowNext
            , ArrayList<String> descriptions, int indicatorType, DownloadService downloadService
    ) {
        Bundle extras = new Bundle();
        extras.putSerializable(PhotoBrowserActivity.IMAGES, images);
        extras.putInt(PhotoBrowserActivity.POSITION, position);
        extras.putBoolean(PhotoBrowserActivity.IS_SHOW_NEXT, isShowNext);
        extras.putSerializable(PhotoBrowserActivity.DESCRIPTION, descriptions);
        extras.putInt(PhotoBrowserActivity.INDICATOR_TYPE, indicatorType);
        extras.putSerializable(PhotoBrowserActivity.DOWNLOADSERVICE, downloadService);
        Intent intent = new Intent(context, PhotoBrowserActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before the extras are read, because onCreate sets the save button's
        // visibility from them.
        initViews();
        setListeners();
        initialPage = true;
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            ToastUtils.show(PhotoBrowserActivity.this, "传入参数出错");
            finish();
            return;
        }
        images = (ArrayList<String>) extras.getSerializable(IMAGES);
        downloadService = (DownloadService) extras.getSerializable(DOWNLOADSERVICE);
        if (downloadService != null) {
            saveButton.setVisibility(View.VISIBLE);
        }
        startIndex = extras.getInt(POSITION, 0);
        showNext = extras.getBoolean(IS_SHOW_NEXT, false);
        if (images == null) {
            ToastUtils.show(PhotoBrowserActivity.this, "传入参数出错");
            finish();
            return;
        }
        // An empty list sets no adapter, so the screen stays open with no pages.
        if (images.size() > 0) {
            viewPager.setAdapter(new PhotoBrowserAdapter(images, PhotoBrowserActivity.this));
            // ViewPager clamps an index past the end, e.g. startIndex 7 with 5 images opens page
            // index 4.
            viewPager.setCurrentItem(startIndex);
            pageIndicator.setViewPager(viewPager);

        }
        // With showNext true the tip starts hidden, and neither the page listener nor onTouch
        // reveals it.
        if (showNext) {
            ViewUtils.setGone(tipNextView, true);
        }

        descriptions = (ArrayList<String>) extras.getSerializable(DESCRIPTION);
        // A missing key reads as 0, so the dot indicator is the default.
        if (extras.getInt(INDICATOR_TYPE, 0) == 0) { // 原点指示器
            pageIndicator.setVisibility(View.VISIBLE);
            indicatorText.setVisibility(View.GONE);
        } else if (extras.getInt(INDICATOR_TYPE, 0) == 1) {
            pageIndicator.setVisibility(View.GONE);
            indicatorText.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        setContentView(R.layout.bb_activity_photo_browser);
        viewPager = (ViewPager) findViewById(R.id.viewpager_image);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator_image);
        tipNextView = findViewById(R.id.tv_tip_next);
        descriptionView = (TextView) findViewById(R.id.tv_image_description);
        indicatorText = (TextView) findViewById(R.id.tv_indicator);
        saveButton = (CustomTextView) findViewById(R.id.save_picture);
    }

    private void setListeners() {
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrollStateChanged(int state) {
            }

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only the first scroll callback after opening acts: it records the page, updates
                // with startIndex while initialPage is still true, then clears the flag.
                if (initialPage) {
                    currentIndex = position;
                    updateViews(startIndex);
                    initialPage = false;
                }
            }

            @Override public void onPageSelected(int position) {
                currentIndex = position;
                // Moving to any page but the last hides the tip when showNext is false; with
                // showNext true it is already hidden.
                if (position != images.size() - 1) {
                    if (!showNext) {
                        ViewUtils.setGone(tipNextView, true);
                    }
                }
                updateViews(position);
            }

            private void updateViews(int position) {
                // A caption list that is empty or no longer than position returns early and skips
                // the counter too: with 3 captions, position 3 leaves the counter unchanged. A
                // null list skips only the caption.
                if (descriptions != null) {
                    if (descriptions.size() <= 0) {
                        return;
                    }
                    if (position >= descriptions.size()) {
                        return;
                    }
                    descriptionView.setText(descriptions.get(position) == null ? "" : descriptions.get(position));
                }
                if (initialPage) {
                    // With 5 images, startIndex 7 shows 5/5 and startIndex 2 shows 3/5.
                    if (startIndex >= images.size()) { // 打开图片浏览器时允许超出数组的index
                        indicatorText.setText(images.size() + "/" + images.size());
                    } else {
                        indicatorText.setText((startIndex + 1) + "/" + images.size());
                    }
                } else {
                    indicatorText.setText((position + 1) + "/" + images.size());
                }
            }
        });

        viewPager.setOnTouchListener(this);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Saves only the current image as a one-item list; an empty list saves nothing.
                if (images != null && !images.isEmpty() && !TextUtils.isEmpty(images.get(currentIndex))) {
                    List<String> urls = new ArrayList<>();
                    urls.add(images.get(currentIndex));
                    if (downloadService != null) {
                        // The callback only reports success, with a toast; onFinish and onFailure
                        // do nothing, so a failed save shows no message.
                        downloadService.downloads(urls, PhotoBrowserActivity.this, new DownloadService.DownloadCallback() {
                            @Override public void onSuccess(List<File> result) {
                                ToastUtils.show(PhotoBrowserActivity.this, "保存成功");
                            }

                            @Override public void onFinish() {

                            }

                            @Override public void onFailure(Throwable e) {
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Returning false leaves every event to the ViewPager as well, so swipes still change pages.
     */
    @Override public boolean onTouch(View v, MotionEvent event) {

        // Any exception while handling the event is swallowed, and the event still reaches the
        // ViewPager.
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    float upX = event.getX();// 手指抬起时的点
                    // On the last page with showNext false, a leftward swipe of more than 20 px
                    // toggles the tip: down at 300 and up at 250 gives 50, so a shown tip hides
                    // and a hidden one shows; any other release hides it.
                    if (currentIndex == (images.size() - 1)) {
                        if (downX - upX > 20 && !showNext) {
                            if (tipNextView.isShown()) {
                                ViewUtils.setGone(tipNextView, true);
                            } else {
                                ViewUtils.setGone(tipNextView, false);
                            }
                        } else {
                            ViewUtils.setGone(tipNextView, true);
                        }
                    } else {
                        ViewUtils.setGone(tipNextView, true);// 不是最后一张图片时，隐藏"查看下张"提示view
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
            }
        } catch (Exception e) {
        }

        return false;
    }

}
