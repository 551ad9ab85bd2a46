/*
 * Renders a shared-product message. bindData wires the two share buttons of the sent or received
 * layout to sendProduct, sets the description and trims it to five lines through ellipsizeText. It
 * then rebuilds the image area. The area holds an insurance card when the product is marked
 * special and its link contains "/insurance/", and otherwise up to three thumbnails that open the
 * large image through the presenter. ellipsizeText works after layout through a global-layout
 * listener, and every presenter call is skipped when getPresenter() returns null.
 */
package com.priletor.imgroupchat.groupchat.adapter.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.priletor.basebusiness.util.ClickUtils;
import com.calravo.core.utils.collection.CollectionUtils;
import com.priletor.core.widget.recyclerview.ViewHolder;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.groupchat.domain.CustomProductExtendData;
import com.priletor.imgroupchat.groupchat.domain.MessageItem;
import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.utils.density.DensityUtils;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.core.widget.CustomImageView;
import com.calravo.emoji.view.EmojiTextView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.imsdk.TIMMessage;

/**
 * 商品消息
 */

public class ProductMessageDelegate extends JsonMessageDelegate<CustomProductExtendData> {

    @Override
    public int getLayoutId() {
        return R.layout.group_im_item_product_message;
    }

    @Override
    public void bindData(ViewHolder holder, final MessageItem messageItem, int position, final CustomProductExtendData data) {
        // Nothing is bound when the item, the parsed data or its share model is missing.
        if (messageItem == null || data == null || data.getProductShareModel() == null) {
            return;
        }
        final TIMMessage msg = messageItem.getMessage();
        boolean isSend = msg.isSelf();
        final EmojiTextView tvLinkContent;
        final LinearLayout contentLayout;

        if (isSend) {
            tvLinkContent = (EmojiTextView) holder.getView(R.id.tv_product_content_right);
            contentLayout = (LinearLayout) holder.getView(R.id.ll_img_right);
            holder.getView(R.id.tv_onekey_moment_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click is dropped when ClickUtils.isFastClick(1000) reports true; the
                    // moment button passes false to sendProduct and the friend button passes true.
                    if (!ClickUtils.isFastClick(1000)) {
                            sendProduct(false,data);
                    }
                }
            });
            holder.getView(R.id.tv_onekey_friend_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastClick(1000)) {
                            sendProduct(true,data);
                    }
                }
            });
        } else {

            // The received layout repeats the sent one with left-side view ids; only the ids
            // differ.
            tvLinkContent = (EmojiTextView) holder.getView(R.id.tv_product_content_left);
            contentLayout = (LinearLayout) holder.getView(R.id.ll_img_left);


            holder.getView(R.id.tv_onekey_moment_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastClick(1000)) {
                            sendProduct(false,data);
                    }
                }
            });
            holder.getView(R.id.tv_onekey_friend_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastClick(1000)) {
                            sendProduct(true,data);
                    }
                }
            });
        }

        CustomProductExtendData.ProductDetailData productDetailData = data.getProductShareModel();
        tvLinkContent.setText(productDetailData.getDesc());
        // The text is set in full first, so the layout that ellipsizeText measures matches str,
        // the string whose offsets it cuts by.
        ellipsizeText(tvLinkContent, 5, productDetailData.getDesc());
        // Recycled rows still hold the previous card or thumbnails, so the area is emptied before
        // one of the two branches fills it again.
        contentLayout.removeAllViews();

        if (productDetailData.isIs_special() && !StringUtils.isEmpty(productDetailData.getLink()) && productDetailData.getLink().contains("/insurance/")) {

            //保险卡片
            ViewGroup insuranceLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.group_im_pe_insurance_layout, contentLayout);
            EmojiTextView tvTitle = (EmojiTextView) insuranceLayout.findViewById(R.id.tv_right_insurance_title);
            tvTitle.setText(productDetailData.getName());
            EmojiTextView tvDesc = (EmojiTextView) insuranceLayout.findViewById(R.id.tv_right_insurance_des);
            tvDesc.setText(productDetailData.getDesc());
            SimpleDraweeView ivImg = (SimpleDraweeView) insuranceLayout.findViewById(R.id.iv_right_insurance_img);
            ImageLoader.getInstance().display(ivImg, productDetailData.getShare_img_url());

        } else {
            //商品卡片
            if (!CollectionUtils.isEmpty(productDetailData.getList())) {
                CustomImageView child;
                // At most the first three list entries are considered, and entries with an empty
                // image URL are skipped without being replaced; for example, with five entries
                // where the second has no URL, thumbnails show for entries 0 and 2 only.
                for (int i = 0; i < 3 && i < productDetailData.getList().size(); i++) {
                    // Captured for the click handler: it is the position in the product list, not
                    // among the shown thumbnails, and is what setProductImageIndex receives.
                    final int currentIndex = i;
                    final CustomProductExtendData.ProductListItem item = productDetailData.getList().get(currentIndex);
                    if (!StringUtils.isEmpty(item.getImg_url())) {
                        child = new CustomImageView(getContext());
                        // Each thumbnail is a 60dp square with a 10dp right margin, converted to
                        // pixels for the current screen density, and it crops to fill.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                                (DensityUtils.dp2px(getContext(), 60), DensityUtils.dp2px(getContext(), 60));
                        lp.rightMargin = DensityUtils.dp2px(getContext(), 10);
                        child.setLayoutParams(lp);
                        GenericDraweeHierarchy hierarchy = child.getHierarchy();
                        if (hierarchy != null) {
                            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                        }
                        contentLayout.addView(child);
                        child.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (getPresenter() != null && !StringUtils.isEmpty(item.getImg_url())) {
                                    getPresenter().setProductImageIndex(currentIndex);
                                    getPresenter().showBigImage(item.getImg_url(),messageItem);
                                }
                            }
                        });
                        ImageLoader.getInstance().displayWithPlaceholder(child, item.getImg_url(), R.drawable.chat_item_image_background);
                    }
                }
            }
        }

    }

    /**
     * Trims the text after layout. While the view shows more than maxLine lines, the text is cut
     * three characters before the end of line maxLine-1 and "..." is appended, which triggers
     * another layout. Once the text fits, the listener removes itself, and empty text is left
     * untouched.
     */
    void ellipsizeText(final EmojiTextView textView, final int maxLine, final String str) {
        if (StringUtils.isEmpty(str)) {
            return;
        }
        ViewTreeObserver vto = textView.getViewTreeObserver();
        if (vto != null) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (textView.getLineCount() > maxLine) {
                        // Example: with maxLine 5 and the fifth line ending at offset 120, the
                        // first 117 characters of str are kept plus "...", so the result keeps the
                        // original length.
                        int endPosition = textView.getLayout().getLineEnd(maxLine - 1);
                        CharSequence charSequence = str.subSequence(0, endPosition - 3);
                        String newText = charSequence + "...";
                        textView.setText(newText);
                    } else {
                        ViewTreeObserver vto1 = textView.getViewTreeObserver();
                        if (vto1 != null) {
                            vto1.removeOnGlobalLayoutListener(this);
                        }
                    }
                }
            });
        }
    }


    /**
     * Forwards to the presenter only if one is set. wechatFriend is passed through unchanged.
     */
    private void sendProduct(boolean wechatFriend,CustomProductExtendData data) {
        if (getPresenter() != null) {
            getPresenter().shareProduct(wechatFriend,data);
        }
    }

    @Override
    public View getHeaderView() {
        return null;
    }

}
