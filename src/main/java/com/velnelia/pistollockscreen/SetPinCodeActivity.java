/*
 * Opens the PIN setup screen as an ordinary activity: it shows activity_changepin with a black
 * navigation bar, sets Constant.isLockMode to false (the PIN lock screen sets it to true), and
 * fills the view pager from SinglePagerAdapter, starting at index 1.
 */
package com.velnelia.pistollockscreen;

import android.os.Build;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.pinlock.SinglePagerAdapter;

import androidx.appcompat.app.AppCompatActivity;

public class SetPinCodeActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepin);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }
        Constant.isLockMode = false;
        SinglePagerAdapter pagerAdapter = new SinglePagerAdapter(this);
        ViewPager myViewPager = findViewById(R.id.myViewPager);
        myViewPager.setAdapter(pagerAdapter);
        myViewPager.setCurrentItem(1);
    }
}
