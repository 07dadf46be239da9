package com.alvoro.views;

/**
 * Card number and expiry formatting for the payment form: digits grouped with spaces
 * (4-4-4-4, or 4-6-5 for American Express) and expiry as MM/YY.
 */
public class CreditCardUtils {

    public enum CardType {
        VISA_CARD, MASTER_CARD, AMEX_CARD, DISCOVER_CARD, UNKNOWN_CARD
    }

    public static final int MAX_DIGITS = 16;
    public static final int MAX_DIGITS_AMEX = 15;
    public static final char SPACE = ' ';
    public static final String SLASH = "/";

    /** Picks the card brand from the leading digits of a digits-only number. */
    public static CardType selectCardType(String number) {
        if (number == null || number.isEmpty()) {
            return CardType.UNKNOWN_CARD;
        }
        if (number.startsWith("4")) {
            return CardType.VISA_CARD;
        }
        if (number.startsWith("34") || number.startsWith("37")) {
            return CardType.AMEX_CARD;
        }
        int two = prefix(number, 2);
        int four = prefix(number, 4);
        if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) {
            return CardType.MASTER_CARD;
        }
        if (number.startsWith("6011") || number.startsWith("65")
                || (prefix(number, 3) >= 644 && prefix(number, 3) <= 649)) {
            return CardType.DISCOVER_CARD;
        }
        return CardType.UNKNOWN_CARD;
    }

    /** Strips everything but digits, caps the length for the brand and regroups with spaces. */
    public static String handleCardNumber(String input) {
        String digits = digitsOnly(input);
        boolean amex = selectCardType(digits) == CardType.AMEX_CARD;
        int max = amex ? MAX_DIGITS_AMEX : MAX_DIGITS;
        if (digits.length() > max) {
            digits = digits.substring(0, max);
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // AMEX groups break after the 4th and 10th digit, others after every 4th.
            boolean groupStart = amex ? (i == 4 || i == 10) : (i > 0 && i % 4 == 0);
            if (groupStart) {
                out.append(SPACE);
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    /** Joins month and year as "MM/YY"; the slash appears once a year digit is typed. */
    public static String handleExpiration(String month, String year) {
        String m = digitsOnly(month);
        String y = digitsOnly(year);
        if (m.length() > 2) {
            m = m.substring(0, 2);
        }
        if (y.length() > 2) {
            y = y.substring(0, 2);
        }
        return y.isEmpty() ? m : m + SLASH + y;
    }

    private static String digitsOnly(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    private static int prefix(String number, int length) {
        return number.length() >= length ? Integer.parseInt(number.substring(0, length)) : -1;
    }
}
