/*
 * Shows a limited-time-sale strip from ProductStatusResponse data. Before the sale starts it shows
 * the formatted start time. During the sale it runs a CountDownTextView toward the end time.
 * Otherwise it hides itself. This view registers as the countdown listener, so it also hides when
 * the countdown finishes.
 */
package com.priletor.microshop.productdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priletor.basebusiness.util.ViewUtils;
import com.priletor.basebusiness.widget.CountDownTextView;
import com.priletor.microshop.R;
import com.priletor.microshop.model.ProductStatusResponse;
import com.priletor.microshop.productdetail.fragment.presenter.ProductDetailFragmentPresenter;

import java.text.SimpleDateFormat;

public class ProductLimitShopView extends FrameLayout implements CountDownTextView.OnCountDownTickListener{
    private TextView descText;
    private CountDownTextView countDownText;

    public ProductLimitShopView(Context context) {
        super(context);
        initView(context);
    }

    public ProductLimitShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductLimitShopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.biz_view_product_limit_shop, this);

        countDownText = (CountDownTextView) findViewById(R.id.limit_time_tv);
        descText = (TextView) findViewById(R.id.time_desc);
    }

    public void bindData(ProductStatusResponse.ProductStatusData data, ProductDetailFragmentPresenter presenter){
        if(data == null || presenter == null) {
            ViewUtils.setGone(this, true);
            return;
        }

        // The sale start is read from getStatus. It, the end time and the server time are compared
        // in the same unit, and multiplied by 1000 before any millisecond API sees them.
        final long saleTime = data.getStatus();
        long limitTime = data.getEnd_time();
        long currentTime = data.getSys_time();
        boolean beforeSaleStart = presenter.isBeforeSaleStart();

        // An active type of 0 hides the strip whatever the times are.
        if(data.getActive_type() == 0){
            ViewUtils.setGone(this, true);
            return;
        }

        if(beforeSaleStart){
            //开卖时间已过
            if(saleTime < currentTime) {
                ViewUtils.setGone(this, true);
                return;
            }

            ViewUtils.setGone(this, false);

            // Example: a start time of 1000 seconds is passed as 1000000 ms to formatTime.
            descText.setText(" " + formatTime(data.getStatus() * 1000L) + " 开卖");
            // INVISIBLE rather than GONE keeps the countdown's space in the layout.
            countDownText.setVisibility(View.INVISIBLE);
            return;
        }
        //距结束时间尚有剩余，显示倒计时
        if(saleTime == 0 && limitTime - currentTime > 0){

            countDownText.setVisibility(View.VISIBLE);
            descText.setText(" | 倒计时 ");

            ViewUtils.setGone(this, false);
            countDownText.setEndTime(limitTime * 1000L);
            countDownText.setCountDownTickListener(this);
            countDownText.startCountDown();
        }else{
            //其余情况隐藏限时
            ViewUtils.setGone(this, true);
        }
    }

    /**
     * The pattern is applied with the device's default time zone and locale. A leading zero is
     * dropped from the month only: "03月05 10:00" becomes "3月05 10:00".
     */
    String formatTime(long time){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd HH:mm");
        String dateString = simpleDateFormat.format(time);
        if(dateString!=null && dateString.startsWith("0")){
            dateString = dateString.replaceFirst("0","");
        }
        return dateString;
    }

    @Override
    public void onCountDownTick(CountDownTextView countDownTextView, long day, long hour) {

    }

    @Override
    public void onCountDownStart() {

    }

    /**
     * Hides the strip when the countdown reaches zero; the tick and start callbacks do nothing.
     */
    @Override
    public void onCountDownFinish() {
        ViewUtils.setGone(this, true);
    }
}
