package com.example.raccoon.dialogwidget.app.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Calendar;

import org.litepal.LitePal;
import org.litepal.annotation.Column;
import org.litepal.annotation.Encrypt;
import org.litepal.crud.LitePalSupport;

import unnamed.DrawableRegistry;
import unnamed.IdFactory;
import unnamed.TimeUtils;

/**
 * 一个可独立存在的Widget的外观
 */
public class WidgetFeature extends LitePalSupport implements Parcelable {
    /**
     * The ignore flag keeps this log tag out of LitePal's column mapping.
     */
    @Column(ignore = true)
    private static final String TAG = WidgetFeature.class.getSimpleName();

    /**
     * The row ID: update(id) in the ID getters and LitePal.find in getOtherChatData use it to
     * reach this record's own row.
     */
    private long id;
    // 用于聊天对话窗口小部件
    private String chatContent;
    // 用于数字时钟窗口小部件
    private String clockFormat;
    private String timeZone;
    // 用于一言小部件
    private String summaryText;
    private String nick;
    // 用于Time窗口小部件
    private String timeFormatText = "%d";
    /**
     * -1 marks "no day count set"; unlike the count and RSS sentinels, the getter returns it
     * unchanged.
     */
    private int timeDayNum = -1;
    /**
     * Defaults to the time this object was built; the Parcel constructor later overwrites it with
     * the sent value.
     */
    private long timeTargetDate = TimeUtils.currentTimeMillis();
    // 用于星座运势窗口小部件
    private String constellation;
    private String constellationToday;
    // 用于天气窗口小部件
    private String city;
    private String cityId;
    private String weatherServer;
    private long weatherUpdateTime;
    /**
     * Stored as a raw JSON string; this class never parses it.
     */
    private String cityWeatherJson;
    // 用于快递查询窗口小部件
    private String expressNum;
    private String packageName;
    // 用于应用使用时间窗口小部件
    private String appUsageFormat;
    // 用于一言小部件
    private String hitokotoAnother;
    // 用于一言小部件
    private String hitokotoType;
    // 用于P站小部件
    private String pSiteLeftText;
    private String pSiteRightText;
    // 用于日期时钟小部件
    private String dateAppPkgName;
    // 用于时间时钟小部件
    private String timeAppPkgName;
    // 用于音乐小部件
    private String musicAppPkgName;
    private String musicTitle;
    // 用于网页
    private String webViewUrl;
    // 用于快捷应用启动小部件
    private String weatherAppPkgName;
    private String appPkgName;
    /**
     * LitePal stores this column AES-encrypted; when it is empty, getQuickStartItems fills it with
     * whatever DrawableRegistry.describeKeys() returns.
     */
    @Encrypt(algorithm = "AES")
    private String quickStartItems;
    // 用于随机数字窗口小部件
    private int randomStart;
    private int randomEnd;
    // 用于计数小部件
    private int countNum;
    /**
     * -1 means unset; getCountBtnShow turns it into 0 in memory.
     */
    private int countBtnShow = -1;
    private String countFormatText = "%d";
    // 用于日历窗口小部件
    private int calendarYear = -1;
    private int calendarMonth = -1;
    private int calendarFirstDay;
    // 用于RSS
    private String rssLink;
    /**
     * -1 means unset for both RSS flags; their getters turn it into 0.
     */
    private int rssTitleShow = -1;
    private int rssLoadCache = -1;
    private int rssUpdateRate;
    private int rssLoadImg;
    // 用于专辑
    private int showAlbum;
    // 可选的更新策略
    private int updateType;

    private int timeListSort;

    private int imgShowMode;

    private String rssTitle;

    private String todoTitle;

    /**
     * Every new instance gets fresh, prefixed IDs that link this feature to rows elsewhere, such
     * as LeftChatData.guid for otherChatId. The Parcel constructor runs these initializers and
     * then overwrites them with the sent values.
     */
    private String todoId = IdFactory.create("todo");
    private String targetId = IdFactory.create("target");
    private String clipboardId = IdFactory.create("clip");
    private String otherChatId = IdFactory.create("chat");

    public String getAppPkgName() {
        return appPkgName;
    }

