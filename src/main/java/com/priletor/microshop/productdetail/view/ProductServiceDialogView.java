/*
 * Bottom dialog that lists a product's services, one row per entry, with a button that closes it.
 * newInstance puts the service bean into the arguments bundle. initView binds the container and
 * the close button from the layout named by getLayoutId. loadData uses that container, so it needs
 * initView to have run first; it reads the bean back and builds one row per service with
 * createServiceItem, which inflates a row and fills its icon, name and optional detail text.
 */
package com.priletor.microshop.productdetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.priletor.basebusiness.util.ViewUtils;
import com.priletor.core.CoreApplication;
import com.priletor.microshop.R;
import com.priletor.microshop.model.ServiceInfoNewBean;
import com.priletor.microshop.view.BaseBottomDialog;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.screen.ScreenUtils;
import com.calravo.core.widget.CustomImageView;

public class ProductServiceDialogView extends BaseBottomDialog {

    private LinearLayout serviceContainer;
    private CustomTextView serviceText;
    private CustomTextView knowsButton;
    private ServiceInfoNewBean serviceInfo;

    /**
     * The bundle key must match the one loadData reads, and the bean is stored as a Serializable.
     */
    public static ProductServiceDialogView newInstance(ServiceInfoNewBean serviceInfoNewBean) {
        Bundle b = new Bundle();
        b.putSerializable("productServiceInfo", serviceInfoNewBean);
        ProductServiceDialogView instance = new ProductServiceDialogView();
        instance.setArguments(b);
        return instance;
    }

    @Override
    public View getCustomView() {
        return null;
    }

    @Override
    public void initView(View contentView) {
        serviceContainer = (LinearLayout) contentView.findViewById(R.id.ll_content_container);
        serviceText = (CustomTextView) contentView.findViewById(R.id.ctv_product_service);
        knowsButton = (CustomTextView) contentView.findViewById(R.id.ctv_service_knows);

        // 关闭弹框
        knowsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void loadData() {
        Bundle arguments = getArguments();
        // Missing arguments, a null bean or an empty service list leave the container untouched.
        if (arguments == null) return;

        serviceInfo = (ServiceInfoNewBean) arguments.getSerializable("productServiceInfo");
        if (serviceInfo == null || CollectionUtils.isEmpty(serviceInfo.getService_list())) {
            return;
        }
        // Clearing first keeps rows from doubling if loadData runs more than once.
        serviceContainer.removeAllViews();

        // Rows are added in list order.
        for (ServiceInfoNewBean.ServiceListBean bean : serviceInfo.getService_list()) {
            serviceContainer.addView(createServiceItem(bean));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.biz_view_product_service;
    }

    @Override
    public float getHeightRatio() {
        return 0.6f;
    }

    private View createServiceItem(ServiceInfoNewBean.ServiceListBean serviceInfo) {
        // The row is inflated with no parent, so the layout params of its root in the XML are
        // dropped and the container supplies its defaults in addView.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.biz_view_item_product_service, null);
        CustomImageView serviceImg = (CustomImageView) contentView.findViewById(R.id.civ_service);
        CustomTextView serviceName = (CustomTextView) contentView.findViewById(R.id.product_service_name);
        CustomTextView serviceDesc = (CustomTextView) contentView.findViewById(R.id.ctv_service_desc);

        // The icon is loaded only when its string is non-empty. The size passed is 14dp in pixels
        // times getImgScale, and the last argument is the reciprocal of the scale; a scale of 2
        // gives 28dp and 0.5.
        if (!TextUtils.isEmpty(serviceInfo.getIcon())) {
            com.calravo.core.imageloader.ImageLoader.getInstance()
                    .display(serviceImg, serviceInfo.getIcon(), R.drawable.biz_loading_product,
                            (int) (ScreenUtils.dpToPx(CoreApplication.getAppContext(), 14.0F) * serviceInfo.getImgScale()), 1.0F / serviceInfo.getImgScale());
        }
        serviceName.setText(serviceInfo.getDesc());
        // The detail line is shown only when getDesc_detail is non-empty; otherwise it is hidden.
        if (!TextUtils.isEmpty(serviceInfo.getDesc_detail())) {
            ViewUtils.setGone(serviceDesc, false);
            serviceDesc.setText(serviceInfo.getDesc_detail());
        } else {
            ViewUtils.setGone(serviceDesc, true);
        }

        return contentView;
    }
}
