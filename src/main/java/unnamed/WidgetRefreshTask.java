/*
 * Wraps one refreshAllWidgets call on the given CoreService in a Runnable, so the rebuild can be
 * run on whatever thread executes it.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.service.widget.CoreService;

/**
 * Rebuilds every placed widget after the app was upgraded (CoreService action
 * UPGRADE_REFRESH_ALL_WIDGET, sent by StartupTask): the launcher still shows views built by the
 * old version.
 */
public class WidgetRefreshTask implements Runnable {
    /**
     * Stored without a check, so a null service fails only when run executes.
     */
    public final CoreService service;

    public WidgetRefreshTask(CoreService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.refreshAllWidgets();
    }
}
