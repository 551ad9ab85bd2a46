/*
 * Shows one shipping-flow image in a FrameLayout. setFlowType picks the image for type 0, 1 or 2
 * and hides the view for any other value.
 */
package com.priletor.microshop.productdetail.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.priletor.basebusiness.util.ViewUtils;
import com.priletor.microshop.R;

public class ProductOverseaFlowView extends FrameLayout {
    private ImageView flowImage;

    public ProductOverseaFlowView(Context context) {
        super(context);
        initView(context);
    }

    public ProductOverseaFlowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductOverseaFlowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.biz_view_product_oversea_flow, this);

        flowImage = (ImageView) findViewById(R.id.oversea_flow_iv);
    }

    /**
     * 设置流类型
     * @param type 0---中邮直邮, 1---境外直邮, 2---保税仓发货
     */
    public void setFlowType(int type){
        // Each known type sets the view visible again, so a type given after an unknown one
        // reappears.
        switch (type){
            //中邮直邮
            case 0:
                ViewUtils.setGone(ProductOverseaFlowView.this, false);
                // The picture is set as the ImageView's background, not its image source.
                flowImage.setBackgroundResource(R.drawable.biz_mail_direct);
                break;
            //境外直邮
            case 1:
                ViewUtils.setGone(ProductOverseaFlowView.this, false);
                flowImage.setBackgroundResource(R.drawable.biz_mail_oversea);
                break;
            //保税仓发货
            case 2:
                ViewUtils.setGone(ProductOverseaFlowView.this, false);
                flowImage.setBackgroundResource(R.drawable.biz_mail_storage);
                break;
            // Every other value, negative ones included, hides the view.
            default:
                ViewUtils.setGone(ProductOverseaFlowView.this, true);
                break;
        }
    }
}
