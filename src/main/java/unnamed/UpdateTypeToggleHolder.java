/*
 * Design item whose toggle group sets the widget's update type: 1 for single, 2 for double.
 * bindView checks the button that matches the stored type and then registers this object as
 * listener. onButtonChecked saves the new type to the WidgetFeature record and asks for a remote
 * view refresh.
 */
package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * 更新模式切换按钮组
 */
public class UpdateTypeToggleHolder extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {

  public UpdateTypeToggleHolder(DesignTab.TabHolder host) {
    super(host);
  }

  @Override
  public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
    // The group also reports the previous button being unchecked; only the newly checked button is
    // acted on.
    if (!isChecked) {
      return;
    }
    // Without permission nothing is saved, though the tapped button stays checked on screen.
    if (!PermissionChecker.hasPermission(getContext())) {
      return;
    }
    WidgetFeature widgetFeature = WidgetDesignActivity.appWidget.getWidgetFeature();
    // Any other ID leaves the type unchanged, but the record is still saved and a refresh is still
    // sent.
    switch (checkedId) {
      case R.id.type_single: {
        widgetFeature.setUpdateType(1);
        break;
      }
      case R.id.type_double: {
        widgetFeature.setUpdateType(2);
        break;
      }
    }

    widgetFeature.update(widgetFeature.getId());

    notifyRemoteViewUpdated();
  }

  @Override
  public void bindView(View view) {

    MaterialButtonToggleGroup materialButtonToggleGroup = view.findViewById(R.id.options);
    // Any stored value other than 2 shows the single option.
    materialButtonToggleGroup.check(WidgetDesignActivity.appWidget.getWidgetFeature().getUpdateType() == 2
            ? R.id.type_double : R.id.type_single);

    // The listener is added after the initial check, so setting the starting state does not
    // trigger a save.
    materialButtonToggleGroup.addOnButtonCheckedListener(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.dw_design_update_type_toggle;
  }
}
