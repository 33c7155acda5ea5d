/*
 * Robolectric tests of the main screen's spelling of typed numbers in Russian and English, in
 * money and plain-digits modes, and of the static and instance phrase builders it uses. Typing
 * goes through DIGITS, whose text watcher rewrites RESULT at once. Language and mode are switched
 * by clicking the flag or mode button and picking an item in the dialog it opens, and the drawable
 * shown on each button is checked afterwards.
 */
package com.garnetec.hp.digit_text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new test instance for each method, so every test gets a fresh activity in
     * default Russian money mode.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    /**
     * Setting DIGITS fires the text watcher synchronously, so RESULT already holds the new
     * spelling when it is read.
     */
    private String spell(String number) {
        activity.DIGITS.setText(number);
        return activity.RESULT.getText().toString();
    }

    /**
     * The item is picked by index: in the language dialog 0 is Russian and 1 English, and in the
     * mode dialog 0 is money and 1 digits, as the icon and result assertions show.
     */
    private void pick(View button, int item) {
        button.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /**
     * This returns the resource id the button's drawable was created from, to tell which flag or
     * mode icon is showing.
     */
    private int imageOf(View button) {
        return shadowOf(((android.widget.ImageButton) button).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startsWithEveryViewBound() {
        for (View view : new View[]{activity.bt_country, activity.bt_digmanye, activity.DIGITS, activity.RESULT,
                activity.btSpeak, activity.copy, activity.btCalculate, activity.findViewById(R.id.bt_pay)}) {
            assertNotNull(view);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView1).getVisibility());
        assertEquals(R.drawable.rus, imageOf(activity.bt_country));
        assertEquals(R.drawable.manye69, imageOf(activity.bt_digmanye));
    }

    @Test
    public void spellsRussianMoney() {
        // A single decimal digit counts as tens, so "21.50" and "5.5" both give fifty kopecks.
        assertEquals("Двадцать один рубль Пятьдесят копеек", spell("21.50"));
        assertEquals("Пять рублей Пятьдесят копеек", spell("5.5"));
        assertEquals("Пять рублей Пять копеек", spell("5.05"));
    }

    @Test
    public void spellsRussianDigits() {
        pick(activity.bt_digmanye, 1);
        // In digits mode the fraction is read as a whole number after "целых", a leading zero is
        // spelled as "Ноль", and a trailing space is kept.
        assertEquals("Две целых Пять ", spell("2.5"));
        assertEquals("Две целых Ноль Пять ", spell("2.05"));
    }

    @Test
    public void spellsEnglishDigits() {
        pick(activity.bt_country, 1);
        pick(activity.bt_digmanye, 1);
        assertEquals("twelve point five", spell("12.5"));
        assertEquals("one point zero five", spell("1.05"));
        // A 20-digit input is cut in the field to its first 19 digits, which still fit in a long.
        spell("12345678901234567890");
        assertEquals("1234567890123456789", activity.DIGITS.getText().toString());
    }

    @Test
    public void spellsEnglishMoney() {
        pick(activity.bt_country, 1);
        // In English money, one decimal digit gives "fifty" cents with no unit word after it.
        assertEquals("one dollar fifty", spell("1.5"));
    }

    @Test
    public void textWatcherDropsAThirdDecimalAndALeadingDot() {
        // The third decimal digit is removed from the field itself, not only from the spelling,
        // and a lone dot is cleared to empty.
        spell("12.345");
        assertEquals("12.34", activity.DIGITS.getText().toString());
        assertEquals("", spell("."));
        assertEquals("", activity.DIGITS.getText().toString());
        spell("5");
        assertEquals("", spell(""));
    }

    @Test
    public void languageDialogClearsTheFieldAndSetsTheFlag() {
        spell("5");
        pick(activity.bt_country, 1);
        // Changing the language empties the field.
        assertEquals("", activity.DIGITS.getText().toString());
        assertEquals(R.drawable.ukind, imageOf(activity.bt_country));
        // The double space and the trailing space are part of the expected English money text.
        assertEquals("seven  dollars ", spell("7"));
        pick(activity.bt_country, 0);
        assertEquals(R.drawable.rus, imageOf(activity.bt_country));
        assertEquals("Семь рублей", spell("7"));
    }

    @Test
    public void modeDialogSpellsTheResultAgain() {
        spell("5");
        pick(activity.bt_digmanye, 1);
        assertEquals(R.drawable.digits, imageOf(activity.bt_digmanye));
        // Switching mode respells the current number without any retyping.
        assertEquals("Пять целых", activity.RESULT.getText().toString());
        pick(activity.bt_digmanye, 0);
        assertEquals(R.drawable.manye69, imageOf(activity.bt_digmanye));
        assertEquals("Пять рублей", activity.RESULT.getText().toString());
    }

    @Test
    public void numPhraseGendersAndPluralEndings() {
        // The flag picks masculine (true) or feminine (false) forms for one and two. Thousands
        // always take the feminine form, as "Одна тысяча" with true shows.
        assertEquals("Ноль", MainActivity.NumPhrase(0, true));
        assertEquals("Один", MainActivity.NumPhrase(1, true));
        assertEquals("Одна", MainActivity.NumPhrase(1, false));
        assertEquals("Два", MainActivity.NumPhrase(2, true));
        assertEquals("Две", MainActivity.NumPhrase(2, false));
        assertEquals("Одна тысяча", MainActivity.NumPhrase(1000, true));
        assertEquals("Две тысячи двадцать один", MainActivity.NumPhrase(2021, true));
        // The plural follows the last digits: 1 gives the singular, 2–4 the paucal form, and 5 and
        // up or 11–14 the genitive plural, so 11000 is "тысяч" but 21000 is "тысяча".
        assertEquals("Пять тысяч", MainActivity.NumPhrase(5000, true));
        assertEquals("Одиннадцать тысяч", MainActivity.NumPhrase(11000, true));
        assertEquals("Двадцать одна тысяча", MainActivity.NumPhrase(21000, true));
        assertEquals("Один миллион", MainActivity.NumPhrase(1000000, false));
        assertEquals("Три миллиона", MainActivity.NumPhrase(3000000, true));
        assertEquals("Пять миллионов", MainActivity.NumPhrase(5000000, true));
        assertEquals("Двенадцать миллионов сто пятнадцать", MainActivity.NumPhrase(12000115, true));
        // Long.MAX_VALUE runs through the top group, quintillions, and every group below it.
        assertEquals("Девять квинтиллионов двести двадцать три квадриллиона триста семьдесят два триллиона"
                        + " тридцать шесть миллиардов восемьсот пятьдесят четыре миллиона семьсот семьдесят пять тысяч"
                        + " восемьсот семь",
                MainActivity.NumPhrase(Long.MAX_VALUE, true));
    }

    @Test
    public void curPhraseRoubleAndKopeckForms() {
        assertEquals("Один рубль", activity.RurPhrase("1"));
        assertEquals("Три рубля", activity.RurPhrase("3"));
        assertEquals("Сто четырнадцать рублей", activity.RurPhrase("114"));
        assertEquals("Двадцать два рубля", activity.RurPhrase("22"));
        assertEquals("Сто рублей", activity.RurPhrase("100"));
        // Kopecks are feminine, so one kopeck is "Одна" even inside "Двадцать одна".
        assertEquals("Ноль рублей Одна копейка", activity.RurPhrase("0.01"));
        assertEquals("Ноль рублей Две копейки", activity.RurPhrase("0.02"));
        assertEquals("Ноль рублей Двенадцать копеек", activity.RurPhrase("0.12"));
        assertEquals("Ноль рублей Двадцать одна копейка", activity.RurPhrase("0.21"));
        // A trailing dot with no digits after it spells only the roubles.
        assertEquals("Пять рублей", activity.RurPhrase("5."));
        // Digits uses the feminine singular "целая" for one.
        assertEquals("Одна целая Пять ", activity.Digits("1.5"));
    }

    @Test
    public void englishNumberToWordsTeensTensHundredsAndGroups() {
        assertEquals("zero", EnglishNumberToWords.convert(0));
        assertEquals("seven", EnglishNumberToWords.convert(7));
        assertEquals("fifteen", EnglishNumberToWords.convert(15));
        assertEquals("forty", EnglishNumberToWords.convert(40));
        assertEquals("forty two", EnglishNumberToWords.convert(42));
        assertEquals("one hundred five", EnglishNumberToWords.convert(105));
        assertEquals("two thousand twenty one", EnglishNumberToWords.convert(2021));
        assertEquals("one million eleven", EnglishNumberToWords.convert(1000011));
        // The English converter also reaches quintillion for the largest long.
        assertEquals("nine quintillion two hundred twenty three quadrillion three hundred seventy two trillion"
                        + " thirty six billion eight hundred fifty four million seven hundred seventy five thousand"
                        + " eight hundred seven",
                EnglishNumberToWords.convert(Long.MAX_VALUE));
    }
}
