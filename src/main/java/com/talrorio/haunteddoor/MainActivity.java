/*
 * Opening screen with a rotating button and a label in the Kanit font; tapping the button opens
 * InterActivity and, on the first tap only, plays an entry sound.
 */
package com.talrorio.haunteddoor;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {

    /**
     * Set after the first tap, so the entry sound plays once per instance of this activity rather
     * than on every tap after returning from later screens.
     */
    boolean enterPlayed = false;
    MediaPlayer enterSound;

    Button mainButton;
    TextView mainLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Initializing button object
        mainButton = findViewById(R.id.main_button);

        // Setting rotate animation
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.btnrotation);
        rotation.setDuration(20000); // 20 seconds
        rotation.setInterpolator(new LinearInterpolator()); // Keeps the rotation speed constant

        mainButton.startAnimation(rotation);


        // Initializing textview object
        mainLabel = findViewById(R.id.main_label);

        // Setting font for textview
        Typeface kanit = Typeface.createFromAsset(getAssets(), "fonts/Kanit-Medium.ttf");
        mainLabel.setTypeface(kanit);


    }


    public void toInterScreen(View view) {
        Intent interScreenIntent = new Intent(this, InterActivity.class);
        startActivity(interScreenIntent);

        if (!enterPlayed) {
            // The player is created only on that first tap and releases itself through the
            // completion listener when the sound ends, so no player is kept once playback
            // finishes.
            enterSound = MediaPlayer.create(this, R.raw.enterdoor);
            enterSound.setOnCompletionListener(MediaPlayer::release);
            enterSound.start();
            enterPlayed = true;
        }
    }
}
