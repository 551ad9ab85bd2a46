package com.priletor.microshop.productdetail.fragment.model.material;

/**
 * 商品素材列表 model. Only its type is referenced so far (FeaturedListModel's log tag).
 */
public class MaterialModel {
}
