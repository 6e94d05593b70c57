/*
 * Turns numbers, counts, amounts, prices and timestamps into display strings. Each numeric
 * formatter strips the sign, formats the magnitude with a grouping-free default-locale
 * NumberFormat, and puts "-" back. The number of fraction digits depends on which inIntRange band
 * the whole part falls in. The methods that take strings parse them with Double.parseDouble first
 * and treat null or bad text as 0. formatRelativeTime instead compares a parsed local time with
 * the current clock. No state is shared between calls, and each call builds its own formatters.
 */
package com.galrezo.finance.util;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class FormatUtils {
  /**
   * The sign is stripped, the magnitude is formatted and "-" is put back in front. The number of
   * fraction digits depends on the whole part: 0..10 gives up to 9, 11..1000 gives 2, and anything
   * larger gives 0 rounded UP. The default-locale NumberFormat decides the decimal separator. -0.0
   * gets no sign.
   */
  public static final String formatNumber(double value) {
    boolean negative;
    int i;
    NumberFormat numberFormat;
    // NaN and the infinities fail every inIntRange check, so they take the branch with no fraction
    // digits.
    if (value < 0.0D) {
      negative = true;
    } else {
      negative = false;
    } 
    double d = Math.abs(value);
    // Each call gets a fresh instance, because NumberFormat is not thread-safe and is reconfigured
    // below.
    numberFormat = NumberFormat.getNumberInstance();
    // With grouping off, 12345 prints as "12345" with no thousands separators.
    numberFormat.setGroupingUsed(false);
    // The ranges overlap at their ends and the first match wins. 10.123456 keeps all 6 decimals,
    // 11.123456 gives "11.12", and 1000.5 gives "1000.5".
    if (inIntRange(d, 0, 10)) {
      i = 9;
    } else if (inIntRange(d, 10, 1000)) {
      i = 2;
    } else {
      i = 0;
      // Rounding UP applies only to this branch, so 1001.1 gives "1002". The other branches round
      // HALF_EVEN.
      numberFormat.setRoundingMode(RoundingMode.UP);
    } 
    numberFormat.setMaximumFractionDigits(i);
    // Magnitudes beyond the int range also land in the last branch, so 3.0E9 prints as
    // "3000000000".
    String str = numberFormat.format(d);
    if (negative) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("-");
      stringBuilder.append(str);
      return stringBuilder.toString();
    } 
    return str;
  }
  
  /**
   * null gives "0" and values below 10000 (negatives included) print unchanged. Larger values
   * become thousands with one decimal: 12345 gives "12.3k" and 10000 gives "10k".
   */
  public static final String formatCount(Integer count) {
    if (count == null)
      return "0"; 
    // Negative counts are all below the threshold, so -20000 prints as "-20000" without scaling.
    if (count.intValue() < 10000)
      return String.valueOf(count.intValue()); 
    NumberFormat numberFormat = NumberFormat.getNumberInstance();
    numberFormat.setGroupingUsed(false);
    // Trailing zeros are dropped and there is no grouping, so 20000 gives "20k" and 1234567 gives
    // "1234.6k".
    numberFormat.setMaximumFractionDigits(1);
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(numberFormat.format(count.intValue() / 1000.0D));
    stringBuilder.append("k");
    return stringBuilder.toString();
  }
  
  /**
   * null or unparsable text counts as 0. Tiers by whole part: up to 10 keeps 4 decimals, up to
   * 1000 keeps 2, and up to 10000 keeps 0. Beyond that, values are shown in units of 10^4 ("万") or
   * 10^8 ("亿"). Example: 56789 gives "5.68万", 1234567 gives "123万" and 123456789 gives "1.23亿".
   */
  public static final String formatAmount(String amount) {
    String str;
    // A null amount keeps this zero and ends up as "0".
    double d = 0.0D;
    if (amount != null) {
      try {
        d = Double.parseDouble(amount);
      } catch (NumberFormatException e) {
        d = 0.0D;
      }
    } 
    boolean negative = d < 0.0D;
    double d1 = Math.abs(d);
    NumberFormat numberFormat = NumberFormat.getNumberInstance();
    numberFormat.setGroupingUsed(false);
    if (inIntRange(d1, 0, 10)) {
      numberFormat.setMaximumFractionDigits(4);
      str = numberFormat.format(d1);
    } else if (inIntRange(d1, 10, 1000)) {
      numberFormat.setMaximumFractionDigits(2);
      str = numberFormat.format(d1);
    } else if (inIntRange(d1, 1000, 10000)) {
      // HALF_EVEN rounding applies here, so 1234.5 gives "1234".
      numberFormat.setMaximumFractionDigits(0);
      // A whole part of exactly 10000 still matches this band, so 10000.4 prints "10000" rather
      // than "1万".
      str = numberFormat.format(d1);
    } else {
      StringBuilder stringBuilder;
      // Band edges are inclusive and checked in order, so 100000 falls in this band and gives
      // "10万".
      if (inIntRange(d1, 10000, 100000)) {
        numberFormat.setMaximumFractionDigits(2);
        stringBuilder = new StringBuilder();
        stringBuilder.append(numberFormat.format(d1 / 10000.0D));
        stringBuilder.append("万");
        str = stringBuilder.toString();
      } else if (inIntRange(d1, 100000, 100000000)) {
        numberFormat.setMaximumFractionDigits(0);
        stringBuilder = new StringBuilder();
        stringBuilder.append(numberFormat.format(d1 / 10000.0D));
        stringBuilder.append("万");
        str = stringBuilder.toString();
      } else if (inIntRange(d1, 100000000, 1000000000)) {
        numberFormat.setMaximumFractionDigits(2);
        stringBuilder = new StringBuilder();
        stringBuilder.append(numberFormat.format(d1 / 1.0E8D));
        stringBuilder.append("亿");
        str = stringBuilder.toString();
      } else {
        numberFormat.setMaximumFractionDigits(0);
        stringBuilder = new StringBuilder();
        stringBuilder.append(numberFormat.format(d1 / 1.0E8D));
        stringBuilder.append("亿");
        str = stringBuilder.toString();
      } 
    } 
    if (negative) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("-");
      stringBuilder.append(str);
      return stringBuilder.toString();
    } 
    return str;
  }
  
  /**
   * Uses the same digit and rounding rules as formatNumber. The symbol comes before the sign:
   * ("-12.5", "USD") gives "$-12.5". Currency codes match case-insensitively. A null or unknown
   * code without "/" gets no symbol.
   */
  public static final String formatPriceWithCurrency(String price, String currency) {
    int digits;
    double d = 0.0D;
    String symbol;
    if (price != null) {
      try {
        d = Double.parseDouble(price);
      } catch (NumberFormatException e) {
        d = 0.0D;
      }
    } 
    boolean negative = d < 0.0D;
    double d1 = Math.abs(d);
    NumberFormat numberFormat = NumberFormat.getNumberInstance();
    numberFormat.setGroupingUsed(false);
    // Uses the same bands and UP rounding as formatNumber, so a price of "1500.2" gives "1501".
    if (inIntRange(d1, 0, 10)) {
      digits = 9;
    } else if (inIntRange(d1, 10, 1000)) {
      digits = 2;
    } else {
      digits = 0;
      numberFormat.setRoundingMode(RoundingMode.UP);
    } 
    numberFormat.setMaximumFractionDigits(digits);
    String formatted = numberFormat.format(d1);
    if (currency != null) {
      if (currency.equalsIgnoreCase("CNY")) {
        symbol = "￥";
      } else if (currency.equalsIgnoreCase("JPY")) {
        symbol = "円";
      } else if (currency.equalsIgnoreCase("USD")) {
        symbol = "$";
      } else if (currency.equalsIgnoreCase("EUR")) {
        symbol = "€";
      } else if (currency.equalsIgnoreCase("GBP")) {
        symbol = "£";
      } else if (currency.equalsIgnoreCase("BRL")) {
        symbol = "R$";
      } else if (currency.equalsIgnoreCase("UAH")) {
        symbol = "₴";
      } else if (currency.equalsIgnoreCase("INR")) {
        symbol = "₹";
      } else if (currency.equalsIgnoreCase("CAD")) {
        symbol = "C$";
      } else if (currency.equalsIgnoreCase("AUD")) {
        symbol = "A$";
      } else if (currency.equalsIgnoreCase("HKD")) {
        symbol = "HK$";
      } else if (currency.equalsIgnoreCase("NZD")) {
        symbol = "NZ$";
      } else if (currency.equalsIgnoreCase("RUB")) {
        symbol = "₽";
      } else if (currency.equalsIgnoreCase("PEN")) {
        symbol = "S/.";
      } else if (currency.equalsIgnoreCase("KRW")) {
        symbol = "₩";
      } else if (currency.equalsIgnoreCase("BTC")) {
        symbol = "฿";
      } else if (currency.equalsIgnoreCase("USDT")) {
        // USDT shares the "$" symbol with USD.
        symbol = "$";
      } else {
        // Trading pairs such as "BTC/ETH": the part after the slash is shown.
        if (currency.indexOf("/") != -1) {
          // Everything after the first slash is kept: "A/B/C" gives "B/C", and a trailing slash
          // gives an empty symbol.
          symbol = currency.substring(currency.indexOf("/") + 1);
        } else {
          symbol = "";
        } 
      } 
    } else {
      symbol = "";
    } 
    if (negative) {
      StringBuilder stringBuilder1 = new StringBuilder();
      stringBuilder1.append(symbol);
      stringBuilder1.append('-');
      stringBuilder1.append(formatted);
      return stringBuilder1.toString();
    } 
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(symbol);
    stringBuilder.append(formatted);
    return stringBuilder.toString();
  }
  
  /**
   * A null or unparsable time, a time in the future or one under 60 seconds old all give "刚刚".
   * Otherwise ages under an hour show minutes and ages under a day show hours: 90 s gives "1分钟前"
   * and 7200 s gives "2小时前". Parsing uses the device's default time zone.
   */
  public static final String formatRelativeTime(String time) {
    if (time == null)
      return "刚刚";
    try {
      // A new SimpleDateFormat is made on every call, because the class is not thread-safe. parse
      // reads only a leading match, so any text after the seconds is ignored.
      Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
      if (date == null)
        return "刚刚";
      long millis = date.getTime();
      // The division truncates: an age of 119999 ms is 119 s, which reads "1分钟前".
      long seconds = (System.currentTimeMillis() - millis) / 1000;
      if (seconds < 0L)
        return "刚刚";
      if (seconds < 60)
        return "刚刚";
      if (seconds < 3600)
        return seconds / 60 + "分钟前";
      // Hours truncate the same way, so 86399 s gives "23小时前".
      if (seconds < 86400)
        return seconds / 3600 + "小时前";
      // Midnight at the start of today in the default time zone. Since the time is at least 24 h
      // old, it always lies before this point.
      Calendar todayCalendar = Calendar.getInstance();
      todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
      todayCalendar.set(Calendar.MINUTE, 0);
      todayCalendar.set(Calendar.SECOND, 0);
      todayCalendar.set(Calendar.MILLISECOND, 0);
      // Whole days between the start of today and the given time.
      int days = (int) ((todayCalendar.getTimeInMillis() - millis) / 86400000);
      // days 0 means the time falls in the day before today, and days 1 means the day before that.
      if (days == 0)
        return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
      if (days == 1)
        return "前天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
      // days 2..8 is shown as days + 1: 50 h before today's start gives days 2, which shows as
      // "3天前".
      if (days >= 2 && days <= 8)
        return days + 1 + "天前";
      // Anything older shows month and day, adding the year only when it differs from the current
      // year.
      Calendar thisCalendar = Calendar.getInstance();
      thisCalendar.setTimeInMillis(millis);
      // Compares calendar years in the default time zone, so a date 20 days back across New Year
      // shows the "yyyy年MM月dd日" form.
      if (todayCalendar.get(Calendar.YEAR) == thisCalendar.get(Calendar.YEAR))
        return new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(date);
      return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(date);
    } catch (ParseException e) {
      return "刚刚";
    }
  }

  /**
   * Whether the whole-number part of {@code value} lies in {@code from..to};
   * NaN and values outside the int range never match.
   */
  private static boolean inIntRange(double value, int from, int to) {
    // The negated test also rejects NaN, because every comparison with NaN is false. Without this
    // check, the cast below would clamp huge values to Integer.MAX_VALUE and put them in a band.
    if (!(value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE))
      return false;
    // The cast truncates toward zero, so 10.9 counts as 10 and matches both 0..10 and 10..1000.
    // Callers therefore test the lower band first.
    int whole = (int) value;
    return whole >= from && whole <= to;
  }
}
