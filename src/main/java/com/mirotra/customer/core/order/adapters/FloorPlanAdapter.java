/*
 * Lists floor plans in a RecyclerView, one row per plan. Each row shows the plan's name, its table
 * count and a FloorplanView with that plan's reservations and the table selected at construction.
 * Clicking a row passes its plan to the listener set through setListener, if one is set. The
 * adapter holds the passed list and map directly, and the selection is fixed at construction.
 */
package com.mirotra.customer.core.order.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.network.dtos.FloorPlanDto;
import com.mirotra.customer.core.common.views.floorplan.FloorplanView;
import com.mirotra.customer.core.order.network.dtos.ReservationDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class FloorPlanAdapter extends RecyclerView.Adapter<FloorPlanAdapter.FloorPlanViewHolder> {

  private final Context context;
  private final List<FloorPlanDto> floorPlans;
  private final String selectedTableId;
  /**
   * Reservations keyed by plan id. The map may be null, in which case every plan is drawn without
   * reservations.
   */
  private final Map<String, List<ReservationDto>> reservationsByPlan;
  /**
   * Raw Action1 called with the clicked FloorPlanDto. It stays null until setListener is called,
   * and clicks are ignored while it is null.
   */
  private Action1 listener;

  public FloorPlanAdapter(Context context, List<FloorPlanDto> floorPlans, String selectedTableId, Map<String, List<ReservationDto>> reservationsByPlan) {
    this.context = context;
    this.floorPlans = floorPlans;
    this.selectedTableId = selectedTableId;
    this.reservationsByPlan = reservationsByPlan;
  }

  private void onFloorPlanClick(FloorPlanDto plan, View view) {
    if (listener != null) {
      listener.call(plan);
    }
  }

  @Override
  public FloorPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.order_li_floorplan, parent, false);
    return new FloorPlanViewHolder(view);
  }

  @Override
  public void onBindViewHolder(FloorPlanViewHolder holder, int position) {
    final FloorPlanDto plan = floorPlans.get(position);

    holder.nameView.setText(plan.name);
    // A plan whose tables list is null counts as zero tables.
    holder.tablesCountView.setText(context.getString(R.string.total_tables_number_template, plan.tables != null ? plan.tables.size() : 0));

    holder.floorplanView.setShowTableNumbers(false);
    // A plan that is absent from the map, or a null map, passes null as the reservations.
    holder.floorplanView.setFloorplan(plan, null, reservationsByPlan != null ? reservationsByPlan.get(plan.planId) : null);
    holder.floorplanView.setSelectedTableId(selectedTableId);
    // The click listener is set again on each bind, so a recycled row reports the plan now bound
    // to it rather than the plan it first showed.
    holder.itemView.setOnClickListener(v -> onFloorPlanClick(plan, v));
  }

  @Override
  public int getItemCount() {
    return floorPlans.size();
  }

  public void setListener(Action1 listener) {
    this.listener = listener;
  }

  static class FloorPlanViewHolder extends BaseViewHolder {
    FloorplanView floorplanView;
    TextView nameView;
    TextView tablesCountView;

    FloorPlanViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    protected void onInitViews() {
      floorplanView = (FloorplanView) findView(R.id.floorplan);
      nameView = (TextView) findView(R.id.floorplan_name);
      tablesCountView = (TextView) findView(R.id.floorplan_tables);
    }
  }
}
