/*
 * Pins down the shared helpers with exact expected values: text length counting and filters, emoji
 * encoding, date formatting, digests and Base64, QR codes, pinyin sorting, preferences, the
 * part-time grid, district names and one toolbar mode. Each test calls static helpers or builds
 * fresh views on the Robolectric application, after AppTestSupport.reset. Several date checks are
 * built from the current time, such as a birthday or a festival day, so they hold on whatever day
 * the suite runs. The QR test decodes the generated bitmaps with ZXing's reader to prove the text
 * survives the round trip.
 */
package com.mivebex.openhr.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannedString;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.alipay.Base64;
import com.mivebex.openhr.mvp.item.ItemStaff;
import com.mivebex.openhr.utils.edittext.EditLengthFilter;
import com.mivebex.openhr.utils.edittext.InputFilterUtil;
import com.mivebex.openhr.utils.edittext.MaxLengthInterface;
import com.mivebex.openhr.view.CustomPageToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The shared text, date, code and storage rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void chineseCountsTwiceInLengthLimits() {
        // Letters count 1 and each Chinese character counts 2, so a, b and c give 3 and 张三 gives
        // 4, for 7 in all.
        assertEquals(7, CalTextLengthUtil.calLength("ab张三c"));
        // With a limit of 5, ab uses 2 and 张 brings the count to 4, but 三 would make 6, so the
        // text is cut after 张.
        assertEquals("ab张", CalTextLengthUtil.handleText("ab张三c", 5));
        // The emoji is dropped whole rather than split in half, leaving ab.
        assertEquals("ab", CalTextLengthUtil.handleText("ab😀", 3));
        // Text exactly at the limit comes back unchanged.
        assertEquals("abc", CalTextLengthUtil.handleText("abc", 3));

        // A one-element array lets the anonymous listener count hits, since a local int could not
        // be changed from inside it.
        final int[] hits = {0};
        EditLengthFilter filter = new EditLengthFilter(6);
        filter.setMaxLengthInterface(new MaxLengthInterface() {
            @Override
            public void onMaxLengthListener() {
                hits[0]++;
            }
        });
        // "张三" (4) typed into "ab": fits; "张三李" into "ab" keeps "张三"; anything into a full field is dropped
        assertNull(filter.filter("张三", 0, 2, new SpannedString("ab"), 2, 2));
        assertEquals("张三", filter.filter("张三李", 0, 3, new SpannedString("ab"), 2, 2).toString());
        assertEquals("", filter.filter("x", 0, 1, new SpannedString("ab张三"), 4, 4).toString());
        // replacing a selection frees its length
        assertNull(filter.filter("李四", 0, 2, new SpannedString("ab张三"), 2, 4));
        // Only the two calls that had to cut input fired the listener, 张三李 and the x into the full
        // field; the two that fit did not.
        assertEquals(2, hits[0]);
    }

    @Test
    public void emojiIsEncodedForTheServerAndKeptOutOfInput() {
        String text = "好的😀ok";
        String sent = EmojiUtil.emojiConvert(text);
        // The emoji becomes its two UTF-16 units in hex inside double brackets, and emojiRecovery
        // turns that back into the original text.
        assertEquals("好的[[d83dde00]]ok", sent);
        assertEquals(text, EmojiUtil.emojiRecovery(sent));
        // The expected value shows this bracketed code is returned untouched.
        assertEquals("[[00410042]]", EmojiUtil.emojiRecovery("[[00410042]]"));
        assertTrue(FilterEmojiTextWatcher.isEmoji("a😀"));
        // Chinese, a space, letters and a newline are not treated as emoji.
        assertFalse(FilterEmojiTextWatcher.isEmoji("张三 abc\n"));

        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        // Once the filter is installed, setText passes through it: the space, @, emoji and
        // full-width ! are removed, while Chinese, letters, digits and the underscore stay.
        InputFilterUtil.setEditTextInhibitInputSpeChat(edit);
        edit.setText("张 三@😀！abc_1");
        assertEquals("张三abc_1", edit.getText().toString());
    }

    @Test
    public void serverTimesAreReadAndShownInTheAppsFormats() throws Exception {
        assertEquals("2021-03-05 10:20", CalendarUtil.genCustomTimeFormat1("2021-03-05 10:20:30"));
        assertEquals("2021.03", CalendarUtil.genTimeFormat1ToFormat2("2021-03-05T10:20:30.000"));
        assertEquals("03-05 10:20", CalendarUtil.genCustomTimeFormat2("2021/03/05 10:20:30"));
        // 2021-03-05 is a Friday, so the weekday suffix for Friday follows the month and day.
        assertEquals("03月05日 周五", CalendarUtil.genCustomTimeFormat("2021-03-05"));
        // Text that is not a date comes back as given.
        assertEquals("不是时间", CalendarUtil.genCustomTimeFormat5("不是时间"));
        // An end of TIME_ANY turns the range into an open-ended one after the start month.
        assertEquals("2019.03-至今", CalendarUtil.genStartEndToTimeFormat5("2019-03-01 00:00:00", CalendarUtil.TIME_ANY));
        assertEquals("2019.03.01-2021.05.31", CalendarUtil.genStartEndToTimeFormat4("2019-03-01", "2021-05-31 00:00:00"));
        // 10:05 is 65 minutes after 09:00, which is shown as 1 hour and 5 minutes.
        assertEquals("1小时5分钟", CalendarUtil.genCustomTimeDistance("09:00", "2021-03-05 10:05:00"));
        // An end before the start gives 0 minutes, not a negative span.
        assertEquals("0分钟", CalendarUtil.genCustomTimeDistance("18:00", "09:00"));
        // Month 13 of 2020 rolls over into January 2021, so both timestamps match.
        assertEquals(CalendarUtil.genDayToTimeStamp(2021, 1, 1), CalendarUtil.genDayToTimeStamp(2020, 13, 1));
        assertEquals("2021-03-05", CalendarUtil.genMonthToTimeFormat(2021, 3, 5));
        assertEquals(CalendarUtil.TIME_ANY, CalendarUtil.genSelectedTimeById(0));
        // a time of day from the check-in rule counts on today
        Calendar ruleTime = Calendar.getInstance();
        // A time with no date is placed on today, as both the hour and the day-of-year checks
        // show.
        ruleTime.setTimeInMillis(CalendarUtil.genDateToTimeStamp("09:30:00"));
        assertEquals(9, ruleTime.get(Calendar.HOUR_OF_DAY));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), ruleTime.get(Calendar.DAY_OF_YEAR));

        SimpleDateFormat full = new SimpleDateFormat(CalendarUtil.FORMAT_FULL, Locale.getDefault());
        long now = System.currentTimeMillis();

        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        // Thirty years back plus one day means this year's birthday is still ahead, so the age is
        // 29, not 30.
        birthday.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(29, CalendarUtil.genAgeByBirth(CalendarUtil.genDateToTimeFormat3(birthday.getTime())));

        // TimeUtil: seconds-timestamp text and back; TimeFormat and DateUtil (festival period)
        String shown = TimeUtil.getStrTime("1291778220");
        // A seconds timestamp turned into text and back must match; a date with no time gives
        // null.
        assertEquals("1291778220", TimeUtil.getTime(shown));
        assertNull(TimeUtil.getTime("2021-03-05"));
        assertEquals("2021-03-05 10:20", TimeUtil.getTimemu("2021-03-05 10:20:30"));
        // chat times of another year show the whole date without leading zeros
        assertTrue(new TimeFormat(RuntimeEnvironment.getApplication(), full.parse("2001-02-03 04:05:06").getTime()).getTime().startsWith("2001-2-3 "));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // A day 3 days back counts as inside the festival period, a day 20 days back does not, a
        // comma-joined start,end pair ending today does, and an impossible date does not.
        assertTrue(DateUtil.isOnDurationFestival(day.format(new Date(now - 3 * 86400000L))));
        assertFalse(DateUtil.isOnDurationFestival(day.format(new Date(now - 20 * 86400000L))));
        assertTrue(DateUtil.isOnDurationFestival(day.format(new Date(now - 20 * 86400000L)) + "," + day.format(new Date(now))));
        assertFalse(DateUtil.isOnDurationFestival("2021-13-45"));
    }

    @Test
    public void digestsAndBase64() {
        // The digest of salt abc and text 123 is 32 lowercase hex digits; verify accepts the same
        // digest in upper case and rejects another text.
        assertEquals("e99a18c428cb38d5f260853678922e03", MD5.md5("abc", "123"));
        assertTrue(MD5.verify("123", "abc", "E99A18C428CB38D5F260853678922E03"));
        assertFalse(MD5.verify("124", "abc", "e99a18c428cb38d5f260853678922e03"));

        // These three show the standard padding: 3 bytes need no =, 2 bytes need one, 1 byte needs
        // two.
        assertEquals("TWFu", Base64.encode("Man".getBytes()));
        assertEquals("TWE=", Base64.encode("Ma".getBytes()));
        assertEquals("TQ==", Base64.encode("M".getBytes()));
        // All 256 byte values are encoded and compared with java.util.Base64, then decoded back to
        // the same array.
        byte[] bytes = new byte[256];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        String encoded = Base64.encode(bytes);
        assertEquals(java.util.Base64.getEncoder().encodeToString(bytes), encoded);
        assertArrayEquals(bytes, Base64.decode(encoded));
        // A character outside the Base64 alphabet makes decode return null.
        assertNull(Base64.decode("TW!u"));
    }

    @Test
    public void qrCodesReadBackTheirText() throws Exception {
        String url = "http://127.0.0.1/share/card?userId=42&name=张三";
        // The URL, Chinese included, must read back exactly, also with a red logo laid over a 300
        // by 300 code; empty text gives no image.
        assertEquals(url, decode(ZXingUtils.createQRImage(url)));
        Bitmap logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        logo.eraseColor(0xffff0000);
        assertEquals(url, decode(ZXingUtils.createQRCode(url, 300, 300, logo)));
        assertNull(ZXingUtils.createQRImage(""));
    }

    /**
     * Copies the bitmap's ARGB pixels into a luminance source, binarizes them and lets ZXing's
     * QRCodeReader recover the text.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void staffSortByPinyinWithOthersLast() {
        List<ItemStaff> staff = new ArrayList<>();
        for (String name : new String[]{"张三", "123", "李四", "阿东", "Bob", "王五"}) {
            // Gson builds each ItemStaff from JSON that sets only realname.
            staff.add(new Gson().fromJson("{\"realname\":\"" + name + "\"}", ItemStaff.class));
        }
        CustomSortUtil.sortStaffData(staff);
        List<String> names = new ArrayList<>();
        for (ItemStaff s : staff) {
            names.add(s.getRealname());
        }
        // Names sort by pinyin initial, A for 阿东, B, L, W and Z, with the name that starts with
        // digits last.
        assertEquals(Arrays.asList("阿东", "Bob", "李四", "王五", "张三", "123"), names);
    }

    @Test
    public void preferencesKeepTypesAndFallBack() {
        Context context = RuntimeEnvironment.getApplication();
        // Stores one value of each of four types, each under its own key.
        SharedPreferenceUtil.put(context, "s", "text");
        SharedPreferenceUtil.put(context, "i", 7);
        SharedPreferenceUtil.put(context, "b", true);
        SharedPreferenceUtil.put(context, "l", 8L);
        assertEquals("text", SharedPreferenceUtil.get(context, "s", ""));
        // Each value comes back in the type it was stored with.
        assertEquals(7, SharedPreferenceUtil.get(context, "i", 0));
        assertEquals(true, SharedPreferenceUtil.get(context, "b", false));
        assertEquals(8L, SharedPreferenceUtil.get(context, "l", 0L));
        // another type than stored gives the default
        assertEquals(5, SharedPreferenceUtil.get(context, "s", 5));
        // Putting null removes the key entirely, and after clear every get returns its default.
        SharedPreferenceUtil.put(context, "s", null);
        assertFalse(SharedPreferenceUtil.contains(context, "s"));
        SharedPreferenceUtil.clear(context);
        assertEquals("none", SharedPreferenceUtil.get(context, "i", "none"));
    }

    @Test
    public void partTimeGridAndDistrictNames() {
        // The letter picks the row, m, a or e for 0, 1 or 2, and the number is a 1-based column,
        // so m_1, a_3 and e_7 set grid[0][0], grid[1][2] and grid[2][6].
        boolean[][] grid = StringUtil.genPartWorkTimeArray("m_1,a_3,e_7");
        assertTrue(grid[0][0] && grid[1][2] && grid[2][6]);
        assertFalse(grid[0][1]);
        // Turning the grid back into text gives the same string, and a null string gives a grid
        // that turns into an empty string.
        assertEquals("m_1,a_3,e_7", StringUtil.genPartWorkTimeString(grid));
        assertEquals("", StringUtil.genPartWorkTimeString(StringUtil.genPartWorkTimeArray(null)));
        // The expected values show the plain form joins city and district with no separator here,
        // while the divided form joins all three with a bullet.
        assertEquals("上海市浦东新区", StringUtil.genDistrictName("上海", "上海市", "浦东新区"));
        assertEquals("山东 • 青岛 • 市南区", StringUtil.genDistrictNameWithDivide("山东", "青岛", "市南区"));
    }

    @Test
    public void pageToolBarMultiTitleOffersTheWorkBench() {
        // The application is wrapped in AppTheme before the toolbar is built.
        CustomPageToolBar bar = new CustomPageToolBar(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        final int[] hits = {0};
        // Only the third argument gets a listener, and the click on the workbench view below must
        // call it exactly once.
        bar.setStatusMulti("首页", null, v -> hits[0]++, null, null);
        bar.setAddrBookAndWorkBenchVisibility(View.VISIBLE);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.rel_multi).getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.rel_workbench).getVisibility());
        bar.findViewById(R.id.rel_workbench).performClick();
        assertEquals(1, hits[0]);
    }
}
