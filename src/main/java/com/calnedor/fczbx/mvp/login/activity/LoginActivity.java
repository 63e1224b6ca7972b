package com.calnedor.fczbx.mvp.login.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The other ways to log in, where the start screen sends the user when one-key login is not used
 * or a login is refused.
 */
public class LoginActivity extends AppCompatActivity {
}
