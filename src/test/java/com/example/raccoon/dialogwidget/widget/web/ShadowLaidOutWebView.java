/*
 * Lets a WebView in Robolectric take real bounds from layout(): setFrame runs View's own
 * implementation instead of the WebView shadow's. Code that measures or draws the WebView then
 * sees the width and height it was laid out with.
 */
package com.example.raccoon.dialogwidget.widget.web;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's WebView, laid out where layout() puts it, as a device's WebView is (its frame is
 * set by the browser engine, which Robolectric does not have). It still draws nothing.
 */
@Implements(WebView.class)
public class ShadowLaidOutWebView extends ShadowWebView {
    @RealObject
    private WebView view;

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // reflector with @Direct calls View.setFrame on the real object past any shadow, so the
        // frame fields are set exactly as layout() passes them, and its boolean result is returned
        // unchanged.
        return reflector(ViewFrame.class, view).setFrame(left, top, right, bottom);
    }

    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }
}
