package unnamed;

import android.content.Context;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

/**
 * 组件视图工厂
 * */
public interface WidgetViewFactory {
    /**
     * 创建小部件视图
     * @param context 上下文
     * @param appWidget 小部件实例
     * */
    DesignTab[] createViews(Context context, AppWidget appWidget);
}
