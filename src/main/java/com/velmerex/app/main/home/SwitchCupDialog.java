/*
 * Lets the user pick the current cup from a three-column grid of saved cups followed by one
 * "custom" cell. Tapping a cup recolours labels at once and, over 350 ms, empties the previous
 * selection's bottle while filling the new one, with selectedHolder and pendingHolder tracking the
 * two cells. Tapping the selected cup again clears the choice. The choice is only saved to
 * CupRepository and logged when the dialog reports its positive button. While the dialog is open,
 * a repository listener inserts newly added cups just before the custom cell, and dismiss cancels
 * the animation and removes that listener.
 */
package com.velmerex.app.main.home;

import app.hydration.Analytics;
import app.hydration.ColorCompat;
import app.hydration.CupRepository;
import app.hydration.DensityUtils;
import app.hydration.DrinkRecyclerAdapter;
import app.hydration.DrinkViewHolder;
import app.hydration.ServiceLocator;
import app.hydration.SettingsStore;
import app.hydration.UnitConverter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velmerex.app.HApplication;
import com.velmerex.app.core.data.CupEntity;
import com.velmerex.app.main.base.BaseDialog;
import com.velmerex.app.main.views.BottleView;
import com.velmerex.reminder.perfect.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchCupDialog extends BaseDialog {
  @BindView(R.id.recycle_view)
  RecyclerView recycleView;
  private CupAdapter adapter;
  /**
   * -1 means no selection; otherwise it holds the adapter index of a real cup, since the custom
   * cell has its own click handler.
   */
  private int selectedIndex = -1;
  private boolean useMetric;
  private CupRepository cupRepository;
  private CupRepository.CupListener cupListener;
  private SettingsStore settings;
  private int selectedColor;
  private int normalColor;
  private ValueAnimator animator;
  /**
   * pendingHolder is the cell filling toward selected, and selectedHolder is the one that was
   * selected and empties during the animation.
   */
  private ViewHolder pendingHolder;
  private ViewHolder selectedHolder;

  public static void show(Activity activity) {
    if (activity == null || activity.isFinishing()) {
      return;
    }
    if (activity instanceof AppCompatActivity) {
      new SwitchCupDialog((AppCompatActivity) activity).show();
    }
  }

  private SwitchCupDialog(AppCompatActivity activity) {
    super(activity);
  }

  @Override
  protected String getTitle() {
    return activity.getString(R.string.text_change_bottle);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    settings = ServiceLocator.getInstance().get(SettingsStore.class);
    // Read once, so cells bound while the dialog is open keep this unit; reportChangeComplete
    // reads the setting again.
    useMetric = settings.isMetricUnit();

    Context context = getContext();
    selectedColor = ColorCompat.getColor(context, R.color.colorBlue1);
    normalColor = ColorCompat.getColor(context, R.color.colorBlack1);

    GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
    recycleView.setLayoutManager(manager);
    adapter = new CupAdapter();
    recycleView.setAdapter(adapter);

    cupRepository = ServiceLocator.getInstance().get(CupRepository.class);
    cupRepository.addListener(cupListener = new CupRepository.CupListener() {
      @Override
      public void onCurrentCupChanged(CupEntity cup) {

      }

      @Override
      public void onCupAdded(CupEntity cup) {
        List<CupEntity> list = adapter.getItems();
        // Inserting at size minus one keeps the null custom entry last. With three cups plus null
        // (size 4), the new cup takes index 3 and null moves to 4, so lower indices, including
        // selectedIndex, stay valid.
        int index = list.size() - 1;
        list.add(index, cup);

        adapter.notifyItemInserted(index);
        updateRecycleHeight(list.size());
      }
    });

    List<CupEntity> userCups = cupRepository.getCups();
    List<CupEntity> items = new ArrayList<>(userCups);
    // trailing null entry stands for the "custom" item
    items.add(null);
    adapter.addAll(items);
    updateRecycleHeight(items.size());

    setListener(this::reportChangeComplete);
  }

  private void reportChangeComplete(int which) {
    // Any other button, or a positive press with nothing selected, leaves the current cup
    // unchanged.
    if (which != BUTTON_POSITIVE || selectedIndex == -1) {
      return;
    }
    CupEntity entity = adapter.getItem(selectedIndex);
    cupRepository.setCurrentCup(entity);

    JSONObject object = new JSONObject();
    boolean unitMl = settings.isMetricUnit();
    try {
      object.put("unit", unitMl ? "ml" : "fl oz");
      float capacity = entity.getCapacity();
      // Capacity is kept in ml and converted to fluid ounces only for the log, then rounded to a
      // whole number.
      object.put("capacity", Math.round(unitMl ? capacity : UnitConverter.mlToFlOz(capacity)));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Analytics.logEvent("main", "change_complete", object);
  }

  private void updateRecycleHeight(int count) {
    // More than six entries, i.e. more than two rows of three, gets 360 dp, otherwise 240 dp; the
    // count includes the custom cell, so six cups plus custom gives 7 and 360 dp.
    int height = count > 6 ? 360 : 240;
    height = DensityUtils.dpToPx(HApplication.getInstance(), height);
    recycleView.getLayoutParams().height = height;
  }

  private void openCustomDialog() {
    // Dismissing right after routes through dismiss below, so the cup listener is removed here
    // too.
    CustomCupDialog.show(activity);
    dismiss();
  }

  @Override
  public void dismiss() {
    // Cancelling a ValueAnimator also runs onAnimationEnd, so the holder fields settle before the
    // dialog closes.
    if (animator != null && animator.isRunning()) {
      animator.cancel();
    }
    cupRepository.removeListener(cupListener);
    super.dismiss();
  }

  private void animateSelection() {
    if (selectedHolder != null) {
      selectedHolder.tvCapacity.setTextColor(normalColor);
    }
    // On a deselect pendingHolder is not the new cell, so only the old label loses its highlight.
    if (pendingHolder != selectedHolder && pendingHolder != null) {
      pendingHolder.tvCapacity.setTextColor(selectedColor);
    }
    animator = ValueAnimator.ofFloat(0, 1);
    animator.setDuration(350);
    animator.addUpdateListener(this::onAnimationUpdate);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Deselecting cup A leaves pendingHolder null, so A empties and the else branch leaves
        // both fields null; selecting B makes B the selected holder.
        if (selectedHolder == pendingHolder) {
          selectedHolder = pendingHolder = null;
        } else {
          selectedHolder = pendingHolder;
          pendingHolder = null;
        }
      }
    });
    animator.start();
  }

  private void onAnimationUpdate(ValueAnimator animation) {
    float rate = (float) animation.getAnimatedValue();
    if (selectedHolder != null) {
      // The old cell's fill runs from 1 to 0 while the new one runs from 0 to 1.
      selectedHolder.cupView.setRate(1 - rate);
    }
    if (pendingHolder != null && pendingHolder != selectedHolder) {
      pendingHolder.cupView.setRate(rate);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_switch_cup;
  }

  private class CupAdapter extends DrinkRecyclerAdapter<CupEntity> {
    @Override
    protected int getItemLayoutRes(int viewType) {
      return R.layout.item_cup;
    }

    @Override
    protected DrinkViewHolder createHeaderViewHolder(View view) {
      return new ViewHolder(view);
    }

    @Override
    protected void bindHeader(DrinkViewHolder holder) {

    }

    @Override
    protected void bindContent(DrinkViewHolder holder, int index) {
      ViewHolder vh = (ViewHolder) holder;
      // The last adapter position is the custom cell: it gets size -1, plain text colour and a
      // handler that opens the custom-cup dialog.
      if (index == getItemCount() - 1) {
        vh.tvCapacity.setTextColor(normalColor);
        vh.tvCapacity.setText(R.string.custom);
        vh.cupView.setSize(-1);
        vh.itemView.setOnClickListener(this::onCustomClicked);
      } else {
        CupEntity entity = getItem(index);
        String unit = useMetric ? "ml" : "fl oz";
        // Capacities are stored in ml and shown rounded, in ml or in fluid ounces as useMetric
        // says.
        final int capacity = Math.round(useMetric ? entity.getCapacity() : UnitConverter.mlToFlOz(entity.getCapacity()));
        vh.cupView.setSize(entity.getCupSize());
        // A rebound cell starts with an empty bottle; here the selection shows only through text
        // colour.
        vh.cupView.setRate(0);
        vh.tvCapacity.setText(String.format("%s%s", String.valueOf(capacity), unit));
        vh.tvCapacity.setTextColor(index == selectedIndex ? selectedColor : normalColor);
        // The lambda captures this bind's index and holder, so each click reports the position the
        // cell had when it was last bound.
        vh.itemView.setOnClickListener(view -> onCupClicked(index, vh, view));
      }
    }

    private void onCustomClicked(View v) {
      openCustomDialog();
    }

    private void onCupClicked(int index, ViewHolder holder, View v) {
      if (animator != null && animator.isRunning()) {
        // end() jumps to the final values and runs onAnimationEnd, so the previous change is
        // settled before the new one starts.
        animator.end();
      }
      if (selectedIndex == index) {
        selectedIndex = -1;
      } else {
        selectedIndex = index;
        pendingHolder = holder;
      }
      animateSelection();
    }
  }

  class ViewHolder extends DrinkViewHolder {
    @BindView(R.id.tv_capacity)
    TextView tvCapacity;
    @BindView(R.id.cup_view)
    BottleView cupView;

    ViewHolder(View itemView) {
      super(itemView);
      // Runs the generated ViewHolder binding to fill tvCapacity and cupView.
      ButterKnife.bind(this, itemView);
    }
  }
}
