/*
 * Hosts the app's three main tabs and swaps InfoFragment, PriceFragment and MineFragment in
 * fl_container as the radio group selection changes. Each fragment is created on its first
 * selection and is afterwards only hidden and shown. After a restore, the fields are refilled from
 * the fragment manager. onCreate also starts an update check that opens UpdateActivity when an
 * update is needed. A static flag is true between onCreate and onDestroy, and back must be pressed
 * twice within two seconds to finish all activities.
 */
package com.galrezo.finance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import com.microquation.linkedme.android.LinkedME;
import com.galrezo.base.ui.BaseActivity;
import com.galrezo.base.ui.BaseFragment;
import com.galrezo.base.util.AppManager;
import com.galrezo.base.util.ToastUtil;
import com.galrezo.finance.R;
import com.galrezo.finance.bean.CheckUpdateBean;
import com.galrezo.finance.fragment.InfoFragment;
import com.galrezo.finance.fragment.MineFragment;
import com.galrezo.finance.fragment.PriceFragment;
import com.galrezo.finance.util.UpdateChecker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Time of the last back press that showed the exit toast. It is 0 until then, so the first
     * press always shows the toast.
     */
    private long lastBackPressTime;
    private InfoFragment infoFragment;
    private PriceFragment priceFragment;
    private MineFragment mineFragment;
    private HashMap viewCache;
    /**
     * Static, so it is shared by every instance; set in onCreate and cleared in onDestroy.
     */
    private static boolean alive;

    public static final class Companion {
        private Companion() {

        }

        /**
         * Lets other code check, through the static companion field, whether the flag is currently
         * set.
         */
        public final boolean isMainAlive() {
            return alive;
        }

    }

    public static final Companion companion = new Companion();

    /**
     * Caches view lookups by id the same way as the other activities; a null result is looked up
     * again on every call.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    /**
     * While the price fragment is visible, it gets each touch first. The event is still
     * dispatched normally afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (priceFragment != null && priceFragment.isVisible()) {
            PriceFragment fragment = priceFragment;
            fragment.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    final public void onBackPressed() {
        // Example: a press at t=0 shows the toast. A second press at t=1500 ms is within 2000 ms
        // and exits. A second press at t=2500 ms instead shows the toast again and restarts the
        // window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000l) {
            ToastUtil.instance.showToast(R.string.exit_app);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Calls AppManager's finishAll instead of finishing only this activity.
            AppManager.companion.getInstance().finishAll();
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // All existing tabs are hidden first, then the selected one is added or shown, all in one
        // transaction, so only the selected tab stays visible after commit.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (infoFragment != null) {
            transaction.hide((Fragment) infoFragment);
        }

        if (priceFragment != null) {
            transaction.hide((Fragment) priceFragment);
        }

        if (mineFragment != null) {
            transaction.hide((Fragment) mineFragment);
        }
        BaseFragment fragment;
        switch (checkedId) {
            case R.id.rb_info:
                // The fragment is created on first selection and kept in the field, so the tab's
                // fragment survives switching away. Adding it again would stack a duplicate in the
                // container.
                if (infoFragment == null) {
                    infoFragment = new InfoFragment();
                    fragment = infoFragment;
                    transaction.add(R.id.fl_container, (Fragment) fragment);
                }else {
                    fragment = infoFragment;
                    transaction.show((Fragment) fragment);
                }
                break;
            case R.id.rb_price:
                if (priceFragment == null) {
                    priceFragment = new PriceFragment();
                    fragment = priceFragment;
                    transaction.add(R.id.fl_container, (Fragment) fragment);
                } else {
                    fragment = priceFragment;
                    transaction.show((Fragment) fragment);
                }
                break;
            case R.id.rb_mine:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragment = mineFragment;
                    transaction.add(R.id.fl_container, (Fragment) fragment);
                } else {
                    fragment = mineFragment;
                    transaction.show((Fragment) fragment);
                }
                break;

            // An unknown id creates nothing, but the calls above and the final commit() still runs.
            default:
                break;
        }

        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set first, so isMainAlive reports true for as long as this activity exists.
        alive = true;
        // Turns off the base class's swipeEnabled flag for this screen.
        swipeEnabled = false;
        setContentView(R.layout.activity_main);
        ((RadioGroup) findCachedView(R.id.radio_group)).setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)this);
        // On a fresh start, checking rb_info shows the info tab. On a restore nothing is checked
        // here.
        if (savedInstanceState == null) {
            RadioButton button = (RadioButton) findCachedView(R.id.rb_info);
            button.setChecked(true);
        } else {
            // Reattach the fragments restored by the fragment manager
            FragmentManager manager = getSupportFragmentManager();
            List<Fragment> fragmentList = manager.getFragments();
            Iterator<Fragment> iterator = fragmentList.iterator();

            // Without refilling these fields, the next tab switch would see null fields and add
            // new fragments on top of the restored ones instead of hiding them.
            while (iterator.hasNext()) {
                Fragment fragment = iterator.next();
                if (fragment instanceof InfoFragment) {
                    infoFragment = (InfoFragment) fragment;
                } else if (fragment instanceof PriceFragment) {
                    priceFragment = (PriceFragment) fragment;
                } else if (fragment instanceof MineFragment) {
                    mineFragment = (MineFragment) fragment;
                }
            }
        }

        // Adapts the checker's three-argument callback: invoke unboxes the arguments, calls
        // onResult and returns Unit.
        final class UpdateResultCallback extends Lambda implements Function3 {
            UpdateResultCallback() {
                super(3);
            }

            @Override
            public Object invoke(Object first, Object second, Object third) {
                onResult(((Boolean) first).booleanValue(), (CheckUpdateBean.InnerBean) second, (String) third);
                return Unit.INSTANCE;
            }

            public final void onResult(boolean needUpdate, CheckUpdateBean.InnerBean bean, String message) {
                // Only a positive result does anything. The message argument is unused, and no
                // update means no change on screen.
                if (needUpdate) {
                    Activity activity = MainActivity.this;
                    Intent intent = new Intent((Context) activity, UpdateActivity.class);
                    // The InnerBean is passed as a Parcelable extra named "bean".
                    intent.putExtra("bean", (Parcelable) bean);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(com.galrezo.finance.R.anim.anim_in_from_right,
                            com.galrezo.finance.R.anim.anim_out_to_left);
                }
            }
        }

        // The check runs on every onCreate, including restores.
        UpdateChecker.INSTANCE.checkUpdate(this, new UpdateResultCallback());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so isMainAlive reports false once the activity is destroyed.
        alive = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sets LinkedME's immediate mode on every resume.
        LinkedME.getInstance().setImmediate(true);
    }
}
