/*
 * Activity that only sets testing_activity_dummy as its content view when created and does nothing
 * else.
 */
package com.tallavia.initialscreens.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tallavia.initialscreens.R;

public class DummyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testing_activity_dummy);
    }

}
