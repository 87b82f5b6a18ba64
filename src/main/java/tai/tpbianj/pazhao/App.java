/*
 * Application subclass that records itself in a static field for getContext and installs multidex
 * in attachBaseContext. Its onCreate initializes LitePal, calls j_2, e_2 and AppInitializer, and
 * stores itself in c.a. It then pre-initializes Umeng analytics with the key from AdConfig and the
 * channel string.
 */
package tai.tpbianj.pazhao;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.qmuiteam.qmui.arch.e_2;
import com.quexin.pickmedialib.t;
import com.umeng.commonsdk.UMConfigure;

import g.c.a.j_2;
import g.e.a.g.b.c;

import org.litepal.LitePal;

import tai.tpbianj.pazhao.ad.AdConfig;
import tai.tpbianj.pazhao.init.AppInitializer;

public class App extends Application {
    private static App instance;

    public String getPicturesPath() {
        // Only builds the path string, with app_name as a folder under the shared Pictures
        // directory, and prints t.b of that path.
        String str = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(t.b(str));
        return str;
    }

    public static App getContext() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        j_2.i(true);
        LitePal.initialize(this);
        e_2.d(this);
        AppInitializer.init(this);
        c.a = this;
        UMConfigure.preInit(this, AdConfig.umengAppKey, getString(R.string.channel));
    }
}
