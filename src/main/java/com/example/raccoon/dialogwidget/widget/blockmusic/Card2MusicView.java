/*
 * Music card that takes all behaviour from MusicView and only supplies its own layout.
 */
package com.example.raccoon.dialogwidget.widget.blockmusic;

import android.content.Context;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.widget.cardmusic.MusicView;

/**
 * 卡片 音乐 2
 */

public class Card2MusicView extends MusicView {

    /**
     * Passes widget_card_music_03 as the layout to MusicView.
     */
    public Card2MusicView(Context mContext, AppWidget mAppWidget) {
        super(mContext, R.layout.widget_card_music_03, mAppWidget);
    }
}
