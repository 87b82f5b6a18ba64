package tai.tpbianj.pazhao.ad;

import tai.tpbianj.pazhao.base.BaseFragment;

/**
 * Fragment whose taps go through an interstitial (the AdManager stand-in) before the chosen action
 * runs.
 */
public abstract class AdFragment extends BaseFragment {

    /**
     * Runs the action the last tap chose.
     */
    protected abstract void dispatchPendingAction();

    /**
     * Interstitial, then dispatchPendingAction.
     */
    protected void scheduleDispatch() {
        AdManager.getInstance().showInterstitial(activity, this::dispatchPendingAction);
    }
}
