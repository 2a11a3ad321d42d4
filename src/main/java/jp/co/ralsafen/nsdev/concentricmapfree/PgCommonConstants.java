/*
 * Holds the integer style codes and numeric settings shared across the app, plus BigDecimal
 * factors for meter and yard conversion. Most groups are plain int codes numbered from 0, and a
 * Count member, where one exists, gives the number of codes in its group. Nothing here holds
 * state, so these values can be compared directly against stored or selected indexes.
 */
package jp.co.ralsafen.nsdev.concentricmapfree;

import java.math.BigDecimal;

public final class PgCommonConstants {

    public static class MapStyle
    {
        public final static int Style_Normal                       = 0;
        public final static int Style_Satellite                    = 1;
        public final static int Style_Terrain                      = 2;
        public final static int Style_Hybrid                       = 3;
        public final static int Style_None                         = 4;
    }

    static public class UnitStyle{
        final public static int Style_Meter                     = 0;
        final public static int Style_Yard                      = 1;

        /**
         * Equals the number of unit styles above, codes 0 and 1.
         */
        static final public int Count                           = 2;
    }

    static public final int iDms_MilliSecondsCount              = 3;
    /**
     * Passed as the scale argument to PgCommon.bd_divide, for example in nsdev_IconGenerator's
     * anchor computation.
     */
    static public final int iBigDecimalScaleValue               = 100;

    static public class UnitChangeValue {

        /*
        1 m = 1⁄0.9144 yard

        1 m = 1.093614899606205373822192042174 yard
         */

        static final public BigDecimal Value_Meter              = new BigDecimal(1);
        /**
         * Both factors are built from strings, so the BigDecimal holds the exact decimal rather
         * than a binary double approximation. Value_Yard is the ratio in the comment cut to five
         * decimals, while Value_StdYard is the exact meters-per-yard figure it comes from.
         */
        static final public BigDecimal Value_Yard               = new BigDecimal("1.09361");
        static final public BigDecimal Value_StdYard            = new BigDecimal("0.9144");
    }


    //---------------------------------
    //UNIT Mark Style

    //単位マークの種類を表すインデックス定義
    public static class UnitMarkStyle{
        final public static int Style_North = 0;
        final public static int Style_South = 1;
        final public static int Style_East = 2;
        final public static int Style_West = 3;
        final public static int Style_Hour = 4;
        final public static int Style_Minute = 5;
        final public static int Style_Seconds = 6;

        /**
         * Loops from 0 to Count-1 cover all seven marks, North through Seconds.
         */
        final public static int Count = 7; //必ず＋１されている定数値
    }

    public static class LLDispStyle{
        //座標値表示のスタイル定数値
        final public static int Style_DEG 		= 0;
        final public static int Style_DMS 		= 1;
        final public static int Style_DMM 		= 2;
        final public static int Style_MILLISECOND= 3;
    }

    public static class AzimuthAngleStyle{
        public static final int Style_NoDisp                    = 0;
        public static final int Style_AzimuthAngle              = 1;
        public static final int Style_AzimuthAnglePlusOrientation4= 2;
        public static final int Style_AzimuthAnglePlusOrientation8= 3;
        public static final int Style_AzimuthAnglePlusOrientation16= 4;
        public static final int Style_AzimuthAnglePlusOrientation32= 5;
    }

    public static class CircleLineWidthStyle{
        //同心円の線の太さ
        public final static int Line_1 = 0;
        public final static int Line_2 = 1;
        public final static int Line_3 = 2;
    }

    public static class OPTION_FONTSIZE_STYLE{
        public static final int style_concentric_font_size       = 0;
        public static final int style_center_font_size           = 1;

        public static final int count                               = 2;
    }

    static public class videoreward{
        /**
         * Timer interval in milliseconds; 1000 equals one second.
         */
        static final public int timer_millisec                         = 1000;
    }

    public static class InterstitialAd{
        static final public int iOpenCount                     = 2;
    }

    public static class adInfo{
        public final static int hidden_style                         = 1;
    }
}
