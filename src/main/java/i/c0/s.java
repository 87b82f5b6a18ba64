package i.c0;

/**
 * Returns at most the first count characters; a negative count is rejected before any substring is
 * taken.
 */
class s extends r {
    public static String y0(String take, int count) {
        i.x.d.j_2.e(take, "$this$take");
        if (!(count >= 0)) {
            throw new IllegalArgumentException(("Requested character count " + count + " is less than zero.").toString());
        }
        String substring = take.substring(0, i.z.d_2.d(count, take.length()));
        i.x.d.j_2.d(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
        return substring;
    }
}
