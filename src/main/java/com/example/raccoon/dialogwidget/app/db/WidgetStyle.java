/*
 * Holds one widget's style settings as a LitePal table row and carries them between Android
 * components as a Parcelable. Many int fields start at -1 or 0 to mean "unset", and their getters
 * swap that marker for a fixed default. Most of those getters also write the default back into the
 * field, so the first read changes the object's state. Three pairs of string fields
 * (bubbleColor/bgColor, fontColor/textColor, imgBgPath/bgImagePath) keep a legacy value next to
 * its replacement: getters move a usable legacy value forward, and setters clear the legacy side.
 * Several setters call setToDefault for a zero or false argument, because a LitePal update skips
 * fields that hold the Java default unless they are marked that way. Both Parcel readers depend on
 * reading fields in exactly the order writeToParcel writes them.
 */
package com.example.raccoon.dialogwidget.app.db;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;

import org.litepal.annotation.Column;
import org.litepal.annotation.Encrypt;
import org.litepal.crud.LitePalSupport;

import unnamed.ColorUtils;
import unnamed.TimeUtils;

public class WidgetStyle extends LitePalSupport implements Parcelable {
    /**
     * The ignore flag keeps this logging tag out of LitePal's column mapping.
     */
    @Column(ignore = true)
    private static final String TAG= "WidgetStyle";

    /**
     * Row id used by LitePal; it is also the first value carried through the Parcel.
     */
    private long id;

    private int fontSize;
    private String fontColor;
    private String bubbleColor;
    /**
     * A value of -1 marks "unset" here and in the other fields set to -1; each matching getter
     * turns it into a real default.
     */
    private int fontType = -1;
    private int doraemonFontSize = -1;
    private int doraemonPadding = -1;
    private int pSiteFontSize = -1;
    private int clockFontSize;
    /**
     * Starts at 36, the same value getTimeClockFontSize falls back to for 0 and the value that
     * makes setTimeClockFontSize call setToDefault.
     */
    private int timeClockFontSize = 36;
    private int quickIconSize = -1;
    private int quickIconShow;
    /**
     * The declared column default is 8, while the Java field starts at 0; getQuickTopPadding
     * returns the field unchanged.
     */
    @Column(defaultValue = "8")
    private int quickTopPadding;
    private int progressBarColor = -1;
    private int imgScaleType = -1;
    private int imgShapeType = -1;
    private String notificationIconColor;
    /**
     * LitePal stores this column AES-encrypted; it replaces bubbleColor, which getBubbleColor
     * still reads as a fallback.
     */
    @Encrypt(algorithm = "AES")
    private String bgColor;
    @Encrypt(algorithm = "AES")
    private String textColor;

    @Encrypt(algorithm = "AES")
    private String bgImagePath; /*图片文件的路径*/
    private String gifPath; /*图片文件的路径*/
    private String imgPath; /*图片文件的路径*/

    private String imgBgPath; /*图片文件的路径*/
    private int imgShow = -1;/*是否显示图片背景的值*/
    private int imgPadding;
    private int roundRadius = -1;
    private int appListShowType= -1;
    private int quickStartColNum= -1;
    private  int usageColNum;
    private int appBoxColNum;
    private boolean appBoxShowTitle;
    private int appBoxIconSize;
    private int appBoxSort;
    private int showLunar= -1;
    private int chatNickShow;
    private String clockFormat;
    private String payIconColor;
    private String iconPkgName;
    private String imgDirPath; /*图片所在文件夹的路径*/
    private int marquee;
    private int direction;
    private int shape;
    private int shapeGravity;
    /**
     * Column default 1 equals Gravity.CENTER_HORIZONTAL, the same value getTextGravity uses when
     * the field is 0.
     */
    @Column(defaultValue = "1")
    private int textGravity;
    private int gravity= -1;
    private int authorShow;
    /**
     * Column default 5 equals Gravity.RIGHT, matching the fallback in getAuthorGravity.
     */
    @Column(defaultValue = "5")
    private int authorGravity;
    /**
     * Stamped when the object is constructed; the Parcel constructor runs this initializer first
     * and then overwrites it with the sender's value.
     */
    private long createTime = TimeUtils.currentTimeMillis();


