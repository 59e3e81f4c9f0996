/*
 * Collects a free-text suggestion plus an email address and appends them to the Firebase
 * "UserComment" node. On setup the email field is prefilled from device accounts whose name
 * matches the email pattern. Tapping save with an empty comment only tints the field; otherwise it
 * disables the button and field and calls saveUserComment. That method writes once per fragment
 * instance, guarded by isSaved, then clears the form and shows a confirmation, while a cancelled
 * read re-enables the inputs and shows the error text.
 */
package com.raldadex.phosophea.songforsing;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class FragmentUserSuggestion extends Fragment {
    EditText et_user_email;
    EditText et_user_comment;
    TextView tv_confirm;
    Button btnSave;
    String user_email;
    String user_comment;
    /**
     * Set on the first write and never reset, so one instance of this fragment saves at most one
     * comment.
     */
    Boolean isSaved = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_suggestion_us, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        et_user_email = getActivity().findViewById(R.id.et_user_email);
        et_user_comment = getActivity().findViewById(R.id.et_user_comment);
        btnSave = getActivity().findViewById(R.id.btn_save);
        tv_confirm = getActivity().findViewById(R.id.tv_comfrim);
        // Called after all four lookups because it sizes and spaces each of them.
        screenResponsive();

        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        // Listing accounts relies on the GET_ACCOUNTS permission that MainActivity requests; each
        // matching name overwrites the field, so the last matching account wins.
        Account[]accounts = AccountManager.get(getContext()).getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                et_user_email.setText(account.name);
            }
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                user_email = String.valueOf(et_user_email.getText());
                user_comment = String.valueOf(et_user_comment.getText());
                // An empty comment is never sent and the pink background marks the field as
                // required; the email is not checked and may be empty.
                if(user_comment.isEmpty()){
                    if (user_comment.isEmpty()){
                        et_user_comment.setBackgroundColor(Color.rgb(255,179,179));
                    }
                    else{
                        et_user_comment.setBackgroundColor(Color.WHITE);
                    }
                }
                else{
                    btnSave.setBackgroundColor(Color.rgb(179,179,179));
                    // Disabling before the asynchronous save stops repeated taps from starting
                    // more saves.
                    btnSave.setEnabled(false);
                    saveUserComment();
                    et_user_comment.setEnabled(false);

                }
            }
        });
    }

    /**
     * Writes one comment under UserComment with a new unique key.
     */
    public void saveUserComment(){
        final DatabaseReference database = FirebaseDatabase.getInstance().getReference();
        // This listener fires once; isSaved makes only the first call write.
        database.child("UserComment").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(!isSaved){
                    isSaved = true;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // The date has day precision only and uses the device's default locale and
                    // time zone.
                    String currentDateandTime = sdf.format(new Date());
                    //Write data to Firebase
                    database.child("UserComment").push().setValue(user_comment+" , "+user_email+" , "+currentDateandTime);
                    et_user_comment.setText("");
                    et_user_email.setText("");
                    // getResources needs the fragment to still be attached when this callback
                    // arrives.
                    tv_confirm.setText(getResources().getString(R.string.your_suggestion_saved));
                    et_user_comment.setBackgroundColor(Color.WHITE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Re-enabling lets the user try again after the read is cancelled.
                btnSave.setEnabled(true);
                et_user_comment.setEnabled(true);
                tv_confirm.setText(databaseError.getMessage());
            }
        });
    }

    @TargetApi(13)
    public void screenResponsive(){
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int screen_h = point.y;

        // Text sizes are fixed pixels (50 and 40); each of the four views gets a top margin of 1%
        // of screen height, for example 12 px on a 1280-pixel-tall screen.
        btnSave.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
        tv_confirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        Common setMargin = new Common();
        setMargin.setMarginResponsive(btnSave, 0,(screen_h*1)/100,0,0);
        setMargin.setMarginResponsive(et_user_comment, 0,(screen_h*1)/100,0,0);
        setMargin.setMarginResponsive(et_user_email, 0,(screen_h*1)/100,0,0);
        setMargin.setMarginResponsive(tv_confirm, 0,(screen_h*1)/100,0,0);
    }
}
