/*
 * generate turns a product message into a ProductExtendShareData and answers synchronously through
 * the single Listener before it returns. setListener must be called first; release drops the
 * listener so later calls do nothing.
 */
package com.priletor.imgroupchat.groupchat.model;

import com.priletor.imgroupchat.groupchat.domain.CustomProductExtendData;
import com.priletor.imgroupchat.groupchat.domain.ProductExtendShareData;
import com.calravo.core.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes what a product from the chat is shared as: an insurance product (is_special with a link)
 * as its link, any other product as its pictures; both with the product's description.
 */
public class ProductShareGenerator {

    public interface Listener {
        void onSuccess(ProductExtendShareData data);

        void onFailure();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Reports to the listener; a product with neither a link to share nor a picture fails.
     */
    public void generate(CustomProductExtendData data) {
        // With no listener no result could be reported, so the work is skipped entirely.
        if (listener == null) {
            return;
        }
        CustomProductExtendData.ProductDetailData product = data == null ? null : data.getProductShareModel();
        if (product == null) {
            listener.onFailure();
            return;
        }
        ProductExtendShareData share = new ProductExtendShareData();
        // Set before branching, so both the link and the picture results carry the description.
        share.setDesc(product.getDesc());
        // An insurance product whose link is empty falls through to pictures: is_special true with
        // link "" ends as type 2, or as a failure.
        if (product.isIs_special() && !StringUtils.isEmpty(product.getLink())) {
            share.setType(1);
            share.setShareUrl(product.getLink());
        } else {
            List<String> images = new ArrayList<>();
            if (product.getList() != null) {
                for (CustomProductExtendData.ProductListItem item : product.getList()) {
                    // Null items and empty URLs are skipped: entries null, "" and "a.jpg" give the
                    // single picture "a.jpg".
                    if (item != null && !StringUtils.isEmpty(item.getImg_url())) {
                        images.add(item.getImg_url());
                    }
                }
            }
            // Fails when the list is null or yields no usable URL.
            if (images.isEmpty()) {
                listener.onFailure();
                return;
            }
            share.setType(2);
            share.setShareImg(images);
        }
        listener.onSuccess(share);
    }

    public void release() {
        listener = null;
    }
}
