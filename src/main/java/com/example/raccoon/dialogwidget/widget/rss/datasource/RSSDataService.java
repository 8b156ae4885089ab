/*
 * Fetches every configured feed, replaces the stored items for each one, and caches their preview
 * images for the widget rows. For each feed, onHandleData runs parseFeed, then removeStaleItems,
 * then saves the parsed items and caches their previews. It gathers status text and a total count
 * into one final message. parseFeed handles both RSS channel documents and Atom feed documents and
 * takes each item's first image URL from its description. Preview bitmaps live on disk under
 * ColorUtils.cacheDir and in BitmapCache's memory cache, both keyed by the MD5 of the image URL.
 */
package com.example.raccoon.dialogwidget.widget.rss.datasource;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;
import com.example.raccoon.dialogwidget.app.bean.RssDate;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.RSSItem;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidget.app.utils.MD5Utils;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.microsoft.appcenter.crashes.Crashes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.litepal.LitePal;

import unnamed.BitmapCache;
import unnamed.CalendarHelper;
import unnamed.ColorUtils;
import unnamed.IconLoader;
import unnamed.ImageLoadError;

public class RSSDataService extends DataSourceService {
    // corner radius of preview images, in px
    public int cornerRadius;

    public RSSDataService() {
        super("RSSDataService");
    }

    @Override
    public void onHandleData(Intent intent) {
        // Recomputed on every run as 8 dp converted to pixels for the current display density.
        cornerRadius = CalendarHelper.dpToPx(this, 8.0F);

        // The view is refreshed at the start, on the no-feed exit, and again after all feeds are
        // processed.
        FrameWorkWidget.requestUpdateView(this, this.widget);

        // With no feed configured nothing is fetched, and the stored items are left as they are.
        if (TextUtils.isEmpty(widgetFeature.getRssLink())) {
            if (showToast) {
                FrameWorkWidget.showToast(this, "未配置RSS源地址");
            }
            FrameWorkWidget.requestUpdateView(this, this.widget);
            return;
        }

        // One setting can hold several feeds, separated by this literal marker. Each piece is
        // fetched on its own, so one failing feed does not stop the others.
        String[] rssArray = widgetFeature.getRssLink().split("/#,,#/");
        StringBuilder builder=new StringBuilder();

        int total=0;

        for (String rssLink : rssArray) {
            AppWidget appWidget = widget;
            RssDate rssDate = null;
            try {
                rssDate = parseFeed(rssLink);
                // Must run after parseFeed, which supplies the new image list, and before the
                // saves below, since it deletes every stored row for this link.
                removeStaleItems(rssDate, rssLink);

                List<RSSItem> itemList = rssDate.getRssItemList();
                Date now=new Date();

                int len=itemList.size();
                RSSItem item;
                for (int j = 0; j < len; j++) {
                    item=itemList.get(j);
                    // Items whose date could not be parsed get a made-up time. With len 3, item 0
                    // gets now+3, item 1 gets now+2 and item 2 gets now+1 milliseconds, so the
                    // feed's first item gets the largest value.
                    if (item.getPubDateTime() == 0) {
                        item.setPubDateTime(now.getTime()+len-j);// now+len-j 保持原有顺序
                    }
                    // An empty guid falls back to the link, so every saved row has one.
                    if(TextUtils.isEmpty(item.getGuid())){
                        item.setGuid(item.getLink());
                    }
                    item.save();
                }
                cachePreviewImages(appWidget,rssDate.getRssItemList());

                appWidget.setUpdateTime(new Date().getTime());
                appWidget.update(appWidget.getId());
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException can only come from parseFeed, so removeStaleItems has not run and
                // the feed's stored rows stay untouched. The replacement RssDate carries only the
                // failure text.
                rssDate=new RssDate();
                rssDate.setResultMsg("源:"+rssLink+"\n订阅失败");
            }
            // total adds up the parsed item counts of every feed; each feed that has a result
            // message adds a line to the summary.
            total+=rssDate.getRssItemList().size();
            if(!TextUtils.isEmpty(rssDate.getResultMsg())){
                builder.append(rssDate.getResultMsg()).append("\n");
            }
        }

        builder.append(String.format(Locale.getDefault(),"重新获取%d条新数据",total));
        showMessage(builder.toString());
        FrameWorkWidget.requestUpdateView(this, this.widget);
    }

