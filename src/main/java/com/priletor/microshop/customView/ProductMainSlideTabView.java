/*
 * Builds a ViewPager gallery whose first page is a video player when a video URL is given,
 * followed by one image page per URL. setData replaces the images and the player, sets a new
 * adapter, and shows the indicator as the 1-based position over the total. Page changes then keep
 * that text current. Image pages and the detail button call the PagerJumpListener, and the player
 * is handed to a PlayerListener set after the player exists.
 */
package com.priletor.microshop.customView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.widget.CustomImageView;
import com.priletor.core.player.view.PlayerView;
import com.priletor.microshop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The product gallery: the video first (when the product has one), then the head images, with an
 * "n/N" indicator. A tap on an image opens the photo browser, "查看详情" scrolls to the detail
 * section (both through the PagerJumpListener).
 */
public class ProductMainSlideTabView extends FrameLayout {

    /**
     * What the gallery asks of its page.
     */
    public interface PagerJumpListener {
        void scrollToDetail();

        void openPhotoBrowser(List<String> images, int index);
    }

    /**
     * Told once the video player exists.
     */
    public interface PlayerListener {
        void onPlayerReady(PlayerView playerView);
    }

    private final ViewPager pager;
    private final TextView indicatorText;
    private PagerJumpListener pagerJumpListener;
    private PlayerListener playerListener;
    /**
     * Null when there is no video. When present, it takes position 0 and shifts every image index
     * up by one.
     */
    private PlayerView playerView;
    /**
     * Replaced with a new copy on each setData, so later changes to the caller's list do not reach
     * the pager.
     */
    private ArrayList<String> images = new ArrayList<>();

    public ProductMainSlideTabView(Context context) {
        this(context, null);
    }

    public ProductMainSlideTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.biz_view_product_slide, this);
        pager = (ViewPager) findViewById(R.id.biz_slide_pager);
        indicatorText = (TextView) findViewById(R.id.biz_slide_indicator);
        findViewById(R.id.biz_slide_to_detail).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pagerJumpListener != null) {
                    pagerJumpListener.scrollToDetail();
                }
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public void setPagerJumpLister(PagerJumpListener pagerJumpListener) {
        this.pagerJumpListener = pagerJumpListener;
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
        // This is the only place the listener is told, so it must be set after setData to receive
        // a player; if set before, it gets nothing here.
        if (playerView != null && playerListener != null) {
            playerListener.onPlayerReady(playerView);
        }
    }

    public void setData(List<String> imageUrls, String videoUrl) {
        this.images = imageUrls == null ? new ArrayList<String>() : new ArrayList<>(imageUrls);
        // A null or empty URL leaves no video page.
        if (!TextUtils.isEmpty(videoUrl)) {
            playerView = new PlayerView(getContext());
            playerView.setUrl(videoUrl);
        } else {
            playerView = null;
        }
        // A new adapter makes the pager rebuild all pages for the new data and count.
        pager.setAdapter(new SlideAdapter());
        // Shows the first page of the new data, for example "1/4" for a video and three images.
        updateIndicator(0);
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    /**
     * Plays the video, shown as the current page.
     */
    public void play() {
        if (playerView == null) {
            return;
        }
        // Switches to the video page, which is position 0 whenever a player exists.
        pager.setCurrentItem(0);
        playerView.start();
    }

    public void release() {
        if (playerView != null) {
            playerView.release();
        }
    }

    private int videoPages() {
        return playerView == null ? 0 : 1;
    }

    private void updateIndicator(int position) {
        int count = videoPages() + images.size();
        // position starts at 0, so the first of 4 pages reads "1/4". With no pages the text is
        // empty.
        indicatorText.setText(count == 0 ? "" : (position + 1) + "/" + count);
    }

    private class SlideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return videoPages() + images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page;
            // Positions below videoPages() are the video, and the rest map to images by
            // subtracting it. For example, position 2 with a video is image 1, and without a video
            // it is image 2.
            if (position < videoPages()) {
                page = playerView;
            } else {
                // Final so that the click listener below opens the browser at this page's own
                // image index.
                final int index = position - videoPages();
                CustomImageView imageView = new CustomImageView(getContext());
                ImageLoader.getInstance().display(imageView, images.get(index));
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pagerJumpListener != null) {
                            pagerJumpListener.openPhotoBrowser(images, index);
                        }
                    }
                });
                page = imageView;
            }
            // Each page, the player included, is added at full width and height of the pager.
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }
    }
}
