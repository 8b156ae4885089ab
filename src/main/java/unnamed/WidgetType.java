/*
 * Maps the integer kind stored for each placed widget to the classes and labels the app needs to
 * draw, design and preview it. Each constant fixes, through the constructor, its persisted id,
 * view class, search name, availability, chooser category, design-tab factory, preview class and
 * name resource. of turns a stored id back into a constant, and listByCategory gathers the
 * constants of one chooser category. Both scan values() in declaration order, so that order is
 * also the order a category's kinds come back in. Ids and ordinals are separate values, so the
 * persisted id, not the position, must stay stable.
 */
package unnamed;

import com.example.raccoon.dialogwidget.R;

import com.example.raccoon.dialogwidget.widget.appbox.AppBoxView;
import com.example.raccoon.dialogwidget.widget.blockbattery.BlockBatteryView;
import com.example.raccoon.dialogwidget.widget.blockbattery.CardBatteryView;
import com.example.raccoon.dialogwidget.widget.blockclock.BlockClockView;
import com.example.raccoon.dialogwidget.widget.blockclock.CardClockView;
import com.example.raccoon.dialogwidget.widget.blockcounttool.BlockCountToolView;
import com.example.raccoon.dialogwidget.widget.blockcounttool.CardCountToolView;
import com.example.raccoon.dialogwidget.widget.blockmusic.Card2MusicView;
import com.example.raccoon.dialogwidget.widget.blockrandom.BlockRandomView;
import com.example.raccoon.dialogwidget.widget.blockrandom.CardRandomView;
import com.example.raccoon.dialogwidget.widget.blocksentence.BlockSentenceView;
import com.example.raccoon.dialogwidget.widget.blocktext.BlockTextView;
import com.example.raccoon.dialogwidget.widget.blocktime.BlockTimeView;
import com.example.raccoon.dialogwidget.widget.blocktime.CardTimeView;
import com.example.raccoon.dialogwidget.widget.blockweather.BlockWeatherView;
import com.example.raccoon.dialogwidget.widget.blockweather.CardWeatherView;
import com.example.raccoon.dialogwidget.widget.bubbleclock.BubbleClockView;
import com.example.raccoon.dialogwidget.widget.bubblesentence.BubbleSentenceView;
import com.example.raccoon.dialogwidget.widget.bubbleusagestats.BubbleUsageStatsView;
import com.example.raccoon.dialogwidget.widget.calendar.CalendarView;
import com.example.raccoon.dialogwidget.widget.cardmusic.MusicView;
import com.example.raccoon.dialogwidget.widget.cardsentence.CardSentenceView;
import com.example.raccoon.dialogwidget.widget.cardtouchfish.CardTouchFishView;
import com.example.raccoon.dialogwidget.widget.cardusagestats.CardUsageStatusView;
import com.example.raccoon.dialogwidget.widget.chat.ChatView;
import com.example.raccoon.dialogwidget.widget.checkin.CheckInView;
import com.example.raccoon.dialogwidget.widget.chipcounttool.ChipCountToolView;
import com.example.raccoon.dialogwidget.widget.chipexpress.ChipExpressView;
import com.example.raccoon.dialogwidget.widget.chipsentence.ChipSentenceView;
import com.example.raccoon.dialogwidget.widget.chiptext.ChipTextView;
import com.example.raccoon.dialogwidget.widget.chiptime.ChipTimeView;
import com.example.raccoon.dialogwidget.widget.chipusagestats.ChipUsageStatsView;
import com.example.raccoon.dialogwidget.widget.chipweather.ChipWeatherView;
import com.example.raccoon.dialogwidget.widget.clipboard.ClipboardView;
import com.example.raccoon.dialogwidget.widget.clipclock.ChipClockView;
import com.example.raccoon.dialogwidget.widget.clock.ClockView;
import com.example.raccoon.dialogwidget.widget.config.ConfigView;
import com.example.raccoon.dialogwidget.widget.constellation.ConstellationView;
import com.example.raccoon.dialogwidget.widget.doraemon.DoraemonView;
import com.example.raccoon.dialogwidget.widget.expresslist.ExpressView;
import com.example.raccoon.dialogwidget.widget.gif.GIFImageView;
import com.example.raccoon.dialogwidget.widget.image.ImageView;
import com.example.raccoon.dialogwidget.widget.image.NewImageView;
import com.example.raccoon.dialogwidget.widget.marquee.MarqueeView;
import com.example.raccoon.dialogwidget.widget.note.NoteView;
import com.example.raccoon.dialogwidget.widget.notificationbox.NotificationBoxView;
import com.example.raccoon.dialogwidget.widget.psitelogo.PrSiteLogoView;
import com.example.raccoon.dialogwidget.widget.quickstart.QuickStartView;
import com.example.raccoon.dialogwidget.widget.rss.RSSView;
import com.example.raccoon.dialogwidget.widget.rsscard.RSSCardView;
import com.example.raccoon.dialogwidget.widget.target.TargetView;
import com.example.raccoon.dialogwidget.widget.text.TextView;
import com.example.raccoon.dialogwidget.widget.time.TimeView;
import com.example.raccoon.dialogwidget.widget.timeclock.TimeClockCardView;
import com.example.raccoon.dialogwidget.widget.timelist.TimeListView;
import com.example.raccoon.dialogwidget.widget.todayonhistory.TodayOnHistoryView;
import com.example.raccoon.dialogwidget.widget.todo.ToDoView;
import com.example.raccoon.dialogwidget.widget.touchfish.TouchFishView;
import com.example.raccoon.dialogwidget.widget.weather.WeatherView;
import com.example.raccoon.dialogwidget.widget.web.WebVView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every widget kind: the type id stored in AppWidget.appWidgetType, the view class that draws it,
 * a short name (searched in the kind chooser) and whether it can still be chosen.
 * The type id equals the ordinal except from QUICK_START to NOTIFICATION_BOX: the notification box
 * keeps id 28 (its PickApps row is read as widgetType "28") while it is listed 50th
 * (WidgetDesignActivity checks ordinal 50).
 */
