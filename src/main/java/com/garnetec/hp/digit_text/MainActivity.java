/*
 * Turns a number typed into the input field into Russian or English words, worded either as a
 * money amount or as a plain number, and shows them in a result field that can be spoken aloud or
 * copied. The main path is a text watcher on the input. It keeps at most two digits after the dot,
 * then convertInput chooses the wording from the shared leng and mode fields, and the Russian text
 * comes from CurPhrase and NumPhrase with their ending helpers. Interstitial ads are shown at most
 * once per eight minutes, judged by a timestamp kept in shared preferences. A Play Billing
 * purchase hides the ads, and an online check runs on the first conversion and on every resume.
 */
package com.garnetec.hp.digit_text;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.garnetec.hp.digit_text.ed_sva.EditText_SVA;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Single screen whose fields hold the current language, mode, ad and speech state that the
 * handlers below read and change.
 */
public class MainActivity extends AppCompatActivity {
    public static final String APP_PREFERENCES = "digitsWords";
    public static final String APP_PREFERENCES_SHOW = "showDate";
    /**
     * Request code for the speech data check started by initTextToSpeech and matched in
     * onActivityResult; CALCULATE plays the same part for CalculateActivity.
     */
    private static int TTS_DATA_CHECK = 1;
    private static int CALCULATE = 2;
    /**
     * Fetched again from getSharedPreferences on every ad check and save, so it holds whichever
     * instance was fetched last.
     */
    SharedPreferences mSettings;
    /**
     * Pattern of the stored last-ad timestamp; it keeps whole seconds, so elapsed time is measured
     * to the second.
     */
    public static final String DATE_FORMAT_8 = "yyyy-MM-dd HH:mm:ss";
    private TextToSpeech tts = null;
    /**
     * Set once an engine reports success and never cleared, so speak also relies on tts being
     * non-null.
     */
    private boolean ttsIsInit = false;
    ImageButton bt_country, bt_digmanye, btSpeak, copy, btCalculate;
    EditText_SVA DIGITS;
    EditText RESULT;
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener;
    Context cont;
    String AD = "AD2";
    /**
     * 0 selects money wording and 1 plain number wording, set from createModeDialog.
     */
    int mode = 0;
    /**
     * True until the first conversion, which then runs an extra online check.
     */
    boolean first = true;
    /**
     * Either "RU" or "EN"; it picks the wording in convertInput and the speech locale.
     */
    String leng = "RU";
    private AdView banner, banner2;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bt_country = findViewById(R.id.bt_country);
        bt_digmanye = findViewById(R.id.bt_digmanye);
        DIGITS = findViewById(R.id.editText);
        RESULT = findViewById(R.id.lb_result);
        btSpeak = findViewById(R.id.imageButton);
        copy = findViewById(R.id.button);
        banner = findViewById(R.id.adView);
        btCalculate = findViewById(R.id.btCalculate);
        cont = this;
        // Passed to acknowledgePurchase in Pay when a new purchase still needs acknowledging.
        acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                Toast.makeText(cont, "Покупка подтверждена", Toast.LENGTH_SHORT).show();
            }
        };
        // One listener serves all buttons and picks the action by the clicked view's id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_pay:
                        launchBilling(mSkuId);
                        break; // выходим из switch
                    case R.id.bt_country:
                        createLanguageDialog();
                        break; // выходим из switch
                    case R.id.bt_digmanye:
                        createModeDialog();
                        break; // выходим из switch
                    case R.id.imageButton:
                        // If no activity answers the speech data check, starting it throws and the
                        // toast reports that speech is unavailable.
                        try {
                            initTextToSpeech();
                        } catch (Exception e) {
                            Toast.makeText(cont, "Синтез речи недоступен", Toast.LENGTH_SHORT).show();
                        }
                        break; // выходим из switch
                    case R.id.button:
                        // An empty result is not copied, so the clipboard keeps what it had.
                        if (RESULT.getText().length() > 0) {
                            copy(RESULT.getText().toString());
                        }
                        break; // выходим из switch
                    case R.id.btCalculate:
                        // The ad check runs before CalculateActivity opens; the number it returns
                        // arrives in onActivityResult under CALCULATE.
                        showInterstitialIfDue();
                        startActivityForResult(new Intent(cont, CalculateActivity.class), CALCULATE);
                        break; // выходим из switch
                }
            }
        };
        bt_digmanye.setOnClickListener(listener);
        bt_country.setOnClickListener(listener);
        btCalculate.setOnClickListener(listener);
        btSpeak.setOnClickListener(listener);
        copy.setOnClickListener(listener);
        findViewById(R.id.bt_pay).setOnClickListener(listener);
        // Connects billing at start so an earlier purchase can hide the ads as soon as setup
        // finishes.
        Pay();
        // инициализируем библиотеку рекламы
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        //загружаем полноэкранное объявление
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        //загружаем баннеры
        banner = findViewById(R.id.adView);
        banner.loadAd(new AdRequest.Builder().build());
        banner2 = findViewById(R.id.adView1);
        banner2.loadAd(new AdRequest.Builder().build());
        //создаём обработчик на закрытие окна рекламы
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int error) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // The next ad is requested in showInterstitialIfDue right after each show, not
                // here.
                Toast.makeText(cont, "Реклама позволяет пользоваться приложением бесплатно", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLeftApplication() {

            }
        });
        //обработчик изменения текста введённого
        DIGITS.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Drops the last character when the text has three or more digits after the dot or
                // starts with a dot; setText fires this watcher again with the shorter text. For
                // "12.345" the dot is at 2, so 6 - 3 = 3 and the text becomes "12.34", which then
                // passes and is converted.
                if (DIGITS.getText().toString().indexOf(".") != -1 && DIGITS.getText().length() - (DIGITS.getText().toString().indexOf(".") + 1) >= 3 || DIGITS.getText().toString().indexOf(".") == 0) {
                    DIGITS.setText(DIGITS.getText().subSequence(0, DIGITS.length() - 1));
                } else {
                    // Every accepted edit may show an ad before the new text is converted.
                    showInterstitialIfDue();
                    convertInput();
                }
            }

            public void beforeTextChanged(CharSequence str, int i, int j, int k) {
            }

            public void onTextChanged(CharSequence str, int i, int j, int k) {
            }
        });
        //клавиатура всегда видна
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
    // это переопределение метода onResume, который вызывается при возобновлении приложения
    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen checks the connection again, so losing the network while away
        // leads to the closing dialog.
        checkOnline();
    }

    private void checkOnline() {
        // проверка интернет соединения
        if (!isOnline(cont)) {
            // The dialog can't be dismissed with back, since setCancelable(false) below overrides
            // the earlier true, and its only button closes the activity.
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setMessage("Отсутствует доступ к интернету. Приложение будет закрыто").setCancelable(true)
                    .setPositiveButton("Ок", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });
            adb.setCancelable(false);
            adb.create().show();
        }
    }

    //сохранить параметры приложения
    void saveShowDate() {

        // Stores the current time as text in the pattern above; showInterstitialIfDue parses it
        // back to measure the gap.
        @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat(DATE_FORMAT_8);
        String noteDate = df.format(new Date());
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = mSettings.edit();
        editor2.putString(APP_PREFERENCES_SHOW, noteDate);
        editor2.apply();
        editor2.commit();
    }

    //восстановить параметры приложения
    @SuppressLint("SimpleDateFormat")
    void showInterstitialIfDue() {
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        DateFormat df = new SimpleDateFormat(DATE_FORMAT_8);
        String savedDate = mSettings.getString(APP_PREFERENCES_SHOW, null);
        // With no stored time yet, the current time is saved and no ad shows, so the first ad can
        // come only eight minutes after the first check.
        if (savedDate != null) {
            try {
                Date oldDate = df.parse(savedDate); // дата из настроек, полученных ранее
                // The current time is formatted and parsed back so both dates are whole seconds.
                // For a save at 10:00:00 and a call at 10:08:30 the difference is 510000 ms, which
                // gives 8 minutes and shows the ad.
                Date currentDate = df.parse(df.format(new Date())); //текущая дата

                // прошло не меньше 8 минут с последнего показа — показываем рекламу
                long diff = currentDate.getTime() - oldDate.getTime();
                long minute = ((diff / 1000) / 60);

                if (minute >= 8) {
                    // The timestamp moves only when an ad is actually shown, so an ad that has not
                    // loaded is tried again on the next call. Once a purchase sets the ad to null,
                    // no ad shows.
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        saveShowDate();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                    // Requests a fresh ad whenever the interval has passed, whether or not one was
                    // just shown.
                    if (mInterstitialAd != null) {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }
            } catch (Exception e) {
                // A stored value that fails to parse is only logged, and no ad shows.
                Log.v("Exception", e.getLocalizedMessage());
            }
        } else {
            saveShowDate();
        }
    }

    //проверка на наличие подключения к интернету
    public static boolean isOnline(Context context) {
        // Counts a network that is still connecting as online.
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    //Запуск преобразования цифр в прописные
    private void convertInput() {
        // Only the first conversion adds this check; later ones rely on onResume.
        if (first) {
            checkOnline();
            first = false;
        }
        // The result is cleared first, so an empty input leaves it blank.
        RESULT.setText("");
        if (DIGITS.getText().length() == 0) {
            return;
        }
        // mode 0 means money and any other value means plain digits. leng selects Russian or
        // English wording.
        if (leng.equals("RU")) {
            if (mode == 0) {
                RESULT.setText(RurPhrase(DIGITS.getText().toString()));
            } else {
                RESULT.setText(Digits(DIGITS.getText().toString()));
            }
        } else {
            // In English money mode the dollar text set in the else branch below replaces this
            // Russian text.
            if (mode == 0) {
                RESULT.setText(RurPhrase(DIGITS.getText().toString()));
            }
            if (mode != 0) {
                // parts[1] is absent when the text ends with a dot, so then nothing follows "
                // point ". A leading zero of the fraction is spelled, so "1.05" reads "one point
                // zero five".
                String[] parts = DIGITS.getText().toString().split("\\.");
                try {
                    if (DIGITS.getText().toString().indexOf(".") > -1) {
                        RESULT.setText(EnglishNumberToWords.convert(Long.parseLong(parts[0])) + " point " + ((parts.length > 1 && parts[1] != null) ? (parts[1].matches("0[1-9]") ? "zero " : "") + EnglishNumberToWords.convert(Long.parseLong(parts[1])) : ""));
                    } else {
                        RESULT.setText(EnglishNumberToWords.convert(Long.parseLong(parts[0])));
                    }
                } catch (NumberFormatException e) {
                    // A whole part too long for a long drops the last typed character, as in
                    // CurPhrase; setText re-runs the text watcher.
                    DIGITS.setText(DIGITS.getText().toString().substring(0, DIGITS.length() - 1));
                }
            } else {
                // A fraction of one digit gets a trailing zero, so "5.5" passes 50 to the
                // converter and "5.05" passes 5. A text ending in the dot splits into one part, so
                // nothing follows the dollar word. Whole parts 0 and 1 take "dollar", others
                // "dollars".
                String[] parts = DIGITS.getText().toString().split("\\.");
                if (DIGITS.getText().toString().indexOf(".") > -1) {
                    RESULT.setText(EnglishNumberToWords.convert(Long.parseLong(parts[0])) + (Long.parseLong(parts[0]) <= 1 ? " dollar " : " dollars ") + ((parts.length > 1) ? EnglishNumberToWords.convert(Long.parseLong(parts[1].length() == 2 ? parts[1] : parts[1] + "0")) : ""));
                } else {
                    RESULT.setText(EnglishNumberToWords.convert(Long.parseLong(parts[0])) + " " + (Long.parseLong(parts[0]) <= 1 ? " dollar " : " dollars "));
                }
            }
        }
    }

    /**
     * Money wording: masculine whole part with rouble forms, and kopeck forms for the fraction.
     */
    public String RurPhrase(String rur) {
        return CurPhrase(rur, true, "рубль", "рубля", "рублей", "копейка", "копейки", "копеек");
    }

    /**
     * Plain number wording: feminine whole part with the forms of "целая", and no word after the
     * fraction.
     */
    public String Digits(String rur) {
        return CurPhrase(rur, false, "целая", "целых", "целых", "", "", "");
    }

    // формы названий для 1, 2-4 и 5+ единиц целой и дробной частей
    private String CurPhrase(String cWhole, Boolean IsMasc, String mCurrency1, String mCurrency2, String mCurrency3, String mCurrency21, String mCurrency22, String mCurrency23) {
        // The whole part is the text before the dot, or all of it when there is no dot.
        long rub;
        try {
            if (cWhole.indexOf(".") > -1) {
                rub = Long.parseLong(cWhole.substring(0, cWhole.indexOf(".")));
            } else {
                rub = Long.parseLong(cWhole);
            }
        } catch (Exception e) {
            // When the whole part doesn't parse, for example past the long range, the last typed
            // character is removed and the shortened text is parsed; the setText also runs the
            // text watcher again.
            DIGITS.setText(DIGITS.getText().toString().substring(0, DIGITS.length() - 1));
            cWhole = DIGITS.getText().toString();
            if (cWhole.indexOf(".") > -1) {
                rub = Long.parseLong(cWhole.substring(0, cWhole.indexOf(".")));
            } else {
                rub = Long.parseLong(cWhole);
            }
        }

        String mRetHelp = NumPhrase(rub, IsMasc) + " ";
        String cRet;
        // Picks the form by the last two digits, folding 20 and above to the last digit: 21 gives
        // 1 and the first form, 23 gives 3 and the second, while 11 to 19 stay above 4 and take
        // the third, so 112 gives 12 and "рублей".
        int mLast2 = (int) (rub % 100);
        if (mLast2 > 19) {
            mLast2 = mLast2 % 10;
        }
        switch (mLast2) {
            case 1: {
                cRet = mRetHelp + mCurrency1;
                break;
            }
            case 2:
            case 3:
            case 4: {
                cRet = mRetHelp + mCurrency2;
                break;
            }
            default: {
                cRet = mRetHelp + mCurrency3;
                break;
            }
        }

        // A fraction is worded only when something follows the dot, so "7." gives just the whole
        // part.
        if (cWhole.indexOf(".") > -1 && cWhole.indexOf(".") != cWhole.length() - 1) {
            // Kopecks are right-padded to two digits, so "5.5" gives 50 and "5.05" gives 5. The
            // digits mode (not IsMasc) reads the fraction as a plain number and spells its leading
            // zero, so "1.05" gives "Ноль Пять".
            rub = Integer.parseInt(cWhole.substring(cWhole.indexOf(".") + 1) + (IsMasc && cWhole.indexOf(".") == cWhole.length() - 2 ? "0" : ""));
            // The fraction always uses feminine forms, in money and digits mode alike.
            String cFraction = cRet + " " + (!IsMasc && cWhole.matches(".*\\.0[1-9]") ? NumPhrase(0, false) + " " : "") + NumPhrase(rub, false) + " ";
            // The same folding as for the whole part: 21 gives 1 and the first fraction form,
            // while 12 stays 12 and takes the third.
            if (rub > 19) {
                rub = rub % 10;
            }
            switch ((byte) rub) {
                case 1: {
                    cFraction = cFraction + mCurrency21;
                    break;
                }
                case 2:
                case 3:
                case 4: {
                    cFraction = cFraction + mCurrency22;
                    break;
                }
                default: {
                    cFraction = cFraction + mCurrency23;
                    break;
                }
            }
            return cFraction;
        }
        return cRet;
    }

    /*процедура Округление до заданного числа знаков*/
    public static double round(double value, int precision) {
        // Scales by 10 to the precision, rounds to a whole number and scales back, so
        // round(3.14159, 2) rounds 314.159 to 314 and gives 3.14; a negative precision is refused.
        if (precision < 0) throw new IllegalArgumentException();
        long factor = (long) Math.pow(10, precision);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    public static String NumPhrase(long Value, Boolean Masc) {
        // hDig uses slots 1, 3 and 4 for hundreds, tens and ones; nNums holds three-digit groups
        // from index 1 up, and eight slots cover the seven groups of the largest long.
        short[] hDig = new short[5];
        short[] nNums = new short[8];
        int i;
        String rv = "";
        // The words for one and two are stems that EndDek1 finishes to match the gender; the other
        // entries up to nineteen are full words, each with a leading space.
        String[] digits1 = new String[]{"", " од", " дв", " три", " четыре", " пять", " шесть", " семь", " восемь", " девять", " десять", " одиннадцать", " двенадцать", " тринадцать", " четырнадцать", " пятнадцать", " шестнадцать", " семнадцать", " восемнадцать", " девятнадцать"};
        String[] digits10 = new String[]{"", "", " двадцать", " тридцать", " сорок", " пятьдесят", " шестьдесят", " семьдесят", " восемьдесят", " девяносто",};
        String[] digits100 = new String[]{"", " сто", " двести", " триста", " четыреста", " пятьсот", " шестьсот", " семьсот", " восемьсот", " девятьсот"};
        // Indexed by group: 1 has no name, 2 is thousands, 3 and up are the larger scales, with
        // endings added by EndTh.
        String[] stepen = new String[]{"", "", " тысяч", " миллион", " миллиард", " триллион", " квадриллион", " квинтиллион"};

        // Zero gets its own word because the loop below would leave the text empty.
        if (Value == 0) {
            return "Ноль";
        }

        // Each pass takes the lowest three digits and puts their words in front, skipping all-zero
        // groups, so 1000000 yields only the million group.
        for (i = 1; Value > 0; i++) {
            nNums[i] = (short) (Value % 1000);
            Value = (Value - nNums[i]) / 1000;
            if (nNums[i] > 0) {
                hDig[1] = (byte) ((nNums[i] - (nNums[i] % 100)) / 100);  //сотни
                hDig[4] = (byte) (nNums[i] % 10);                        //единицы
                hDig[3] = (byte) ((nNums[i] - hDig[1] * 100 - hDig[4]) / 10); // десятки
                // Tens of 1 make a teen: ones plus ten indexes the teen word, and digits10[1] is
                // empty.
                if (hDig[3] == 1) {
                    hDig[4] = (byte) (hDig[4] + 10);
                }
                // проверка на мужской род
                Masc = i > 2 || (i == 1 && Masc);
                rv = (digits100[hDig[1]] + digits10[hDig[3]] + digits1[hDig[4]] + // сотни, десятки, единицы
                        EndDek1((byte) hDig[4], Masc) + stepen[i] + EndTh((byte) i, (byte) hDig[4]) + // разряд прописью
                        rv);
            }
        }
        // Every group's text starts with a space, so the first character is dropped and the next
        // capitalized. For 2021 with the masculine flag the groups give " две тысячи" and "
        // двадцать один", which become "Две тысячи двадцать один".
        return rv.substring(1, 2).toUpperCase() + rv.substring(2);
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of closing at once.
        openQuitDialog();
    }

    private void openQuitDialog() {
        AlertDialog.Builder quitDialog = new AlertDialog.Builder(
                this);

        quitDialog.setMessage("Выйти из приложения?")
                .setCancelable(true)
                .setPositiveButton("Оценить приложение", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        final String appPackageName = getPackageName(); // имя пакета
                        try {
                            // Opens the store app page; if no app handles the market link, the web
                            // page is opened instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                });

        // "Да" closes the activity, while "Нет" only dismisses the dialog.
        quitDialog.setNegativeButton("Да", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        quitDialog.setNeutralButton("Нет", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        quitDialog.setCancelable(false);
        quitDialog.create().show();
    }

    /**
     * Completes the stems for one and two into "один"/"одна" and "два"/"две"; any other value,
     * including the teens 11 and 12, adds nothing.
     */
    private static String EndDek1(byte Value, boolean Masc) {
        if (Value <= 2 && Value != 0) {
            if (Value == 1) {
                return Masc ? "ин" : "на";
            } else {
                return Masc ? "а" : "е";
            }
        }
        return "";
    }

    /**
     * Rank 2 is thousands: "а" after 1, "и" after 2 to 4, nothing otherwise. Higher ranks get
     * nothing after 1, "а" after 2 to 4, and "ов" after 0, 5 and up or a teen from 10 to 19.
     */
    private static String EndTh(byte Rank, byte LastDig) {
        boolean Less4 = (LastDig >= 2) && (LastDig <= 4);
        boolean More4 = (LastDig > 4) || (LastDig == 0);
        if ((Rank > 2) && Less4 || (Rank == 2) && (LastDig == 1)) {
            return "а";
        } else {
            if ((Rank > 2) && More4) {
                return "ов";
            } else {
                if ((Rank == 2) && Less4) {
                    return "и";
                }
            }
        }
        return "";
    }

    private void initTextToSpeech() {

        // Asks the speech engine whether its voice data is installed; the answer returns to
        // onActivityResult under TTS_DATA_CHECK, which builds the engine and speaks.
        Intent checkIntent = new Intent();
        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(checkIntent, TTS_DATA_CHECK);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TTS_DATA_CHECK) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {

                // Данные установлены, создаём движок TextToSpeech; прежний освобождаем
                if (tts != null) {
                    tts.shutdown();
                }
                tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status == TextToSpeech.SUCCESS) {
                            ttsIsInit = true;
                            // The locale is built from leng and applied only when the engine
                            // reports the language as available; otherwise the engine keeps its
                            // default.
                            Locale locale = new Locale(leng.toLowerCase(), leng);
                            if (tts.isLanguageAvailable(locale) >= TextToSpeech.LANG_AVAILABLE) {
                                tts.setLanguage(locale);
                            }
                            tts.setPitch(0.8f);
                            tts.setSpeechRate(1.1f);
                            // Speaking starts only after a successful init, since speak needs a
                            // ready engine.
                            speak();
                        }
                    }
                });

            } else {
                // Отсутствуют требуемые данные, запускаем их установку
                try {
                    // Without voice data the installer is opened instead and nothing is spoken;
                    // failure to open it is ignored.
                    Intent installIntent = new Intent();
                    installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    startActivity(installIntent);
                } catch (Exception ex) {

                }
            }

        }
        if (requestCode == CALCULATE) {
            if (resultCode == Activity.RESULT_OK) {
                // Setting the input runs the text watcher, which converts the returned number.
                DIGITS.setText(data.getStringExtra("result"));
            }
        }
    }

    private void speak() {
        if (tts != null && ttsIsInit) {
            // QUEUE_ADD appends within this engine. A new tap shuts the previous engine down, which
            // stops what it was still saying.
            tts.speak(RESULT.getText().toString(), TextToSpeech.QUEUE_ADD, null);
        }
    }

    private void copy(String text) {
        // Copying also counts as a moment to show an ad.
        showInterstitialIfDue();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setText(text);

        Toast toast = Toast.makeText(this, "Текст скопирован", Toast.LENGTH_SHORT);

        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }

    private void createLanguageDialog() {
        // Clearing the input also clears the result through the watcher; choosing a language
        // doesn't reconvert.
        DIGITS.setText("");
        String[] items = {"Русский (RU)", "Английский (EN)"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (which == 0) {
                    bt_country.setImageResource(R.drawable.rus);
                    leng = "RU";
                } else {
                    bt_country.setImageResource(R.drawable.ukind);
                    leng = "EN";
                }
            }
        });
        // The dialog can't be cancelled, so one language must be chosen.
        builder.setCancelable(false);
        builder.create().show();
    }

    private void createModeDialog() {
        String[] items = {"Деньги", "Цифры"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    bt_digmanye.setImageResource(R.drawable.manye69);
                    mode = 0;
                } else {
                    bt_digmanye.setImageResource(R.drawable.digits);
                    mode = 1;
                }
                // Unlike a language change, a new mode rewords the current input at once.
                convertInput();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }
    @Override
    public void onDestroy() {
        try {
            // A failure while clearing the banner is ignored, so the speech engine below is still
            // released.
            banner.removeAllViews();
        } catch (Exception e) {

        }
        if (tts != null) {
            tts.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Filled by querySkuDetails with product details keyed by product id; launchBilling reads it.
     */
    private Map<String, SkuDetails> mSkuDetailsMap = new HashMap<>();
    /**
     * The single product whose purchase removes the ads.
     */
    private String mSkuId = "spasibo1";
    private BillingClient billingClient;
    private PurchasesUpdatedListener purchasesUpdatedListener;

    void Pay() {

        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                // Every purchase in a successful update hides both banners and the pay button and
                // drops the interstitial, after which showInterstitialIfDue shows none. Only
                // purchases in the purchased state that are not yet acknowledged are acknowledged.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && purchases != null) {
                    for (Purchase purchase : purchases) {
                        Toast.makeText(cont, "Реклама Отключена", Toast.LENGTH_SHORT).show();
                        try {
                            banner.setVisibility(View.GONE);
                            banner2.setVisibility(View.GONE);
                            mInterstitialAd = null;
                            findViewById(R.id.bt_pay).setVisibility(View.GONE);
                        } catch (Exception ex) {
                            Toast.makeText(cont, ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            if (!purchase.isAcknowledged()) {
                                AcknowledgePurchaseParams acknowledgePurchaseParams =
                                        AcknowledgePurchaseParams.newBuilder()
                                                .setPurchaseToken(purchase.getPurchaseToken())
                                                .build();
                                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                            }
                        }
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // отмена покупки пользователем не обрабатывается
                } else {
                    // прочие коды ошибок не обрабатываются
                }
            }
        };

        billingClient = BillingClient.newBuilder(cont)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Подключение установлено, запрашиваем информацию о продуктах и покупках
                    querySkuDetails();
                    List<Purchase> purchases = queryPurchases();
                    for (int i = 0; i < purchases.size(); i++) {
                        String sku = purchases.get(i).getSku();
                        if (TextUtils.equals(mSkuId, sku)) {
                            Toast.makeText(cont, "Реклама отключена ранее", Toast.LENGTH_SHORT).show();
                            try {
                                banner.setVisibility(View.GONE);
                                banner2.setVisibility(View.GONE);
                                mInterstitialAd = null;
                                findViewById(R.id.bt_pay).setVisibility(View.GONE);
                            } catch (Exception ex) {
                                Toast.makeText(cont, "1 " + ex.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });


    }

    private List<Purchase> queryPurchases() {
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        return purchasesResult.getPurchasesList();
    }

    private void querySkuDetails() {
        List<String> skuList = new ArrayList<>();
        skuList.add(mSkuId);

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                    }
                }
            }
        });
    }

    public void launchBilling(String skuId) {
        try {
            // mSkuDetailsMap gets entries only once the details query started at setup has
            // answered; any exception while building or launching the flow is shown as a toast.
            BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(mSkuDetailsMap.get(skuId))
                    .build();

            billingClient.launchBillingFlow(/* activity = */ MainActivity.this, /* params = */ purchaseParams);
        } catch (Exception ex) {
            Toast.makeText(MainActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
