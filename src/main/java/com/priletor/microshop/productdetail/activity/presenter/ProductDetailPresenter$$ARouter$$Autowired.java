/*
 * ARouter autowiring for ProductDetailPresenter. The presenter's instance initializer calls
 * ARouter.getInstance().inject, and inject then casts the target and sets its shareService to the
 * service built for the "/service/share" route. Any other target type makes the cast throw.
 */
package com.priletor.microshop.productdetail.activity.presenter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.basebusiness.service.ShareService;

public class ProductDetailPresenter$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ProductDetailPresenter substitute = (ProductDetailPresenter)target;
        substitute.shareService = (ShareService)ARouter.getInstance().build("/service/share").navigation();
        
    }
}
