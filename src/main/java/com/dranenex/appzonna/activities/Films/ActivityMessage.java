/*
 * Shows the logged-in user's message thread with the admin and lets them send, edit and delete
 * messages through the admin API. Every change goes through the shared reload callback, which
 * refetches the whole list with getMessages; the list is never patched locally. userId is read
 * once from stored preferences and used for both sending and loading.
 */
package com.dranenex.appzonna.activities.Films;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dranenex.appzonna.R;
import com.dranenex.appzonna.activities.MyApplication;
import com.dranenex.appzonna.adapter.AdapterMessages;
import com.dranenex.appzonna.callbacks.CallbackMessage;
import com.dranenex.appzonna.models.Message;
import com.dranenex.appzonna.models.Value;
import com.dranenex.appzonna.rests.ApiInterface;
import com.dranenex.appzonna.rests.RestAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The user's messages to the admin with the admin's replies; send one, or edit or delete one's own. */
public class ActivityMessage extends AppCompatActivity {

    private ApiInterface api;
    private AdapterMessages adapter;
    private String userId;

    /** Reloads the list once the backend has taken a message. */
    private final Callback<Value> reload = new Callback<Value>() {
        @Override
        public void onResponse(Call<Value> call, Response<Value> response) {
            loadMessages();
        }

        @Override
        public void onFailure(Call<Value> call, Throwable t) {
            Toast.makeText(ActivityMessage.this, "Не удалось отправить", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This check runs before any view is set up. Without a stored login the activity closes at
        // once, so the rest can assume a saved user id.
        if (!MyApplication.getInstance().getIsLogin()) {
            Toast.makeText(this, "Войдите, чтобы писать сообщения", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_message);
        userId = MyApplication.getInstance().getUserId_2();
        api = RestAdapter.createAPI();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdapterMessages(this, new ArrayList<Message>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterMessages.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final Message obj, int position, Context ctx) {
                // Index 0 of the dialog edits and any other index deletes, matching the order of
                // the labels array.
                new AlertDialog.Builder(ActivityMessage.this)
                        .setItems(new String[]{"Изменить", "Удалить"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    editMessage(obj);
                                } else {
                                    api.deleteMessage(obj.id).enqueue(reload);
                                }
                            }
                        })
                        .show();
            }
        });
        final EditText message = findViewById(R.id.message);
        findViewById(R.id.button_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces counts as empty and is
                // refused.
                String text = message.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(ActivityMessage.this, "Введите сообщение", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The field is cleared immediately, before the backend answers.
                message.setText("");
                api.sendMessage(userId, text, now()).enqueue(reload);
            }
        });
        loadMessages();
    }

    private static String now() {
        // Formats the device's local time with a fixed pattern, so 14 hours, 5 minutes and 9
        // seconds give "14:05:09" in the time part. Locale.US keeps the digits ASCII whatever the
        // device language is.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private void editMessage(final Message obj) {
        final EditText editText = new EditText(this);
        editText.setText(obj.message);
        new AlertDialog.Builder(this)
                .setTitle("Изменить сообщение")
                .setView(editText)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The argument order here is id, time, text, unlike sendMessage, which
                        // takes user, text, time.
                        api.updateMessage(obj.id, now(), editText.getText().toString().trim()).enqueue(reload);
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    private void loadMessages() {
        api.getMessages(userId).enqueue(new Callback<CallbackMessage>() {
            @Override
            public void onResponse(Call<CallbackMessage> call, Response<CallbackMessage> response) {
                // A null body leaves the shown list unchanged; otherwise setListData replaces it.
                if (response.body() != null) {
                    adapter.setListData(response.body().messages);
                }
            }

            @Override
            public void onFailure(Call<CallbackMessage> call, Throwable t) {
                Toast.makeText(ActivityMessage.this, "Не удалось загрузить сообщения", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
