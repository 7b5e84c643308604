package app.util;

public class LunarFormatUtil {



    public static String format(q.e.a.c_2 lunar) {
        StringBuilder builder = new StringBuilder();
        // The three parts are joined in this order with no separator.
        builder.append(lunar.w2().c()).append(lunar.n1().c()).append(lunar.T0().c());

        return builder.toString();
    }

}
