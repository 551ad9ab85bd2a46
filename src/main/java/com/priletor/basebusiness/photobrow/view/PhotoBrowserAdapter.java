/*
 * Supplies a ViewPager with image pages built on demand. Each instantiateItem creates a
 * CustomImageView, attaches it to the container, starts loading the image for that position's url
 * and returns the view as the page key. isViewFromObject compares that key by identity, and
 * destroyItem detaches the view again.
 */
package com.priletor.basebusiness.photobrow.view;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.widget.CustomImageView;

import java.util.ArrayList;

/**
 * One full-page image per url for PhotoBrowserActivity's pager.
 */
public class PhotoBrowserAdapter extends PagerAdapter {

    private final ArrayList<String> images;
    private final Activity activity;

    public PhotoBrowserAdapter(ArrayList<String> images, Activity activity) {
        this.images = images;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of failing.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the very view it added to the container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CustomImageView imageView = new CustomImageView(activity);
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.getInstance().display(imageView, images.get(position));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are never reused: a page that comes back into range is rebuilt and its image
        // loaded again.
        container.removeView((View) object);
    }
}
