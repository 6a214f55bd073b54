/*
 * Shows an information screen, reached from MainActivity or FinalActivity, with a slowly rotating
 * button, text in the Kanit font and a tappable contact link; both click handlers start
 * FinalActivity.
 */
package com.talrorio.haunteddoor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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

public class InterActivity extends AppCompatActivity {

    Button interButton;
    TextView interLabel, interDesc, interContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter);

        // Initializing button object
        interButton = findViewById(R.id.inter_button);

        // Setting rotate animation
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.btnrotation);
        rotation.setDuration(20000); // 20 seconds
        rotation.setInterpolator(new LinearInterpolator()); // Keeps the rotation speed constant
        // Uses the same btnrotation resource and 20-second linear timing as the other screens, so
        // the rotating buttons turn at one speed across the app.
        interButton.startAnimation(rotation);


        // Initializing textview objects
        interLabel = findViewById(R.id.inter_label);
        interDesc = findViewById(R.id.inter_desc);

        // Setting font for textviews
        Typeface kanit = Typeface.createFromAsset(getAssets(), "fonts/Kanit-Medium.ttf");
        interLabel.setTypeface(kanit);
        interDesc.setTypeface(kanit);

        interContact = findViewById(R.id.inter_contact);

        // Changing link colour in footer
        interContact.setText(Html.fromHtml("Questions or concerns? <a href=http://spookydoor.example>Contact us"));
        interContact.setLinkTextColor(Color.parseColor("#ded5bc"));
        // LinkMovementMethod makes the anchor respond to taps, and the link colour matches the
        // footer link on FinalActivity.
        interContact.setMovementMethod(LinkMovementMethod.getInstance());
    }


    public void toFinalScreen(View view) {
        Intent finalScreenIntent = new Intent(this, FinalActivity.class);
        startActivity(finalScreenIntent);
    }

    public void toContactPage(View view) {
        // Starts FinalActivity, exactly as toFinalScreen does.
        Intent finalScreenIntent = new Intent(this, FinalActivity.class);
        startActivity(finalScreenIntent);
    }
}
