/*
 * Supplies the interceptor table with one interceptor class, stored under key 1.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.calravo.chuchubang.business.router.UnLoginInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$ccbang implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // With Map.put, another class put under key 1 in the same map would replace this one.
    interceptors.put(1, UnLoginInterceptor.class);
  }
}
