/*
 * Converts a Gregorian instant into a lunar date plus year and day stems, all in the constructor.
 * It finds the lunar year, month and day from a per-year table, maps that table's 31 term times
 * into termDates, derives the year stem and branch, shifts them around Li Chun both by calendar
 * date and by exact time, and computes the day stem from a Julian day number. toString renders
 * year, month and day with the LunarNames tables.
 */
package unnamed;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LunarCalendar {

    // 公历baseDate
    public final DateTime solarDate;

    /**
     * Lunar date from the first matching table entry; all stay 0 if none matches, and a negative
     * month is shown as a leap month.
     */
    public int year;
    public int month;
    public int day;
    public int yearStem;
    public int yearBranch;
    // 按立春日期调整后的年干
    public int yearStemByDate;
    // 按立春时刻调整后的年干
    public int yearStemByTime;
    public int dayStem;

    // 节气
    public static final String[] SOLAR_TERMS =
            {"DA_XUE", "冬至", "小寒",
                    "大寒", "立春", "雨水", "惊蛰", "春分", "清明",
                    "谷雨", "立夏", "小满", "芒种", "夏至", "小暑",
                    "大暑", "立秋", "处暑", "白露", "秋分", "寒露",
                    "霜降", "立冬", "小雪", "大雪", "DONG_ZHI", "XIAO_HAN", "DA_HAN",
                    "LI_CHUN", "YU_SHUI", "JING_ZHE"};

    // 时间精确到分钟
    public final int hour;
    public final int minute;

    // 节气精确时间
    public final Map<String, DateTime> termDates = new LinkedHashMap<String, DateTime>();

    public LunarCalendar(Date date) {
        solarDate = new DateTime(date);

        // 推算农历年
        int calcyear = solarDate.year;
        int calcmonth = solarDate.month;
        int calcday = solarDate.day;

        // Each Gregorian year's table is built once and then reused from the shared cache.
        YearTable yearTable = YearTable.cache.get(calcyear);
        if (yearTable == null) {
            yearTable = new YearTable(calcyear);
            YearTable.cache.put(calcyear, yearTable);
        }

        // The first entry, in table order, whose length in days exceeds the date's offset from its
        // start supplies the lunar year and month; 5 days after an entry's start with days 29
        // gives day 6.
        for (TermEntry termEntry : yearTable.months) {
            double termJD = termEntry.julianDay;
            DateTime termDate = new DateTime(termJD);

            int calcyear1 = termDate.year;
            int calcmonth1 = termDate.month;
            int calcday1 = termDate.day;

            // 与农历初一日期比较
            int days = 0;
            if (calcyear1 == calcyear) {
                days = Ephemeris.dayOfYear(calcyear, calcmonth, calcday) - Ephemeris.dayOfYear(calcyear1, calcmonth1, calcday1);
            } else if (calcyear1 > calcyear) {
                days = Ephemeris.daysInYear(calcyear) - Ephemeris.dayOfYear(calcyear, calcmonth, calcday);
                for (int year = calcyear + 1; year < calcyear1; year++) {
                    days += Ephemeris.daysInYear(year);
                }
                days += Ephemeris.dayOfYear(calcyear1, calcmonth1, calcday1);
                days = -days;
            } else {
                days = Ephemeris.daysInYear(calcyear1) - Ephemeris.dayOfYear(calcyear1, calcmonth1, calcday1);
                for (int year = calcyear1 + 1; year < calcyear; year++) {
                    days += Ephemeris.daysInYear(year);
                }
                days += Ephemeris.dayOfYear(calcyear, calcmonth, calcday);
            }

            if (days < termEntry.days) {
                year = termEntry.year;
                month = termEntry.month;
                day = days + 1;
                break;
            }
        }

        // 计算八字

        hour = solarDate.hour;
        minute = solarDate.minute;

        // Term times are read by position, so termJulianDays needs at least 31 values; all 31
        // names are distinct, so none overwrites another and the map keeps table order.
        List<Double> termJDList = yearTable.termJulianDays;
        int index = 0;
        for (String term: SOLAR_TERMS) {
            double termJD = termJDList.get(index++);
            DateTime termDate = new DateTime(termJD);
            termDates.put(term, termDate);
        }

        // Stem and branch count from year 4 with negative remainders lifted: 2024 gives stem 0 and
        // branch 4, year 3 gives diff -1, stem 9 and branch 11.
        int diff = year - 4;
        yearStem = diff % 10;
        yearBranch = diff % 12;
        if (yearStem < 0) yearStem += 10;
        if (yearBranch < 0) yearBranch += 12;

        // 根据立春调整年干支
        int tmpYearStem = yearStem;
        int tmpYearBranch = yearBranch;
        int dayYearStem;
        int dayYearBranch;
        int timeYearStem;

        int solarYear = solarDate.year;
        String solarMonthDay = solarDate.toDateString();
        String solarStamp = solarDate.toDateTimeString();
        // Uses the Li Chun entry in the solar date's Gregorian year, falling back to the LI_CHUN
        // key when 立春 lies in another year.
        DateTime tmpdate = termDates.get("立春");
        if (tmpdate.year != solarYear) {
            tmpdate = termDates.get("LI_CHUN");
        }
        String liChun = tmpdate.toDateString();
        String liChunStamp = tmpdate.toDateTimeString();
        // Lexical comparison assumes toDateString and toDateTimeString produce text that sorts in
        // time order; the date and time reckonings can only disagree on the Li Chun day itself.
        if (year == solarYear) {
            // 公历日期早于立春日期，年干支减1
            if (solarMonthDay.compareTo(liChun) < 0) {
                dayYearStem = tmpYearStem - 1;
                dayYearBranch = tmpYearBranch - 1;
            } else {
                dayYearStem = tmpYearStem;
                dayYearBranch = tmpYearBranch;
            }
            // 公历时间早于立春时刻，年干支减1
            if (solarStamp.compareTo(liChunStamp) < 0) {
                tmpYearStem--;
                tmpYearBranch--;
            }
            timeYearStem = tmpYearStem;
        } else if (year > solarYear) {
            dayYearStem = tmpYearStem;
            dayYearBranch = tmpYearBranch;
            timeYearStem = tmpYearStem;
        } else {
            // 公历日期不早于立春日期，年干支加1
            if (solarMonthDay.compareTo(liChun) >= 0) {
                dayYearStem = tmpYearStem + 1;
                dayYearBranch = tmpYearBranch + 1;
            } else {
                dayYearStem = tmpYearStem;
                dayYearBranch = tmpYearBranch;
            }
            // 公历时间不早于立春时刻，年干支加1
            if (solarStamp.compareTo(liChunStamp) >= 0) {
                tmpYearStem++;
                tmpYearBranch++;
            }
            timeYearStem = tmpYearStem;
        }

        // Shifted stems lie in -1..10 and branches in -1..12, so lifting negatives and then taking
        // the remainder maps -1 to 9 and 10 to 0.
        yearStemByDate = (dayYearStem < 0 ? dayYearStem + 10 : dayYearStem) % 10;
        int yearBranchByDate = (dayYearBranch < 0 ? dayYearBranch + 12 : dayYearBranch) % 12;
        yearStemByTime = (timeYearStem < 0 ? timeYearStem + 10 : timeYearStem) % 10;
        int yearBranchByTime = (tmpYearBranch < 0 ? tmpYearBranch + 12 : tmpYearBranch) % 12;

        // 根据节气计算月干支
        String curMonthDay = solarDate.toDateString();
        String curStamp = solarDate.toDateTimeString();
        DateTime lastItem = null, item;
        int count = -3;
        // i also advances in the body, so only indices 0, 2, ..., 30 are tested, and breaking at
        // index k leaves count = k/2 - 3; a date between indices 4 and 6 gives 0.
        for (int i = 0, len = SOLAR_TERMS.length; i < len; i++) {
            item = termDates.get(SOLAR_TERMS[i]);
            if (curMonthDay.compareTo(lastItem == null ? curMonthDay : lastItem.toDateString()) >= 0 &&
                    curMonthDay.compareTo(item.toDateString()) < 0) {
                break;
            }
            count++;
            lastItem = item;
            i++;
        }
        int monthStem = ((count < 0 ? count + 10 : count)
                + ((yearStemByDate + (count < 0 ? 1 : 0)) % 5 + 1) * 2 % 10) % 10;
        int monthBranch = ((count < 0 ? count + 12 : count) + 2) % 12;

        DateTime lastStampItem = null, stampItem;
        int stampCount = -3;
        for (int i = 0, len = SOLAR_TERMS.length; i < len; i++) {
            stampItem = termDates.get(SOLAR_TERMS[i]);
            if (curStamp.compareTo(lastStampItem == null ? curStamp : lastStampItem.toDateTimeString()) >= 0 &&
                    curStamp.compareTo(stampItem.toDateTimeString()) < 0) {
                break;
            }
            stampCount++;
            lastStampItem = stampItem;
            i++;
        }
        int stampMonthStem = ((stampCount < 0 ? stampCount + 10 : stampCount)
                + ((yearStemByTime + (stampCount < 0 ? 1 : 0)) % 5 + 1) * 2 % 10) % 10;
        int stampMonthBranch = ((stampCount < 0 ? stampCount + 12 : stampCount) + 2) % 12;

        // 根据儒略日计算日干支
        int year0 = solarDate.year;
        int month0 = solarDate.month;
        int day0 = solarDate.day;
        JulianDay.calculate(year0, month0, day0, 12, 0, 0);
        double hour0 = 12;
        double minute0 = 0;
        double second = 0;
        double jd = (hour0 + (minute0 + second * 1.0 / 60) / 60) / 24 + day0;
        // 1582年10月15日起采用格里历(Gregorian)
        boolean gregorian = year0 * 372 + month0 * 31 + (int) jd >= 588829;
        if (month0 <= 2) {
            month0 += 12;
            year0--;
        }
        int gregorianOffset = 0;
        if (gregorian) {
            int g = (int) (year0 * 1.0 / 100);
            gregorianOffset = 2 - g + (int) (g * 1.0 / 4);
        }
        int year1 = year0 + 4716;
        int dDay = (int) (365.25 * year1);
        int dDay2 = (int) (30.6001 * (month0 + 1));
        // 减11修正日干
        int dayNumber = (int) (dDay + dDay2 + jd + gregorianOffset - 1524.5) - 11;
        // Traced for 2000-01-01: month 13 of 1999, offset 2 - 19 + 4 = -13, 2452653 + 428 + 1.5 -
        // 13 - 1524.5 = 2451545, the noon Julian day; minus 11 gives 2451534, so ganTerm is 4.
        int ganTerm = dayNumber % 10;
        int zhiTerm = dayNumber % 12;

        // 23:00-23:59属于第二天
        String time = (hour<10 ? "0" : "") + hour + ":"
                + (minute<10 ? "0" : "") + minute;
        // Zero-padded HH:MM strings compare in clock order; a stem of 9 wraps to 0 on the next
        // day.
        if (time.compareTo("23:00") >= 0 && time.compareTo("23:59") <= 0) {
            ganTerm += 1;
            if (ganTerm >= 10) {
                dayStem = ganTerm-10;
            } else {
                dayStem = ganTerm;
            }
        } else {
            dayStem = ganTerm;
        }

        // 时辰
        time = ((hour<10 ? "0" : "") + hour) + ":"
                + ((minute<10 ? "0" : "") + minute);
        String[] curTime = LunarNames.digitNames;
        int _tmpHourStem = 0;
        if (time != null) {
            if (time.length() > 5) time = time.substring(0, 5);
            int slot = 1;
            // Two-hour blocks from 01:00 map to slots 1 to 11, e.g. 03:00-04:59 gives 2; 23:xx and
            // 00:xx match none and keep 0.
            for (int i = 1; i < 22; i += 2) {
                String zhen = (i<10 ? "0" : "") + i + ":00";
                if (time.compareTo(zhen) >= 0 &&
                        time.compareTo((1+i<10 ? "0" : "") + (i+1) + ":59") <= 0) {
                    _tmpHourStem = slot;
                    break;
                }
                slot++;
            }
        }
        // 计算时干
        int hourStem = (dayStem % 5 * 2 + _tmpHourStem) % 10;

        solarDate.getWeekday();
    }

    /**
     * Each year digit indexes digitNames by its offset from '0', so 2024 uses indices 2, 0, 2, 4;
     * a negative month gets the 闰 prefix with its absolute value, and day indexes dayNames
     * directly.
     */
    @Override public String toString() {
        StringBuilder sb = new StringBuilder();
        String yearText = StringConcat.build(new StringBuilder(), this.year, "");
        // 年份逐位转换为中文数字
        StringBuilder yearDigits = new StringBuilder();
        int length = yearText.length();
        for (int i = 0; i < length; i++) {
            yearDigits.append(LunarNames.digitNames[yearText.charAt(i) - 48]);
        }
        sb.append(yearDigits.toString());
        sb.append("年");
        String mm = (this.month < 0? "闰" : "") + LunarNames.monthNames[Math.abs(this.month)];
        sb.append(mm);
        sb.append("月");
        sb.append(LunarNames.dayNames[this.day]);

        return sb.toString();
    }
}
