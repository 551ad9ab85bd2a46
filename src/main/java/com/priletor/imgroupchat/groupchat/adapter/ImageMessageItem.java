/*
 * Binds image chat messages into a row. It picks the sender-side or receiver-side bubble, sizes
 * the bubble from the image's dimensions, and loads the picture from a local file or through the
 * IM SDK download. Sent images use the element's local path while that file exists. Received
 * images, and sent ones whose file is gone, fetch the thumbnail (or the original for format 2)
 * into a cache file resolved per uuid through imageFileCache. A tap opens the large-image view
 * through the presenter, downloading the original first if needed. Download progress is recorded
 * in the message's custom int (1 downloading, 2 done, 3 failed), and the presenter is asked to
 * rebind the row.
 */
package com.priletor.imgroupchat.groupchat.adapter;

import android.graphics.BitmapFactory;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.priletor.core.widget.recyclerview.ViewHolder;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.groupchat.domain.MessageItem;
import com.priletor.imgroupchat.utils.ChatFileCache;
import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.core.widget.CustomImageView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.ext.message.TIMMessageExt;

import java.io.File;

public class ImageMessageItem extends BaseChatAdapter<TIMImageElem> {
    private final static String TAG = "e";

    /**
     * Maps an image variant's uuid to the cache File resolved for it, so ChatFileCache is
     * consulted once per uuid; this class never removes entries.
     */
    private ArrayMap<String, File> imageFileCache = new ArrayMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.item_image_message;
    }

    /**
     * Sent messages try the local file first and open it on tap. Received messages go through
     * loadRemoteImage, and a tap downloads the original.
     */
    @Override
    protected void bindContent(ViewHolder holder, final MessageItem item, final int pos, final TIMImageElem elem) {
        CustomImageView imageView = null;
        View layout = null;

        if (item.getMessage().isSelf()) {
            layout = holder.getView(R.id.rightMessage);
            layout.setBackground(null);
            imageView = (CustomImageView) holder.getView(R.id.send_image_message);
        } else {
            imageView = (CustomImageView) holder.getView(R.id.receive_image_message);
            layout = holder.getView(R.id.leftMessage);
            layout.setBackground(null);
        }
        // A recycled view is told which image it now shows, so a download started for its
        // previous message does not draw over it.
        imageView.setTag(elem);

        // The same isSelf split is repeated here because the view lookups above must finish before
        // the tag and listeners are set.
        if (item.getMessage().isSelf()) {
            showImage(elem, imageView, item, pos);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSelfImageClick(elem, item, pos);
                }
            });
        } else {
            loadRemoteImage(elem, imageView, item, pos);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloadOriginal(elem, item, pos);
                }
            });
        }
    }

    /**
     * Falls back to loadRemoteImage when the element has no local path or no file exists at it.
     * Otherwise it sizes the bubble from the file's own pixel bounds and loads that file directly,
     * with no network call.
     */
    private void showImage(TIMImageElem elem, CustomImageView imageView, MessageItem item, int pos) {
        String filePath = elem.getPath();
        if (StringUtils.isBlank(filePath)) {
            loadRemoteImage(elem, imageView, item, pos);
        } else {
            File file = new File(filePath);
            if (file == null || !file.exists()) {
                loadRemoteImage(elem, imageView, item, pos);
                return;
            }
            BitmapFactory.Options option = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixel memory,
            // so sizing a large photo stays cheap.
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(elem.getPath(), option);
            int outWidth = option.outWidth;
            int outHeight = option.outHeight;

            applyBubbleSize(getContext(), imageView, outWidth, outHeight);
            displayImage(imageView, elem.getPath());
        }
    }

    /**
     * Does nothing when no presenter is attached. A tap then has no effect, but any download
     * already finished still stays on disk.
     */
    private void dispatchImageClick(String imagePath, MessageItem item) {
        if (getPresenter() == null) {
            return;
        }
        getPresenter().showBigImage(imagePath, item);
    }

    /**
     * Prefers the thumbnail, except for format 2 (mapped to ".gif" by getImageExtension), which
     * goes straight to the original. It also falls back to the original when no thumbnail exists.
     * If neither variant exists it returns without touching the view.
     */
    private void loadRemoteImage(final TIMImageElem elem, final CustomImageView imageView, MessageItem item, final int pos) {
        TIMImage image;

        //格式2为GIF，直接使用原图
        if (elem.getImageFormat() != 2) {
            image = findImageByType(elem, TIMImageType.Thumb);
        } else {
            image = null;
        }

        if (image == null) {
            image = findImageByType(elem, TIMImageType.Original);
        }

        if (image == null) {
            return;
        }

        // The bubble is sized from the SDK-reported dimensions before the file is on disk, so the
        // row keeps its size while the placeholder shows.
        applyBubbleSize(getContext(), imageView, (int) image.getWidth(), (int) image.getHeight());

        // The key is the uuid of the chosen variant (thumbnail or original), not of the element as
        // a whole.
        final File file = getCachedFile(image.getUuid(), elem);

        if (file != null) {
            if (file.exists()) {
                displayImage(imageView, file.getAbsolutePath());
            } else {
                // Downloads straight into the cache path, so the next bind of this message takes
                // the exists() branch above. On error the failure is only logged.
                image.getImage(file.getAbsolutePath(), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Logger.error(TAG, "getImage failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        // Reference comparison against the tag set in bindContent. If the view was
                        // rebound to another element meanwhile, nothing is drawn.
                        if (imageView.getTag() == elem) {
                            displayImage(imageView, file.getAbsolutePath());
                        }
                    }
                });
            }
        }
    }

    /**
     * Takes the last segment of the local path and appends the format's extension when that
     * segment has no dot. Examples: "/a/b/photo" with format 3 gives "photo.png", and
     * "/a/b/photo.jpg" stays "photo.jpg". A null element or empty path gives "temp.jpg".
     */
    public static String getImageFileName(final TIMImageElem elem) {
        if (elem != null) {
            String path = elem.getPath();
            final String extension = getImageExtension(elem.getImageFormat());
            if (!StringUtils.isEmpty(path)) {
                String name = path.substring(path.lastIndexOf("/") + 1);
                if (name.contains(".")) {
                    return name;
                }
                return name + extension;
            }
        }
        return "temp.jpg";
    }

    /**
     * Opens the local file when it exists; otherwise it behaves exactly like a tap on a received
     * image.
     */
    private void onSelfImageClick(final TIMImageElem elem, final MessageItem item, final int pos) {
        String filePath = elem.getPath();

        if (StringUtils.isBlank(filePath)) {
            downloadOriginal(elem, item, pos);
        } else {
            File file = new File(filePath);
            if (file == null || !file.exists()) {
                downloadOriginal(elem, item, pos);
                return;
            }
            dispatchImageClick(elem.getPath(), item);
        }
    }

    /**
     * Works only with the original variant. A cached file opens at once; otherwise a download
     * starts unless one is already marked as running.
     */
    private void downloadOriginal(final TIMImageElem elem, final MessageItem item, final int pos) {
        final TIMImage originalImage = findImageByType(elem, TIMImageType.Original);

        if (originalImage == null) {
            return;
        }

        final File file = getCachedFile(originalImage.getUuid(), elem);

        if (file != null) {
            if (file.exists()) {
                dispatchImageClick(file.getAbsolutePath(), item);
            } else {
                // The toast needs an activity, so without a presenter and activity the method
                // returns before any download starts.
                if (getPresenter() == null || getPresenter().getActivity() == null) {
                    return;
                }
                //表示正在下载中
                if (new TIMMessageExt(item.getMessage()).getCustomInt() == 1) {
                    ToastUtils.show(getPresenter().getActivity(), getContext().getResources().getString(R.string.down_loading));
                } else {
                    ToastUtils.show(getPresenter().getActivity(), getContext().getResources().getString(R.string.down_loading));
                    originalImage.getImage(file.getAbsolutePath(), new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            Logger.error(TAG, "getImage failed. code: " + code + " errmsg: " + desc);

                            //图片下载失败
                            new TIMMessageExt(item.getMessage()).setCustomInt(3);
                            getPresenter().notifyItemChanged(pos);
                        }

                        @Override
                        public void onSuccess() {
                            // Opens the large-image view from the downloaded file first, then
                            // records state 2 so the row rebinds.
                            dispatchImageClick(file.getAbsolutePath(), item);

                            //图片下载成功
                            new TIMMessageExt(item.getMessage()).setCustomInt(2);
                            getPresenter().notifyItemChanged(pos);
                        }
                    });

                    //图片正在下载
                    new TIMMessageExt(item.getMessage()).setCustomInt(1);
                    getPresenter().notifyItemChanged(pos);
                }
            }
        }
    }

    /**
     * Returns the first non-null image of the requested type in list order. It returns null for a
     * null element, an empty list or no match.
     */
    public static TIMImage findImageByType(final TIMImageElem elem, final TIMImageType type) {
        TIMImage result = null;
        if (elem == null || CollectionUtils.isEmpty(elem.getImageList())) {
            return null;
        }
        for (TIMImage image : elem.getImageList()) {
            if (image != null && image.getType() == type) {
                result = image;
                break;
            }
        }
        return result;
    }

    /**
     * The chat item background drawable shows until ImageLoader has the file.
     */
    private void displayImage(CustomImageView imageView, String filePath) {
        ImageLoader.getInstance().displayWithPlaceholder(imageView, filePath, R.drawable.chat_item_image_background);
    }

    /**
     * The returned File may not exist yet, so callers check exists(). A null from ChatFileCache is
     * stored, but get then returns null, so the next call asks again.
     */
    private File getCachedFile(String uuid, final TIMImageElem elem) {
        File file = imageFileCache.get(uuid);
        if (file == null) {
            file = ChatFileCache.getImageFile(getContext(), getImageFileName(elem), uuid);
            imageFileCache.put(uuid, file);
        }
        return file;
    }

    /**
     * The default label shares the case-1 branch, so an unknown format such as 0 or 7 gives
     * ".jpg".
     */
    public static String getImageExtension(final int imageFormat) {
        switch (imageFormat) {
            default:
            case 1:
                return ".jpg";
            case 2:
                return ".gif";
            case 3:
                return ".png";
            case 4:
                return ".bmp";
        }
    }

    @Override
    public View getHeaderView() {
        return null;
    }
}
