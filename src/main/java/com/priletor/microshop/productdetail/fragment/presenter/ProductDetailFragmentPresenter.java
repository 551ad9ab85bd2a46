/*
 * Drives the product detail screen: it takes loaded detail data and decides which bottom buttons,
 * coupons, collection state, tabs and promotional material the view shows, and it forwards user
 * actions such as collecting an item or claiming a coupon to the model. The coupon, collection and
 * price callbacks each return early when no view is attached. showProductDetailWrap stores the
 * wrap bean that isOversea, isBinggoOversea and isBeforeSaleStart read, so these answer false
 * until it has been called. requestMaterial builds its own MaterialModel from the injected store
 * and requestManager and routes the response into onMaterialLoaded.
 */
package com.priletor.microshop.productdetail.fragment.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.priletor.basebusiness.domain.base.BaseResponse;
import com.priletor.basebusiness.mvp.BaseResponsePresenter;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.network.client.ApiClient;
import com.priletor.microshop.model.ProductBean;
import com.priletor.microshop.model.ProductDetailBean;
import com.priletor.microshop.model.ProductDetailWrapBean;
import com.priletor.microshop.model.ProductStatusResponse;
import com.priletor.microshop.model.ProductTabItemBean;
import com.priletor.microshop.model.RequestDataBean;
import com.priletor.microshop.productdetail.activity.presenter.ProductDetailPresenter;
import com.priletor.microshop.productdetail.activity.view.ProductDetailActivity;
import com.priletor.microshop.productdetail.fragment.adapter.PromotionMoreAdapter;
import com.priletor.microshop.productdetail.fragment.adapter.PromotionSeeMoreAdapter;
import com.priletor.microshop.productdetail.fragment.adapter.PromotionSingleAdapter;
import com.priletor.microshop.productdetail.fragment.domain.ButtonStyleResponse;
import com.priletor.microshop.productdetail.fragment.domain.CouponData;
import com.priletor.microshop.productdetail.fragment.domain.CouponResponse;
import com.priletor.microshop.productdetail.fragment.model.ProductDetailModel;
import com.priletor.microshop.productdetail.fragment.model.material.MaterialData;
import com.priletor.microshop.productdetail.fragment.model.material.MaterialItemBean;
import com.priletor.microshop.productdetail.fragment.model.material.MaterialModel;
import com.priletor.microshop.productdetail.fragment.model.material.MaterialResponse;
import com.priletor.microshop.productdetail.fragment.presenter.material.MaterialContract;
import com.priletor.microshop.productdetail.fragment.view.ProductDetailContract;
import com.priletor.microshop.sku.bean.SerializableMap;
import com.priletor.microshop.view.ProductStyle;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductDetailFragmentPresenter
    extends BaseResponsePresenter<ProductDetailContract.GoodsDetailView, ProductDetailModel,ProductDetailBean>
    implements ProductDetailContract.ProductDetailView {
  private String tag = ProductDetailFragmentPresenter.class.getSimpleName();
  private ProductBean product;
  public ProductDetailWrapBean detailWrapBean;
  private CouponData.CouponBean coupon;


  @Override public void onRequestSuccess(ProductDetailBean bean) {
    super.onRequestSuccess(bean);

  }

  @Override public void onRequestFailed(Throwable e) {
    super.onRequestFailed(e);
  }


  /**
   * Set by the members injector. requestMaterial passes store and requestManager to each
   * MaterialModel it creates, so both must be injected first.
   */
  protected DataStorage store;
  /**
   * Replaced only by bindProductDetail when the bean has data. getOverseaDeliveryType reads it.
   */
  ProductDetailBean productDetailBean;
  ApiClient requestManager;

  /**
   * A null bean, or one without data, leaves the previous productDetailBean in place. A bean with
   * data but no product is still stored and simply shows nothing.
   */
  public void bindProductDetail(ProductDetailBean bean) {
    if (bean == null || !bean.hasData()) {
      return;
    }

    this.productDetailBean = bean;

    ProductBean product = bean.getData().getProduct();
    if (product != null) {
      showProduct(product);
    }
  }

  /**
   * Returns 1 when delivery_type starts with "100", 2 when it starts with "200", and -1 otherwise,
   * including when the product is not flagged "1" as oversea or request_data is missing. For
   * example, "2001" on an oversea product gives 2, while "1200" gives -1 because only the prefix
   * is checked.
   */
  public int getOverseaDeliveryType() {
    int type = -1;
    if (productDetailBean != null && productDetailBean.getData() != null) {
      RequestDataBean request_data = productDetailBean.getData().getRequest_data();
      ProductBean product = productDetailBean.getData().getProduct();
      if (product != null && request_data != null && "1".equals(product.getIs_oversea_product())) {
        if (!TextUtils.isEmpty(product.getDelivery_type()) && product.getDelivery_type().startsWith(
            "100")) {
          type = 1;
        } else if (!TextUtils.isEmpty(product.getDelivery_type()) && product.getDelivery_type()
            .startsWith("200")) {
          type = 2;
        }
      }
    }
    return type;
  }

  /**
   * The product is kept only when a view is attached, so with no view the earlier product stays.
   */
  private void showProduct(final ProductBean product) {
    if (view == null || product == null) {
      return;
    }
    this.product = product;
    view.showProduct(product);
  }

  /**
   * Both ids must be non-empty and a model must be injected, otherwise no coupon request is made.
   */
  public void submitRequest(String productId, String couponId) {
    if (model == null || StringUtils.isEmpty(productId) || StringUtils.isEmpty(couponId)) {
      return;
    }

    model.loadCouponData(productId, couponId);
  }

  /**
   * The coupon is stored only when a view is attached and the response carries one, so a missing
   * coupon leaves the earlier value in coupon.
   */
  @Override public void onCouponLoaded(CouponResponse response) {
    if (view == null || response == null || !response.hasData() || response.getData().getCoupon() == null) {
      return;
    }
    coupon = response.getData().getCoupon();
    view.showCoupon(response.getData().getCoupon());
  }

  @Override public void onObtainCouponResult(CouponResponse response, String couponId) {
    if (response == null || !response.hasData() || StringUtils.isEmpty(couponId)) {
      return;
    }
    if (view == null) {
      return;
    }


    // Only a result whose data id equals the coupon id is shown. Status 0 counts as success, and any
    // other status shows the server's info text.
    if (couponId.equals(response.getData().getId())) {
      if (response.getStatus() == 0) {
        view.showCouponResult();
      } else {
        view.showToast(response.getMessage());
      }
    }
  }

  /**
   * Every error shows the same fixed toast text, whatever the coupon id.
   */
  @Override public void onObtainCouponError(String couponId) {
    if (view == null) {
      return;
    }
    view.showToast("领取失败");
  }

  /**
   * Each collection action forwards to the model only when one is injected. The productId is
   * passed on without checks.
   */
  public void addCollection(String productId) {
    if (model == null) {
      return;
    }
    model.addCollection(productId);
  }

  public void removeCollection(String productId) {
    if (model == null) {
      return;
    }
    model.removeCollection(productId);
  }

  public void checkCollectionStatus(String productId) {
    if (model == null) {
      return;
    }
    model.checkCollectionStatus(productId);
  }

  /**
   * Status "0" marks the item as followed. Any other value, null included, clears the mark.
   */
  @Override public void onCollectionStatus(String status) {
    if (view == null) {
      return;
    }

    if ("0".equals(status)) {
      view.setAttention(true);
    } else {
      view.setAttention(false);
    }
  }

  @Override public void onCollectionAdded() {
    if (view == null) {
      return;
    }
    view.onAttentionAdded();
  }

  @Override public void onCollectionRemoved() {
    if (view == null) {
      return;
    }
    view.onAttentionRemoved();
  }

  public void queryCckPrice(String productId) {
    if (model == null) {
      return;
    }
    model.queryCckPrice(productId);
  }

  @Override public void onPriceLoaded(String result) {
    if (view == null) {
      return;
    }
    view.updateAttentionPrice(result);
  }

  /**
   * The id is turned into text by string concatenation, so an id of 42 is sent as "42".
   */
  public void requestCoupon(CouponData.CouponBean couponBean) {
    if (model == null || couponBean == null) {
      return;
    }
    model.obtainCoupon(couponBean.getId() + "");
  }

  /**
   * Sold out means status "2" or zero stock. For example, status "1" with 0 stocks still counts.
   * showSoldOut is called directly, so a view must be attached whenever the product is sold out.
   */
  public boolean handleSoldOut(ProductBean product) {
    if (product != null && ("2".equals(product.getStatus()) || product.getStocks() == 0)) {
      view.showSoldOut();
      return true;
    }
    return false;
  }

  public void showProductDetailWrap(final ProductDetailWrapBean wrapBean) {
    // The wrap bean is stored before validation. isOversea, isBinggoOversea and isBeforeSaleStart
    // see it even when this method returns early.
    detailWrapBean = wrapBean;
    if (view == null || detailWrapBean == null || detailWrapBean.getProductDetailBean() == null
        || detailWrapBean.getProductDetailBean().getData() == null
        || detailWrapBean.getProductDetailBean().getData().getProduct() == null) {
      return;
    }

    // handle product status
    if(null != wrapBean.getProductStatusResponse() && wrapBean.getProductStatusResponse().hasData() ) {
      ProductStatusResponse.ProductStatusData psData = wrapBean.getProductStatusResponse().getData();
      view.showLimitShop(psData);
    }

    ProductBean product = detailWrapBean.getProductDetailBean().getData().getProduct();

    // A sold-out product stops here, so no purchase, promote or reminder buttons are set.
    if (handleSoldOut(product)) {
      return;
    }

    // getButtonStyleResponse() must be non-null here. Its data may be null, which counts as having
    // no seller button. The result is used only by the pre-sale reminder below.
    boolean hasSeller = hasSellerButton(wrapBean.getButtonStyleResponse().getData());
    // Small sellers get promote options whatever the cart flag says. Everyone else gets normal
    // buttons when the cart button is enabled and buy options otherwise. The cast requires the
    // hosting activity to be a ProductDetailActivity.
    if (((ProductDetailActivity)getActivity()).getUserType() == ProductDetailPresenter.UserType.smallSeller) {
      view.showPromoteOptions(product);
    }
    else if (product.getBtnCtrlShow() != null && product.getBtnCtrlShow().isCartBtn()) {
      view.showNormalButtons(product);
    } else {
      view.showBuyOptions(product);
    }
    // Before the sale starts, a reminder is layered on top of the buttons chosen above: the remind
    // buttons when there is no seller button, or an add-to-cart reminder when there is one.
    if (isBeforeSaleStart()) {
      if (!hasSeller) {
        view.showRemindButtons(product);
      } else {
        view.setAddToCartReminder(product);
      }
    }
  }

  public boolean isOversea() {
    if( detailWrapBean != null ) {
      return detailWrapBean.getProductDetailBean().getData().getProduct().isOversea();
    }
    return false;
  }

  public boolean isBinggoOversea() {
    if( detailWrapBean != null && detailWrapBean.getProductDetailBean().getData().getRequest_data() != null ) {
      // Only the exact upper-case "BINGGO" matches. A missing oversea type gives false.
      return "BINGGO".equals(detailWrapBean.getProductDetailBean().getData().getRequest_data().getOversea_type());
    }
    return false;
  }

  /**
   * Compares sys_time with the value returned by getStatus(). With sys_time 100 and getStatus()
   * 200 it returns true. Without a product status it returns false.
   */
  public boolean isBeforeSaleStart() {
    if( detailWrapBean != null && detailWrapBean.getProductStatusResponse() != null
        && detailWrapBean.getProductStatusResponse().hasData() ) {
     return detailWrapBean.getProductStatusResponse().getData().getSys_time()
          < detailWrapBean.getProductStatusResponse().getData().getStatus();
    }
    return false;
  }

  /**
   * Looks for an exact "seller" entry and skips null or empty entries. A null or empty list gives
   * false.
   */
  private boolean hasSellerButton(ButtonStyleResponse.ButtonStyleResponseData data) {
    if (data == null) {
      return false;
    }
    List<String> button = data.getButton();
    if (CollectionUtils.isEmpty(button)) {
      return false;
    }
    for (String btn : button) {
      if (!StringUtils.isEmpty(btn) && "seller".equals(btn)) {
        return true;
      }
    }
    return false;
  }


  public void refreshData() {

    if( view != null ) {
      // Exceptions from resetBottomButtons are logged and swallowed, so a failed refresh leaves the
      // screen as it was.
      try {
        view.resetBottomButtons();
      } catch (Exception e) {
        Logger.d(tag, "parse failed");
        e.printStackTrace();
      }
    }
  }

  /**
   * Builds exactly two tabs in order: a web tab built from description_similar with a fixed title,
   * then a second tab with only a fixed title. onTabsLoaded is called directly, so a view must be
   * attached.
   */
  public void showProductTabs(ProductDetailBean detailBean) {
    if (detailBean == null || !detailBean.hasData() || detailBean.getData().getProduct() == null) {
      return;
    }
    final ProductBean product = detailBean.getData().getProduct();
    List<ProductTabItemBean> productTabItems = new ArrayList<>();
    productTabItems.add(new ProductTabItemBean(product.getDescription_similar(), ProductTabItemBean.TYPE_OF_WEB, "商品详情"));
    productTabItems.add(new ProductTabItemBean("常见问题"));

    view.onTabsLoaded(productTabItems);
  }

  public void handleSkuResult(int requestCode, int resultCode, Intent data) {
    // Only request code 0 is handled, and both extras must be present. The buy count defaults to
    // 0, and a view must be attached.
    if (requestCode == 0) {
      if (data == null || data.getSerializableExtra("mSelectedAttrMap") == null
          || data.getSerializableExtra("attr_keys") == null) {
        return;
      }
      // The keys and the map come back from the SKU screen as serializable extras. The map arrives
      // wrapped in SerializableMap and is unwrapped here.
      List<String> mSelectedAttrKeys = (List<String>) data.getSerializableExtra("attr_keys");
      Map<String,String> mSelectedAttrMap = ((SerializableMap) data.getSerializableExtra("mSelectedAttrMap")).getMap();
      int mSelectedBuyNum = data.getIntExtra("mSelectedBuyNum",0);
      // The returned standard view is given the saved keys and map, so the earlier selection is
      // restored, using the view's current style.
      view.openStandardView(mSelectedAttrMap,mSelectedBuyNum).setSelectedSku(mSelectedAttrKeys,mSelectedAttrMap,view.getStyle());
    }
  }

  /**
   * The adapter style fields are static and are set before the null check, so even a null response
   * changes the style for every adapter instance. The oversea check picks purple, and everything
   * else gets red.
   */
  public void onMaterialLoaded(MaterialResponse response) {
    if( isOversea() ) {
      PromotionMoreAdapter.style = ProductStyle.STYLE_PURPLE;
      PromotionSingleAdapter.style = ProductStyle.STYLE_PURPLE;
    } else {
      PromotionMoreAdapter.style = ProductStyle.STYLE_RED;
      PromotionSingleAdapter.style = ProductStyle.STYLE_RED;
    }
    if( response != null ) {
      // The response's data must be non-null, and its list must accept additions because the
      // see-more entry is appended to it.
      MaterialData data = response.getData();
      List<MaterialItemBean> data_list = data.getData_list();
      // An empty list returns without calling showMaterials, so no "see more" entry is added.
      if( CollectionUtils.isEmpty(data_list)){
        return;
      } else if( data_list.size() == 1 ){
        data_list.get(0).setViewType(PromotionSingleAdapter.class.getName());
      } else {
        for(int i = 0 ; i < data_list.size() ; i ++){
          data_list.get(i).setViewType(PromotionMoreAdapter.class.getName());
        }
      }
      // trailing "see more" entry
      MaterialItemBean materialItemBean = new MaterialItemBean();
      materialItemBean.setViewType(PromotionSeeMoreAdapter.class.getName());
      data_list.add(materialItemBean);
      view.showMaterials(data_list);
    }
  }

  /**
   * A product and a non-empty cck uid from the bind response are required, otherwise no request is
   * made. The tag parameter goes to the load call, while the success log uses the presenter's own
   * tag field.
   */
  public void requestMaterial(ProductDetailWrapBean detailWrapBean,String pid,String from,final String tag) {
    if( detailWrapBean == null
        || detailWrapBean.getProductDetailBean() == null
        || detailWrapBean.getProductDetailBean().getData() == null
        || detailWrapBean.getProductDetailBean().getData().getProduct() == null
        || detailWrapBean.getBindResponse() == null
        || detailWrapBean.getBindResponse().getData() == null
        || detailWrapBean.getBindResponse().getData().getLevel_info() == null
        || StringUtils.isEmpty( detailWrapBean.getBindResponse().getData().getLevel_info().getCck_uid() ) ) {
      return;
    }

    String product_id = detailWrapBean.getProductDetailBean().getData().getProduct().getProduct_id();
    String title = detailWrapBean.getProductDetailBean().getData().getProduct().getTitle();
    // A new MaterialModel is built on each call and filled by hand rather than injected, so store
    // and requestManager must already be set by the injector.
    MaterialModel materialModel = new MaterialModel();
    materialModel.setProductId(product_id);
    materialModel.setPid(pid);
    materialModel.setSource(from);
    materialModel.setCckUid(detailWrapBean.getBindResponse().getData().getLevel_info().getCck_uid());
    materialModel.setDataStorage(store);
    materialModel.setType("5");
    materialModel.setTitle(title);
    // Only onResponse acts. Failures and every other callback do nothing, so a failed request shows
    // nothing.
    materialModel.load(requestManager, tag, new MaterialContract.MaterialListView() {
      @Override public void onDataLoaded(MaterialData data) {
      }

      @Override public void onMaterialDeleted(MaterialItemBean data) {

      }

      @Override public void onDeleteFailed() {

      }

      @Override public void onResponse(BaseResponse response) {
        Logger.info(ProductDetailFragmentPresenter.this.tag, "request meterial data success");
        // The response is cast to MaterialResponse before it reaches onMaterialLoaded, so any
        // other response type throws ClassCastException.
        onMaterialLoaded((MaterialResponse) response);
      }

      @Override public void onError(Throwable throwable) {

      }

      @Override public void onLastPage() {

      }

      @Override public void onRefreshFinished() {

      }

      @Override public void onLoadMoreFinished() {

      }
    });
  }

  @Override public void onDestroy() {

  }
}
