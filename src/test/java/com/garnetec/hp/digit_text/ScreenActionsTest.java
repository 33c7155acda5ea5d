/*
 * Robolectric tests of the main screen's actions: copying the spelled result, speaking it through
 * text-to-speech, the dialog shown when offline, and the three-button quit dialog. System services
 * come from Robolectric shadows. Dialog clicks are followed by draining the main looper, and the
 * results of activities the screen starts are fed back by hand through receiveResult.
 */
package com.garnetec.hp.digit_text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreenActionsTest {
    /**
     * The controller is kept so a test can drive lifecycle steps, such as pause and resume, after
     * setup.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    /**
     * A back press opens the quit dialog. The chosen button is clicked and the looper drained so
     * any posted work has run before the caller checks.
     */
    private AlertDialog clickInQuitDialog(int which) {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void copyPutsTheResultOnTheClipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        activity.copy.performClick();
        // With an empty field, copy puts nothing on the clipboard and shows no toast.
        assertFalse(clipboard.hasPrimaryClip());
        assertEquals(0, ShadowToast.shownToastCount());
        activity.DIGITS.setText("21");
        activity.copy.performClick();
        assertEquals("Двадцать один рубль", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Текст скопирован", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speakChecksTtsDataThenSpeaksTheResult() {
        activity.DIGITS.setText("3");
        activity.btSpeak.performClick();
        // Speaking first starts a TTS data check for a result, and the answer to that check
        // decides between speaking and installing.
        ShadowActivity.IntentForResult check = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        shadowOf(activity).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The engine's init is simulated by hand, and the result text is spoken once init reports
        // success.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Три рубля", tts.getLastSpokenText());
    }

    @Test
    public void speakStartsTheInstallWhenTtsDataIsMissing() {
        activity.DIGITS.setText("3");
        activity.btSpeak.performClick();
        Intent check = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A failed check makes the activity start the install action instead of speaking.
        shadowOf(activity).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, new Intent());
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void offlineDialogClosesTheApp() {
        assertNull(ShadowAlertDialog.getLatestDialog());
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connectivity check runs when the activity resumes, so pause and resume with no
        // network bring the dialog up.
        shadowOf(cm).setActiveNetworkInfo(null);
        controller.pause().resume();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Отсутствует доступ к интернету. Приложение будет закрыто", shadowOf(dialog).getMessage());
        // The dialog cannot be dismissed by back or by an outside tap, and its positive button
        // finishes the activity.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void quitDialogRatesFinishesOrStays() {
        // The positive button opens the app's store page through a VIEW intent.
        clickInQuitDialog(DialogInterface.BUTTON_POSITIVE);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.garnetec.hp.digit_text", rate.getDataString());
        // The neutral button leaves the activity running, which lets the same activity take the
        // third click.
        clickInQuitDialog(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(activity.isFinishing());
        clickInQuitDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }
}