    public final void cachePreviewImages(AppWidget appWidget,List<RSSItem> rssItemList) {
        WidgetFeature wf = appWidget.getWidgetFeature();
        // Any non-zero rssLoadImg turns off preview downloading entirely.
        if (wf.getRssLoadImg() != 0) return;

        for (int j = 0,len=rssItemList.size(); j < len; j++) {
            String url=rssItemList.get(j).getPreviewImg();
            // Only URLs starting with http or https are downloaded; relative URLs, data URLs and
            // items without an image are skipped.
            if(TextUtils.isEmpty(url)||!url.startsWith("http")) {
                continue;
            }

            String fileName = MD5Utils.encryptionMD5(url.getBytes());
            File file = new File(ColorUtils.cacheDir, fileName);

            // An existing file means the image was cached on an earlier run, so it is not fetched
            // again; the memory cache is filled only for fresh downloads.
            if (!file.exists()) {
                // A separate client with 8-second connect and read timeouts is built for each
                // image that needs downloading.
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.connectTimeout(8L, TimeUnit.SECONDS);
                clientBuilder.readTimeout(8L, TimeUnit.SECONDS);
                OkHttpClient httpClient = clientBuilder.build();

                try {
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(url);
                    InputStream inputStream = httpClient.newCall(requestBuilder.build()).execute().body().byteStream();

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] bytes = new byte[1024];
                    int len1;
                    while ((len1 = inputStream.read(bytes)) != -1) {
                        byteArrayOutputStream.write(bytes, 0, len1);
                    }

                    byteArrayOutputStream.close();
                    byte[] result = byteArrayOutputStream.toByteArray();
                    // Glide decodes the bytes, center-crops them to 250 by 250 pixels and rounds
                    // the corners by cornerRadius; get() blocks this thread until the bitmap is
                    // ready.
                    FutureTarget target = (FutureTarget) Glide.with(this)
                            .asBitmap().load(result)
                            .transform(new CenterCrop(),
                                    new RoundedCorners(cornerRadius))
                            .override(250, 250).submit();
                    Bitmap bitmap = (Bitmap) target.get();
                    if (null != bitmap) {
                        BitmapCache.memoryCache.put(MD5Utils.encryptionMD5(url.getBytes()), bitmap);
                        // Saved as PNG at quality 100 under the same MD5 name that the existence
                        // check above looks for.
                        IconLoader.saveBitmap(bitmap, file, Bitmap.CompressFormat.PNG, 100);
                    }
                } catch (Exception e) {
                    // A failure for one image, whether a timeout or a decode error, is reported to
                    // App Center Crashes with the URL attached, and the loop moves on to the next
                    // item.
                    ImageLoadError imageLoadError=new ImageLoadError(this, url);
                    Crashes.trackError(e, imageLoadError, null);
                }
            }
        }
    }

    public final void removeStaleItems(RssDate rssDate, String rssLink) {
        List<RSSItem> items = LitePal.where("rssLink = ?", rssLink).find(RSSItem.class);

        // Starts with every preview URL of the stored items for this feed, then strikes out the
        // ones the new feed still uses; the URLs left name cache files to delete.
        ArrayList<String> toRemove=new ArrayList<>(items.size());
        for (RSSItem item : items) {
            if(!TextUtils.isEmpty(item.getPreviewImg())){
                toRemove.add(item.getPreviewImg());
            }
        }

        for (String str : rssDate.getImgList()) {
            toRemove.remove(str);
        }

        for (String str : toRemove) {
            // The file name is the MD5 of the URL, the same way cachePreviewImages names its
            // files.
            new File(ColorUtils.cacheDir, MD5Utils.encryptionMD5(str.getBytes())).delete();
        }

        LitePal.deleteAll(RSSItem.class, "rssLink = ?", "");// also drop items with an empty rssLink
        // All old rows for the feed are removed, so the saves in onHandleData replace them
        // wholesale rather than merging.
        LitePal.deleteAll(RSSItem.class, "rssLink = ?", rssLink);
    }

    public final RssDate parseFeed(String rssLink) throws IOException {
        RssDate rssDate = new RssDate();
        // jsoup fetches and parses the page; a network failure or a bad HTTP status reaches
        // onHandleData as an IOException.
        Connection connection = (Connection) Jsoup.connect(rssLink);
        Connection.Request requestConfig = connection.request();
        requestConfig.timeout(10 * 1000);

        Element element = connection.get();
        ArrayList<Element> rssList = element.getElementsByTag("rss");
        ArrayList<Element> feedList = element.getElementsByTag("feed");
        // A page with neither an rss nor a feed element returns with only a result message set.
        if (rssList.isEmpty() && feedList .isEmpty()) {// not RSS source
            rssDate.setResultMsg("检查到非RSS源地址：" + rssLink);
            return rssDate;
        }

        if (!rssList.isEmpty()) {
            String rssVersion = "";
            Element rssElement;
            // Takes the version attribute of the first rss element that has one; if none has it,
            // the version stays empty.
            for (int i = 0, len = rssList.size(); i < len; i++) {
                rssElement = rssList.get(i);
                if (rssElement.hasAttr("version")) {
                    rssVersion = rssElement.attr("version");
                    break;
                }
            }
            rssDate.setRssVersion(rssVersion);

            Element channelEle = element.selectFirst("channel");
            if (channelEle == null) {
                rssDate.setResultMsg("检查到非RSS源地址：" + rssLink);
                return rssDate;
            }
            rssDate.setLink(textOf(channelEle.selectFirst("link")));
            rssDate.setTitle(channelEle.selectFirst("title").text());
            rssDate.setLanguage(textOf(channelEle.selectFirst("language")));
            rssDate.setGenerator(textOf(channelEle.selectFirst("generator")));
            rssDate.setLastBuildDate(textOf(channelEle.selectFirst("lastBuildDate")));
            rssDate.setPubDate(textOf(channelEle.selectFirst("pubDate")));

            // Items are collected from the whole document, not only from inside the channel
            // element.
            ArrayList<Element> items = element.getElementsByTag("item");

            int len = items.size();
            // The loop below reads entry i of the item list right after sizing it, filling each
            // RSSItem in place.
            rssDate.setRssItemListSize(len);

            RSSItem rssItem;
            Element itemEle;
            for (int i = 0; i < len; i++) {
                itemEle = items.get(i);
                rssItem = rssDate.getRssItemList().get(i);

                rssItem.setRssLink(rssLink);
                rssItem.setRssTitle(rssDate.getTitle());
                rssItem.setTitle(textOf(itemEle.selectFirst("title")));
                rssItem.setLink(textOf(itemEle.selectFirst("link")));
                rssItem.setGuid(textOf(itemEle.selectFirst("guid")));
                rssItem.setDescription(textOf(itemEle.selectFirst("description")));
                // The preview is the first image src found in the description, or null. It is also
                // added to the feed's image list, which removeStaleItems compares against.
                rssItem.setPreviewImg(findFirstImageUrl(rssItem.getDescription()));
                rssDate.addImg(rssItem.getPreviewImg());

                rssItem.setPubDate(textOf(itemEle.selectFirst("pubDate")));
                try {
                    // Uses the lenient Date(String) parser. When it throws, pubDateTime is not set
                    // here, and onHandleData later gives a made-up time to any item still at 0.
                    rssItem.setPubDateTime(new Date(rssItem.getPubDate()).getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Atom branch: the version is fixed to 1.0, the feed link is the requested URL, and
            // each entry's id serves as both link and guid, with updated as its date.
            rssDate.setRssVersion("1.0");

            rssDate.setLink(rssLink);
            rssDate.setTitle(textOf(element.selectFirst("title")));
            rssDate.setLastBuildDate(textOf(element.selectFirst("updated")));

            ArrayList<Element> entries = element.getElementsByTag("entry");

            int len = entries.size();
            rssDate.setRssItemListSize(len);

            RSSItem rssItem;
            Element entryEle;
            for (int i = 0; i < len; i++) {
                entryEle = entries.get(i);
                rssItem = rssDate.getRssItemList().get(i);

                rssItem.setRssLink(rssLink);
                rssItem.setRssTitle(rssDate.getTitle());
                rssItem.setTitle(textOf(entryEle.selectFirst("title")));
                rssItem.setLink(textOf(entryEle.selectFirst("id")));
                rssItem.setGuid(textOf(entryEle.selectFirst("id")));
                rssItem.setDescription(textOf(entryEle.selectFirst("content")));
                rssItem.setPreviewImg(findFirstImageUrl(rssItem.getDescription()));
                rssDate.addImg(rssItem.getPreviewImg());
                rssItem.setPubDate(textOf(entryEle.selectFirst("updated")));
                try {
                    rssItem.setPubDateTime(new Date(rssItem.getPubDate()).getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return rssDate;
    }

    public final String textOf(Element element) {
        // Missing tags therefore become empty strings, never null, in every field set through
        // textOf.
        if (element == null) return "";

        return element.text();
    }

    /**
     * Returns the src of the first image in the html, or null if there is none.
     */
    public String findFirstImageUrl(String html) {
        List<String> pics = new ArrayList<>();

        String img = "";
        Pattern p_img;
        Matcher m_img;
        // Example: for <img src="a.png" alt="x"> the tag matches, then the src pattern skips the
        // opening quote and captures a.png up to the closing quote.
        String regExp_img = "<img.*src\\s*=\\s*(.*?)[^>]*?>";

        p_img = Pattern.compile(regExp_img, Pattern.CASE_INSENSITIVE);
        m_img = p_img.matcher(html);
        while (m_img.find()) {
            // 得到<img />数据
            img = new StringBuilder(img).append(",").append(m_img.group()).toString();
            // 匹配<img>中的src数据
            Pattern p_src = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)");
            Matcher m_src = p_src.matcher(img);

            while (m_src.find()) {
                pics.add(m_src.group(1));
            }
        }

        return pics.size() == 0 ? null : pics.get(0);
    }

}
