/*
 * Lists tip percentages from the tip settings in a RecyclerView. Each row shows the percent and
 * the currency amount it gives on tipBaseAmount, with a checkmark on the selected tip. Selection
 * is kept both in the selected flag of each TipsValue and in selectedTip; a row tap calls
 * selectTip, which moves the flag, empties the custom amount field and refreshes the affected
 * rows. The first tip is selected at construction, and clearSelection unchecks every row while
 * getSelectedTip still returns the last tip picked.
 */
package com.mirotra.customer.core.payment.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.order.network.dtos.TipsValueDto;
import com.mirotra.customer.core.payment.models.TipsValue;
import com.mirotra.customer.core.payment.network.dtos.TipsSettingsDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TipsAdapter extends RecyclerView.Adapter<TipsAdapter.TipViewHolder> {

  private final BigDecimal tipBaseAmount;
  private List<TipsValue> tips;
  private TipsValue selectedTip;
  private Context context;
  private EditText amountInput;
  private final AvailableCurrency currency;

  public TipsAdapter(TipsSettingsDto tipSettings, BigDecimal tipBaseAmount, AvailableCurrency currency, Context context, EditText amountInput) {
    this.tipBaseAmount = tipBaseAmount;
    this.currency = currency;
    this.tips = new ArrayList<>();
    // Assigned before the preselection below, because selectTip reads and empties this field.
    this.amountInput = amountInput;

    // Null settings leave the list empty, so nothing is preselected and selectedTip stays null.
    if (tipSettings != null) {
      for (TipsValueDto t : tipSettings.tipsValue) {
        tips.add(new TipsValue(t));
      }
    }

    if (!tips.isEmpty()) {
      selectTip(tips.get(0));
    }

    this.context = context;
  }

  static class TipViewHolder extends BaseViewHolder {
    private final TipsAdapter adapter;
    private TextView percentText;
    private TextView amountText;
    private ImageView selectorView;

    public TipViewHolder(View itemView, TipsAdapter adapter) {
      super(itemView);
      this.adapter = adapter;
    }

    private void onTipClick(TipsValue tip, View view) {
      adapter.selectTip(tip);
    }

    @Override
    protected void onInitViews() {
      percentText = findView(R.id.payment_tipsPercentValue);
      amountText = findView(R.id.payment_tipsAmount);
      selectorView = findView(R.id.payment_tipsSelector);
    }

    public void bind(TipsValue tip, AvailableCurrency currency, BigDecimal tipBaseAmount) {
      itemView.setOnClickListener(v -> onTipClick(tip, v));
      percentText.setText(DisplayFormatHelper.formatPercentInt(tip.percentValue));
      // The amount is tipBaseAmount with the row's percent applied by
      // DisplayFormatHelper.applyPercent, formatted in the adapter's currency.
      amountText.setText(
              DisplayFormatHelper.formatCurrency(
                      DisplayFormatHelper.applyPercent(tipBaseAmount, BigDecimal.valueOf(tip.percentValue)), currency, true));

      // Both branches set background and image, so a recycled holder never keeps the previous
      // row's checked look.
      if (tip.selected) {
        selectorView.setBackground(DrawableUtils.tintDrawableFromThemeAttr(adapter.context, R.drawable.rounded_icon, com.yalantis.ucrop.R.attr.colorAccent));
        selectorView.setImageDrawable(DrawableUtils.getTintedDrawable(R.drawable.ic_checkmark, R.color.icon_color_secondary));
      } else {
        selectorView.setBackgroundColor(adapter.context.getResources().getColor(R.color.transparent));
        selectorView.setImageResource(R.drawable.ic_checkmark_disabled);
      }
    }
  }

  @Override
  public int getItemCount() {
    return tips.size();
  }

  @Override
  public TipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_li_tips, parent, false);
    return new TipViewHolder(view, this);
  }

  @Override
  public void onBindViewHolder(TipViewHolder viewHolder, int position) {
    this.bindItem(viewHolder, position);
  }

  public void bindItem(TipViewHolder holder, int position) {
    holder.bind(tips.get(position), currency, tipBaseAmount);
  }

  /**
   * Example: with tip 0 selected, tapping tip 2 unsets tip 0 and refreshes row 0, then marks tip
   * 2, empties a non-empty custom amount and refreshes row 2. Tapping the tip that is already
   * selected unsets it, sets it again and refreshes its row twice.
   */
  private void selectTip(TipsValue tip) {
    if (selectedTip != null) {
      selectedTip.selected = false;
      notifyItemChanged(tips.indexOf(selectedTip));
    }
    selectedTip = tip;
    selectedTip.selected = true;

    if (!amountInput.getText().toString().isEmpty()) {
      amountInput.setText("");
      selectedTip.selected = true;
    }
    notifyItemChanged(tips.indexOf(selectedTip));
  }

  public TipsValue getSelectedTip() {
    return selectedTip;
  }

  public void clearSelection() {
    // Only the flag is cleared; selectedTip keeps its reference, and notifyDataSetChanged redraws
    // every row.
    if (selectedTip != null) {
      selectedTip.selected = false;
      notifyDataSetChanged();
    }
  }
}
