/*
 * The comment view gets LoadingView's loading states plus one call made when no page remains.
 */
package com.priletor.microshop.productdetail.fragment.presenter.comment;

import com.priletor.basebusiness.baserv.view.LoadingView;

/**
 * The comment list's contract.
 */
public interface CommentContract {

    interface ProductCommentView extends LoadingView {
        /**
         * The last page is shown: the comment tip goes under the list.
         */
        void showCommentTip();
    }
}
