/*
 * Shows one RSS item's HTML description in a WebView, with a share button that hands the item link
 * to an external viewer. loadData needs both the link extra and a widget extra. It finds the saved
 * item whose link equals that URL and closes the task if either lookup fails. Images in the
 * description are rewritten to fit the screen width before the page loads.
 */
package com.example.raccoon.dialogwidget.widget.rss.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.AppBaseActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.RSSItem;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.StringReader;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.HtmlTreeBuilder;
import org.jsoup.parser.Parser;
import org.litepal.LitePal;

public class RssWebActivity extends AppBaseActivity {

    public static final int DEFAULT_FLAG = 0;

    public WebView webView;
    /**
     * Set in loadData and read by onBtnClick to build the view intent.
     */
    public String url;

    @Override
    public int getToolbarId() {
        return R.id.rss_toolbar;
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rss_web_layout;
    }

    @Override
    public void initView() {
        webView=findViewById(R.id.web);
    }

    @Override
    public void onBtnClick(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // The activity finishes right after handing off the link, so it does not stay behind the
        // external viewer.
        startActivity(intent);
        finish();
    }

    @Override
    public void loadData() {
        url=getIntent().getStringExtra("URL_INTENT_KEY");
        AppWidget appWidget = getIntent().getParcelableExtra("AW_PROVIDER_WIDGET_DATA");
        if (appWidget == null) {
            finishAndRemoveTask();
            return;
        }

        // Matches on the exact link that RSSItemView stored in the click intent.
        RSSItem rssItem= LitePal.where("link = ?",url).findFirst(RSSItem.class);
        if (rssItem == null) {
            finishAndRemoveTask();
            return;
        }

        if(!TextUtils.isEmpty(rssItem.getTitle())){
            updateTitle(rssItem.getTitle());
        }else if(toolbar!=null){
            toolbar.setTitle("(无标题)");
            setSupportActionBar(toolbar);
        }

        TextView title=findViewById(R.id.title);
        // Copies whatever title the toolbar ended up with, the item title or the placeholder, into
        // the page's title view.
        title.setText(toolbar.getTitle());

        FloatingActionButton share=findViewById(R.id.fb_share);
        share.getDrawable().setTint(Color.WHITE);
        share.setOnClickListener(this);

        WebView webView= this.webView;

        // set HTML content
        String html=rssItem.getDescription();
        HtmlTreeBuilder treeBuilder = new HtmlTreeBuilder();
        Document document = new Parser(treeBuilder).parseInput(new StringReader(html), "");
        // Each img gets both attributes plus an inline style that caps its width at the container
        // and scales its height to match, so wide pictures do not overflow the WebView.
        for (Element img : document.getElementsByTag("img")) {
            img.attr("max-width", "100%");
            img.attr("height", "auto");
            img.attr("style", "max-width:100%;height:auto");
        }
        webView.loadDataWithBaseURL(null, document.html(), "text/html", "utf-8", null);
    }
}