    /**
     * Leaves every field at its declared initializer, so the -1 markers, the 36 clock size and a
     * fresh createTime apply to new instances.
     */
    public WidgetStyle() {

    }

    public int getAppBoxColNum() {
        return appBoxColNum;
    }

    public int getAppBoxIconSize() {
        return appBoxIconSize;
    }

    public int getAppBoxSort() {
        return appBoxSort;
    }

    public int getAppListShowType() {
        // Turns the -1 marker into 0 and stores it, so later reads and saves see 0.
        if (appListShowType==-1){
            appListShowType=0;
        }
        return appListShowType;
    }

    public int getAuthorGravity() {
        // 0 becomes Gravity.RIGHT and is stored; any non-zero value passes through unchanged.
        if (authorGravity==0){
            authorGravity= Gravity.RIGHT;
        }
        return authorGravity;
    }

    public int getAuthorShow() {
        // Unlike most getters, this one does not store the fallback: a stored 0 reads as 1 but
        // stays 0 in the field.
        return authorShow==0?1:authorShow;
    }

    public String getBubbleColor() {
        // Falls back to the legacy field and moves a valid value over to bgColor.
        if(TextUtils.isEmpty(bgColor)){
            // Example: bgColor empty and bubbleColor "#FF0000", which ColorUtils accepts, means
            // bgColor becomes "#FF0000" and that value is returned. A value ColorUtils rejects is
            // still returned but is not copied.
            if (ColorUtils.isValidColor(bubbleColor))
                bgColor=bubbleColor;
            return bubbleColor;
        }else {
            return bgColor;
        }
    }

    public int getChatNickShow() {
        return chatNickShow;
    }

    public int getClockFontSize() {

        // 0 means unset and becomes 20; other values, including negatives, are returned as stored.
        if (clockFontSize==0){
            clockFontSize=20;
        }
        return clockFontSize;
    }

