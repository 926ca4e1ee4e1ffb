/*
 * Turns a typed or picked phone number and an optional message into a chat link and opens it with
 * an ACTION_VIEW intent limited to one fixed app package. A chat starts when the number field
 * reaches exactly 10 characters, or when send is pressed with any non-empty number. Picking a
 * contact needs READ_CONTACTS on API 23 and later, and then goes through the contacts picker. The
 * picked number is cut to its last 10 digits and written into the field, which fires the
 * 10-character launch. SharedStatusState.contactPicked is shared by the picker result, the touch
 * listener and onResume so that a just-picked number is not wiped.
 */
package com.callarex.mobilecleaner.was;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.callarex.mobilecleaner.R;

import java.net.URLEncoder;

public class WhatsDirect extends AppCompatActivity {
    EditText messageField;
    WhatsText numberField;
    TextView countryCodeText ;
    Button sendButton;
    View numberUnderline,messageUnderline;
    ImageView pickContactImage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsdirect);


        Toolbar toolbar =  findViewById(R.id.toolbar_one);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setTitle("Whats App Direct");

        sendButton = findViewById(R.id.bt);
        numberField = findViewById(R.id.edit_text);
        messageField = findViewById(R.id.edit_mex);
        countryCodeText = findViewById(R.id.text_code);
        pickContactImage  = findViewById(R.id.getting_contact);
        // WhatsText reports keys before the input method handles them. A back key, on either down
        // or up, finishes the screen rather than only hiding the keyboard.
        numberField.setKeyImeChangeListener(new WhatsText.KeyImeListener() {
            @Override
            public void onKeyImeEvent(KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                    finish();
                }
            }
        });
        numberUnderline = findViewById(R.id.view_color);
        messageUnderline = findViewById(R.id.view_2);
        pickContactImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 23 and later, the picker opens only from onRequestPermissionsResult after
                // the permission is granted. Older versions open it directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 142);

                } else {
                    SharedStatusState.contactPicked = false;
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 1);
                }
            }
        });

        // A touch clears contactPicked, so a later onResume may empty the field again. Returning
        // false lets the EditText still handle the touch.
        numberField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SharedStatusState.contactPicked = false;
                countryCodeText.setTextColor(getResources().getColor(R.color.colorPrimary));
                numberUnderline.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                messageUnderline.setBackgroundColor(getResources().getColor(R.color.black));
                return false;
            }
        });

        // hasFocus is not checked, so the keyboard is also requested when the field loses focus.
        numberField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(numberField, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        messageField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                messageUnderline.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                countryCodeText.setTextColor(getResources().getColor(R.color.black));
                numberUnderline.setBackgroundColor(getResources().getColor(R.color.black));
                return false;
            }
        });
        numberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, and only a length of exactly 10 launches. For example, 9
                // characters do nothing, and pasting 12 characters also does nothing.
                int length = s.length();
                if (length == 10) {
                    PackageManager packageManager = getPackageManager();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String url;
                    try {
                        // The number is inserted as typed after the fixed "+91" prefix. The
                        // message is URL-encoded as UTF-8, and an encoding exception is caught
                        // below.
                        url = "https://api.whatsapp.com/send?phone=" + "+91" + numberField.getText().toString() + "&text=" + URLEncoder.encode(messageField.getText().toString(), "UTF-8");
                        intent.setPackage("com.whatsapp");
                        intent.setData(Uri.parse(url));
                        // Clearing the field re-enters afterTextChanged with length 0, which does
                        // nothing. The URL is already in the intent, and the field is emptied even
                        // when nothing resolves.
                        numberField.setText("");
                        // resolveActivity is null when no activity in that package handles the
                        // link. Nothing is then started and no message is shown.
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager packageManager = getPackageManager();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String url;
                // Only emptiness is checked, so any non-empty length is sent.
                if (numberField.getText().toString().isEmpty()){
                    Toast.makeText(WhatsDirect.this, "Enter Mobile Number To Start Charting...", Toast.LENGTH_SHORT).show();
                }else {
                    try {
                        url = "https://api.whatsapp.com/send?phone=" + "+91" + numberField.getText().toString() + "&text=" + URLEncoder.encode(messageField.getText().toString(), "UTF-8");

                        intent.setPackage("com.whatsapp");
                        intent.setData(Uri.parse(url));
                        numberField.setText("");
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 142 matches the requestPermissions call above. Only one permission is asked for, so only
        // the first result is checked.
        if (requestCode == 142) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                SharedStatusState.contactPicked = false;
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 1);
            } else {
                Toast.makeText(this, "Please give Permission", Toast.LENGTH_SHORT).show();

            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 1 matches the picker request. A cancelled pick returns another result code and is
        // ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri uri = intent.getData();
            // The null projection returns every column, and only the first row of the picked
            // contact is read.
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                Log.e("Names", name);
                // HAS_PHONE_NUMBER arrives as a string. A value above 0 means the contact has at
                // least one phone row.
                int hasNumber = Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));
                if (hasNumber > 0) {
                    // Loops over every phone row of the contact, matched by its id.
                    Cursor phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{String.valueOf(id)}, null);
                    while(phoneCursor.moveToNext()) {
                        String number =phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        Log.e("Number",number);
                        // Only digits are kept, so spaces, dashes, brackets and a '+' go.
                        String digits = number.replaceAll("[^0-9]","");
                        // Anything over 10 characters keeps its last 10, dropping a country code
                        // or a leading 0.
                        digits = digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
                        // Only the first number, while contactPicked is false, reaches the field;
                        // later numbers are only toasted. For example, "+1 234-567-8901" becomes
                        // "12345678901", and keeping the last 10 gives "2345678901".
                        if (!SharedStatusState.contactPicked) {
                            // Ten digits fire afterTextChanged, which opens the chat at once and
                            // empties the field.
                            numberField.setText(digits);
                            SharedStatusState.contactPicked = true;
                        }
                        Toast.makeText(this, ""+digits, Toast.LENGTH_SHORT).show();
                    }
                    phoneCursor.close();
                }
            }
            cursor.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow finishes the screen, and super is still called.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // onActivityResult runs before onResume, so a number just picked is kept. A 10-digit
        // one has already launched the chat.
        if (!SharedStatusState.contactPicked) numberField.setText("");
        // After 200 ms, the field is cleared unless a contact was just picked. A synthetic down/up
        // pair at (0,0) then runs the touch listener, which restores the number-field highlight
        // and resets contactPicked to false.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!SharedStatusState.contactPicked) numberField.setText("");
                numberField.dispatchTouchEvent(
                        MotionEvent.obtain(SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis(),
                                MotionEvent.ACTION_DOWN, 0, 0, 0));
                numberField.dispatchTouchEvent(
                        MotionEvent.obtain(SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis(),
                                MotionEvent.ACTION_UP, 0, 0, 0));
            }
        }, 200);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, without any extra handling of the back press.
        finish();
    }
}
