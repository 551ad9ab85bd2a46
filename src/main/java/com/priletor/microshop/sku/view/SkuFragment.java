/*
 * Builds the SKU choice screen from the product in its arguments and keeps the choice in two
 * fields, selected and buyNum. onCreate reads an earlier choice from the same keys confirm writes,
 * so passing back the last result's extras shows that choice again. Taps on a value redraw its
 * row, plus and minus clamp the quantity, and confirm checks every attribute before finishing the
 * activity.
 */
package com.priletor.microshop.sku.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.utils.toast.ToastUtils;
import com.priletor.microshop.R;
import com.priletor.microshop.model.ProductBean;
import com.priletor.microshop.sku.bean.SerializableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SKU choice: one row of values per attribute of the product, and the quantity (1 up to the
 * stock). Confirming with every attribute chosen gives the container activity's result:
 * "mSelectedAttrMap" (SerializableMap of attribute name to value), "attr_keys" (the attribute
 * names, in order) and "mSelectedBuyNum".
 */
public class SkuFragment extends Fragment {

    private ProductBean product;
    /**
     * Attribute name to chosen value; it starts empty or as a copy of the passed map, so changes
     * here never reach the caller's bundle.
     */
    private Map<String, String> selected = new HashMap<>();
    /**
     * The quantity; onCreate and setBuyNum keep it at 1 or more.
     */
    private int buyNum;
    private TextView numText;

    public static Fragment newInstance(Bundle extras) {
        SkuFragment fragment = new SkuFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            product = (ProductBean) arguments.getSerializable("product");
            SerializableMap chosen = (SerializableMap) arguments.getSerializable("mSelectedAttrMap");
            if (chosen != null) {
                selected = new HashMap<>(chosen.getMap());
            }
            // getInt returns 0 when the key is missing; the next line lifts that to 1.
            buyNum = arguments.getInt("mSelectedBuyNum");
        }
        // Runs with or without arguments, so a new fragment starts at quantity 1.
        buyNum = Math.max(1, buyNum);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.biz_fragment_sku, container, false);
        // With no product, only the empty attribute list and the quantity controls are built.
        if (product != null) {
            ((TextView) root.findViewById(R.id.biz_sku_title)).setText(product.getTitle());
            ((TextView) root.findViewById(R.id.biz_sku_price)).setText(product.getSales_price());
        }
        LinearLayout attrs = (LinearLayout) root.findViewById(R.id.biz_sku_attrs);
        for (String key : attrKeys()) {
            addAttrRow(attrs, key);
        }
        numText = (TextView) root.findViewById(R.id.biz_sku_num);
        numText.setText(String.valueOf(buyNum));
        root.findViewById(R.id.biz_sku_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBuyNum(buyNum - 1);
            }
        });
        root.findViewById(R.id.biz_sku_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBuyNum(buyNum + 1);
            }
        });
        root.findViewById(R.id.biz_sku_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        return root;
    }

    private List<String> attrKeys() {
        // A null product or key list gives an empty list, so no rows are built and confirm accepts
        // at once.
        return product == null || product.getAttr_keys() == null ? new ArrayList<String>() : product.getAttr_keys();
    }

    /**
     * A row of the attribute's values; the chosen one is drawn in red.
     */
    private void addAttrRow(LinearLayout attrs, final String key) {
        TextView name = new TextView(getContext());
        name.setText(key);
        attrs.addView(name);
        final LinearLayout values = new LinearLayout(getContext());
        values.setOrientation(LinearLayout.HORIZONTAL);
        // addAttrRow runs only for keys from attrKeys, so product is not null here; a missing
        // value list still adds the name and an empty row.
        List<String> choices = product.getAttr_values() == null ? null : product.getAttr_values().get(key);
        if (choices != null) {
            for (final String choice : choices) {
                TextView value = new TextView(getContext());
                value.setText(choice);
                value.setGravity(Gravity.CENTER);
                value.setPadding(24, 12, 24, 12);
                value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap replaces any earlier value for this key, and only this row is
                        // redrawn.
                        selected.put(key, choice);
                        showChoice(values, key);
                    }
                });
                values.addView(value);
            }
        }
        attrs.addView(values);
        // Drawn once at creation, so a value passed in through the arguments shows as chosen
        // before any tap.
        showChoice(values, key);
    }

    private void showChoice(LinearLayout values, String key) {
        for (int i = 0; i < values.getChildCount(); i++) {
            TextView value = (TextView) values.getChildAt(i);
            // Matched by the shown text, so two equal values in one row are both marked; a key
            // with no choice matches nothing, since equals(null) is false.
            boolean chosen = value.getText().toString().equals(selected.get(key));
            value.setSelected(chosen);
            value.setTextColor(getResources().getColor(chosen ? R.color.biz_color_ff2d73 : R.color.color_333333));
        }
    }

    private void setBuyNum(int num) {
        // A stock of zero or less, or no product, caps the quantity at 1; e.g. stock 5 with num 7
        // gives 5, and num 0 gives 1.
        int max = product == null || product.getStocks() <= 0 ? 1 : product.getStocks();
        buyNum = Math.max(1, Math.min(num, max));
        numText.setText(String.valueOf(buyNum));
    }

    private void confirm() {
        // Stops at the first key with no value and names it in the toast, so the result is set
        // only once every attribute has a value.
        for (String key : attrKeys()) {
            if (!selected.containsKey(key)) {
                ToastUtils.show(getContext(), getString(R.string.biz_sku_choose_all, key));
                return;
            }
        }
        SerializableMap map = new SerializableMap();
        map.setMap(selected);
        Intent data = new Intent();
        data.putExtra("mSelectedAttrMap", map);
        // The key list is copied into a new ArrayList, which putExtra takes as a Serializable,
        // keeping the product's order.
        data.putExtra("attr_keys", new ArrayList<>(attrKeys()));
        data.putExtra("mSelectedBuyNum", buyNum);
        // The result carries the same three keys onCreate reads, and finish closes the container
        // activity.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
}
