/*
 * finish() right after startActivity takes this screen off the back stack, so Back from
 * MainActivity does not come back here.
 */
package tai.tpbianj.pazhao.activty;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import tai.tpbianj.pazhao.MainActivity;

/**
 * Entered after the privacy consent: opens MainActivity and closes.
 */
public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
