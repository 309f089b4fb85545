/*
 * Drives the account features through Robolectric activities against the server that AppRunner
 * starts: login checks and success, the drawer's profile and logout entries, the messages screen,
 * the apps tab and the update download. The helpers login, answerYes and tapMessage act as the
 * user would, then let the main looper run, so the dialogs, toasts and started intents that follow
 * are ready for the next assertion. The tests share state through MyApplication's saved login
 * values and static Config fields, and they reuse MainScreenTest's drawer helpers.
 */
package com.dranenex.appzonna;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranenex.appzonna.activities.Films.ActivityDownloads;
import com.dranenex.appzonna.activities.Films.ActivityMainFilms;
import com.dranenex.appzonna.activities.Films.ActivityMessage;
import com.dranenex.appzonna.activities.Films.ActivityProfile;
import com.dranenex.appzonna.activities.Films.ActivityUserLogin;
import com.dranenex.appzonna.activities.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class AccountTest {

    /**
     * Builds a new login activity on every call, fills both fields and presses the button. It
     * returns the activity so the caller can check a toast or wait for it to finish.
     */
    private static ActivityUserLogin login(String email, String password) {
        ActivityUserLogin login = Robolectric.buildActivity(ActivityUserLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.user_email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        return login;
    }

    /** Taps the latest dialog's "yes" or "OK", then lets the main loop run for these seconds. */
    private static void answerYes(int seconds) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() runs the work the click posted; idleFor then moves the clock on, so delayed tasks
        // fire too. With 0 seconds only tasks already due run.
        shadowOf(getMainLooper()).idle();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void loginShowsTheProfileAndLogoutBringsLoginBack() throws Exception {
        // An empty e-mail is rejected before any request is made, so the toast is checked at once
        // with no waiting.
        login("", "secret");
        assertEquals("Введите e-mail и пароль", ShadowToast.getTextOfLatestToast());
        // A wrong password is only rejected once the server answers, so this case waits for its
        // toast.
        login("ivan@example.com", "wrong");
        Ui.until(() -> "Неверный e-mail или пароль".equals(ShadowToast.getTextOfLatestToast()));
        // A valid login finishes the login screen and starts the main films activity.
        ActivityUserLogin login = login("ivan@example.com", "secret");
        Ui.until(login::isFinishing);
        assertEquals(ActivityMainFilms.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Built afresh after the login, as MainScreenTest does after saveIsLogin, so the drawer
        // ends with Профиль and Выйти.
        ActivityMainFilms main = Robolectric.buildActivity(ActivityMainFilms.class).setup().get();
        assertEquals(MainScreenTest.DRAWER + "Профиль,Выйти", MainScreenTest.drawerItems(main));
        // A one-element array lets the lambda keep the intent, because variables a lambda captures
        // must be effectively final.
        Intent[] extras = new Intent[1];
        // Position 9 is the entry right after the nine DRAWER items, which is Профиль. The
        // condition repeats the tap until the started intent has a non-null email extra, then
        // keeps that intent in extras[0].
        Ui.until(() -> MainScreenTest.tapDrawerItem(main, 9) != null && (extras[0] = shadowOf(main).getNextStartedActivity()).hasExtra("email")
                && extras[0].getStringExtra("email") != null);
        // The profile is started with the captured intent so that it receives the email extra.
        ActivityProfile profile = Robolectric.buildActivity(ActivityProfile.class, extras[0]).setup().get();
        assertEquals("Иван Петров ivan@example.com", ((TextView) profile.findViewById(R.id.user_name)).getText() + " "
                + ((TextView) profile.findViewById(R.id.user_email)).getText());

        // Position 10 is Выйти, the last drawer entry while logged in.
        MainScreenTest.tapDrawerItem(main, 10);
        // Logout asks twice. The first answer is followed by 2 seconds of looper time before the
        // second dialog is answered.
        answerYes(2);
        answerYes(0);
        assertFalse(MyApplication.getInstance().getIsLogin());
        // Once logged out, a new main activity's drawer ends with История and then Войти.
        assertTrue(MainScreenTest.drawerItems(Robolectric.buildActivity(ActivityMainFilms.class).setup().get()).endsWith("История,Войти"));
    }

    @Test
    public void messagesAreSentListedWithRepliesEditedAndDeleted() throws Exception {
        // The login flag and user id are saved directly, so the messages screen opens as a
        // logged-in user without the login screen.
        MyApplication.getInstance().saveIsLogin(true);
        MyApplication.getInstance().saveUserId_2("1");
        ActivityMessage activity = Robolectric.buildActivity(ActivityMessage.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Ui.until(() -> list.getAdapter().getItemCount() > 0);
        // The count of messages already on the server; positions of the new messages are computed
        // from it.
        int before = list.getAdapter().getItemCount();
        // Sending with an empty field only shows a toast.
        activity.findViewById(R.id.button_send).performClick();
        assertEquals("Введите сообщение", ShadowToast.getTextOfLatestToast());
        for (String message : new String[]{"Первое", "Второе"}) {
            ((EditText) activity.findViewById(R.id.message)).setText(message);
            activity.findViewById(R.id.button_send).performClick();
            // Each sent message must appear as the last text in the list before the next one is
            // sent.
            Ui.until(() -> Ui.texts(list, R.id.edt_comment_message).endsWith(message));
        }
        assertTrue(Ui.texts(list, R.id.edt_comment_message1).startsWith("Добавили, приятного просмотра!"));

        // Row before + 1 is the second sent message. Choice 0 opens an edit dialog, and its
        // focused field takes the new text.
        tapMessage(list, before + 1, 0);
        ((EditText) ShadowDialog.getLatestDialog().getCurrentFocus()).setText("Изменено");
        answerYes(0);
        // The edit replaced the second message in place, so the list now ends with Первое followed
        // by Изменено.
        Ui.until(() -> Ui.texts(list, R.id.edt_comment_message).endsWith("Первое,Изменено"));
        // Choice 1 on row before (Первое) deletes it, so the count falls from before + 2 to before
        // + 1.
        tapMessage(list, before, 1);
        Ui.until(() -> list.getAdapter().getItemCount() == before + 1);
        // With Первое gone, the message that was last before the test now comes just before
        // Изменено.
        assertTrue(Ui.texts(list, R.id.edt_comment_message).endsWith("Добавьте, пожалуйста, «Зимнюю сказку».,Изменено"));
        assertEquals(View.VISIBLE, Ui.rebound(list, before, 0).findViewById(R.id.lyt_parent1).getVisibility());
        MyApplication.getInstance().saveIsLogin(false);
        assertTrue(Ui.texts(list, R.id.user_name).startsWith("Иван Петров,"));
    }

    private static void tapMessage(RecyclerView list, int position, int choice) {
        // findViewByPosition only returns rows that are laid out, so the row is scrolled into view
        // and the looper runs the layout first.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        list.getLayoutManager().findViewByPosition(position).findViewById(R.id.lyt_parent).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void appsTabListsTheServersAppsAndATapOpensTheLink() throws Exception {
        ActivityMainFilms main = Robolectric.buildActivity(ActivityMainFilms.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_apps);
        shadowOf(getMainLooper()).idle();
        // The apps fragment's RecyclerView is the first child of the container.
        RecyclerView apps = (RecyclerView) ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0);
        Ui.until(() -> apps.getAdapter().getItemCount() == 2);
        assertEquals("Зона Музыка,Зона Книги", Ui.texts(apps, R.id.title));
        // Only the second app's row is checked for a visible subtitle.
        assertEquals(View.VISIBLE, Ui.rebound(apps, 1, 0).findViewById(R.id.sub_title).getVisibility());
        apps.getChildAt(1).performClick();
        // Tapping the second row starts a view intent with a market details link for that app.
        assertEquals("market://details?id=com.dranenex.books", Ui.started(main).getDataString());
    }

    @Test
    public void newVersionIsDownloadedInstalledAndListedInDownloads() throws Exception {
        // Waits for the version check the app makes at start to store version code 2.
        Ui.until(() -> Config.newVersionCode == 2);
        ActivityMainFilms main = Robolectric.buildActivity(ActivityMainFilms.class).setup().get();
        // Five seconds of looper time let the delayed update dialog appear.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Новый плеер и кеширование видео.", ((TextView) dialog.findViewById(R.id.changeLog)).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The permission is granted in the shadow and the result is delivered with request code 1,
        // so the download goes ahead as it would after the user agrees.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The download ends by starting the package installer on a content URI for the saved file.
        Intent installer = Ui.started(main);
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content://com.dranenex.appzonna.files/download/zona2.apk", installer.getDataString());
        // The bytes readable through that URI must match the length of download/zona2.apk in the
        // files directory.
        assertEquals(new File(main.getFilesDir(), "download/zona2.apk").length(), main.getContentResolver().openInputStream(installer.getData()).available());

        // Config.isPermissionMemory decides whether downloads lists the files or shows only the
        // no-permission message.
        Config.isPermissionMemory = true;
        ActivityDownloads downloads = Robolectric.buildActivity(ActivityDownloads.class).setup().get();
        assertEquals("zona2.apk", ((ListView) ((ViewGroup) downloads.findViewById(android.R.id.content)).getChildAt(0)).getAdapter().getItem(0));
        Config.isPermissionMemory = false;
        downloads = Robolectric.buildActivity(ActivityDownloads.class).setup().get();
        assertEquals("Нет разрешения на доступ к памяти устройства", ((TextView) ((ViewGroup) downloads.findViewById(android.R.id.content)).getChildAt(0)).getText());
    }
}