public enum WidgetType {
    /**
     * Category -1 matches no real chooser category, so listByCategory never returns NULL for one.
     * Its false availability keeps it from being chosen, and of falls back to it for any id
     * outside 0–59.
     */
    NULL(0, ConfigView.class, "未设置小部件", false, -1, BasicDesignTabs.class, null, R.string.widget_name_null),
    /**
     * Category 0 holds the seven text kinds from TEXT to PR_SITE_LOGO. Each row's arguments follow
     * the constructor order: id, view, name, available, category, design tabs, preview, label.
     */
    TEXT(1, TextView.class, "气泡文字", true, 0, AvatarFontSettingsPages.class, RedBubbleChatPreview.class, R.string.widget_name_text),
    BLOCK_TEXT(2, BlockTextView.class, "方块文字", true, 0, AvatarFontSettingsPages.class, BlackBubblePreview.class, R.string.widget_name_block_text),
    CHIP_TEXT(3, ChipTextView.class, "胶囊文字", true, 0, WidgetSettingsTabs.class, RedBubbleShortChatPreview.class, R.string.widget_name_chip_text),
    MARQUEE(4, MarqueeView.class, "滚动文字", true, 0, WidgetStyleTabs.class, RedBubblePreview.class, R.string.widget_name_marquee),
    NOTE(5, NoteView.class, "便签", true, 0, FontStyleTabsFactory.class, WhiteBubblePreview.class, R.string.widget_name_note),
    CHAT(6, ChatView.class, "聊天气泡", true, 0, BubbleStyleProvider.class, null, R.string.widget_name_chat),
    PR_SITE_LOGO(7, PrSiteLogoView.class, "双标签徽标", true, 0, MediaPanelProvider.class, null, R.string.widget_name_pr_site_logo),
    /**
     * Category 10 sits between categories 0 and 1 in declaration order; listByCategory(10) returns
     * DORAEMON, TOUCH_FISH, CARD_TOUCH_FISH in that order.
     */
    DORAEMON(8, DoraemonView.class, "角色气泡", true, 10, AvatarSettingsPages.class, BubbleStylePreviewProvider.class, R.string.widget_name_doraemon),
    TOUCH_FISH(9, TouchFishView.class, "摸鱼文字", true, 10, AvatarSettingsPages.class, PluginWidgetBuilder.class, R.string.widget_name_touch_fish),
    CARD_TOUCH_FISH(10, CardTouchFishView.class, "摸鱼卡片", true, 10, DesignTabFactory.class, null, R.string.widget_name_card_touch_fish),
    /**
     * Category 1 gathers the four sentence kinds, ids 11–14.
     */
    CARD_SENTENCE(11, CardSentenceView.class, "句子卡片", true, 1, FullDesignTabs.class, ChatBubblePresetWidget.class, R.string.widget_name_card_sentence),
    BLOCK_SENTENCE(12, BlockSentenceView.class, "方块句子", true, 1, AvatarSettingsPages.class, HitokotoWidgetPreset.class, R.string.widget_name_block_sentence),
    BUBBLE_SENTENCE(13, BubbleSentenceView.class, "气泡句子", true, 1, StylePanelProvider.class, PoemWidgetFactory.class, R.string.widget_name_bubble_sentence),
    CHIP_SENTENCE(14, ChipSentenceView.class, "胶囊句子", true, 1, ChipSentenceDesignTabs.class, RedBubbleWidgetPreset.class, R.string.widget_name_chip_sentence),
    /**
     * Category 4, ids 15–19: all share TextDesignTabs except TIME_LIST, which uses
     * BasicDesignTabs.
     */
    BLOCK_TIME(15, BlockTimeView.class, "倒数日（方块）", true, 4, TextDesignTabs.class, AnniversaryPreview.class, R.string.widget_name_block_time),
    CARD_TIME(16, CardTimeView.class, "倒数日（卡片）", true, 4, TextDesignTabs.class, AnniversaryWidgetPreset.class, R.string.widget_name_card_time),
    TIME(17, TimeView.class, "计时文字", true, 4, TextDesignTabs.class, TogetherDaysWidgetFactory.class, R.string.widget_name_time),
    CHIP_TIME(18, ChipTimeView.class, "计时胶囊", true, 4, TextDesignTabs.class, DateCountdownPreviewProvider.class, R.string.widget_name_chip_time),
    TIME_LIST(19, TimeListView.class, "倒数日列表", true, 4, BasicDesignTabs.class, TimeListWidgetBuilder.class, R.string.widget_name_time_list),
    /**
     * IMAGE is the only unavailable kind besides NULL. listByCategory(7) still returns it first,
     * ahead of NEW_IMAGE and GIF_IMAGE, so a chooser has to filter on available itself.
     */
    IMAGE(20, ImageView.class, "图片", false, 7, WidgetTypeProvider.class, ScaledItemViewFactory.class, R.string.widget_name_image),
    NEW_IMAGE(21, NewImageView.class, "图片/随机图片", true, 7, WidgetTabFactory.class, ImagePreviewFactory.class, R.string.widget_name_new_image),
    GIF_IMAGE(22, GIFImageView.class, "动图", true, 7, WidgetTypeProvider.class, ScaledWidgetViewFactory.class, R.string.widget_name_gif_image),
    /**
     * WEB, APP_BOX, QUICK_START, CLIPBOARD and both random kinds make up category 11. They come in
     * two runs of the declaration order: WEB alone, then APP_BOX through CARD_RANDOM.
     */
    WEB(23, WebVView.class, "网页快照", true, 11, BasicDesignTabs.class, null, R.string.widget_name_web),
    /**
     * Category 5: ids 24–26, the three usage-time kinds.
     */
    BUBBLE_USAGE_STATS(24, BubbleUsageStatsView.class, "应用使用时间（气泡）", true, 5, ExtendedStylePanelProvider.class, UsageTimeBubbleWidget.class, R.string.widget_name_bubble_usage_stats),
    CHIP_USAGE_STATS(25, ChipUsageStatsView.class, "应用使用时间（胶囊）", true, 5, ExtendedStylePanelProvider.class, null, R.string.widget_name_chip_usage_stats),
    CARD_USAGE_STATUS(26, CardUsageStatusView.class, "应用使用时间列表", true, 5, MainDesignTabs.class, UsageCardFactory.class, R.string.widget_name_card_usage_status),
    APP_BOX(27, AppBoxView.class, "应用盒子", true, 11, BasicDesignTabs.class, null, R.string.widget_name_app_box),
    /**
     * The first row whose id and ordinal differ: ordinal 28, id 29. Each following id is one above
     * its ordinal, up to CONSTELLATION at ordinal 49, id 50.
     */
    QUICK_START(29, QuickStartView.class, "快捷功能", true, 11, DesignPageFactory.class, QuickStartWidgetFactory.class, R.string.widget_name_quick_start),
    CLIPBOARD(30, ClipboardView.class, "剪贴板", true, 11, BasicDesignTabs.class, null, R.string.widget_name_clipboard),
    BLOCK_RANDOM(31, BlockRandomView.class, "随机数（方块）", true, 11, ExtraSettingsPages.class, null, R.string.widget_name_block_random),
    CARD_RANDOM(32, CardRandomView.class, "随机数（卡片）", true, 11, ExtraSettingsPages.class, null, R.string.widget_name_card_random),
    /**
     * Category 2, ids 33–36: the bubble uses WidgetPageFactory, the other three use
     * WeatherSettingsPages.
     */
    WEATHER(33, WeatherView.class, "天气气泡", true, 2, WidgetPageFactory.class, CityPreview.class, R.string.widget_name_weather),
    BLOCK_WEATHER(34, BlockWeatherView.class, "天气（方块）", true, 2, WeatherSettingsPages.class, null, R.string.widget_name_block_weather),
    CARD_WEATHER(35, CardWeatherView.class, "天气（卡片）", true, 2, WeatherSettingsPages.class, null, R.string.widget_name_card_weather),
    CHIP_WEATHER(36, ChipWeatherView.class, "天气胶囊", true, 2, WeatherSettingsPages.class, null, R.string.widget_name_chip_weather),
    /**
     * Category 6 spans ids 37–42, with the design tabs in pairs: ClockWeatherDesignTabs for 37–38,
     * ProfileSettingsPages for 39–40 and ClockDesignTabs for 41–42.
     */
    CLOCK(37, ClockView.class, "时钟天气", true, 6, ClockWeatherDesignTabs.class, DefaultWidgetPreview.class, R.string.widget_name_clock),
    TIME_CLOCK_CARD(38, TimeClockCardView.class, "日期时间天气卡片", true, 6, ClockWeatherDesignTabs.class, null, R.string.widget_name_time_clock_card),
    BLOCK_CLOCK(39, BlockClockView.class, "时钟（方块）", true, 6, ProfileSettingsPages.class, null, R.string.widget_name_block_clock),
    CARD_CLOCK(40, CardClockView.class, "时钟（卡片）", true, 6, ProfileSettingsPages.class, null, R.string.widget_name_card_clock),
    BUBBLE_CLOCK(41, BubbleClockView.class, "时钟气泡", true, 6, ClockDesignTabs.class, null, R.string.widget_name_bubble_clock),
    CHIP_CLOCK(42, ChipClockView.class, "时钟胶囊", true, 6, ClockDesignTabs.class, WidgetPreviewFactory.class, R.string.widget_name_chip_clock),
    CALENDAR(43, CalendarView.class, "月历", true, 9, MixedSettingsPages.class, null, R.string.widget_name_calendar),
    TODO(44, ToDoView.class, "待办清单", true, 9, ItemsProvider.class, null, R.string.widget_name_todo),
    TARGET(45, TargetView.class, "目标进度", true, 15, BasicDesignTabs.class, TargetPreviewFactory.class, R.string.widget_name_target),
    CHECK_IN(46, CheckInView.class, "每日打卡", true, 15, BasicDesignTabs.class, CheckInWidgetBuilder.class, R.string.widget_name_check_in),
    /**
     * Category 3, ids 47–50, all on BasicDesignTabs.
     */
    RSS(47, RSSView.class, "RSS列表", true, 3, BasicDesignTabs.class, RssWidgetFactory.class, R.string.widget_name_rss),
    RSS_CARD(48, RSSCardView.class, "RSS卡片", true, 3, BasicDesignTabs.class, null, R.string.widget_name_rss_card),
    TODAY_ON_HISTORY(49, TodayOnHistoryView.class, "历史上的今天", true, 3, BasicDesignTabs.class, TodayOnHistoryWidgetFactory.class, R.string.widget_name_today_on_history),
    CONSTELLATION(50, ConstellationView.class, "星座运势", true, 3, BasicDesignTabs.class, ConstellationWidgetPreview.class, R.string.widget_name_constellation),
    /**
     * Declared here at ordinal 50, yet its id is 28. Moving it, or inserting any constant above
     * it, changes the ordinal the design screen compares against, while the stored id stays 28.
     * of(28) still finds it, since of scans by id.
     */
    NOTIFICATION_BOX(28, NotificationBoxView.class, "通知盒子", true, 14, BasicDesignTabs.class, NotificationBoxWidgetFactory.class, R.string.widget_name_notification_box),
    /**
     * From EXPRESS on, id and ordinal agree again: EXPRESS is ordinal 51, id 51.
     */
    EXPRESS(51, ExpressView.class, "快递列表", true, 8, BasicDesignTabs.class, null, R.string.widget_name_express),
    CHIP_EXPRESS(52, ChipExpressView.class, "快递胶囊", true, 8, BasicDesignTabs.class, null, R.string.widget_name_chip_express),
    /**
     * Category 12, ids 53–55, all with CounterSettingsPages.
     */
    BLOCK_COUNT_TOOL(53, BlockCountToolView.class, "计数器（方块）", true, 12, CounterSettingsPages.class, WaterCountWidgetPreset.class, R.string.widget_name_block_count_tool),
    CARD_COUNT_TOOL(54, CardCountToolView.class, "计数器（卡片）", true, 12, CounterSettingsPages.class, WaterCounterPreview.class, R.string.widget_name_card_count_tool),
    CHIP_COUNT_TOOL(55, ChipCountToolView.class, "计数胶囊", true, 12, CounterSettingsPages.class, WaterCountPreviewFactory.class, R.string.widget_name_chip_count_tool),
    /**
     * Category 14 continues here after NOTIFICATION_BOX, so listByCategory(14) yields
     * NOTIFICATION_BOX, BLOCK_BATTERY, CARD_BATTERY, CARD_MUSIC, CARD_2_MUSIC.
     */
    BLOCK_BATTERY(56, BlockBatteryView.class, "电量（方块）", true, 14, ExtraSettingsPages.class, null, R.string.widget_name_block_battery),
    CARD_BATTERY(57, CardBatteryView.class, "电量（卡片）", true, 14, ExtraSettingsPages.class, null, R.string.widget_name_card_battery),
    CARD_MUSIC(58, MusicView.class, "音乐控制（卡片）", true, 14, ColorStyleTabsFactory.class, null, R.string.widget_name_card_music),
    /**
     * Ids 0–59 are each used exactly once, so a new kind needs an id outside that range. Reusing
     * an id would make of return whichever of the two constants is declared first. No constant
     * uses category 13.
     */
    CARD_2_MUSIC(59, Card2MusicView.class, "音乐控制（方块）", true, 14, ColorStyleTabsFactory.class, null, R.string.widget_name_card_2_music);

