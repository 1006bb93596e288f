/*
 * Static helpers for several unrelated jobs: LatLng geometry (slope, bearing, interpolated route
 * points), turning a view into a Google Maps marker icon, building text with size and color spans,
 * and small conversions such as byte checksums, device-type parsing, MAC string formatting, the
 * manifest channel lookup, a location-provider check and a password-visibility toggle. The icon
 * path runs from viewToMarkerIcon, which wraps the view and calls viewToBitmap, which in turn
 * calls disableTextScrolling before measuring and drawing. computeBearing depends on computeSlope
 * returning Double.MAX_VALUE for equal longitudes. The class holds no state, and its constructor
 * throws, so it is only used through its static methods.
 */
package com.lq.position.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.lq.position.MyApp;
import com.lq.position.R;
import com.lq.position.core.Constant;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

import java.util.ArrayList;

/**
 * 常用工具类
 */
public final class Utils {

    public Utils() {
        // Any call to new Utils() throws; every member is static.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 禁止标签文本滚动
     *
     * @param view View
     */
    public static void disableTextScrolling(View view) {
        // Walks the hierarchy depth-first: each ViewGroup is recursed into and only non-group
        // TextViews are changed, so a TextView nested at any depth is reached.
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                disableTextScrolling(vg.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setHorizontallyScrolling(false);
        }
    }

    /**
     * 判断定位是否可用（GPS+NETWORK）
     *
     * @param context 上下文对象
     * @return true：定位可用
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True only when both the GPS and the network providers are enabled; if just one is on,
        // the result is false.
        return isGpsEnabled && isNetworkEnabled;
    }

    /**
     * 将View转换成图标资源
     *
     * @param context Context
     * @param view    View
     * @return 图标资源
     */
    public static BitmapDescriptor viewToMarkerIcon(Context context, View view) {
        // The view becomes the only child of a new FrameLayout, which viewToBitmap then measures,
        // lays out and draws; the view must not already have a parent, since addView throws
        // IllegalStateException in that case.
        FrameLayout rl = new FrameLayout(context);
        rl.addView(view);
        // Without this flag, getDrawingCache inside viewToBitmap builds no cache and returns null,
        // so no bitmap would be produced.
        rl.setDrawingCacheEnabled(true);
        Bitmap bitmap = viewToBitmap(rl);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bitmap);
        // The bitmap is a copy owned by this method, so it is recycled once the descriptor has
        // been created from it.
        bitmap.recycle();
        return icon;
    }

