/*
 * Shows one quote and its source in a card widget, fetched through SentenceDataService and stored
 * on the widget's feature record. init wires two clicks: one on the quote text, carrying the quote
 * and source as clipboard text, and a plain one on the container. bindData then picks which of the
 * positioned text views are visible and styles them. handleClockClick uses the clicked view id to
 * choose between copying and asking for a refresh, and allows one refresh per five seconds based
 * on the widget's stored update time. Auto updates and handleClick both start the same data
 * service with a false flag.
 */
package com.example.raccoon.dialogwidget.widget.cardsentence;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidget.widget.cardsentence.datasource.SentenceDataService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.Locale;

import unnamed.BaseWidgetView;
import unnamed.ClipboardUtil;
import unnamed.AppConfig;
import unnamed.MediaDirs;
import unnamed.TimeUtils;
import unnamed.WidgetType;

public class CardSentenceView extends BaseWidgetView {

    public CardSentenceView(Context context, AppWidget appWidget) {
        super(context, R.layout.activity_card_sentence, appWidget);
    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType widgetType) {
        WidgetFeature mWidgetFeature = widget.getWidgetFeature();
        MediaDirs.log("" + mWidgetFeature.getUpdateType());
        // An update type of 2 makes automatic updates return before starting the data service, so
        // only clicks fetch a new quote.
        if (mWidgetFeature.getUpdateType() == 2) {
            return ;
        }
        // Passes false, whereas the container click in handleClockClick passes true.
        DataSourceService.startDataService(context, SentenceDataService.class, widget, false);
    }

    @Override
    public void handleClick(Intent intent) {
        DataSourceService.startDataService(context, SentenceDataService.class, widget, false);
    }

    @Override
    public void init() {
        WidgetStyle mWidgetStyle = widget.getWidgetStyle();
        WidgetFeature mWidgetFeature = widget.getWidgetFeature();
        // Uses the same fallback source as bindData, so the copied text and the shown author
        // agree.
        String hitokotoAnother = valueOrDefault(mWidgetFeature.getHitokotoAnother(), "干脆面");
        // Must resolve to the same view that bindData shows, or the copy click lands on a hidden
        // view.
        int textViewId = TimeUtils.textViewId(TimeUtils.parseGravity(mWidgetStyle.getTextGravity() + ""));
        // The clipboard text is the quote and source on two lines. Unlike in bindData, the quote
        // keeps its own line breaks and gets no fallback, so a null quote is formatted as the text
        // null.
        String clipboardContent = String.format("%s\n%s", mWidgetFeature.getChatContent(), hitokotoAnother);
        setServiceClick(context, textViewId, new Intent().putExtra("clipboard_content", clipboardContent));
        // A container click carries no extras, so handleClockClick tells it apart from a text click
        // only by the view id.
        setServiceClick(context, R.id.umob_widget_container, new Intent());
    }

