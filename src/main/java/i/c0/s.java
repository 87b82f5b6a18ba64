/*
 * Kotlin-style take for strings: returns the first count characters, or the whole string when
 * count exceeds its length, and throws IllegalArgumentException for a negative count.
 */
package i.c0;

class s extends r {
    public static String y0(String take, int count) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(take, "$this$take");
        if (!(count >= 0)) {
            throw new IllegalArgumentException(("Requested character count " + count + " is less than zero.").toString());
        }
        String substring = take.substring(0, kotlin.ranges.RangesKt.coerceAtMost(count, take.length()));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
        return substring;
    }
}
