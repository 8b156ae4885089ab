/*
 * Holds one moment as separate year, month (1–12), day, hour, minute and second fields, plus a
 * Calendar in JulianConverter.timeZone with milliseconds cleared. It can be built from a Date,
 * from explicit fields, from a Calendar, or from a Julian day number. The Julian day number is
 * converted with integer arithmetic, and a rounded 60th second is carried up through minute, hour
 * and day. getWeekday reads the calendar, while the string methods read the int fields.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间的表示方式
 * */
public class DateTime {
    //内部日历
    public final Calendar calendar;
    //年
    public final int year;
    //月
    public final int month;
    //日
    public final int day;
    //时
    public final int hour;
    //分
    public final int minute;
    //秒
    public final int second;

    public DateTime(){
        this(new Date());
    }

    /**
     * 根据日期构造一个DateTime对象
     * @param date 日期
     * */
    public DateTime(Date date){
        Calendar calendar = Calendar.getInstance(JulianConverter.timeZone);
        calendar.setTime(date);
        // Clearing milliseconds keeps the calendar at the whole second that the int fields
        // describe.
        calendar.set(Calendar.MILLISECOND, 0);
        this.calendar = calendar;
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January becomes 1.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
    }

    /**
     * 根据公历日期和时间构造一个DateTime实例
     * */
    public DateTime(final int year, final int month, final int day, final int hour, final int minute, final int second){
        // The fields are stored as passed, not read back from the calendar, so no range check or
        // normalization happens here.
        calendar = JulianConverter.toCalendar(year, month, day, hour, minute, second);
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public DateTime(Calendar calendar){
        // The caller's Calendar is changed and kept, not copied; later changes to it move
        // getWeekday but not the int fields.
        calendar.set(Calendar.MILLISECOND, 0);
        this.calendar = calendar;
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = calendar.get(Calendar.MINUTE);
        this.second = calendar.get(Calendar.SECOND);
    }

    /**
     * 根据儒略日构造一个DateTime
     * @param julianDate 儒略日
     * */
    public DateTime(double julianDate){
        // Adding 0.5 starts the day at midnight instead of noon: JD 2451545.0 becomes 2451545.5,
        // giving integer 2451545 and fractional 0.5.
        julianDate += 0.5;
        int integer = (int) julianDate;
        double fractional = julianDate - integer;
        // From 2299161 on, integer grows by 1 + b - b/4. For 2451545, ia is about 15.998, b is 15
        // and c is 3, so integer becomes 2451558.
        if(integer >= 2299161){
            double ia = (integer - 1867216.25) / 36524.25;
            int b = (int)ia;
            int c = (int)(b * 1.0 / 4);
            integer += 1 + b - c;
        }
        // Continuing the example: bb is 2453082, e 6715, x 2452653, g 14 and h 428, so day is 1,
        // month 1 and year 2000.
        int bb = integer + 1524;
        double dd = (bb - 122.1) / 365.25;
        int e = (int)dd;
        int x = (int)(e * 365.25);
        double ff = (bb - x) * 1.0 / 30.601;
        int g = (int)ff;
        int h = (int)(g * 30.601);
        int year, month, day, hour, minute, second;
        day = bb - x - h;
        // A g above 13 gives January or February, counted from g - 13; otherwise month is g - 1.
        if( g > 13 ){
            month = g - 13;
        }else {
            month = g - 1;
        }
        if(month > 2){
            year = e - 4716;
        }else {
            year = e - 4715;
        }
        // The fraction of a day becomes hours, and the remainders become minutes and seconds; a
        // fraction of 0.5 gives 12:00:00.
        double thisHour = fractional * 24;
        hour = (int)thisHour;
        double thisMinute = (thisHour - hour) * 60;
        minute = (int)thisMinute;
        double thisSecond = (thisMinute - minute) * 60;
        // Rounding can give 60, which the checks below carry into the minute, hour and day.
        second = (int)Math.round(thisSecond);
        if(second > 59)
        {
            second -= 60;
            minute ++;
        }
        if(minute > 59){
            minute -= 60;
            // The hour can reach 24 here; it is carried into the next day below.
            hour ++;
        }
        // Hour 24 means the next day. Calendar.add moves across month and year ends, so 2000-12-31
        // becomes 2001-01-01 with hour 0.
        if(hour > 23){
            Calendar next = JulianConverter.toCalendar(year, month, day, 0, minute, second);
            next.add(Calendar.DAY_OF_MONTH, 1);
            year = next.get(Calendar.YEAR);
            month = next.get(Calendar.MONTH) + 1;
            day = next.get(Calendar.DAY_OF_MONTH);
            hour = 0;
        }
        this.calendar = JulianConverter.toCalendar(year, month, day, hour, minute, second);
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    /**
     * 获取当前日期是星期几
     * @return 如果是周日，则返回0.周一，则返回1，依次类推。
     * */
    public int getWeekday() {
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 gives 0 to 6.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    @Override
    public String toString() {
        // 仅返回年月日的字符串
        return toDateString();
    }

    /**
     * 返回日期内容的字符串格式
     * @return 日期字符串
     * */
    public String toDateString() {
        // Zero-padded, as in 2000-01-01; years below 1000 get leading zeros.
        return String.format("%04d-%02d-%02d", year, month, day);
    }

    /**
     * 返回DateTime完整的日期和时间的字符串
     * @return 日期时间的字符串
     * */
    public String toDateTimeString() {
        return toDateString() + " " + String.format("%02d:%02d:%02d", hour, minute, second);
    }

}
