/*
 * Fills the profile view from the "name", "email" and "user_image" intent extras. The avatar is
 * loaded by Picasso from the admin backend's upload/avatar folder, with a person icon shown while
 * it loads.
 */
package com.dranenex.appzonna.activities.Films;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranenex.appzonna.Config;
import com.dranenex.appzonna.R;
import com.squareup.picasso.Picasso;

/** The logged-in user's name, e-mail and avatar, as the main screen passes them. */
public class ActivityProfile extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ((TextView) findViewById(R.id.user_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.user_email)).setText(getIntent().getStringExtra("email"));
        // The "user_image" extra is appended as it stands, so it must be a file name inside that
        // folder. A missing extra puts the text "null" into the path.
        Picasso.get().load(Config.API_URL + "upload/avatar/" + getIntent().getStringExtra("user_image"))
                .placeholder(R.drawable.ic_people)
                .into((ImageView) findViewById(R.id.user_image));
    }
}
