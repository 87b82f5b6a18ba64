// Plain stand-in for the rewarded-video ad screen: no ad network is linked into this build.
package tai.tpbianj.pazhao.ad;

import android.app.Activity;
import android.os.Bundle;

/**
 * Finishes at once with RESULT_OK. The screen that opened it resumes, and its onResumeRestore hook
 * grants what the video unlocks.
 */
public class RewardVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        finish();
    }
}
