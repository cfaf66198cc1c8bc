package com.lanravik.crbt2;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the CRBT activities.
 */
public class BaseActivity extends AppCompatActivity {
}
