/*
 * Collects credentials, checks them off the main thread through ApiConnector.UserLogin in an
 * AsyncTask, and on success stores the user id and the login flag in MyApplication. It then
 * restarts ActivityMainFilms as a new task. Any answer that is not an array whose first object
 * carries "id" is treated as wrong credentials.
 */
package com.dranenex.appzonna.activities.Films;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dranenex.appzonna.R;
import com.dranenex.appzonna.activities.MyApplication;
import com.dranenex.appzonna.utils.ApiConnector;

import org.json.JSONArray;

/** E-mail and password, checked by the backend; on success the login is kept and the main screen rebuilt. */
public class ActivityUserLogin extends AppCompatActivity {

    private EditText email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        email = findViewById(R.id.user_email);
        password = findViewById(R.id.password);
        findViewById(R.id.button_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the e-mail is trimmed before the empty check. A password made of spaces
                // passes and is sent as typed.
                if (email.getText().toString().trim().isEmpty() || password.getText().toString().isEmpty()) {
                    Toast.makeText(ActivityUserLogin.this, "Введите e-mail и пароль", Toast.LENGTH_SHORT).show();
                    return;
                }
                new UserLogin().execute(email.getText().toString().trim(), password.getText().toString());
            }
        });
    }

    private class UserLogin extends AsyncTask<String, Void, JSONArray> {
        @Override
        protected JSONArray doInBackground(String... arg) {
            // arg[0] is the trimmed e-mail and arg[1] the password, in the order passed to
            // execute.
            return new ApiConnector().UserLogin(arg[0], arg[1]);
        }

        @Override
        protected void onPostExecute(JSONArray json) {
            // A null result, an empty array or a missing "id" all throw inside this try and end in
            // the error toast, and then nothing is saved.
            try {
                String userId = json.getJSONObject(0).getString("id");
                // The id is saved before the flag, so once isLogin reads true a user id is already
                // stored.
                MyApplication.getInstance().saveUserId_2(userId);
                MyApplication.getInstance().saveIsLogin(true);
            } catch (Exception e) {
                Toast.makeText(ActivityUserLogin.this, "Неверный e-mail или пароль", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(ActivityUserLogin.this, ActivityMainFilms.class);
            // Clearing the task removes this screen and any older main screen. The main screen is
            // rebuilt in the logged-in state, and Back does not return to login.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
