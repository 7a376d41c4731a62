package com.calldorado.optin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;

/**
 * The CCPA "do not sell my personal information" screen: the switch sets the flag that
 * Legality.isCcpaFlagSet reads and that keeps the third parties off.
 */
public class CcpaActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccpa);
        PreferencesManager preferencesManager = PreferencesManager.getInstance(this);
        // Recorded as soon as the screen opens, whether or not the switch is ever touched.
        preferencesManager.setCcpaActivityShown();
        CompoundButton doNotSell = findViewById(R.id.ccpa_do_not_sell);
        doNotSell.setChecked(preferencesManager.isSellMyInfoEnabled());
        // The listener is set after setChecked, so the initial state does not count as a choice.
        // Each later toggle both stores the value and marks the choice as considered.
        doNotSell.setOnCheckedChangeListener((button, checked) -> {
            preferencesManager.setSellMyInfoEnabled(checked);
            preferencesManager.setCcpaDontsaleConsidered();
        });
        findViewById(R.id.ccpa_close).setOnClickListener(v -> finish());
    }
}
