package com.calnedor.fczbx.mvp.customer_service;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen a customer-service account opens after its login.
 */
public class CustomerServiceListActivity extends AppCompatActivity {
    public static void open(Context context) {
        context.startActivity(new Intent(context, CustomerServiceListActivity.class));
    }
}
