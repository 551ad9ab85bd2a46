/*
 * Binds one FeaturedItem into the item_featured row: poster avatar, nickname, time, feedback text,
 * product summary and a grid of the item's images. Clicks go outward: the product block opens the
 * product detail route through ARouter with a JSON query, the save and promote buttons call the
 * presenter's download and showDialog and log a statistic event, and tapping a grid image opens
 * PhotoBrowserActivity at that index. Without a presenter, button and image clicks do nothing. No
 * header view is supplied.
 */
package com.calravo.chuchubang.featured.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.priletor.basebusiness.photobrow.view.PhotoBrowserActivity;
import com.priletor.basebusiness.statistic.StatisticManager;
import com.priletor.basebusiness.util.ViewUtils;
import com.priletor.core.widget.recyclerview.BaseItemDelegate;
import com.priletor.core.widget.recyclerview.ViewHolder;
import com.priletor.microshop.utils.TimeUtils;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.featured.bean.FeaturedItem;
import com.calravo.chuchubang.featured.presenter.FeaturedPresenter;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.density.DensityUtils;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.core.widget.CustomImageView;

import java.util.ArrayList;

/**
 * 市场推荐
 */
public class FeaturedItemAdapter extends BaseItemDelegate<FeaturedItem, FeaturedPresenter> {
    /**
     * Returns before touching any view when item is null.
     */
    @Override
    public void bind(ViewHolder holder, final FeaturedItem item, int position) {

        if (item == null) {
            return;
        }

        // The avatar, feedback, image and grid views are used without null checks, so the layout
        // must contain them.
        CustomImageView ivAvatar = (CustomImageView) holder.getView(R.id.iv_avatar);
        ImageLoader.getInstance().display(ivAvatar, item.getUser_avatar());

        CustomTextView tvNickName = (CustomTextView) holder.getView(R.id.tv_nickname);
        if (tvNickName != null) {
            tvNickName.setText(StringUtils.isEmpty(item.getNick_name()) ? "" : item.getNick_name());
        }

        CustomTextView tvTime = (CustomTextView) holder.getView(R.id.tv_time);
        if (tvTime != null) {
            // created_at is in seconds and is multiplied by 1000 for TimeUtils, e.g. 60 becomes
            // 60000 ms; zero or negative hides the time view instead.
            if (item.getCreated_at() <= 0) {
                ViewUtils.setGone(tvTime, true);
            } else {
                tvTime.setText(TimeUtils.formatTime(item.getCreated_at() * 1000L));
                ViewUtils.setGone(tvTime, false);
            }
        }

        CustomTextView tvContext = (CustomTextView) holder.getView(R.id.tv_context);
        tvContext.setText(item == null || StringUtils.isEmpty(item.getFeedback()) ? "" : item.getFeedback());

        final CustomImageView iv = (CustomImageView) holder.getView(R.id.iv_product);
        // The product image view is left unchanged when image_head is empty.
        if (!StringUtils.isEmpty(item.getImage_head())) {
            ImageLoader.getInstance().display(iv, item.getImage_head());
        }

        CustomTextView tvProductName = (CustomTextView) holder.getView(R.id.tv_product_name);
        if (tvProductName != null) {
            tvProductName.setText(StringUtils.isEmpty(item.getProduct_title()) ? "" : item.getProduct_title());
        }

        CustomTextView tvProductPrice = (CustomTextView) holder.getView(R.id.tv_product_price);
        if (tvProductPrice != null) {
            // Price is empty when there is no product or its money text is empty.
            tvProductPrice.setText(item.getProduct() == null || StringUtils.isEmpty(item.getProduct().getMoney()) ? "" : item.getProduct().getMoney());
        }

        RelativeLayout rlProduct = (RelativeLayout) holder.getView(R.id.rl_product);
        if (rlProduct != null) {
            rlProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject object = new JSONObject();
                    // trackId falls back to empty without a product; productId is sent as a string
                    // and the remaining fields are fixed values.
                    object.put("trackId", item.getProduct() == null ? "" : item.getProduct().getTrack_id());
                    object.put("adId", item.getAd_id());
                    object.put("productId", ""+item.getProduct_id());
                    object.put("skipTo", "0");
                    object.put("staticsId", 0);
                    object.put("couponId", "0");
                    Bundle bundle = new Bundle();
                    bundle.putString("template", "CHUCHUITEM");
                    bundle.putString("query", object.toJSONString());
                    // The detail page receives the template name and the JSON query as bundle
                    // strings.
                    ARouter.getInstance().build("/microshop/product_detail").with(bundle).navigation();
                }
            });
        }

        holder.getView(R.id.tv_op_save_imgs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistic is logged only when a product is attached, since the event needs
                // its track id.
                if(getPresenter()!=null) {
                    getPresenter().download(item);

                    if(item.getProduct()!=null) {
                        StatisticManager.getInstance().onEvent("detail_material", "save", item.getAd_id(), item.getProduct_id() + "", item.getProduct().getTrack_id());
                    }
                }
            }
        });

        holder.getView(R.id.tv_op_promote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getPresenter()!=null) {
                    getPresenter().showDialog(item);

                    if(item.getProduct()!=null) {
                        StatisticManager.getInstance().onEvent("detail_material", "promotion", item.getAd_id(), item.getProduct_id() + "", item.getProduct().getTrack_id());
                    }
                }
            }
        });

        GridView gvImg = (GridView) holder.getView(R.id.img_grid_view);
        // A new BaseAdapter capturing this item is set on every bind, so the grid always shows the
        // current item's images.
        gvImg.setHorizontalSpacing(DensityUtils.dp2px(getContext(),10));
        gvImg.setVerticalSpacing(DensityUtils.dp2px(getContext(),10));
        gvImg.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Null images give an empty grid.
                if(item!=null&&item.getImages()!=null) {
                    return item.getImages().size();
                }
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Each cell inflates a fresh view; convertView is not used.
                CustomImageView civ = (CustomImageView)LayoutInflater.from(getContext()).inflate(R.layout.biz_item_img_layout_material, null);
                // For example, on a 1080 px screen with dp2px returning 30 and 60, imgWidth is
                // (1080 - 60 - 120) / 3 = 300 px.
                int space = DensityUtils.dp2px(getContext(), 10);
                int minusOffset = DensityUtils.dp2px(getContext(), 20);
                // three square images per row
                int imgWidth = (DensityUtils.getScreenWidth(getContext()) - space * 2 - minusOffset * 2) / 3;
                civ.setLayoutParams(new AbsListView.LayoutParams(imgWidth, imgWidth));
                ImageLoader.getInstance().displayWithPlaceholder(civ, item.getImages().get(position), R.drawable.biz_loading_material);
                civ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks again at click time because the presenter, activity or images may
                        // have changed since binding.
                        if(getPresenter()==null||getPresenter().getActivity()==null||item==null||CollectionUtils.isEmpty(item.getImages()))return;

                        // The images list is cast to ArrayList, so it must be one at runtime; the
                        // tapped position becomes the starting index.
                        getPresenter().getActivity().startActivity(PhotoBrowserActivity
                                .createIntent(getPresenter().getActivity(), (ArrayList<String>) item.getImages(),position, true,null, 1));
                    }
                });
                return civ;
            }
        });
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_featured;
    }
}
