/*
 * An ARouter interceptor that runs on each navigation: it either lets the route through or sends
 * it to login and stops it.
 */
package com.calravo.chuchubang.business.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.calravo.chuchubang.account.activity.LoginActivity;
import com.calravo.chuchubang.account.session.UserSession;

import java.util.Arrays;
import java.util.List;

/**
 * Navigation needs a signed-in user: without one, the asked path and its arguments go to the
 * login screen, which opens them after login. The sign-in screens ("user"), the network
 * diagnosis and the offline notice open without a user.
 */
public class UnLoginInterceptor implements IInterceptor {

    /**
     * Matched against Postcard.getGroup(), which ARouter takes from the path's first segment
     * unless it is set explicitly; for example, a path /user/x passes while signed out.
     */
    private static final List<String> OPEN_GROUPS = Arrays.asList("user", "network", "dialog");

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (UserSession.isLoggedIn() || OPEN_GROUPS.contains(postcard.getGroup())) {
            callback.onContinue(postcard);
            return;
        }
        // Login starts before the interrupt, so the caller's navigation callback gets onInterrupt
        // with the path in its message.
        LoginActivity.startWithPath(postcard.getPath(), postcard.getExtras());
        callback.onInterrupt(new IllegalStateException("login needed for " + postcard.getPath()));
    }

    @Override
    public void init(Context context) {
    }
}
