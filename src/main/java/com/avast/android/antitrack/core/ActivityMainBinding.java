/*
 * Abstract ViewDataBinding for the main screen that exposes the bottom navigation, tab layout,
 * constraint layout and toolbar as public final fields, so callers reach those views directly
 * instead of looking them up.
 */
package com.avast.android.antitrack.core;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityMainBinding extends ViewDataBinding {
  public final BottomNavigationView bottomNavigation;

  public final TabLayout tabLayout;

  public final ConstraintLayout constraintLayout;

  public final MaterialToolbar toolbar;

  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigation, TabLayout tabLayout,
      ConstraintLayout constraintLayout, FragmentContainerView fragmentHost,
      MaterialToolbar toolbar) {
    // The superclass gets the binding component, root view and count of observed local fields; the
    // view references are then fixed for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.tabLayout = tabLayout;
    this.constraintLayout = constraintLayout;
    this.toolbar = toolbar;
  }
}
