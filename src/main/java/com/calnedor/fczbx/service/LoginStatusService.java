package com.calnedor.fczbx.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Declared for the login screens, which stop it whenever they open; it offers no binding.
 */
public class LoginStatusService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
