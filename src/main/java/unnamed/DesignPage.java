/*
 * Maps a design-tab kind id to the icon and title that the design screen's tab bar shows.
 * DesignTab.createTitledTab calls it once when a tab is made and keeps the result in the tab. The
 * ids are sparse: unlisted ones such as 4, 7 or 27 all fall to the default kind, with the "其他"
 * title and the other icon. A caller's title wins only when it is non-empty.
 */
package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The tab kinds of the widget design screen. A design-tab factory names a kind by its tab id;
 * the id picks the icon of the tab and, when the factory gives no title, its default title.
 */
public final class DesignPage {

    /** What the design screen's tab bar shows for one tab. */
    public static class TabPageInfo {
        /**
         * This is a plain mutable holder, and DesignTab keeps one per tab in its info field.
         */
        public int iconRes;
        public CharSequence title;

        public TabPageInfo(int iconRes, CharSequence title) {
            this.iconRes = iconRes;
            this.title = title;
        }
    }

    private DesignPage() {
    }

    /**
     * The icon and title of tab kind tabId; a non-empty title replaces the kind's default one.
     */
    public static TabPageInfo getPageInfo(int tabId, String title) {
        String defaultTitle;
        int iconRes;
        // Every case, default included, sets both values before the return.
        switch (tabId) {
            case 0:
                defaultTitle = "基础";
                iconRes = R.drawable.ic_design_tab_basic;
                break;
            case 1:
                defaultTitle = "字体";
                iconRes = R.drawable.ic_design_tab_font;
                break;
            case 2:
                defaultTitle = "背景";
                iconRes = R.drawable.ic_design_tab_background;
                break;
            case 3:
                defaultTitle = "排版";
                iconRes = R.drawable.ic_design_tab_layout;
                break;
            case 5:
                defaultTitle = "天气";
                iconRes = R.drawable.ic_design_tab_weather;
                break;
            case 6:
                defaultTitle = "文本";
                iconRes = R.drawable.ic_design_tab_text;
                break;
            case 8:
                defaultTitle = "头像";
                iconRes = R.drawable.ic_design_tab_avatar;
                break;
            case 10:
                defaultTitle = "应用";
                iconRes = R.drawable.ic_design_tab_app;
                break;
            case 11:
                defaultTitle = "扩展";
                iconRes = R.drawable.ic_design_tab_extra;
                break;
            case 12:
                defaultTitle = "图标";
                iconRes = R.drawable.ic_design_tab_icon;
                break;
            case 13:
                defaultTitle = "计数";
                iconRes = R.drawable.ic_design_tab_counter;
                break;
            case 14:
                defaultTitle = "样式";
                iconRes = R.drawable.ic_design_tab_style;
                break;
            case 15:
                defaultTitle = "关于";
                iconRes = R.drawable.ic_design_tab_about;
                break;
            case 16:
                defaultTitle = "跳转";
                iconRes = R.drawable.ic_design_tab_link;
                break;
            case 18:
                defaultTitle = "功能";
                iconRes = R.drawable.ic_design_tab_function;
                break;
            case 19:
                defaultTitle = "显示";
                iconRes = R.drawable.ic_design_tab_display;
                break;
            // Kind 20 shares the extra icon with kind 11, so only the title tells the two apart in
            // the tab bar.
            case 20:
                defaultTitle = "高级";
                iconRes = R.drawable.ic_design_tab_extra;
                break;
            case 22:
                defaultTitle = "时钟";
                iconRes = R.drawable.ic_design_tab_clock;
                break;
            case 24:
                defaultTitle = "待办";
                iconRes = R.drawable.ic_design_tab_todo;
                break;
            case 26:
                defaultTitle = "音乐";
                iconRes = R.drawable.ic_design_tab_music;
                break;
            // This also catches ids a factory uses without a case here, such as 27 in
            // ClockWeatherDesignTabs.
            default:
                defaultTitle = "其他";
                iconRes = R.drawable.ic_design_tab_other;
                break;
        }
        // Example: (1, null) and (1, "") both give the font icon titled "字体", while (0, "x") gives
        // the basic icon titled "x".
        return new TabPageInfo(iconRes, title == null || title.isEmpty() ? defaultTitle : title);
    }
}
