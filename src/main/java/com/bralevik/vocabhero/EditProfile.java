/*
 * Opens a profile form filled in from the name, phone, password and secret code extras that
 * AccountFragment puts in its intent, so the extra keys read here must match the ones written
 * there.
 */
package com.bralevik.vocabhero;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;

public class EditProfile extends AppCompatActivity {
    TextInputEditText edName, edPhone, edPassword, edScode;
    String strName, strPhone, strPassword, strScode;
    AppCompatButton updateBtn;

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_edit_profile);

        edName = findViewById(R.id.edName);
        edPhone = findViewById(R.id.edPhone);
        edPassword = findViewById(R.id.edPassword);
        edScode = findViewById(R.id.edScode);
        updateBtn = findViewById(R.id.updateBtn);

        // A missing extra gives null, which setText shows as empty text; the password and code
        // arrive empty because AccountFragment never keeps them.
        Intent intent = getIntent();
        strName = intent.getStringExtra("name");
        strPhone = intent.getStringExtra("phone");
        strPassword = intent.getStringExtra("password");
        strScode = intent.getStringExtra("scode");

        edName.setText(strName);
        edPhone.setText(strPhone);
        edPassword.setText(strPassword);
        edScode.setText(strScode);
    }
}
