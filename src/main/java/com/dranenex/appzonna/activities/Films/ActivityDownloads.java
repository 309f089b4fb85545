/*
 * Lists the files in the app's private "download" directory, newest first by modification time,
 * and opens a tapped file in another app through a content URI. The file list and the name list
 * are built in the same order, so one list position indexes both.
 */
package com.dranenex.appzonna.activities.Films;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dranenex.appzonna.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The files in the download folder that the update writes to, newest first; a tap opens one. */
public class ActivityDownloads extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the memory permission flag, the screen shows a single message and never touches
        // the directory.
        if (!Config.isPermissionMemory) {
            TextView textView = new TextView(this);
            textView.setText("Нет разрешения на доступ к памяти устройства");
            setContentView(textView);
            return;
        }
        // listFiles returns null when the directory is missing or unreadable; that case becomes an
        // empty list instead of a crash.
        File[] found = new File(getFilesDir(), "download").listFiles();
        final List<File> files = found == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(found));
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are swapped (b before a) so larger timestamps come first: a file
                // modified at 2000 sorts before one modified at 1000.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        setContentView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                // The extension is taken from the file name as if it were a URL. An unknown
                // extension gives a null MIME type.
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // getUriForFile needs a FileProvider registered under this authority, the package
                // name plus ".files", and that provider must cover the file's directory.
                intent.setDataAndType(FileProvider.getUriForFile(ActivityDownloads.this, getPackageName() + ".files", file), type);
                // The read grant lets the receiving app open the content URI.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        });
    }
}
