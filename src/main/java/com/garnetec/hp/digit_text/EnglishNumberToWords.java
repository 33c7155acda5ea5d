package com.garnetec.hp.digit_text;

public class EnglishNumberToWords {
    private static final String[] digits1 = new String[]{"", " one", " two", " three", " four", " five", " six", " seven", " eight", " nine", " ten", " eleven", " twelve", " thirteen", " fourteen", " fifteen", " sixteen", " seventeen", " eighteen", " nineteen"};
    private static final String[] digits10 = new String[]{"", "", " twenty", " thirty", " forty", " fifty", " sixty", " seventy", " eighty", " ninety"};
    private static final String[] groups = new String[]{"", " thousand", " million", " billion", " trillion", " quadrillion", " quintillion"};

    /**
     * Spells a non-negative whole number in lower-case English words, one three-digit group at a
     * time from the lowest. For example, 2021 gives "two thousand twenty one", and 0 gives "zero".
     */
    public static String convert(long number) {
        if (number == 0) {
            return "zero";
        }
        String rv = "";
        for (int i = 0; number > 0; i++, number /= 1000) {
            int group = (int) (number % 1000);
            if (group > 0) {
                // Every word carries a leading space, which the return below skips.
                String hundreds = group >= 100 ? digits1[group / 100] + " hundred" : "";
                group %= 100;
                String tens = group < 20 ? digits1[group] : digits10[group / 10] + digits1[group % 10];
                rv = hundreds + tens + groups[i] + rv;
            }
        }
        return rv.substring(1);
    }
}
