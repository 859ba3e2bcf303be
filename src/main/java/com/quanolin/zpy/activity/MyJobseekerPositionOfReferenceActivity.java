/*
 * Sets a fixed layout as this screen's content and adds no behaviour of its own.
 */
package com.quanolin.zpy.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;

import com.quanolin.zpy.R;

public class MyJobseekerPositionOfReferenceActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_position_of_reference);
    }
}
