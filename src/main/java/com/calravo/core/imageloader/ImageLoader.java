/*
 * A lazily created singleton that hands image requests to Fresco drawee views and clears Fresco's
 * memory caches on request. Every display method ignores a null view. Display methods that take a
 * url pass it through toUri first, which picks a file Uri, a parsed Uri or none. trimMemory takes
 * a ComponentCallbacks2 trim level and decides from it whether to clear.
 */
package com.calravo.core.imageloader;

import android.content.ComponentCallbacks2;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * Image loading over Fresco (initialized by the application). Views are Fresco drawee views, so a
 * display call only hands the URI to the view; the pipeline fetches, caches and draws it.
 */
public class ImageLoader {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ImageLoader instance;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Shows the image at url; a null or empty url clears the view's image.
     */
    public void display(SimpleDraweeView view, String url) {
        if (view == null) {
            return;
        }
        view.setImageURI(toUri(url));
    }

    /**
     * Like {@link #display}, with the drawable resource shown until the image arrives.
     */
    public void displayWithPlaceholder(SimpleDraweeView view, String url, int placeholderRes) {
        if (view == null) {
            return;
        }
        // Set on the view's hierarchy, so the placeholder stays for later display calls on the
        // same view.
        view.getHierarchy().setPlaceholderImage(placeholderRes);
        view.setImageURI(toUri(url));
    }

    /**
     * Shows the drawable resource resId.
     */
    public void displayResource(SimpleDraweeView view, int resId) {
        if (view == null) {
            return;
        }
        view.setActualImageResource(resId);
    }

    /**
     * Drops Fresco's memory caches when the system asks for memory back (background or worse).
     */
    public void trimMemory(int level) {
        // TRIM_MEMORY_RUNNING_LOW is 10 and the background levels are higher. So
        // TRIM_MEMORY_BACKGROUND (40) clears the caches, while TRIM_MEMORY_RUNNING_MODERATE (5)
        // does not.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            clearMemory();
        }
    }

    public void clearMemory() {
        // Before Fresco is initialized this does nothing, instead of touching a pipeline that does
        // not exist yet.
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }

    private static Uri toUri(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        // A local file is given by its absolute path.
        if (url.startsWith("/")) {
            return Uri.fromFile(new File(url));
        }
        // Any other string, e.g. an http(s) or content: URI, is parsed as given.
        return Uri.parse(url);
    }
}
