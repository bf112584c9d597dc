/*
 * Shows a policy's coverage lines and its price totals. initViews takes the InsuranceBean from the
 * intent, sets up the list and posts for the policy detail by id. The callback appends the
 * returned detail lines and then fills the three price labels. Each price label is built as HTML,
 * with the label text and the formatted amount in separate font colors.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.adapter.InsuranceDetailAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.model.InsuranceBean;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.model.InsuranceDetailBean;
import cn.fenvatro.yqcx.kkyc.cop.management.common.base.BaseBindingFragment;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.util.ProgressHudUtil;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceDetailMoreFragment extends BaseBindingFragment {

  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.text_pay) TextView textPay;
  @BindView(R.id.text_discount) TextView textDiscount;
  @BindView(R.id.text_total) TextView textTotal;

  private List<InsuranceDetailBean.DetailsBean> detailList;
  private InsuranceBean insurance;
  private InsuranceDetailAdapter adapter;
  /**
   * This is set in showPrices before formatPrice is first called, and formatPrice needs it to be
   * non-null.
   */
  private DecimalFormat moneyFormat; //金额显示格式

  public static InsuranceDetailMoreFragment newInstance() {
    return new InsuranceDetailMoreFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_insurance_detail;
  }

  @Override
  protected void initViews(View view) {
    // The intent must carry an InsuranceBean, since the request path uses its id.
    insurance = (InsuranceBean) getActivity().getIntent().getSerializableExtra("insurance");

    detailList = new ArrayList<>();
    adapter = new InsuranceDetailAdapter(detailList);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);

    loadInsuranceDetail();
  }

  @Override
  protected void initData() {

  }

  /**
   * 保险详情
   */
  private void loadInsuranceDetail() {
    ProgressHudUtil.show(getActivity());
    // The id travels in the path and params stays empty; the HUD is dismissed at the top of the
    // callback on both outcomes.
    HashMap<String, String> params = new HashMap<>();
    ProgressHudUtil.show(getActivity());
    ApiClient.getInstance()
        .post("cm/ops/ins/detailMain/" + insurance.getId(), params, new ApiClient.ApiCallback() {
          @Override
          public void onResult(boolean success, String err, JSONObject response) {
            ProgressHudUtil.dismiss();
            if (!success) {
              adapter.showErrorView();
              showToast(err);
              return;
            }
            try {
              JSONObject data = response.getJSONObject("data");
              InsuranceDetailBean detailsBean =
                  new Gson().fromJson(data.toString(), InsuranceDetailBean.class);
              // A null bean returns early, leaving the list empty and the price labels unset.
              if (detailsBean == null) return;

              // Lines are appended rather than replacing old ones; this fragment loads once from
              // initViews, so the list starts empty.
              detailList.addAll(detailsBean.getDetails());
              adapter.notifyDataSetChanged();
              showPrices(detailsBean);
            } catch (JSONException e) {
              adapter.showErrorView();
            }
          }
        });
  }

  private void showPrices(InsuranceDetailBean detailsBean) {
    // The pattern always shows two decimals and at least one integer digit.
    moneyFormat = new DecimalFormat("0.00");

    textPay.setText(formatPrice(getString(R.string.ui_text_insurance_price),
        detailsBean.getInsureSum()));
    textDiscount.setText(formatPrice(getString(R.string.ui_text_insurance_discount),
        detailsBean.getPreferentialSum()));
    textTotal.setText(formatPrice(getString(R.string.ui_text_insurance_total),
        detailsBean.getPayableSum()));
  }

  /**
   * 设置颜色
   */
  private Spanned formatPrice(String labelText, String priceVal) {
    // Amounts arrive as strings: "1234.5" becomes "1234.50" and "0.456" becomes "0.46", while a
    // null or non-numeric value throws from Float.parseFloat.
    String price = moneyFormat.format(Float.parseFloat(priceVal));
    // The label and the amount get their own font tags so Html.fromHtml colors them separately;
    // the label span opens with a space.
    String fontA = String.format("<font color=\"%s\"> %s</font>", "#333333", labelText);
    String fontB = String.format("<font color=\"%s\">%s</font>", "#ff0000", price);
    return Html.fromHtml(fontA + fontB);
  }
}