    public String getAppUsageFormat() {
        // An empty format becomes "%s" and is kept on the object, but it is not saved until the
        // caller saves or updates.
        if(TextUtils.isEmpty(appUsageFormat)) {
            appUsageFormat = "%s";
        }
        return appUsageFormat;
    }

    public int getCalendarFirstDay() {
        return calendarFirstDay;
    }

    public int getCalendarMonth() {
        // Calendar.MONTH is zero-based, so with the sentinel -1 in March this returns 2, not 3; a
        // stored month uses the same base.
        return calendarMonth == -1 ? Calendar.getInstance().get(Calendar.MONTH) : calendarMonth;
    }

    public int getCalendarYear() {
        return calendarYear == -1 ? Calendar.getInstance().get(Calendar.YEAR) : calendarYear;
    }

    public String getChatContent() {
        return chatContent;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityWeatherJson() {
        return cityWeatherJson;
    }

    public String getClipboardId() {
        // An empty ID is regenerated and written straight to this record's row with update(id), so
        // later loads see the same ID. This assumes id refers to a saved row.
        if(TextUtils.isEmpty(clipboardId)) {
            clipboardId = IdFactory.create("clip");
            update(id);
        }
        return clipboardId;
    }

    public String getClockFormat() {
        return clockFormat;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getConstellationToday() {
        return constellationToday;
    }

    public int getCountBtnShow() {
        // The -1 sentinel is replaced by 0 in memory only; the stored value stays as it was until
        // the next save.
        if(countBtnShow == -1) {
            countBtnShow = 0;
        }
        return countBtnShow;
    }

    public String getCountFormatText() {
        // Covers both null and "", for example after a parcel carried a null string.
        if(TextUtils.isEmpty(countFormatText)) {
            countFormatText = "%d";
        }
        return countFormatText;
    }

    public int getCountNum() {
        return countNum;
    }

    public String getDateAppPkgName() {
        return dateAppPkgName;
    }

    public String getExpressNum() {
        return expressNum;
    }

    public String getHitokotoAnother() {
        return hitokotoAnother;
    }

    public String getHitokotoType() {
        // Turns null into "" so callers always get a non-null string.
        if(TextUtils.isEmpty(hitokotoType)) {
            hitokotoType = "";
        }
        return hitokotoType;
    }

    public long getId() {
        return id;
    }

    public int getImgShowMode() {
        // Zero, the unset int default, reads as mode 1: a stored 0 returns 1 and a stored 2
        // returns 2.
        return imgShowMode == 0 ? 1 : imgShowMode;
    }

    public String getMusicAppPkgName() {
        return musicAppPkgName;
    }

    public String getMusicTitle() {
        if(TextUtils.isEmpty(musicTitle)) {
                // Placeholder text shown when no music title has been recorded; it is cached on
                // the object but not saved.
                musicTitle = "音乐APP未启动";
        }

        return musicTitle;
    }

    public String getNick() {
        return nick;
    }

    /**
     * Looks up the chat row whose guid matches otherChatId. If none exists and this feature still
     * has a row in the database, it creates and saves an empty LeftChatData under that guid, so
     * later calls find it. If this feature has no row, it returns an unsaved LeftChatData filled
     * with fixed sample nick and content.
     */
    public LeftChatData getOtherChatData() {
        LeftChatData chatData = LitePal.where("guid = ?", otherChatId).findFirst(LeftChatData.class);
        if (chatData == null) {
            // Reloads by id only to check whether this feature has been persisted; the reloaded
            // object itself is not used.
            WidgetFeature reload = LitePal.find(WidgetFeature.class, id);
            if(reload != null) {
                chatData = new LeftChatData();
                // Goes through getOtherChatId so an empty ID is generated and persisted before it
                // becomes the new row's guid.
                chatData.setGuid(getOtherChatId());
                chatData.save();
            } else {
                // This branch saves nothing, so repeated calls on an unsaved feature each build a
                // new placeholder.
                chatData = new LeftChatData();
                chatData.setContent("有一说一我就是饿你的身子");
                chatData.setNick("哼唧唧");
            }

        }
        return chatData;
    }

    public String getOtherChatId() {
        if(TextUtils.isEmpty(otherChatId)) {
            otherChatId = IdFactory.create("chat");
            update(id);
        }
        return otherChatId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getQuickStartItems() {
        if(TextUtils.isEmpty(quickStartItems)) {
            // The fallback is assigned to the plain field; it only reaches the encrypted column
            // when the object is next saved.
            quickStartItems = DrawableRegistry.describeKeys();
        }
        return quickStartItems;
    }

    public int getRandomEnd() {
        return randomEnd;
    }

    public int getRandomStart() {
        return randomStart;
    }

    public String getRssLink() {
        return rssLink;
    }

    public int getRssLoadCache() {
        if(rssLoadCache == -1) {
            rssLoadCache = 0;
        }
        return rssLoadCache;
    }

    public int getRssLoadImg() {
        return rssLoadImg;
    }

    public String getRssTitle() {
        return rssTitle;
    }

    public int getRssTitleShow() {
        if(rssTitleShow == -1) {
            rssTitleShow = 0;
        }
        return rssTitleShow;
    }

    public int getRssUpdateRate() {
        return rssUpdateRate;
    }

    public int getShowAlbum() {
        return showAlbum;
    }

    public String getSummaryText() {
        return summaryText;
    }

    public String getTargetId() {
        // Same regenerate-and-update pattern as getClipboardId, keeping the target link stable
        // across loads.
        if(TextUtils.isEmpty(targetId)) {
            targetId = IdFactory.create("target");
            update(id);
        }
        return targetId;
    }

    public String getTimeAppPkgName() {
        return timeAppPkgName;
    }

    public int getTimeDayNum() {
        return timeDayNum;
    }

    public String getTimeFormatText() {
        return timeFormatText;
    }

    public int getTimeListSort() {
        return timeListSort;
    }

    public long getTimeTargetDate() {
        return timeTargetDate;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTodoId() {
        if(TextUtils.isEmpty(todoId)) {
            todoId = IdFactory.create("todo");
            update(id);
        }
        return todoId;
    }

    public String getTodoTitle() {
        return todoTitle;
    }

    public int getUpdateType() {
        return updateType;
    }
    public String getWeatherAppPkgName() {
        return weatherAppPkgName;
    }

    public String getWeatherServer() {
        // Unlike the other fallbacks, "dw" is returned without being stored, so the field stays
        // empty.
        if (TextUtils.isEmpty(weatherServer)) {
            return "dw";
        } else {
            return weatherServer;
        }
    }

    public long getWeatherUpdateTime() {
        return weatherUpdateTime;
    }
    public String getWebViewUrl() {
        return webViewUrl;
    }


    public String getpSiteLeftText() {
        return pSiteLeftText;
    }

    public String getpSiteRightText() {
        return pSiteRightText;
    }

    /**
     * Refills an existing instance from a parcel, reading in exactly the order writeToParcel
     * writes. Reading a long where an int was written, or skipping a field, shifts every later
     * value.
     */
    public void readFromParcel(Parcel in) {
        id = in.readLong();
        chatContent = in.readString();
        clockFormat = in.readString();
        timeZone = in.readString();
        summaryText = in.readString();
        nick = in.readString();
        timeFormatText = in.readString();
        timeDayNum = in.readInt();
        timeTargetDate = in.readLong();
        constellation = in.readString();
        constellationToday = in.readString();
        city = in.readString();
        cityId = in.readString();
        weatherServer = in.readString();
        weatherUpdateTime = in.readLong();
        cityWeatherJson = in.readString();
        expressNum = in.readString();
        packageName = in.readString();
        appUsageFormat = in.readString();
        hitokotoAnother = in.readString();
        hitokotoType = in.readString();
        pSiteLeftText=in.readString();
        pSiteRightText=in.readString();
        dateAppPkgName=in.readString();
        timeAppPkgName=in.readString();
        musicAppPkgName=in.readString();
        musicTitle = in.readString();
        webViewUrl=in.readString();
        showAlbum=in.readInt();
        weatherAppPkgName=in.readString();
        appPkgName=in.readString();
        quickStartItems=in.readString();
        randomStart=in.readInt();
        randomEnd=in.readInt();
        countNum=in.readInt();
        countBtnShow=in.readInt();
        countFormatText=in.readString();
        calendarYear=in.readInt();
        calendarMonth=in.readInt();
        calendarFirstDay = in.readInt();
        rssLink = in.readString();
        rssTitleShow = in.readInt();
        rssLoadCache = in.readInt();
        rssUpdateRate = in.readInt();
        rssLoadImg = in.readInt();
        updateType = in.readInt();
        timeListSort = in.readInt();
        imgShowMode = in.readInt();
        rssTitle = in.readString();
        todoTitle = in.readString();
        todoId = in.readString();
        targetId = in.readString();
        clipboardId = in.readString();
        // The four link IDs come last in both reader and writer; a parcel that lacks them leaves
        // them null, and their getters then regenerate them.
        otherChatId = in.readString();

    }

    public void setAppPkgName(String appPkgName) {
        this.appPkgName = appPkgName;
    }

    public void setAppUsageFormat(String appUsageFormat) {
        this.appUsageFormat = appUsageFormat;
    }

    public WidgetFeature setCalendarFirstDay(int calendarFirstDay) {
        // Zero is the int default, so without setToDefault LitePal's update() would skip the
        // column and keep the old stored value. The flag is set before the assignment, while
        // setCountNum sets it after; either order works because the flag and the value are
        // separate.
        if(calendarFirstDay == 0) {
            setToDefault("calendarFirstDay");
        }
        this.calendarFirstDay = calendarFirstDay;
        return this;
    }

    public void setCalendarMonth(int calendarMonth) {
        this.calendarMonth = calendarMonth;
    }

    public void setCalendarYear(int calendarYear) {
        this.calendarYear = calendarYear;
    }

    public void setChatContent(String chatContent) {
        this.chatContent = chatContent;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityWeatherJson(String cityWeatherJson) {
        this.cityWeatherJson = cityWeatherJson;
    }

    public void setClipboardId(String clipboardId) {
        this.clipboardId = clipboardId;
    }

    public void setClockFormat(String clockFormat) {
        this.clockFormat = clockFormat;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setConstellationToday(String constellationToday) {
        this.constellationToday = constellationToday;
    }

    public void setCountBtnShow(int countBtnShow) {
        this.countBtnShow = countBtnShow;
    }

    public void setCountFormatText(String countFormatText) {
        this.countFormatText = countFormatText;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
        // Resetting a counter to 0 must be written explicitly, or a later update() leaves the old
        // count in the database.
        if(countNum == 0) {
            setToDefault("countNum");
        }
    }

    public void setDateAppPkgName(String dateAppPkgName) {
        this.dateAppPkgName = dateAppPkgName;
    }

    public void setExpressNum(String expressNum) {
        this.expressNum = expressNum;
    }

    public void setHitokotoAnother(String hitokotoAnother) {
        this.hitokotoAnother = hitokotoAnother;
    }

    public void setHitokotoType(String hitokotoType) {
        this.hitokotoType = hitokotoType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public WidgetFeature setImgShowMode(int imgShowMode) {
        this.imgShowMode = imgShowMode;
        return this;
    }

    public WidgetFeature setMusicAppPkgName(String musicAppPkgName) {
        this.musicAppPkgName = musicAppPkgName;
        return this;
    }

    public WidgetFeature setMusicTitle(String musicTitle) {
        this.musicTitle = musicTitle;
        return this;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOtherChatId(String otherChatId) {
        this.otherChatId = otherChatId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setQuickStartItems(String quickStartItems) {
        this.quickStartItems = quickStartItems;
    }

    public void setRandomEnd(int randomEnd) {
        // The same zero handling applies to both ends of the random range; for example, a range
        // from 0 to 0 needs both flags to reach the row.
        if(randomEnd == 0) {
            setToDefault("randomEnd");
        }
        this.randomEnd = randomEnd;
    }

    public void setRandomStart(int randomStart) {
        if(randomStart == 0) {
            setToDefault("randomStart");
        }
        this.randomStart = randomStart;
    }

    public void setRssLink(String rssLink) {
        this.rssLink = rssLink;
    }

    public void setRssLoadCache(int rssLoadCache) {
        this.rssLoadCache = rssLoadCache;
    }

    public WidgetFeature setRssLoadImg(int rssLoadImg) {
        // Zero is flagged so that switching image loading back to 0 is written on update.
        if(rssLoadImg == 0) {
            setToDefault("rssLoadImg");
        }
        this.rssLoadImg = rssLoadImg;
        return this;
    }

    public void setRssTitle(String rssTitle) {
        this.rssTitle = rssTitle;
    }

    public void setRssTitleShow(int rssTitleShow) {
        this.rssTitleShow = rssTitleShow;
    }

    public WidgetFeature setRssUpdateRate(int rssUpdateRate) {
        // A zero rate would otherwise be dropped from the update and the previous rate kept.
        if(rssUpdateRate == 0) {
            setToDefault("rssUpdateRate");
        }
        this.rssUpdateRate = rssUpdateRate;
        return this;
    }

    public WidgetFeature setShowAlbum(int showAlbum) {
        // Flagged on zero so that turning the album display off is stored.
        if(showAlbum == 0) {
            setToDefault("showAlbum");
        }
        this.showAlbum = showAlbum;
        return this;
    }

    public void setSummaryText(String summaryText) {
        this.summaryText = summaryText;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTimeAppPkgName(String timeAppPkgName) {
        this.timeAppPkgName = timeAppPkgName;
    }

    public void setTimeDayNum(int timeDayNum) {
        this.timeDayNum = timeDayNum;
    }

    public void setTimeFormatText(String timeFormatText) {
        this.timeFormatText = timeFormatText;
    }

    public WidgetFeature setTimeListSort(int timeListSort) {
        // Flagged on zero so that the zero sort option is stored on update.
        if(timeListSort == 0) {
            setToDefault("timeListSort");
        }
        this.timeListSort = timeListSort;
        return this;
    }

    public void setTimeTargetDate(long timeTargetDate) {
        this.timeTargetDate = timeTargetDate;
    }

    public WidgetFeature setTimeZone(String timeZone) {
        this.timeZone = timeZone;
        return this;
    }

    public void setTodoId(String todoId) {
        this.todoId = todoId;
    }

    public void setTodoTitle(String todoTitle) {
        this.todoTitle = todoTitle;
    }

    public WidgetFeature setUpdateType(int updateType) {
        this.updateType = updateType;
        return this;
    }

    public void setWeatherAppPkgName(String weatherAppPkgName) {
        this.weatherAppPkgName = weatherAppPkgName;
    }

    public WidgetFeature setWeatherServer(String weatherServer) {
        this.weatherServer = weatherServer;
        return this;
    }

    public WidgetFeature setWeatherUpdateTime(long weatherUpdateTime) {
        this.weatherUpdateTime = weatherUpdateTime;
        return this;
    }


    public WidgetFeature setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
        return this;
    }

    public void setpSiteLeftText(String pSiteLeftText) {
        this.pSiteLeftText = pSiteLeftText;
    }

    public void setpSiteRightText(String pSiteRightText) {
        this.pSiteRightText = pSiteRightText;
    }

    /**
     * Prints only the city and weather fields, which is enough to follow weather refreshes in
     * logs.
     */
    @Override
    public String toString() {
        return "WidgetFeature{" +
                "city='" + city + '\'' +
                ", cityId='" + cityId + '\'' +
                ", weatherUpdateTime=" + weatherUpdateTime +
                '}';
    }

    /**
     * Writes every field with the same type and position that both readers expect; a new field has
     * to be added in all three places at the same index. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(chatContent);
        parcel.writeString(clockFormat);
        parcel.writeString(timeZone);
        parcel.writeString(summaryText);
        parcel.writeString(nick);
        parcel.writeString(timeFormatText);
        parcel.writeInt(timeDayNum);
        parcel.writeLong(timeTargetDate);
        parcel.writeString(constellation);
        parcel.writeString(constellationToday);
        parcel.writeString(city);
        parcel.writeString(cityId);
        parcel.writeString(weatherServer);
        parcel.writeLong(weatherUpdateTime);
        parcel.writeString(cityWeatherJson);
        parcel.writeString(expressNum);
        parcel.writeString(packageName);
        parcel.writeString(appUsageFormat);
        parcel.writeString(hitokotoAnother);
        parcel.writeString(hitokotoType);
        parcel.writeString(pSiteLeftText);
        parcel.writeString(pSiteRightText);
        parcel.writeString(dateAppPkgName);
        parcel.writeString(timeAppPkgName);
        parcel.writeString(musicAppPkgName);
        parcel.writeString(musicTitle);
        parcel.writeString(webViewUrl);
        // showAlbum sits between the web URL and the weather package name, and not with the other
        // ints; the readers mirror this exactly.
        parcel.writeInt(showAlbum);
        parcel.writeString(weatherAppPkgName);
        parcel.writeString(appPkgName);
        parcel.writeString(quickStartItems);
        parcel.writeInt(randomStart);
        parcel.writeInt(randomEnd);
        parcel.writeInt(countNum);
        parcel.writeInt(countBtnShow);
        parcel.writeString(countFormatText);
        parcel.writeInt(calendarYear);
        parcel.writeInt(calendarMonth);
        parcel.writeInt(calendarFirstDay);
        parcel.writeString(rssLink);
        parcel.writeInt(rssTitleShow);
        parcel.writeInt(rssLoadCache);
        parcel.writeInt(rssUpdateRate);
        parcel.writeInt(rssLoadImg);
        parcel.writeInt(updateType);
        parcel.writeInt(timeListSort);
        parcel.writeInt(imgShowMode);
        parcel.writeString(rssTitle);
        parcel.writeString(todoTitle);
        parcel.writeString(todoId);
        parcel.writeString(targetId);
        parcel.writeString(clipboardId);
        parcel.writeString(otherChatId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android uses this factory to rebuild instances from parcels; createFromParcel delegates to
     * the Parcel constructor.
     */
    public static final Creator<WidgetFeature> CREATOR = new Creator<WidgetFeature>() {
        @Override
        public WidgetFeature createFromParcel(Parcel parcel) {
            return new WidgetFeature(parcel);
        }

        @Override
        public WidgetFeature[] newArray(int i) {
            return new WidgetFeature[i];
        }
    };
    /**
     * Keeps the field initializers' defaults: -1 sentinels, "%d" formats, the current time and
     * newly generated link IDs.
     */
    public WidgetFeature() {
    }
    /**
     * Field initializers run before this body, so IDs and the target date are generated and then
     * replaced by the parceled values. The body repeats readFromParcel's order and must change in
     * step with it.
     */
    public WidgetFeature(Parcel in) {
        id = in.readLong();
        chatContent = in.readString();
        clockFormat = in.readString();
        timeZone = in.readString();
        summaryText = in.readString();
        nick = in.readString();
        timeFormatText = in.readString();
        timeDayNum = in.readInt();
        timeTargetDate = in.readLong();
        constellation = in.readString();
        constellationToday = in.readString();
        city = in.readString();
        cityId = in.readString();
        weatherServer = in.readString();
        weatherUpdateTime = in.readLong();
        cityWeatherJson = in.readString();
        expressNum = in.readString();
        packageName = in.readString();
        appUsageFormat = in.readString();
        hitokotoAnother = in.readString();
        hitokotoType = in.readString();
        pSiteLeftText=in.readString();
        pSiteRightText=in.readString();
        dateAppPkgName=in.readString();
        timeAppPkgName=in.readString();
        musicAppPkgName=in.readString();
        musicTitle = in.readString();
        webViewUrl=in.readString();
        showAlbum=in.readInt();
        weatherAppPkgName=in.readString();
        appPkgName=in.readString();
        quickStartItems=in.readString();
        randomStart=in.readInt();
        randomEnd=in.readInt();
        countNum=in.readInt();
        countBtnShow=in.readInt();
        countFormatText=in.readString();
        calendarYear=in.readInt();
        calendarMonth=in.readInt();
        calendarFirstDay = in.readInt();
        rssLink = in.readString();
        rssTitleShow = in.readInt();
        rssLoadCache = in.readInt();
        rssUpdateRate = in.readInt();
        rssLoadImg = in.readInt();
        updateType = in.readInt();
        timeListSort = in.readInt();
        imgShowMode = in.readInt();
        rssTitle = in.readString();
        todoTitle = in.readString();
        todoId = in.readString();
        targetId = in.readString();
        clipboardId = in.readString();
        // After this line the instance matches the sender's values, including its id, so the ID
        // getters' update(id) calls still reach the sender's row.
        otherChatId = in.readString();
    }

}
