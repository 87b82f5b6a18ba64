package tai.tpbianj.pazhao.base;

/**
 * Base of the screens without ads; everything comes from AppBaseActivity.
 */
public abstract class BaseActivity extends AppBaseActivity {
}
