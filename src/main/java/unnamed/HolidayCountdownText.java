/*
 * Builds countdown text for the next holidays of the current year from leave records that
 * AppSettings stores per month. toString collects records from the current month through December,
 * keyed by end date, and converts each end date to a day number with Ephemeris. It drops dates on
 * or before today and formats at most two of the rest as lines. If none remain, it returns a fixed
 * message.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.bean.HolidayCountDown;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 构建最近两个假期的倒计时文本，今年没有剩余假期时返回提示语
 * <pre>
 * 🐟 距离「建军节」还有 n 天
 * </pre>
 */
public class HolidayCountdownText {
  public static String[] TIPS = {
      "准备一副舒服的耳机，哪怕没在听任何东西也挂着，会减少57.3%不必要的麻烦。",
      "摸鱼的时候要紧皱眉头，不时发出“啧”的声音。",
      "废文件不要扔，堆在桌子上，这样不但看起来很忙，而且能随时把手机藏起来。",
      "上班是帮老板赚钱，摸鱼是赚老板的钱！",
      "办公室为什么一直弥漫着一股海鲜味？原来都是你们在摸鱼？",
      "认认真真上班，这根本就不叫赚钱，那是用劳动换取报酬。只有偷懒，在上班的时候摸鱼划水，你才是从老板手里赚到了钱。",
      "鲁迅曾经说过：如果别人看不见你的电脑屏幕，那么只要你在打字他们就会觉得你在工作。",
  };

  @Override
  public String toString() {
    Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    int currentMonth = calendar.get(Calendar.MONTH) + 1;
    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

    // LinkedHashMap keeps the order in which records were first seen, by month and then by list
    // order, so the two lines shown are the first two in that order, not sorted by countdown. A
    // repeated end date keeps its first record.
    Map<String, LeaveRecord> map = new LinkedHashMap<>();
    for (int month = currentMonth; month <= 12; month++) {
      // The lookup key is the year followed by AppSettings.formatMonth(month).
      ArrayList<LeaveRecord> leaveList = AppSettings.getLeaveList(year + AppSettings.formatMonth(month));
      for (LeaveRecord leaveRecord : leaveList) {
        if (!map.containsKey(leaveRecord.endDate)) {
          map.put(leaveRecord.endDate, leaveRecord);
        }
      }
    }

    int dayNumber = Ephemeris.toDayNumber(year, currentMonth, dayOfMonth);
    // 假日倒计时
    List<HolidayCountDown> holidays = new ArrayList<>();
    for (String holiday : map.keySet()) {
      // endDate must be year, month and day joined by "-". Fewer than three parts throws
      // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
      String[] split = holiday.split("-");
      int holidayNumber = Ephemeris.toDayNumber(Integer.parseInt(split[0]),
          Integer.parseInt(split[1]), Integer.parseInt(split[2]));
      if (holidayNumber <= dayNumber) {
        // 忽略当天及已过去的假日
        continue;
      }
      // The countdown is the difference of day numbers: if today is day N and the holiday is day
      // N+5, the line reads "还有 5 天".
      holidays.add(new HolidayCountDown(holidayNumber - dayNumber, map.get(holiday)));
    }

    if (holidays.isEmpty()) {
      return "今年已没有其他假期，明年还是摸鱼人！🐟";
    } else {
      StringBuilder text = new StringBuilder();
      for (int i = 0; i < Math.min(holidays.size(), 2); i++) {
        HolidayCountDown holidayCountDown = holidays.get(i);
        text.append("🐟 距离「")
            .append(holidayCountDown.getHoliday().name)
            .append("」还有 ")
            .append(holidayCountDown.getCountDown())
            .append(" 天")
            .append("\n");
      }

      // Drops the trailing "\n" of the last line; the builder is non-empty here because at least
      // one line was appended.
      return text.substring(0, text.length() - 1);
    }
  }
}