    // View转换成Bitmap
    public static Bitmap viewToBitmap(View view) {
        // UNSPECIFIED specs with size 0 let the view measure at its own preferred width and
        // height, so the bitmap matches the content's natural size rather than any parent's
        // bounds.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        try {
            // Runs before measure so the measured size is taken with horizontal scrolling already
            // turned off on every TextView.
            disableTextScrolling(view);
            // Drops any earlier cache so getDrawingCache below rebuilds it from this layout pass
            // instead of returning an older bitmap.
            view.destroyDrawingCache();
            view.measure(widthSpec, heightSpec);
            // Lays the view out at its measured size from the origin; a view with zero width or
            // height yields a null drawing cache.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            Bitmap cacheBitmap = view.getDrawingCache();
            if (cacheBitmap != null) {
                // Copied so the caller owns a bitmap independent of the view's drawing cache,
                // which the view may destroy or rebuild; the copy is immutable (false).
                return cacheBitmap.copy(Bitmap.Config.ARGB_8888, false);
            } else {
                return null;
            }
        } catch (Throwable e) {
            // Any Throwable during measuring, layout or drawing, errors included, yields null, as
            // does a null cache, so callers get null rather than an exception.
            return null;
        }
    }


    /**
     * 返回渠道
     *
     * @return String
     */
    public static String getChannel() {
        String channel;
        try {
            // Reads the CHANNEL meta-data entry of this app's own manifest through MyApp's
            // instance; toString turns whatever type the entry was parsed as, such as an integer,
            // into text.
            channel = MyApp.getInstance().getPackageManager()
                    .getApplicationInfo(MyApp.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA)
                    .metaData.get("CHANNEL").toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Only NameNotFoundException leads to the empty string; other exceptions from the
            // lookup reach the caller.
            channel = "";
        }
        return channel;
    }

    /**
     * 求校验和
     *
     * @param data 需要校验的对象
     * @return 校验和
     */
    public static byte checksum(byte[] data) {
        int sum = 0;
        for (int i = 0; i < data.length; i++) {
            // Java bytes are signed, so values 0x80 to 0xFF add as negative numbers.
            sum += data[i];
        }
        // The cast keeps the low 8 bits of the int sum. Example: {0x7F, 0x02} sums to 129 and
        // returns (byte) -127, which is 0x81; an empty array returns 0.
        return (byte) sum;
    }

    /**
     * 解析设备型号
     *
     * @param deviceTypeStr 设备型号字符串
     * @return 设备型号标识
     */
    public static int parseDeviceType(String deviceTypeStr) {
        int value;
        int deviceType = 0;
        try {
            // Any parse failure, including null or non-numeric text, leaves value 0 and shows an
            // error toast, so 0 is also the fallback device type.
            value = Integer.valueOf(deviceTypeStr);
        } catch (Exception e) {
            value = 0;
            XToastUtils.error(R.string.msg_devicetype_error);
        }
        // Values at or above the size of Constant.DEVICE_TYPES fall back to 0 without a toast;
        // with a list of 5 entries, for example, "7" returns 0 while "3" returns 3.
        if (value < Constant.DEVICE_TYPES.size()) {
            deviceType = value;
        }
        return deviceType;
    }

    /**
     * 在两个经纬度之间计算插值点。
     *
     * @param latLng1 第一个点
     * @param latLng2 第二个点
     * @param total    总量，与间隔相除得到分段数
     * @param interval 间隔
     * @return 插值的路线点。
     */
    public static ArrayList<LatLng> interpolatePoints(LatLng latLng1, LatLng latLng2, int total, int interval) {
        // lens is the longitude difference and wids the latitude difference; points are spaced
        // linearly in degrees, not along a great circle.
        double lens = latLng2.longitude - latLng1.longitude;
        double wids = latLng2.latitude - latLng1.latitude;

        // total / interval is integer division before Math.ceil, so the segment count is the
        // truncated quotient: total 10 and interval 3 give 3 segments; interval 0 throws
        // ArithmeticException.
        double interpolationCount = Math.ceil(total / interval);
        double xi = lens / interpolationCount;
        double yi = wids / interpolationCount;

        ArrayList<LatLng> latLngList = new ArrayList<>();
        // Starts at 1 and stops before the segment count, so neither endpoint is included: 3
        // segments yield 2 points, one third and two thirds of the way along; a count of 1 or 0
        // yields an empty list.
        for (int i = 1; i < interpolationCount; i++) {
            double lon = latLng1.longitude + xi * i;
            double lat = latLng1.latitude + yi * i;
            LatLng latLng = new LatLng(lat, lon);
            latLngList.add(latLng);
        }
        return latLngList;
    }

    /**
     * 构建分段样式文本（小号字体）
     *
     * @param sourceStr     源文本
     * @param separatorStr  第一个分隔符
     * @param separatorStr2 第二个分隔符
     * @return 格式化的文本
     */
    public static SpannableString buildTripleStyledText(String sourceStr, String separatorStr, String separatorStr2) {
        // Splits the text at the first occurrence of each separator into four ranges, sized in dp
        // through the true flag: before separatorStr black 12dp, separatorStr itself gray 8dp,
        // between the separators black 12dp, and from separatorStr2 to the end gray 8dp. Example:
        // "3km 5min" with "km" and "min" gives indices 1 and 5, so "3" is black, "km" gray, " 5"
        // black and "min" gray. Both separators must occur with the second after the first, or
        // setSpan throws IndexOutOfBoundsException.
        SpannableString spannableString = new SpannableString(sourceStr);

        // 分界线标记
        int separatorIndex = sourceStr.indexOf(separatorStr);
        int separatorLen = separatorStr.length();
        int separatorIndex2 = sourceStr.indexOf(separatorStr2);

        // 分段设置字号和颜色
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, separatorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, separatorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(8, true), separatorIndex, separatorIndex + separatorLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), separatorIndex, separatorIndex + separatorLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), separatorIndex + separatorLen, separatorIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), separatorIndex + separatorLen, separatorIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This range runs to the end of the string, so any text after separatorStr2 is gray and
        // small too.
        spannableString.setSpan(new AbsoluteSizeSpan(8, true), separatorIndex2, sourceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), separatorIndex2, sourceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 将字符串每两个字符以冒号分隔，格式化为大写的MAC地址
     *
     * @param macStr MAC地址字符串
     * @return 格式化的MAC地址
     */
    public static String formatMacAddress(String macStr) {
        int i = 0;
        StringBuffer macAddressSb = new StringBuffer();
        while (i < macStr.length()) {
            // The start argument is read before i += 2 runs, so each call takes characters i and
            // i+1 and advances i by two; input must have an even, non-zero length, since an odd
            // length makes substring throw and an empty string makes deleteCharAt(-1) throw.
            macAddressSb.append(macStr.substring(i, i += 2));
            macAddressSb.append(":");
        }
        // Removes the colon appended after the last pair. Example: "a1b2c3d4e5f6" becomes
        // "A1:B2:C3:D4:E5:F6".
        macAddressSb.deleteCharAt(macAddressSb.length() - 1);

        // 全部转为大写
        return macAddressSb.toString().toUpperCase();
    }

    /**
     * 返回两个位置之间的角度
     *
     * @param start 起始位置
     * @param end   终点位置
     * @return 角度
     */
    public static double computeBearing(LatLng start, LatLng end) {
        double currentSlope = computeSlope(start, end);
        // Equal longitudes have no finite slope: due north gives 0, while due south or identical
        // points give 180.
        if (currentSlope == Double.MAX_VALUE) {
            return end.latitude > start.latitude ? 0 : 180;
        }
        double smallAngle = Math.atan(currentSlope);
        // When latitude changes, this product has the sign of the longitude difference, so 180 is
        // added for end points to the west, which atan's range of -90 to 90 cannot tell apart from
        // the east.
        float endAngle = (end.latitude - start.latitude) * currentSlope < 0 ? 180.0f : 0;
        // Example: start (0,0), end (1,1) gives slope 1 and atan 45 degrees; the product 1 is not
        // negative, so the result is 45 + 0 - 90 = -45. For end (1,-1), slope -1 gives atan -45
        // and product -1 adds 180, so the result is 45.
        return smallAngle / Math.PI * 180 + endAngle - 90;
    }

    /**
     * 构建分段样式文本（大号字体）
     *
     * @param sourceStr     源文本
     * @param separatorStr  第一个分隔符
     * @param separatorStr2 第二个分隔符
     * @return 格式化的文本
     */
    public static SpannableString buildTripleStyledTitle(String sourceStr, String separatorStr, String separatorStr2) {
        // Same four ranges and separator rules as buildTripleStyledText, but with 18dp for the
        // black parts and 11dp for the gray parts.
        SpannableString spannableString = new SpannableString(sourceStr);

        // 分界线标记
        int separatorIndex = sourceStr.indexOf(separatorStr);
        int separatorLen = separatorStr.length();
        int separatorIndex2 = sourceStr.indexOf(separatorStr2);

        // 分段设置字号和颜色
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, separatorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, separatorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(11, true), separatorIndex, separatorIndex + separatorLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), separatorIndex, separatorIndex + separatorLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), separatorIndex + separatorLen, separatorIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), separatorIndex + separatorLen, separatorIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(11, true), separatorIndex2, sourceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), separatorIndex2, sourceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 返回两个位置之间连线的斜率
     *
     * @param start 起始位置
     * @param end   终点位置
     * @return 斜率，经度相同时为 Double.MAX_VALUE
     */
    public static double computeSlope(LatLng start, LatLng end) {
        double startLng = start.longitude;
        double endLng = end.longitude;
        // Rise over run in degrees, latitude change divided by longitude change; equal longitudes
        // return the Double.MAX_VALUE marker that computeBearing tests for, instead of dividing by
        // zero. Example: (0,0) to (2,1) gives 2.
        return startLng == endLng ? Double.MAX_VALUE :
                (end.latitude - start.latitude) / (endLng - startLng);
    }

    /**
     * 构建两段样式文本
     *
     * @param sourceStr    源文本
     * @param separatorStr 分隔符
     * @return 格式化的文本
     */
    public static SpannableString buildDoubleStyledText(String sourceStr, String separatorStr) {
        // Styles only two ranges: text before the first separatorStr is black 18dp and the
        // separator itself gray 11dp, while text after it keeps its default style. separatorStr
        // must occur in sourceStr, or setSpan throws IndexOutOfBoundsException.
        SpannableString spannableString = new SpannableString(sourceStr);

        // 分界线标记
        int separatorIndex = sourceStr.indexOf(separatorStr);
        int separatorLen = separatorStr.length();

        // 分段设置字号和颜色
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, separatorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, separatorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(11, true), separatorIndex, separatorIndex + separatorLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), separatorIndex, separatorIndex + separatorLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 切换密码可视化
     *
     * @param pwdEt     密码框
     * @param displayIv 开关
     */
    public static void togglePasswordVisibility(MaterialEditText pwdEt, ImageView displayIv) {
        // Only the exact type TEXT | PASSWORD counts as masked and switches to visible; any other
        // input type, the visible one included, is switched back to masked text.
        if (pwdEt.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            pwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Puts the cursor back at the end of the text after the input type changes.
            pwdEt.setSelection(pwdEt.getText().length());
            displayIv.setImageResource(R.mipmap.icons_login_password_on);
        } else {
            pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            pwdEt.setSelection(pwdEt.getText().length());
            displayIv.setImageResource(R.mipmap.icons_login_password_off);
        }
    }
}