    /**
     * The persisted id that of compares against. It must be unique across constants and stay fixed
     * once widgets have been stored with it.
     */
    public final int type;
    /**
     * Only the class is held; no instance is created here.
     */
    public final Class<? extends BaseWidgetView> widgetClass;
    /**
     * Plain text used for searching, separate from labelRes, which holds a resource id.
     */
    public final String name;
    /** False for deprecated kinds (they still draw for widgets already placed). */
    public final boolean available;
    /** The chooser's category (ChineseNumerals.getCategoryIndex); -1 for the unset widget. */
    public final int typeId;
    /** The design-tab factory of the design screen. */
    public final Class<? extends WidgetViewFactory> viewFactoryClass;
    /** The chooser's preview card; null draws the kind's own view with a sample record. */
    public final Class<? extends PreviewImages.CardViewCreator> previewClass;
    /** The kind's name as a string resource, shown by the design tabs. */
    public final int labelRes;

    /**
     * No argument is checked here; many constants pass a null preview class.
     */
    WidgetType(int type, Class<? extends BaseWidgetView> widgetClass, String name, boolean available, int typeId,
               Class<? extends WidgetViewFactory> viewFactoryClass,
               Class<? extends PreviewImages.CardViewCreator> previewClass, int labelRes) {
        this.type = type;
        this.widgetClass = widgetClass;
        this.name = name;
        this.available = available;
        this.typeId = typeId;
        this.viewFactoryClass = viewFactoryClass;
        this.previewClass = previewClass;
        this.labelRes = labelRes;
    }

    /** The kind stored as type; NULL for 0 or an unknown id. */
    public static WidgetType of(int type) {
        // values() returns a fresh array on each call, and the scan is linear over up to 60
        // constants. For example, of(28) returns NOTIFICATION_BOX, while of(-5) or of(60) returns
        // NULL.
        for (WidgetType widgetType : values()) {
            if (widgetType.type == type) return widgetType;
        }
        // An unknown id yields NULL rather than null or an exception, so callers need no null
        // check.
        return NULL;
    }

    /** The kinds of one chooser category, deprecated ones included. */
    public static List<WidgetType> listByCategory(int typeId) {
        // A new list on each call, which the caller may change freely; for category 13 it comes
        // back empty.
        List<WidgetType> list = new ArrayList<>();
        for (WidgetType widgetType : values()) {
            // Compares typeId, not type: listByCategory(4) gives BLOCK_TIME, CARD_TIME, TIME,
            // CHIP_TIME, TIME_LIST, in declaration order.
            if (widgetType.typeId == typeId) list.add(widgetType);
        }
        return list;
    }
}
