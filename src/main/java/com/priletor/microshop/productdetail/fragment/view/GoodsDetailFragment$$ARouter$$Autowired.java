/*
 * Resolves the "/service/download" route through ARouter when inject runs and stores the result in
 * the fragment's static downloadService field.
 */
package com.priletor.microshop.productdetail.fragment.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.basebusiness.download.DownloadService;

public class GoodsDetailFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodsDetailFragment substitute = (GoodsDetailFragment)target;
    // The field is static, so every GoodsDetailFragment instance shares this one value, and
    // newInstance makes the same lookup.
    GoodsDetailFragment.downloadService = (DownloadService) ARouter.getInstance().build("/service/download").navigation();
  }
}
