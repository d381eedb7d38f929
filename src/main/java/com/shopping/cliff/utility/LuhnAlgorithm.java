/*
 * Luhn check: from the right, every second digit is doubled, and a result over 9 becomes n % 10 +
 * 1 (7 → 14 → 5). The card is valid when the sum ends in 0.
 */
package com.shopping.cliff.utility;

public class LuhnAlgorithm {
    public static boolean CheckCard(String cardNo) {
        int sum = 0;
        boolean alternate = false;
        for (int i = cardNo.length() - 1; i >= 0; i--) {
            int n = Integer.parseInt(cardNo.substring(i, i + 1));
            if (alternate) {
                n *= 2;
                if (n > 9) {
                    n = (n % 10) + 1;
                }
            }
            sum += n;
            alternate = !alternate;
        }
        return (sum % 10 == 0);

    }


}
