/*
 * Shows a product's price, an optional profit tag and a follow toggle in one frame. Each
 * constructor inflates the layout and binds the three text views, so setPriceInfo and setAttention
 * can be called any time after construction. setPriceInfo fills and colors the price and profit.
 * setAttention stores the follow state, the presenter and the product id; a later click on the
 * follow text reads them to call the presenter's remove or add collection method.
 */
package com.priletor.microshop.productdetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.priletor.basebusiness.util.ViewUtils;
import com.priletor.microshop.R;
import com.priletor.microshop.productdetail.activity.presenter.ProductDetailPresenter;
import com.priletor.microshop.productdetail.fragment.presenter.ProductDetailFragmentPresenter;
import com.priletor.microshop.view.ProductStyle;
import com.calravo.core.fonts.CustomTextView;

/**
 * 商品模块-包含了（商品价格、商品利润、关注按钮）的View
 */

public class ProductPriceWithAttentionView extends FrameLayout implements View.OnClickListener {
    /**
     * Kept from construction so setPriceStyle can resolve color resources.
     */
    private Context context;
    private CustomTextView priceText;
    private CustomTextView profitText;
    private CustomTextView attentionText;
    /**
     * Follow state as last passed to setAttention; onClick reads it to choose between remove and
     * add, and no code in this view changes it on a click.
     */
    boolean isAttention;
    private ProductDetailFragmentPresenter presenter;
    private String productId;

    public ProductPriceWithAttentionView(Context context) {
        super(context);
        initView(context);
    }

    public ProductPriceWithAttentionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductPriceWithAttentionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.biz_product_price_attention, this);
        priceText = (CustomTextView) findViewById(R.id.biz_tv_good_price);
        profitText = (CustomTextView) findViewById(R.id.biz_tv_good_profit);
        attentionText = (CustomTextView) findViewById(R.id.biz_tv_attention);

        // The view is its own click handler, so taps on the follow text reach onClick.
        attentionText.setOnClickListener(this);

    }

    /**
     * 该block上用于显示商品信息的元素的色调
     *
     * @param priceColor        商品价格
     * @param profitBackgroound 商品利润背景
     */
    private void setPriceStyle(int priceColor, int profitBackgroound) {
        // Price and profit use one color resource, and the profit tag also takes the drawable as
        // its background.
        priceText.setTextColor(context.getResources().getColor(priceColor));
        profitText.setTextColor(context.getResources().getColor(priceColor));
        profitText.setBackgroundResource(profitBackgroound);

    }

    /**
     * 设置该block上用于显示商品信息的元素
     *
     * @param price       商品价格
     * @param profit      商品利润
     * @param userType    商品价格/利润设置的类型（显示“赚”或“省”两种方式）
     * @param productStyle {@link ProductStyle} 商品价格/利润的色调
     */
    public void setPriceInfo(String price, String profit, ProductDetailPresenter.UserType userType, ProductStyle productStyle) {

        // An empty or null price hides the whole view and skips styling and text; this method
        // never makes the view visible again.
        if (TextUtils.isEmpty(price)) {
            ViewUtils.setGone(this, true);
            return;
        }
        // Only the red and purple styles set colors; any other style keeps the colors from the
        // layout or from an earlier call.
        switch (productStyle) {
            case STYLE_RED:
                setPriceStyle(R.color.biz_color_ff2d73, R.drawable.biz_shape_rect_corner_ring_ff2d73);
                break;
            case STYLE_PURPLE:
                setPriceStyle(R.color.biz_color_8A4FFF, R.drawable.biz_shape_rect_corner_ring_purple);
            default:
                break;
        }

        priceText.setText(price);
        if (!TextUtils.isEmpty(profit)) {
            ViewUtils.setGone(profitText, false);
            // smallSeller users get the savings prefix and every other type gets the profit
            // prefix; for example a profit of "5.00" becomes "省 5.00" for a smallSeller.
            if (userType == ProductDetailPresenter.UserType.smallSeller) {
                profitText.setText("省 " + profit);
            } else {
                profitText.setText("赚 " + profit);
            }
        } else {
            // An empty profit hides only the profit tag, and the price stays shown.
            ViewUtils.setGone(profitText, true);
        }

    }

    public void setAttention(boolean attention, ProductDetailFragmentPresenter presenter, String productId) {
        this.isAttention = attention;
        this.presenter = presenter;
        this.productId = productId;
        updateAttentionIcon(attentionText, attention);
    }

    /**
     * true shows the red icon with biz_attention and false shows the gray icon with
     * biz_unAttention; the icon sits on the left at its intrinsic size.
     */
    private void updateAttentionIcon(CustomTextView iv, boolean toAdd) {
        if (toAdd) {
            iv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.biz_attention_red), null, null, null);
            iv.setText(R.string.biz_attention);
        } else {
            iv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.biz_attention_gray), null, null, null);
            iv.setText(R.string.biz_unAttention);
        }
    }


    @Override
    public void onClick(View v) {
        // Without a presenter from setAttention a click does nothing; otherwise the stored product
        // id goes to removeCollection when followed and to addCollection when not.
        if (isAttention && presenter != null) {
            presenter.removeCollection(productId);
        } else if (presenter != null) {
            presenter.addCollection(productId);
        }
    }
}
