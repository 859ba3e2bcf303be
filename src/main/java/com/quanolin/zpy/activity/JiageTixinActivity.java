/*
 * Puts the activity_jiage_tixin layout on the popup-menu base activity, with no logic of its own.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;

import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;

public class JiageTixinActivity extends PopupMenuActivity {
    @Override
    public void onCreate(Bundle savedInstrumentState) {
        super.onCreate(savedInstrumentState);
        setContentView(R.layout.activity_jiage_tixin);
    }
}
