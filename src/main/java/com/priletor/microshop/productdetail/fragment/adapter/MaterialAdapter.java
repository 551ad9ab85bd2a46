/*
 * Binds one material post row: avatar, nickname, optional post time, feedback text, a delete
 * action for non-official posts, a save action and a grid of the post's images. The
 * MaterialPresenter is looked up inside each click rather than at bind time, so every action first
 * checks that it is non-null. The images sit in a GridView whose inline BaseAdapter reads the
 * bound bean's image list, and tapping a cell opens PhotoBrowserActivity at that position from the
 * presenter's activity.
 */
package com.priletor.microshop.productdetail.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.priletor.basebusiness.photobrow.view.PhotoBrowserActivity;
import com.priletor.basebusiness.statistic.StatisticManager;
import com.priletor.basebusiness.util.ViewUtils;
import com.priletor.core.widget.recyclerview.BaseItemDelegate;
import com.priletor.core.widget.recyclerview.ViewHolder;
import com.priletor.microshop.R;
import com.priletor.microshop.productdetail.fragment.model.material.MaterialItemBean;
import com.priletor.microshop.productdetail.fragment.presenter.material.MaterialPresenter;
import com.priletor.microshop.utils.TimeUtils;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.density.DensityUtils;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.core.widget.CustomImageView;

import java.util.ArrayList;

/**
 * Description: 商品素材adapter
 */

public class MaterialAdapter extends BaseItemDelegate<MaterialItemBean, MaterialPresenter> {

    @Override
    public int getLayoutId() {
        // Every view id looked up in bind has to exist in this row layout.
        return R.layout.biz_item_layout_material;
    }

    @Override
    public void bind(final ViewHolder holder, final MaterialItemBean bean, int position) {
        // A null bean returns at once, leaving the holder showing whatever it last displayed.
        if (bean == null) {
            return;
        }

        // Without a URL the avatar is cleared, so a recycled row shows no earlier user's avatar.
        CustomImageView imageView = (CustomImageView) holder.getView(R.id.iv_avatar);
        if (!StringUtils.isEmpty(bean.getUser_avatar())) {
            ImageLoader.getInstance().display(imageView, bean.getUser_avatar());
        } else {
            ImageLoader.getInstance().display(imageView, null);
        }

        CustomTextView tvNickname = (CustomTextView) holder.getView(R.id.tv_nickname);
        // The nickname and time views are null-checked, so a layout without them still binds; a
        // missing nickname becomes an empty string.
        if (tvNickname != null) {
            tvNickname.setText(StringUtils.isEmpty(bean.getNick_name()) ? "" : bean.getNick_name());
        }

        CustomTextView tvTime = (CustomTextView) holder.getView(R.id.tv_time);
        if (tvTime != null) {
            // A zero or negative created_at hides the time. Otherwise it is multiplied by 1000
            // with a long literal, so the product is long and does not wrap as int arithmetic
            // could; 90 becomes 90000.
            if (bean.getCreated_at() <= 0) {
                ViewUtils.setGone(tvTime, true);
            } else {
                tvTime.setText(TimeUtils.formatTime(bean.getCreated_at() * 1000L));
                ViewUtils.setGone(tvTime, false);
            }
        }

        CustomTextView textView = (CustomTextView) holder.getView(R.id.tv_context);
        textView.setText(bean == null || StringUtils.isEmpty(bean.getFeedback()) ? "" : bean.getFeedback());

        View view = holder.getView(R.id.tv_op_delete);

        // Official posts hide the delete action. Others show it and get a new listener on each
        // bind, replacing the listener left by the row's previous item.
        if (bean.isOfficial()) {
            ViewUtils.setGone(view, true);
        } else {
            ViewUtils.setGone(view, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete action and its event need a live presenter. The event is labelled
                    // with the presenter's ad id and track id and the product id.
                    if(getPresenter() != null){
                        getPresenter().confirmDelete(bean);
                        StatisticManager.getInstance().onEvent("detail_material", "delete", getPresenter().getAdId(), String.valueOf(bean.getProduct_id()), getPresenter().getTrackId());

                    }

                }
            });
        }

        // Save appears on every row; a click starts the presenter's download for this bean and
        // logs a save event labelled like the delete event.
        holder.getView(R.id.tv_op_save_imgs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getPresenter() != null){
                    getPresenter().startDownload(bean);
                    StatisticManager.getInstance().onEvent("detail_material", "save", getPresenter().getAdId(), String.valueOf(bean.getProduct_id()), getPresenter().getTrackId());


                }

            }
        });

        GridView gridView = (GridView) holder.getView(R.id.img_grid_view );

        // Grid cells are spaced 10 dp apart in both directions.
        gridView.setHorizontalSpacing(DensityUtils.dp2px(getContext(),10.0F));
        gridView.setVerticalSpacing(DensityUtils.dp2px(getContext(),10.0F));

        // A new adapter is set on every bind, so the grid tracks this bean's images; getCount
        // gives 0 when the image list is null.
        gridView.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                if(bean != null && bean.getImages() != null){
                    return bean.getImages().size();
                }
                return 0;
            }

            // Nothing is looked up by item or id; getView reads the bean's image list by position
            // directly.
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
                final CustomImageView customImageView = (CustomImageView) LayoutInflater.from(getContext()).inflate(R.layout.biz_item_img_layout_material, null);

                int margin = DensityUtils.dp2px(getContext(),20.0F);
                int paddingStart = DensityUtils.dp2px(getContext(),10.0F);
                int screenWidth = DensityUtils.getScreenWidth(getContext());
                // 一行三张图，减去左右间距后平分屏幕宽度
                int imgSize = (screenWidth - paddingStart * 2 - margin * 2 )/3;
                // For example, if 10 dp is 30 px and 20 dp is 60 px, a 1080 px screen gives (1080
                // - 60 - 120) / 3 = 300 px per side; integer division drops any remainder.
                customImageView.setLayoutParams(new AbsListView.LayoutParams(imgSize,imgSize));

                // The placeholder drawable shows until the image at this position has loaded.
                ImageLoader.getInstance().displayWithPlaceholder(customImageView, bean.getImages().get(position),R.drawable.biz_loading_material);

                customImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Opening the browser needs a presenter, its activity and a non-empty
                        // image list; the tapped position is passed as the starting index.
                        if (getPresenter() != null && getPresenter().getActivity() != null) {
                            if (bean != null && !CollectionUtils.isEmpty(bean.getImages())) {
                                getPresenter().getActivity().startActivity(PhotoBrowserActivity.createIntent(getPresenter().getActivity(),(ArrayList) bean.getImages(), position, true, null, 1));
                            }
                        }
                    }
                });

                return customImageView;
            }
        });


    }

    @Override
    public View getHeaderView() {
        // This delegate supplies no header view.
        return null;
    }

}