    @Override
    public void bindData() {
        WidgetStyle mWidgetStyle = widget.getWidgetStyle();
        WidgetFeature mWidgetFeature = widget.getWidgetFeature();

        //背景
        setBackgroundImage(mWidgetStyle.getImgBgPath(), mWidgetStyle.getRoundRadius());

        // Text and author positions are parsed separately, so the quote and the author can sit at
        // different positions.
        int gravity = TimeUtils.parseGravity(mWidgetStyle.getTextGravity() + "");
        int authorGravity = TimeUtils.parseGravity(mWidgetStyle.getAuthorGravity() + "");

        int textViewId = TimeUtils.textViewId(gravity);
        int authorTextViewId = TimeUtils.authorViewId(authorGravity);

        int[] allGravity = TimeUtils.allViewIds();
        // Every positioned text and author view is hidden first, so a view shown under an earlier
        // gravity setting does not stay visible beside the new one.
        for (int i : allGravity) {
            setViewVisibility(TimeUtils.textViewId(i), View.GONE);
            setViewVisibility(TimeUtils.authorViewId(i), View.GONE);
        }
        setViewVisibility(textViewId, View.VISIBLE);
        // The author line shows only when the author flag equals 1; any other value hides it.
        if (mWidgetStyle.getAuthorShow() == 1) {
            setViewVisibility(authorTextViewId, View.VISIBLE);
        } else {
            setViewVisibility(authorTextViewId, View.GONE);
        }

        // A missing quote falls back to a hint to tap outside the text to refresh. Line breaks in
        // the quote are removed before display, so the card shows it as one run of text.
        String mChatContent = valueOrDefault(mWidgetFeature.getChatContent(),
                "单击文字以外的区域即可刷新数据");

        String mHitokotoAnother = valueOrDefault(mWidgetFeature.getHitokotoAnother(),
                "干脆面");
        //文字内容
        setTextWithFont(textViewId, mChatContent.replaceAll("\n", ""), mWidgetStyle.getFontType());
        // The source is prefixed with a dash, so a source of X is shown as —— X.
        setTextWithFont(authorTextViewId, String.format(Locale.getDefault(),
                        "—— %s", mHitokotoAnother),
                mWidgetStyle.getFontType());
        //文字颜色
        String fontColor = valueOrDefault(mWidgetStyle.getFontColor(), AppConfig.DEFAULT_FONT_COLOR);
        setTextColor(textViewId, fontColor);
        setTextColor(authorTextViewId, fontColor);
        //文字大小
        setTextViewTextSize(textViewId, TypedValue.COMPLEX_UNIT_SP, mWidgetStyle.getFontSize());
        setTextViewTextSize(authorTextViewId, TypedValue.COMPLEX_UNIT_SP, mWidgetStyle.getFontSize());
        //背景颜色
        setBubbleBackground(mWidgetStyle.getBubbleColor(), mWidgetStyle.getRoundRadius());
        // A nonzero shape positions the bubble by its shape gravity; shape 0 instead strips the
        // container padding.
        if (mWidgetStyle.getShape() != 0) {
            setGravity(R.id.umob_widget_container, mWidgetStyle.getShapeGravity());
        } else {
            setViewPadding(R.id.umob_widget_container, 0, 0, 0, 0);
        }
    }

    @Override
    public void bindEmptyView() {

    }

    @Override
    public void handleClockDoubleClick(int widgetType, Intent intent) {
        // A double click calls refresh rather than starting the data service.
        refresh();
    }

    @Override
    public void handleClockClick(int widgetType, Intent intent) {
        WidgetStyle mWidgetStyle = widget.getWidgetStyle();
        int gravity = TimeUtils.parseGravity(mWidgetStyle.getTextGravity() + "");
        int textViewId = TimeUtils.textViewId(gravity);
        // The text view id is recomputed from the current style; it only matches if the gravity
        // hasn't changed since init.
        if (widgetType == textViewId) {
            //文字区域单击
            String clipboardContent = intent.getStringExtra("clipboard_content");
            // 将内容复制到剪切板
            if (!TextUtils.isEmpty(clipboardContent)) {
                // Empty or missing clipboard text skips both the copy and the toast.
                ClipboardUtil.copyText(context, clipboardContent);
                FrameWorkWidget.showToast(context, "已复制句子集内容");
            }
        } else {
            //Container区域刷新间隔控制
            long current = TimeUtils.currentTimeMillis();
            // SentenceDataService sets the stored update time only after a successful fetch, so a
            // failed fetch does not start the five-second wait.
            long updateTime = widget.getUpdateTime();
            long delta = current - updateTime;
            // Refreshes are limited to one per 5000 ms. A click 2300 ms after the last update
            // gives (5000 - 2300) / 1000 = 2 with integer division, so the toast asks for a
            // 2-second wait. A gap of 500 ms reads 4.
            if (delta >= 5000) {
                DataSourceService.startDataService(context, SentenceDataService.class, widget, true);
            } else {
                FrameWorkWidget.showToast(context, String.format(Locale.getDefault(),
                        "数据已经刷新,请等待%d秒", (5000 - delta) / 1000));
            }
        }
    }

    @Override
    public void notifyDataChanged() {

    }
}
