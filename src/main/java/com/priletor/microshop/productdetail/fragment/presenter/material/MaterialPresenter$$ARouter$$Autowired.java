/*
 * Fills MaterialPresenter's storage field by navigating to the share service route and casting the
 * result to ShareService. The target must be a MaterialPresenter, or the first cast throws
 * ClassCastException.
 */
package com.priletor.microshop.productdetail.fragment.presenter.material;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.basebusiness.service.ShareService;

/**
 * Sets storage from the "/service/share" route. It runs when the presenter constructor calls
 * ARouter inject.
 */
public class MaterialPresenter$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override public void inject(Object target) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MaterialPresenter substitute = (MaterialPresenter)target;
        // storage must stay non-private so that this assignment, made from the same package,
        // compiles.
        substitute.storage = (ShareService)ARouter.getInstance().build("/service/share").navigation();
    }
}
