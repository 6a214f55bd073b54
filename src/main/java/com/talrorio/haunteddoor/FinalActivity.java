/*
 * Shows three rotating door buttons and lets one door be armed at a time. Tapping a door's button
 * highlights its label and sets its state to 1, and it also clears the other two doors and stops
 * any sound they are playing; a second tap on the same door clears it again. The door state ints
 * are shared between these click handlers and onSensorChanged, which plays the armed door's sound
 * when the device is shaken. Two further buttons open the info screen or a web page.
 */
package com.talrorio.haunteddoor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

public class FinalActivity extends AppCompatActivity implements SensorEventListener {

    TextView label1, label2, label3, instruction1, instruction2, footer;
    Button door1, door2, door3;

    /**
     * Each state is 0 (idle) or 1 (armed). Arming one door always resets the other two to 0, so at
     * most one of the three is 1 at any time, which is what lets onSensorChanged use a single
     * else-if chain.
     */
    int door1state = 0, door2state = 0, door3state = 0;

    private SensorManager sensorManager;
    private Sensor accelerometer;

    /**
     * One player per door; onSensorChanged releases a door's player and replaces it each time it
     * replays, so these fields hold the most recently created instance.
     */
    MediaPlayer door1Player, door2Player, door3Player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);

        // Initializing objects
        label1 = findViewById(R.id.label1);
        label2 = findViewById(R.id.label2);
        label3 = findViewById(R.id.label3);
        instruction1 = findViewById(R.id.instruction1);
        instruction2 = findViewById(R.id.instruction2);
        footer = findViewById(R.id.footer);
        door1 = findViewById(R.id.door1);
        door2 = findViewById(R.id.door2);
        door3 = findViewById(R.id.door3);

        // Beginning rotate animation
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.btnrotation);
        // The middle door gets the counter-rotating animation so it turns against the two outer
        // doors; both animations get the same duration and linear interpolator so the doors keep
        // the same pace.
        Animation counterrotation = AnimationUtils.loadAnimation(this, R.anim.btncounterrotation);

        rotation.setDuration(20000); // 20 seconds
        rotation.setInterpolator(new LinearInterpolator()); // Keeps the rotation speed constant
        counterrotation.setDuration(20000);
        counterrotation.setInterpolator(new LinearInterpolator());

        door1.startAnimation(rotation);
        door2.startAnimation(counterrotation);
        // The same Animation object drives both door1 and door3, so those two turn together.
        door3.startAnimation(rotation);


        // Setting Kanit font for TextViews
        Typeface kanit = Typeface.createFromAsset(getAssets(), "fonts/Kanit-Medium.ttf");
        label1.setTypeface(kanit);
        label2.setTypeface(kanit);
        label3.setTypeface(kanit);
        instruction1.setTypeface(kanit);
        instruction2.setTypeface(kanit);
        // getText keeps any styling markup defined in the string resource, which a plain string
        // lookup would drop.
        instruction2.setText(getText(R.string.final_instruction_two));
        footer.setTypeface(kanit);


        // Changing link colour in footer
        footer.setText(Html.fromHtml("FOR EVERY OTHER NIGHT, THERE'S OILCAN.<br/>" +
                "CHECK OUT THE OTHER <a href=http://oilcan.example>2,000 USES</a>."));
        footer.setLinkTextColor(Color.parseColor("#ded5bc"));
        // Without LinkMovementMethod the anchor produced by Html.fromHtml would be drawn in the
        // link colour but would not respond to taps.
        footer.setMovementMethod(LinkMovementMethod.getInstance());


        // Initializing media player
        door1Player = MediaPlayer.create(this, R.raw.door1);
        door2Player = MediaPlayer.create(this, R.raw.door2);
        door3Player = MediaPlayer.create(this, R.raw.door3);


        // Initializing sensor manager
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    // The accelerometer is listened to only while the screen is in front.
    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this,accelerometer,SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the listener stops sensor callbacks while paused, so shaking cannot start a
        // door sound while another screen is in front.
        sensorManager.unregisterListener(this);
    }



    /**
     * Arming from state 0 highlights this label, then stops and resets the other doors' players
     * only if they are playing, and returns those doors to the unselected colour and state 0.
     * Tapping an already armed door stops its own sound if playing and disarms it. door2 and door3
     * follow the same pattern with the roles swapped.
     */
    public void door1(View view) {
        if (door1state == 0) {
            label1.setTextColor(Color.parseColor("#e51937"));
            door1state = 1;

            // Reset all other doors
            if (door2Player.isPlaying()) {
                door2Player.stop();
                door2Player.reset();
            }
            label2.setTextColor(Color.parseColor("#fff000"));
            door2state = 0;
            if (door3Player.isPlaying()) {
                door3Player.stop();
                door3Player.reset();
            }
            label3.setTextColor(Color.parseColor("#fff000"));
            door3state = 0;

        } else if (door1state == 1) {
            if (door1Player.isPlaying()) {
                door1Player.stop();
                door1Player.reset();
            }
            label1.setTextColor(Color.parseColor("#fff000"));
            door1state = 0;
        }
    }



    /**
     * Same pattern as door1 for the middle door: arms door 2 and clears doors 1 and 3, or disarms
     * door 2 on a second tap.
     */
    public void door2(View view) {
        if (door2state == 0) {
            label2.setTextColor(Color.parseColor("#e51937"));
            door2state = 1;

            // Reset all other doors
            if (door1Player.isPlaying()) {
                door1Player.stop();
                door1Player.reset();
            }
            label1.setTextColor(Color.parseColor("#fff000"));
            door1state = 0;
            if (door3Player.isPlaying()) {
                door3Player.stop();
                door3Player.reset();
            }
            label3.setTextColor(Color.parseColor("#fff000"));
            door3state = 0;

        } else if (door2state == 1) {
            if (door2Player.isPlaying()) {
                door2Player.stop();
                door2Player.reset();
            }
            label2.setTextColor(Color.parseColor("#fff000"));
            door2state = 0;
        }
    }



    /**
     * Same pattern as door1 for the third door: arms it while clearing doors 1 and 2, or disarms
     * it on a second tap.
     */
    public void door3(View view) {
        if (door3state == 0) {
            label3.setTextColor(Color.parseColor("#e51937"));
            door3state = 1;

            // Reset all other doors
            if (door1Player.isPlaying()) {
                door1Player.stop();
                door1Player.reset();
            }
            label1.setTextColor(Color.parseColor("#fff000"));
            door1state = 0;
            if (door2Player.isPlaying()) {
                door2Player.stop();
                door2Player.reset();
            }
            label2.setTextColor(Color.parseColor("#fff000"));
            door2state = 0;

        } else if (door3state == 1) {
            if (door3Player.isPlaying()) {
                door3Player.stop();
                door3Player.reset();
            }
            label3.setTextColor(Color.parseColor("#fff000"));
            door3state = 0;
        }
    }



    /**
     * Opens InterActivity on top of this screen, so Back returns here.
     */
    public void info(View view) {
        Intent infoScreenIntent = new Intent(this, InterActivity.class);
        startActivity(infoScreenIntent);
    }



    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it, so the page opens outside this
     * app.
     */
    public void wd40(View view) {
        String url = "http://oilcan.example";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }




    // Shake to replay functionality
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Magnitude of the acceleration vector in m/s², which includes gravity, so a phone lying
        // still reads about 9.8. For example, values (0, 0, 9.8) give 9.8 and do nothing, while
        // (3, 0, 9.8) give √105.04 ≈ 10.25 and pass the threshold below.
        double acceleration = Math.sqrt(event.values[0] * event.values[0] + event.values[1]
                * event.values[1] + event.values[2] * event.values[2]);

        // The threshold sits just above gravity, so even a light movement counts as a shake.
        // Events keep arriving while the shake lasts, and the isPlaying checks keep a sound that
        // is already playing from being restarted.
        if (acceleration > 10.0) {
            if (door1state == 1 && !door1Player.isPlaying()) {
                // A new player is created because the previous one may have been stopped and
                // reset, and a reset player cannot start again. The previous one is released first.
                door1Player.release();
                door1Player = MediaPlayer.create(this, R.raw.door1);
                door1Player.start();
            }
            else if (door2state == 1 && !door2Player.isPlaying()) {
                door2Player.release();
                door2Player = MediaPlayer.create(this, R.raw.door2);
                door2Player.start();
            }
            else if (door3state == 1 && !door3Player.isPlaying()) {
                door3Player.release();
                door3Player = MediaPlayer.create(this, R.raw.door3);
                door3Player.start();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
