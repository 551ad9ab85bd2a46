/*
 * Field injector that ARouter runs when FeaturedPresenter's constructor calls ARouter.inject. It
 * looks up the service registered under the route path /service/share and assigns it to the
 * presenter's package-visible shareService field.
 */
package com.calravo.chuchubang.featured.presenter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.basebusiness.service.ShareService;

public class FeaturedPresenter$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override public void inject(Object target) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        FeaturedPresenter substitute = (FeaturedPresenter)target;
        substitute.shareService = (ShareService)ARouter.getInstance().build("/service/share").navigation();
    }
}
