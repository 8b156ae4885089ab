package com.example.raccoon.dialogwidgetx.appwidget;

/**
 * One more provider of the same widgets, offered in the launcher's picker with its own default
 * size (res/xml/extra_s_widget_info.xml). Every broadcast is handled by FrameWorkWidget.
 */
public class ExtraSWidget extends FrameWorkWidget {
}
