/*
 * Shows the SKU selection screen as a full-width window docked to the bottom of the screen, with a
 * single SkuFragment as its content. The static start method packs the product, key, request,
 * status, buy count, query and selected attributes into the intent's extras and opens this screen
 * for a result, sliding it up from the bottom. showSkuFragment passes that whole extras bundle
 * unchanged to the fragment it creates.
 */
package com.priletor.microshop.sku.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.calravo.core.utils.density.DensityUtils;
import com.priletor.basebusiness.mvp.BaseActivity;
import com.priletor.microshop.R;
import com.priletor.microshop.model.ProductBean;
import com.priletor.microshop.model.ProductKeyBean;
import com.priletor.microshop.model.ProductStatusResponse;
import com.priletor.microshop.model.RequestDataBean;
import com.priletor.microshop.sku.bean.SerializableMap;
import com.priletor.microshop.sku.presenter.SkuPresenter;

import java.util.Map;

public class SkuContainerActivity extends BaseActivity<SkuPresenter> implements SkuContract.View {

    /**
     * Null until the first showSkuFragment call; later calls show this instance instead of adding
     * a second one.
     */
    SkuFragment skuFragment;

    @Override
    public int getLayoutId() {
        return R.layout.biz_activity_sku;
    }

    @Override
    public void initViews(Bundle savedInstanceState, boolean isFirst) {
        super.initViews(savedInstanceState, isFirst);
        setToolbarVisible(false);
    }

    @Override
    public void onEmptyData() {

    }

    /**
     * productKeyBean must not be null, since its getters are called without a check; the result
     * comes back to act under requestCode.
     */
    public static void start(Activity act, ProductBean product, int msFlag, ProductKeyBean productKeyBean, RequestDataBean requestDataBean, int requestCode, Map<String, String> selectedAttrMap, String query, int selectedBuyNum, ProductStatusResponse productStatusResponse) {
        Intent intent = new Intent(act, SkuContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", product);
        bundle.putSerializable("productKeyBean", productKeyBean);
        bundle.putInt("msFlag", msFlag);
        // The product key JSON of the detail page, under the same "query" key.
        bundle.putString("query", query);
        bundle.putSerializable("requestDataBean", requestDataBean);
        bundle.putInt("mSelectedBuyNum", selectedBuyNum);
        bundle.putSerializable("productStatusResponse", productStatusResponse);

        // trackId is stored only when non-empty and static_id only when non-negative, so a
        // staticsId of 0 is stored but -1 leaves the key absent.
        if (!TextUtils.isEmpty(productKeyBean.getTrackId())) {
            bundle.putString("trackId", productKeyBean.getTrackId());
        }

        if (productKeyBean.getStaticsId() >= 0) {
            bundle.putInt("static_id", productKeyBean.getStaticsId());
        }

        // Bundle.putSerializable needs a Serializable value, and a plain Map type is not one, so
        // the map is wrapped first.
        SerializableMap tmpMap = new SerializableMap();
        tmpMap.setMap(selectedAttrMap);
        bundle.putSerializable("mSelectedAttrMap", tmpMap);

        intent.putExtras(bundle);
        act.startActivityForResult(intent, requestCode);
        // An exit animation of 0 leaves the calling activity without an exit animation.
        act.overridePendingTransition(R.anim.biz_slide_in_from_bottom, 0);
    }

    // Docks the window to the bottom of the screen at full screen width.
    @Override
    public void setWindowLayout() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = DensityUtils.getScreenWidth(this);
        getWindow().setAttributes(attributes);
    }

    @Override
    public void showSkuFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (skuFragment == null) {
            skuFragment = (SkuFragment) SkuFragment.newInstance(getIntent().getExtras());
            transaction.add(R.id.fragment_content, skuFragment, null);
        } else {
            transaction.show(skuFragment);
        }
        // Commits even after the activity state has been saved, accepting that the change may be
        // lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }
}
