// Replacement for the maker's library nsdevStdAdLibrary2 (which cannot be had), written from its
// callers in this app: small numeric, string, toast and resource helpers.
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.content.Context;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.Random;

public class Nsdev_stdCommon {

    public static class NSDNumeric {
        private static final Random random = new Random();

        /** The number in the text, or 0 when it is not a number. */
        public static double ToDouble(String s) {
            if (NSDStr.isNull(s)) {
                return 0;
            }
            try {
                double d = Double.parseDouble(s.trim());
                return (Double.isNaN(d) || Double.isInfinite(d)) ? 0 : d;
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The whole number in the text (a decimal is cut), or 0 when it is not a number. */
        public static int ToInt(String s) {
            if (NSDStr.isNull(s)) {
                return 0;
            }
            try {
                return Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                return (int) ToDouble(s);
            }
        }

        /** A random number from min to max, both included; min when max is below min. */
        public static int IntRandom(int min, int max) {
            if (max <= min) {
                return min;
            }
            return min + random.nextInt(max - min + 1);
        }
    }

    public static class NSDStr {
        /** True for null or empty text. */
        public static boolean isNull(String s) {
            return s == null || s.isEmpty();
        }
    }

    public static class NSDToast {
        public static void dispToastMessage(Context context, String message, int duration) {
            Toast.makeText(context, message, duration).show();
        }
    }

    public static class NSDResource {
        public static int getColor(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }

        public static int convertDpToPx(Context context, int dp) {
            return Math.round(dp * context.getResources().getDisplayMetrics().density);
        }
    }
}
