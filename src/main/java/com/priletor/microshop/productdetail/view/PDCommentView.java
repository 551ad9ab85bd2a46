/*
 * Inflates the product-detail comment layout into this RelativeLayout and keeps references to its
 * count, user, content, "look all" and avatar views and to the comment container.
 */
package com.priletor.microshop.productdetail.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.priletor.microshop.R;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.widget.CustomImageView;

public class PDCommentView extends RelativeLayout {

    private CustomTextView commentCountText;
    private CustomTextView goodText;
    private CustomTextView userNameText;
    private CustomTextView contentText;
    private CustomTextView lookAllText;
    private LinearLayout commentContainer;
    private CustomImageView userAvatar;
    /**
     * Set in each constructor before initView, because initView passes this field to inflate.
     */
    private Context context;

    public PDCommentView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PDCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PDCommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    /**
     * Binds each field to its view by id in the inflated layout. Each id must exist there with the
     * matching view type, or the cast fails.
     */
    private void initView() {
        inflate(context, R.layout.biz_view_product_detail_comment, this);
        commentCountText = (CustomTextView) findViewById(R.id.ctv_comment_counts);
        userNameText = (CustomTextView) findViewById(R.id.comment_user_name);
        contentText = (CustomTextView) findViewById(R.id.ctv_comment_content);
        lookAllText = (CustomTextView) findViewById(R.id.ctv_look_allcomment);
        commentContainer = (LinearLayout) findViewById(R.id.ll_comment_container);
        userAvatar = (CustomImageView) findViewById(R.id.civ_comment_user);
        goodText = (CustomTextView) findViewById(R.id.ctv_comment_good);
    }


}