    public String getClockFormat() {
        return clockFormat;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDirection() {
        return direction;
    }

    public int getDoraemonFontSize() {
        // -1 becomes 26 and is stored; 0 is kept as a real value.
        if (doraemonFontSize==-1){
            doraemonFontSize=26;
        }
        return doraemonFontSize;
    }

    public int getDoraemonPadding() {
        if (doraemonPadding==-1){
            doraemonPadding=0;
        }
        return doraemonPadding;
    }

    public String getFontColor() {
        // Falls back to the legacy field and moves a valid value over to textColor.
        if(TextUtils.isEmpty(textColor)){
            if (ColorUtils.isValidColor(fontColor))
                textColor=fontColor;
            return fontColor;
        }else {
            return textColor;
        }
    }

    public int getFontSize() {
        // 0 becomes 14 and is stored.
        if (fontSize==0){
            fontSize=14;
        }
        return fontSize;
    }

    public int getFontType() {
        if (fontType==-1){
            fontType=0;
        }
        return fontType;
    }

    public String getGifPath() {
        return gifPath;
    }

    public int getGravity() {
        // -1 reads as Gravity.CENTER_VERTICAL without changing the field.
        return gravity==-1?Gravity.CENTER_VERTICAL:gravity;
    }

    public String getIconPkgName() {
        return iconPkgName;
    }

    public long getId() {
        return id;
    }

    public String getImgBgPath() {
        // Falls back to the legacy field and moves a non-empty value over to bgImagePath.
        if(TextUtils.isEmpty(bgImagePath)){
            // Only emptiness is checked here, not whether the path points anywhere, before the
            // legacy path is copied into the encrypted field.
            if (!TextUtils.isEmpty(imgBgPath))
                bgImagePath=imgBgPath;
            return imgBgPath;
        }else {
            return bgImagePath;
        }
    }

    public String getImgDirPath() {
        return imgDirPath;
    }

    public int getImgPadding() {
        return imgPadding;
    }

    public String getImgPath() {
        return imgPath;
    }

    /**
     * No fallback is applied, so callers can receive the raw -1 marker.
     */
    public int getImgScaleType() {
        return imgScaleType;
    }

    public int getImgShapeType() {
        if (imgShapeType==-1){
            imgShapeType=0;
        }
        return imgShapeType;
    }

    public int getImgShow() {
        if (imgShow==-1){
            imgShow=0;
        }
        return imgShow;
    }

    public int getMarquee() {
        return marquee;
    }

    public String getNotificationIconColor() {
        return notificationIconColor;
    }

    public String getPayIconColor() {
        try {
            // Parsing serves only as validation and the result is discarded. Any exception, such
            // as from an unrecognised format, yields white "#FFFFFF", and the stored field is left
            // as it was.
            Color.parseColor(payIconColor);
        }catch (Exception e){
            e.printStackTrace();
            return "#FFFFFF";
        }
        return payIconColor;
    }

    public int getProgressBarColor() {
        if (progressBarColor==-1){
            progressBarColor=0;
        }
        return progressBarColor;
    }

    public int getQuickIconShow() {
        return quickIconShow;
    }

    public int getQuickIconSize() {
        // Both -1 and 0 count as unset and become 4.
        if (quickIconSize==-1||quickIconSize==0){
            quickIconSize =4;
        }

        return quickIconSize;
    }

    public int getQuickStartColNum() {
        if (quickStartColNum==-1){
            quickStartColNum=0;
        }
        return quickStartColNum;
    }

    public int getQuickTopPadding() {
        return quickTopPadding;
    }

    public int getRoundRadius() {
        // Same rule as getQuickIconSize: -1 or 0 becomes 4 and is stored.
        if (roundRadius==-1||roundRadius==0){
            roundRadius =4;
        }

        return roundRadius;
    }

    public int getShape() {
        return shape;
    }

    public int getShapeGravity() {
        return shapeGravity;
    }

    public int getShowLunar() {
        if (showLunar==-1){
            showLunar=0;
        }
        return showLunar;
    }

    public int getTextGravity() {
        // 0 becomes Gravity.CENTER_HORIZONTAL and is stored.
        if (textGravity==0){
            textGravity= Gravity.CENTER_HORIZONTAL;
        }

        return textGravity;
    }

    public int getTimeClockFontSize() {
        // 0 becomes 36 and is stored, matching the field's initial value.
        if (timeClockFontSize==0)
            timeClockFontSize=36;
        return timeClockFontSize;
    }

    public int getUsageColNum() {
        return usageColNum;
    }

    public int getpSiteFontSize() {
        // Both 0 and -1 become 20 and are stored.
        if (pSiteFontSize==0||pSiteFontSize==-1){
            pSiteFontSize=20;
        }
        return pSiteFontSize;
    }

    public boolean isAppBoxShowTitle() {
        return appBoxShowTitle;
    }

    /**
     * Some setters return this so calls can be chained; the setters without a return value cannot
     * be chained.
     */
    public WidgetStyle setAppBoxColNum(int appBoxColNum) {
        this.appBoxColNum = appBoxColNum;
        return this;
    }

    public WidgetStyle setAppBoxIconSize(int appBoxIconSize) {
        // setToDefault runs before the assignment, so the field still receives 0 and the next
        // LitePal update also writes 0 instead of skipping the column.
        if (appBoxIconSize==0){
            setToDefault("appBoxIconSize");
        }
        this.appBoxIconSize = appBoxIconSize;

        return this;
    }

    public WidgetStyle setAppBoxShowTitle(boolean appBoxShowTitle) {
        // false is the Java default for a boolean, so it is marked the same way for LitePal
        // updates.
        if (!appBoxShowTitle){
            setToDefault("appBoxShowTitle");
        }

        this.appBoxShowTitle = appBoxShowTitle;
        return this;
    }

    public WidgetStyle setAppBoxSort(int appBoxSort) {
        this.appBoxSort = appBoxSort;
        return this;
    }

    public void setAppListShowType(int appListShowType) {
        this.appListShowType = appListShowType;
    }

    public WidgetStyle setAuthorGravity(int authorGravity) {
        this.authorGravity = authorGravity;
        return this;
    }

    public WidgetStyle setAuthorShow(int authorShow) {
        this.authorShow = authorShow;
        return this;
    }

    /**
     * The parameter goes to bgColor, and the legacy bubbleColor is blanked so getBubbleColor stops
     * falling back to it. Passing "" leaves both fields empty, and the getter then returns "".
     */
    public void setBubbleColor(String bgColor) {
        this.bubbleColor ="";
        this.bgColor = bgColor;
    }

    public void setChatNickShow(int chatNickShow) {
        // 0 is marked with setToDefault so an update stores it.
        if (chatNickShow==0){
            setToDefault("chatNickShow");
        }

        this.chatNickShow = chatNickShow;
    }

    public void setClockFontSize(int clockFontSize) {
        this.clockFontSize = clockFontSize;
    }

    public WidgetStyle setClockFormat(String clockFormat) {
        this.clockFormat = clockFormat;
        return this;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setDoraemonFontSize(int doraemonFontSize) {
        this.doraemonFontSize = doraemonFontSize;
    }

    public void setDoraemonPadding(int doraemonPadding) {
        this.doraemonPadding = doraemonPadding;
    }

    /**
     * Stores into textColor and blanks fontColor, as setBubbleColor does for its pair.
     */
    public void setFontColor(String textColor) {
        this.fontColor ="";
        this.textColor = textColor;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setFontType(int fontType) {
        this.fontType = fontType;
    }

    public WidgetStyle setGifPath(String gifPath) {
        this.gifPath = gifPath;
        return this;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setIconPkgName(String iconPkgName) {
        this.iconPkgName = iconPkgName;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Stores into the encrypted bgImagePath and blanks imgBgPath, so getImgBgPath returns the new
     * value directly.
     */
    public void setImgBgPath(String bgImagePath) {
        this.imgBgPath = "";
        this.bgImagePath = bgImagePath;
    }

    public WidgetStyle setImgDirPath(String imgDirPath) {
        this.imgDirPath = imgDirPath;
        return this;
    }

    public void setImgPadding(int imgPadding) {
        // Zero padding is marked so LitePal writes it on update.
        if (imgPadding==0){
            setToDefault("imgPadding");
        }
        this.imgPadding = imgPadding;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setImgScaleType(int imgScaleType) {
        this.imgScaleType = imgScaleType;
    }

    public void setImgShapeType(int imgShapeType) {
        this.imgShapeType = imgShapeType;
    }

    public void setImgShow(int imgShow) {
        this.imgShow = imgShow;
    }

    public WidgetStyle setMarquee(int marquee) {
        // Marks 0 with setToDefault before assigning, as the other zero-checking setters do.
        if(marquee==0){
            setToDefault("marquee");
        }

        this.marquee = marquee;
        return this;
    }

    public void setNotificationIconColor(String notificationIconColor) {
        this.notificationIconColor = notificationIconColor;
    }

    public void setPayIconColor(String payIconColor) {
        this.payIconColor = payIconColor;
    }

    public void setProgressBarColor(int progressBarColor) {
        this.progressBarColor = progressBarColor;
    }

    public void setQuickIconShow(int quickIconShow) {
        // Marks 0 with setToDefault before assigning.
        if (quickIconShow==0){
            setToDefault("quickIconShow");
        }
        this.quickIconShow = quickIconShow;
    }

    public void setQuickIconSize(int quickIconSize) {
        this.quickIconSize = quickIconSize;
    }

    public void setQuickStartColNum(int quickStartColNum) {
        this.quickStartColNum = quickStartColNum;
    }

    public void setQuickTopPadding(int quickTopPadding) {
        // Marks 0 with setToDefault before assigning.
        if (quickTopPadding==0){
            setToDefault("quickTopPadding");
        }

        this.quickTopPadding = quickTopPadding;
    }

    public void setRoundRadius(int roundRadius) {
        this.roundRadius = roundRadius;
    }

    public WidgetStyle setShape(int shape) {
        // Marks 0 with setToDefault before assigning.
        if(shape==0){
            setToDefault("shape");
        }

        this.shape = shape;
        return this;
    }

    public WidgetStyle setShapeGravity(int shapeGravity) {
        // Marks 0 with setToDefault before assigning.
        if(shapeGravity==0){
            setToDefault("shapeGravity");
        }

        this.shapeGravity = shapeGravity;
        return this;
    }

    public void setShowLunar(int showLunar) {
        this.showLunar = showLunar;
    }

    public WidgetStyle setTextGravity(int textGravity) {
        this.textGravity = textGravity;
        return this;
    }

    public void setTimeClockFontSize(int timeClockFontSize) {
        // Unlike the other setters, the setToDefault call is triggered by 36, the field's initial
        // value and the getter's fallback, not by 0.
        if (timeClockFontSize==36)
            setToDefault("timeClockFontSize");
        this.timeClockFontSize = timeClockFontSize;
    }

    public void setUsageColNum(int usageColNum) {
        // Marks 0 with setToDefault before assigning.
        if (usageColNum==0){
            setToDefault("usageColNum");
        }

        this.usageColNum = usageColNum;
    }

    public void setpSiteFontSize(int pSiteFontSize) {
        this.pSiteFontSize = pSiteFontSize;
    }


    /**
     * Builds instances through the Parcel constructor, so any change to the field order there must
     * match writeToParcel.
     */
    public static final Creator<WidgetStyle> CREATOR = new Creator<WidgetStyle>() {
        public WidgetStyle createFromParcel(Parcel in) {
            return new WidgetStyle(in);
        }

        public WidgetStyle[] newArray(int size) {
            return new WidgetStyle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Refills an existing instance from a Parcel, reading fields in the same order as
     * writeToParcel and the Parcel constructor. Dropping or reordering any read shifts every later
     * value into the wrong field.
     */
    public void readFromParcel(Parcel in) {
        id = in.readLong();
        bubbleColor = in.readString();
        bgColor = in.readString();
        fontColor = in.readString();
        textColor = in.readString();
        notificationIconColor = in.readString();
        fontSize = in.readInt();
        fontType = in.readInt();
        doraemonFontSize = in.readInt();
        doraemonPadding = in.readInt();
        pSiteFontSize = in.readInt();
        clockFontSize = in.readInt();
        timeClockFontSize = in.readInt();
        quickIconSize = in.readInt();
        quickIconShow = in.readInt();
        quickTopPadding = in.readInt();
        progressBarColor = in.readInt();
        imgBgPath = in.readString();
        bgImagePath = in.readString();
        imgPath = in.readString();
        gifPath = in.readString();
        imgPadding = in.readInt();
        imgScaleType = in.readInt();
        imgShapeType = in.readInt();
        imgShow = in.readInt();
        chatNickShow = in.readInt();
        roundRadius = in.readInt();
        appListShowType= in.readInt();
        quickStartColNum= in.readInt();
        usageColNum= in.readInt();
        appBoxColNum= in.readInt();
        // The boolean travels as one byte; any non-zero byte reads as true.
        appBoxShowTitle=in.readByte() != 0;
        appBoxIconSize= in.readInt();
        appBoxSort= in.readInt();
        showLunar= in.readInt();
        clockFormat= in.readString();
        payIconColor= in.readString();
        iconPkgName= in.readString();
        imgDirPath= in.readString();
        marquee= in.readInt();
        direction= in.readInt();
        shape= in.readInt();
        shapeGravity= in.readInt();
        gravity = in.readInt();
        textGravity = in.readInt();
        authorGravity = in.readInt();
        authorShow = in.readInt();
        createTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This write order is the wire format for both readers. Raw fields are written, not getter
        // results, so -1 markers and legacy colour values arrive unchanged on the other side.
        out.writeLong(id);
        out.writeString(bubbleColor);
        out.writeString(bgColor);
        out.writeString(fontColor);
        out.writeString(textColor);
        out.writeString(notificationIconColor);
        out.writeInt(fontSize);
        out.writeInt(fontType);
        out.writeInt(doraemonFontSize);
        out.writeInt(doraemonPadding);
        out.writeInt(pSiteFontSize);
        out.writeInt(clockFontSize);
        out.writeInt(timeClockFontSize);
        out.writeInt(quickIconSize);
        out.writeInt(quickIconShow);
        out.writeInt(quickTopPadding);
        out.writeInt(progressBarColor);
        out.writeString(imgBgPath);
        out.writeString(bgImagePath);
        out.writeString(imgPath);
        out.writeString(gifPath);
        out.writeInt(imgPadding);
        out.writeInt(imgScaleType);
        out.writeInt(imgShapeType);
        out.writeInt(imgShow);
        out.writeInt(chatNickShow);
        out.writeInt(roundRadius);
        out.writeInt(appListShowType);
        out.writeInt(quickStartColNum);
        out.writeInt(usageColNum);
        out.writeInt(appBoxColNum);
        // Written as a byte, 1 for true and 0 for false, to match the readByte calls.
        out.writeByte((byte) (appBoxShowTitle ? 1 : 0));
        out.writeInt(appBoxIconSize);
        out.writeInt(appBoxSort);
        out.writeInt(showLunar);
        out.writeString(clockFormat);
        out.writeString(payIconColor);
        out.writeString(iconPkgName);
        out.writeString(imgDirPath);
        out.writeInt(marquee);
        out.writeInt(direction);
        out.writeInt(shape);
        out.writeInt(shapeGravity);
        out.writeInt(gravity);
        out.writeInt(textGravity);
        out.writeInt(authorGravity);
        out.writeInt(authorShow);
        out.writeLong(createTime);
    }

    /**
     * Mirrors readFromParcel field for field. The declared initializers run before this body, so
     * -1 markers and createTime are overwritten by the parceled values.
     */
    public WidgetStyle(Parcel in) {
        id = in.readLong();
        bubbleColor = in.readString();
        bgColor = in.readString();
        fontColor = in.readString();
        textColor = in.readString();
        notificationIconColor = in.readString();
        fontSize = in.readInt();
        fontType = in.readInt();
        doraemonFontSize = in.readInt();
        doraemonPadding = in.readInt();
        pSiteFontSize = in.readInt();
        clockFontSize = in.readInt();
        timeClockFontSize = in.readInt();
        quickIconSize = in.readInt();
        quickIconShow = in.readInt();
        quickTopPadding = in.readInt();
        progressBarColor = in.readInt();
        imgBgPath = in.readString();
        bgImagePath = in.readString();
        imgPath = in.readString();
        gifPath = in.readString();
        imgPadding = in.readInt();
        imgScaleType = in.readInt();
        imgShapeType = in.readInt();
        imgShow = in.readInt();
        chatNickShow = in.readInt();
        roundRadius = in.readInt();
        appListShowType= in.readInt();
        quickStartColNum= in.readInt();
        usageColNum= in.readInt();
        appBoxColNum= in.readInt();
        appBoxShowTitle=in.readByte() != 0;
        appBoxIconSize= in.readInt();
        appBoxSort= in.readInt();
        showLunar= in.readInt();
        clockFormat= in.readString();
        payIconColor= in.readString();
        iconPkgName= in.readString();
        imgDirPath= in.readString();
        marquee= in.readInt();
        direction= in.readInt();
        shape= in.readInt();
        shapeGravity= in.readInt();
        gravity = in.readInt();
        textGravity = in.readInt();
        authorGravity = in.readInt();
        authorShow = in.readInt();
        createTime = in.readLong();
    }
}
