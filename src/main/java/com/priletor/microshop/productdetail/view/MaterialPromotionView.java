/*
 * Shows a strip for a product's material items: a count label, a style-dependent arrow and a
 * horizontal RecyclerView. bindData supplies the presenter, the materials, the product and the
 * style. A tap on the strip opens the product's extended view in the hosting ProductDetailActivity
 * and logs a statistics event.
 */
package com.priletor.microshop.productdetail.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.priletor.basebusiness.baserv.adapter.BaseAdapter;
import com.priletor.basebusiness.statistic.StatisticManager;
import com.priletor.microshop.R;
import com.priletor.microshop.model.ProductBean;
import com.priletor.microshop.productdetail.activity.view.ProductDetailActivity;
import com.priletor.microshop.productdetail.fragment.model.material.MaterialItemBean;
import com.priletor.microshop.productdetail.fragment.presenter.ProductDetailFragmentPresenter;
import com.priletor.microshop.view.ProductStyle;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class MaterialPromotionView extends RelativeLayout {
    private CustomTextView promotionText;
    private ImageView arrowImage;
    private RecyclerView recyclerView;
    private BaseAdapter adapter;
    /**
     * Replaced by the list passed to bindData; the initial empty list is never shown.
     */
    private List<MaterialItemBean> materialItems = new ArrayList<>();

    /**
     * Stored before initView runs, because initView inflates the layout with this field and the
     * click handler casts it.
     */
    private Context context;
    private ProductBean product;
    private RelativeLayout promotionLayout;

    public MaterialPromotionView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MaterialPromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MaterialPromotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void bindData(ProductDetailFragmentPresenter presenter, List<MaterialItemBean> materials, ProductBean product, ProductStyle style){
        this.product = product;
        // Product and materials are stored before the empty check, so a later tap uses this
        // product even when no materials were given.
        this.materialItems = materials;

        // With no materials the method returns early: visibility, label and adapter are left as
        // they were.
        if(CollectionUtils.isEmpty(materialItems)) return;

        updateArrowStyle(style);

        promotionLayout.setVisibility(VISIBLE);

        // The label shows one less than the list size. Example: 3 materials give "2".
        String str = String.format(getResources().getString(R.string.biz_product_detail_promotion), (materialItems.size() - 1) + "");
        promotionText.setText(str);

        // A new BaseAdapter is built on every bind, backed by the same list reference and the
        // given presenter.
        adapter = new BaseAdapter(materialItems, presenter);
        recyclerView.setAdapter(adapter);
    }

    private void initView() {
        inflate(context, R.layout.biz_fragment_goods_detail_promotion_view, this);
        promotionText = (CustomTextView) findViewById(R.id.material_promotion);
        arrowImage = (ImageView) findViewById(R.id.iv_material_promotion_tag_arrow);
        promotionLayout = (RelativeLayout) findViewById(R.id.promotion_layout_all);
        recyclerView = (RecyclerView) findViewById(R.id.material_promotion_recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        promotionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before the first bindData do nothing.
                if (product == null) return;
                ((ProductDetailActivity) context).onExtendClick(product);
                StatisticManager.getInstance().onEvent("detail_goods", "material");
            }
        });
    }

    /**
     * Only STYLE_RED and STYLE_BLACK change the arrow. Other styles keep the image from the layout
     * or from an earlier call.
     */
    private void updateArrowStyle(ProductStyle style){
        switch (style){
            case STYLE_RED:
                arrowImage.setImageResource(R.drawable.biz_arrow_red);
                break;
            case STYLE_BLACK:
                arrowImage.setImageResource(R.drawable.biz_arrow_black);
                break;
            default:
                break;
        }
    }
}
