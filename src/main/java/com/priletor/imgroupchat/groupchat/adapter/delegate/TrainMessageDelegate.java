/*
 * Renders a training-plan message: the parsed data goes to the custom train view, and a share icon
 * inside that view is shown with a click handler only while FeatureToggle is enabled.
 */
package com.priletor.imgroupchat.groupchat.adapter.delegate;

import android.view.View;

import com.priletor.basebusiness.util.ClickUtils;
import com.priletor.basebusiness.util.ViewUtils;
import com.priletor.core.widget.recyclerview.ViewHolder;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.flag.FeatureToggle;
import com.priletor.imgroupchat.groupchat.domain.CustomInfoData;
import com.priletor.imgroupchat.groupchat.domain.MessageItem;
import com.priletor.imgroupchat.view.CustomTrainView;

/**
 * 培训计划消息
 */
public class TrainMessageDelegate extends JsonMessageDelegate<CustomInfoData> {
    @Override
    public int getLayoutId() {
        return R.layout.item_custom_train_layout;
    }

    @Override
    public void bindData(ViewHolder holder, MessageItem messageItem, int position, final CustomInfoData data) {

        // Missing data or payload leaves the row untouched.
        if(data == null || data.getData() == null) {
            return;
        }
        CustomTrainView trainView =  (CustomTrainView) holder.getView(R.id.train_view);
        trainView.setTrainData(data);

        //开关打开时才显示分享按钮
        if(FeatureToggle.isEnabled()) {
            // setGone is called in both branches because a recycled row keeps whatever visibility
            // the previous bind left.
            ViewUtils.setGone(holder.getView(R.id.train_view).findViewById(R.id.iv_share),false);
            holder.getView(R.id.train_view).findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // Clicks are ignored when ClickUtils.isFastClick(1000) is true or no
                     // presenter is set; otherwise the inner payload, not the wrapper, is shared.
                     if(!ClickUtils.isFastClick(1000) && getPresenter() != null) {
                         getPresenter().shareTrain(data.getData());
                     }
                }
            });
        } else {
            // When the toggle is off, the icon is hidden and no new handler is set.
            ViewUtils.setGone(holder.getView(R.id.train_view).findViewById(R.id.iv_share),true);
        }

    }

    @Override
    public View getHeaderView() {
        return null;
    }
}
