/*
 * Splits the material screen's view into two roles. ShareView supplies the share title, the track,
 * ad and product ids and the official-material flag, and it receives the removed position and the
 * QR data to display. MaterialListView is a DataCallback for material responses that also receives
 * loaded data and delete results. MaterialPresenter implements MaterialListView and casts its
 * injected view to ShareView.
 */
package com.priletor.microshop.productdetail.fragment.presenter.material;

import com.priletor.basebusiness.baserv.model.DataCallback;
import com.priletor.basebusiness.baserv.view.LoadingView;
import com.priletor.basebusiness.mvp.BaseContract;
import com.priletor.microshop.productdetail.activity.domain.QRData;
import com.priletor.microshop.productdetail.fragment.model.material.MaterialData;
import com.priletor.microshop.productdetail.fragment.model.material.MaterialItemBean;
import com.priletor.microshop.productdetail.fragment.model.material.MaterialResponse;

/**
 * 素材contract，拆分功能list和分享项
 */
public interface MaterialContract extends BaseContract {
    interface ShareView extends LoadingView {
        /**
         * 分享标题
         */
        String getShareTitle();

        String getTrackId();

        String getAdId();

        /**
         * 获取产品id
         */
        String getProductId();

        /**
         * 通知指定位置的素材已被删除
         *
         * @param position
         */
        void onMaterialRemoved(int position);

        /**
         * 为true时素材标记为官方素材
         */
        boolean isOfficialMaterial();

        /**
         * 显示二维码
         *
         * @param qrData qr信息
         */
        void showQrData(QRData qrData);
    }

    interface MaterialListView extends DataCallback<MaterialResponse> {
        /**
         * Called with the parsed data of a page, from which the alert and the official flags are
         * taken.
         */
        void onDataLoaded(MaterialData materialData);

        /**
         * Receives the same item passed for deletion, so it can be located in the loaded list by
         * equality.
         */
        void onMaterialDeleted(MaterialItemBean deletedItem);

        void onDeleteFailed();
    }
}
