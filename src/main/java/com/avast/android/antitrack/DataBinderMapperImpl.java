/*
 * Maps Android layout resource ids and root view tag strings to the binding classes that wrap
 * inflated views, so that the data binding framework can get a typed binding for any of 38
 * layouts. A static SparseIntArray turns each resource id into a dense local number from 1 to 38.
 * The getDataBinder overloads switch on that number, check the root view's tag against the
 * expected "layout/<name>_0" string and construct the matching binding. getLayoutId runs the
 * reverse path, from tag string to resource id, through a nested lookup table that is filled on
 * first use. An unknown id or tag yields null or 0, but a known id whose view has a missing or
 * wrong tag throws.
 */
package com.avast.android.antitrack;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.avast.android.antitrack.core.ActivityExpiredOverlayBinding;
import com.avast.android.antitrack.core.ActivityMainBindingImpl;
import com.avast.android.antitrack.core.ActivityOnboardingBinding;
import com.avast.android.antitrack.core.ActivityPrivacyPolicyUpdateBinding;
import com.avast.android.antitrack.core.ActivitySubSettingsBinding;
import com.avast.android.antitrack.core.ActivitySubscriptionsBinding;
import com.avast.android.antitrack.core.ContentNoConnectionRetryBinding;
import com.avast.android.antitrack.core.ContentPurchaseProgressBinding;
import com.avast.android.antitrack.core.ContentSubscriptionActiveBinding;
import com.avast.android.antitrack.core.ContentSubscriptionExpiredBinding;
import com.avast.android.antitrack.core.ContentTrackersPieChartBinding;
import com.avast.android.antitrack.core.DialogTrackerDetailBinding;
import com.avast.android.antitrack.core.DialogVoucherBinding;
import com.avast.android.antitrack.core.DialogWhatsMyFingerprintBinding;
import com.avast.android.antitrack.core.ExpiredBindingImpl;
import com.avast.android.antitrack.core.FingerprintBindingImpl;
import com.avast.android.antitrack.core.FragmentBrowsersBinding;
import com.avast.android.antitrack.core.FragmentCertificateBinding;
import com.avast.android.antitrack.core.FragmentConfigurationBinding;
import com.avast.android.antitrack.core.FragmentExpiredBinding;
import com.avast.android.antitrack.core.FragmentFingerprintsBinding;
import com.avast.android.antitrack.core.FragmentMainBinding;
import com.avast.android.antitrack.core.FragmentOnboardingBinding;
import com.avast.android.antitrack.core.FragmentOnboardingPageSlideBinding;
import com.avast.android.antitrack.core.FragmentPrivacyStatusBinding;
import com.avast.android.antitrack.core.FragmentReportsBinding;
import com.avast.android.antitrack.core.FragmentResetBinding;
import com.avast.android.antitrack.core.FragmentSubscriptionBinding;
import com.avast.android.antitrack.core.FragmentSubscriptionsBinding;
import com.avast.android.antitrack.core.FragmentSupportBinding;
import com.avast.android.antitrack.core.FragmentTrackersBinding;
import com.avast.android.antitrack.core.FragmentVpnBinding;
import com.avast.android.antitrack.core.ListItemBrowserBinding;
import com.avast.android.antitrack.core.ListItemBrowserUnsupportedBinding;
import com.avast.android.antitrack.core.ListItemFingerprintChangeBinding;
import com.avast.android.antitrack.core.ListItemSubscriptionBinding;
import com.avast.android.antitrack.core.ListItemTopTrackerBinding;
import com.avast.android.antitrack.core.ListItemTrackingAttemptsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Three places must stay in step: the layoutIds entries, the switch cases in getDataBinder with
 * their tag strings, and the sKeys entries. A layout present in only some of them makes lookups
 * for it return null or 0, or throw on a tag mismatch.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The capacity of 38 matches the number of entries put below. SparseIntArray.get returns 0 for
   * an absent key, which is why local numbers start at 1: a result of 0 then means the layout is
   * not one of this mapper's.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(38);

  static {
    // Local numbers run from 1 to 38 in order, with no gaps and no repeats. Each number is the
    // case label that builds that layout's binding, so renumbering an entry here without changing
    // its case would build the wrong class or throw on the tag check.
    layoutIds.put(R.layout.activity_expired_overlay, 1);
    layoutIds.put(R.layout.activity_main, 2);
    layoutIds.put(R.layout.activity_onboarding, 3);
    layoutIds.put(R.layout.activity_privacy_policy_update, 4);
    layoutIds.put(R.layout.activity_sub_settings, 5);
    layoutIds.put(R.layout.activity_subscriptions, 6);
    // Number 7 builds FingerprintBindingImpl, whose class name does not follow the layout name the
    // way most entries here do.
    layoutIds.put(R.layout.content_fingerprints_layout, 7);
    layoutIds.put(R.layout.content_no_connection_retry, 8);
    layoutIds.put(R.layout.content_purchase_progress, 9);
    // Number 10 is the only layout handled by both getDataBinder overloads, and its binding is
    // always constructed from a View array.
    layoutIds.put(R.layout.content_subscription_active, 10);
    layoutIds.put(R.layout.content_subscription_expired, 11);
    layoutIds.put(R.layout.content_trackers_pie_chart, 12);
    layoutIds.put(R.layout.dialog_tracker_detail, 13);
    layoutIds.put(R.layout.dialog_voucher, 14);
    layoutIds.put(R.layout.dialog_whats_my_fingerprint, 15);
    layoutIds.put(R.layout.fragment_browsers, 16);
    layoutIds.put(R.layout.fragment_certificate, 17);
    layoutIds.put(R.layout.fragment_configuration, 18);
    layoutIds.put(R.layout.fragment_expired, 19);
    // Number 20 builds ExpiredBindingImpl. It is a separate class from FragmentExpiredBinding (19)
    // and ActivityExpiredOverlayBinding (1).
    layoutIds.put(R.layout.fragment_expired_overlay, 20);
    layoutIds.put(R.layout.fragment_fingerprints, 21);
    layoutIds.put(R.layout.fragment_main, 22);
    layoutIds.put(R.layout.fragment_onboarding, 23);
    layoutIds.put(R.layout.fragment_onboarding_page_slide, 24);
    layoutIds.put(R.layout.fragment_privacy_status, 25);
    layoutIds.put(R.layout.fragment_reports, 26);
    layoutIds.put(R.layout.fragment_reset, 27);
    layoutIds.put(R.layout.fragment_subscription, 28);
    layoutIds.put(R.layout.fragment_subscriptions, 29);
    layoutIds.put(R.layout.fragment_support, 30);
    layoutIds.put(R.layout.fragment_trackers, 31);
    layoutIds.put(R.layout.fragment_vpn, 32);
    layoutIds.put(R.layout.list_item_browser, 33);
    layoutIds.put(R.layout.list_item_browser_unsupported, 34);
    layoutIds.put(R.layout.list_item_fingerprint_change, 35);
    layoutIds.put(R.layout.list_item_subscription, 36);
    layoutIds.put(R.layout.list_item_top_tracker, 37);
    layoutIds.put(R.layout.list_item_tracking_attempts, 38);
  }

  /**
   * Returns the other mappers that this one lists as dependencies. Here that is one mapper from
   * the androidx data binding base adapters library, and a new instance and list are created on
   * every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. Example: a layoutId of R.layout.fragment_vpn gives
   * 32 from layoutIds, the tag must equal "layout/fragment_vpn_0", and the result is a new
   * FragmentVpnBinding. A layoutId absent from the table gives 0 and the method returns null
   * without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the root view's own tag is read. Because each case compares with a string literal's
      // equals, a tag that is not a String never matches and ends in that case's throw.
      final Object tag = view.getTag();
      // For a layout this mapper owns, a null tag is an error rather than a miss: it throws here
      // instead of returning null, unlike the path for an unknown id.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layoutIds only holds values 1 to 38, and each of them has a case that either returns or
      // throws. Control therefore leaves this switch only by one of those two routes.
      switch(localizedLayoutId) {
        // Every case follows the same pattern: compare the tag, construct the binding on a match,
        // and otherwise throw naming the layout.
        case  1: {
          if ("layout/activity_expired_overlay_0".equals(tag)) {
            return new ActivityExpiredOverlayBinding(bindingComponent, view);
          }
          // The message includes the received tag, so a view inflated from a different layout or
          // variant shows what it actually carried.
          throw new IllegalArgumentException("The tag for activity_expired_overlay is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_onboarding_0".equals(tag)) {
            return new ActivityOnboardingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_privacy_policy_update_0".equals(tag)) {
            return new ActivityPrivacyPolicyUpdateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_policy_update is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_sub_settings_0".equals(tag)) {
            return new ActivitySubSettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_sub_settings is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_subscriptions_0".equals(tag)) {
            return new ActivitySubscriptionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_subscriptions is invalid. Received: " + tag);
        }
        // The tag string follows the layout name content_fingerprints_layout, not the name of the
        // binding class built here.
        case  7: {
          if ("layout/content_fingerprints_layout_0".equals(tag)) {
            return new FingerprintBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_fingerprints_layout is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/content_no_connection_retry_0".equals(tag)) {
            return new ContentNoConnectionRetryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_no_connection_retry is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/content_purchase_progress_0".equals(tag)) {
            return new ContentPurchaseProgressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_purchase_progress is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/content_subscription_active_0".equals(tag)) {
            // The single view is wrapped in a one-element array because
            // ContentSubscriptionActiveBinding is built from a View array. The array overload
            // below uses the same constructor with the caller's array.
            return new ContentSubscriptionActiveBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for content_subscription_active is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/content_subscription_expired_0".equals(tag)) {
            return new ContentSubscriptionExpiredBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_subscription_expired is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/content_trackers_pie_chart_0".equals(tag)) {
            return new ContentTrackersPieChartBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_trackers_pie_chart is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/dialog_tracker_detail_0".equals(tag)) {
            return new DialogTrackerDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tracker_detail is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/dialog_voucher_0".equals(tag)) {
            return new DialogVoucherBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_voucher is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/dialog_whats_my_fingerprint_0".equals(tag)) {
            return new DialogWhatsMyFingerprintBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_whats_my_fingerprint is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_browsers_0".equals(tag)) {
            return new FragmentBrowsersBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_browsers is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_certificate_0".equals(tag)) {
            return new FragmentCertificateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_certificate is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_configuration_0".equals(tag)) {
            return new FragmentConfigurationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_configuration is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/fragment_expired_0".equals(tag)) {
            return new FragmentExpiredBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_expired is invalid. Received: " + tag);
        }
        // Layout fragment_expired_overlay builds ExpiredBindingImpl. Its tag differs from both
        // activity_expired_overlay (case 1) and fragment_expired (case 19).
        case  20: {
          if ("layout/fragment_expired_overlay_0".equals(tag)) {
            return new ExpiredBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_expired_overlay is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/fragment_fingerprints_0".equals(tag)) {
            return new FragmentFingerprintsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fingerprints is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/fragment_onboarding_0".equals(tag)) {
            return new FragmentOnboardingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/fragment_onboarding_page_slide_0".equals(tag)) {
            return new FragmentOnboardingPageSlideBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_page_slide is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/fragment_privacy_status_0".equals(tag)) {
            return new FragmentPrivacyStatusBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy_status is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/fragment_reports_0".equals(tag)) {
            return new FragmentReportsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reports is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/fragment_reset_0".equals(tag)) {
            return new FragmentResetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reset is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/fragment_subscription_0".equals(tag)) {
            return new FragmentSubscriptionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/fragment_subscriptions_0".equals(tag)) {
            return new FragmentSubscriptionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscriptions is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/fragment_support_0".equals(tag)) {
            return new FragmentSupportBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_support is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/fragment_trackers_0".equals(tag)) {
            return new FragmentTrackersBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trackers is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/fragment_vpn_0".equals(tag)) {
            return new FragmentVpnBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vpn is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/list_item_browser_0".equals(tag)) {
            return new ListItemBrowserBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_browser is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/list_item_browser_unsupported_0".equals(tag)) {
            return new ListItemBrowserUnsupportedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_browser_unsupported is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/list_item_fingerprint_change_0".equals(tag)) {
            return new ListItemFingerprintChangeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_fingerprint_change is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/list_item_subscription_0".equals(tag)) {
            return new ListItemSubscriptionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_subscription is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/list_item_top_tracker_0".equals(tag)) {
            return new ListItemTopTrackerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_top_tracker is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/list_item_tracking_attempts_0".equals(tag)) {
            return new ListItemTrackingAttemptsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_tracking_attempts is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds gave 0, that is, for a layout id this mapper does not know.
    return null;
  }

  /**
   * Builds a binding from several root views. Only local number 10 has a case. The tag check runs
   * before the switch, so any other known layout throws if the first view's tag is null, and
   * otherwise falls through and returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // A null or empty array returns null before view[0] is read, so no index or null pointer error
    // is raised for such input.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the remaining views are passed unchecked to the
      // binding constructor.
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Same tag string as case 10 of the single view overload. Here the whole array goes to the
        // constructor instead of a one-element wrapper.
        case  10: {
          if ("layout/content_subscription_active_0".equals(tag)) {
            return new ContentSubscriptionActiveBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_subscription_active is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown layout ids and for known layouts other than number 10 whose first view
    // has a non-null tag.
    return null;
  }

  /**
   * Reverse lookup from a root tag to a layout resource id. For example, "layout/dialog_voucher_0"
   * gives R.layout.dialog_voucher. A null tag and an unmatched tag both give 0, the same absent
   * value that layoutIds uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static initializer. The HashMap is
    // therefore filled on the first tag lookup, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw a NullPointerException, so a missing key is turned into
    // 0 explicitly.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only id 0 has a name here, "_all". Every other id gives null from this mapper.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }

  /**
   * Keeping the tag table in a nested class means the Java class loader builds it only when
   * getLayoutId first touches sKeys. Code that only calls getDataBinder never pays for it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares, and values are the resource ids
     * used as keys in layoutIds. For a valid tag, layoutIds.get(sKeys.get(tag)) therefore yields
     * its local number; for example, "layout/fragment_reset_0" gives R.layout.fragment_reset,
     * which gives 27. The capacity of 38 matches the entry count, but with HashMap's default load
     * factor the table may still resize once while it is filled.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(38);

    static {
      // Each key is "layout/" plus the layout name plus "_0", spelled exactly as in the matching
      // switch case. A difference in either place breaks the round trip between tag and binding.
      sKeys.put("layout/activity_expired_overlay_0", R.layout.activity_expired_overlay);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_onboarding_0", R.layout.activity_onboarding);
      sKeys.put("layout/activity_privacy_policy_update_0", R.layout.activity_privacy_policy_update);
      sKeys.put("layout/activity_sub_settings_0", R.layout.activity_sub_settings);
      sKeys.put("layout/activity_subscriptions_0", R.layout.activity_subscriptions);
      // The key follows the layout name, while getDataBinder builds FingerprintBindingImpl for the
      // id this key resolves to.
      sKeys.put("layout/content_fingerprints_layout_0", R.layout.content_fingerprints_layout);
      sKeys.put("layout/content_no_connection_retry_0", R.layout.content_no_connection_retry);
      sKeys.put("layout/content_purchase_progress_0", R.layout.content_purchase_progress);
      // content_subscription_active resolves like any other layout here, although only this layout
      // has a case in the View array overload.
      sKeys.put("layout/content_subscription_active_0", R.layout.content_subscription_active);
      sKeys.put("layout/content_subscription_expired_0", R.layout.content_subscription_expired);
      sKeys.put("layout/content_trackers_pie_chart_0", R.layout.content_trackers_pie_chart);
      sKeys.put("layout/dialog_tracker_detail_0", R.layout.dialog_tracker_detail);
      sKeys.put("layout/dialog_voucher_0", R.layout.dialog_voucher);
      sKeys.put("layout/dialog_whats_my_fingerprint_0", R.layout.dialog_whats_my_fingerprint);
      sKeys.put("layout/fragment_browsers_0", R.layout.fragment_browsers);
      sKeys.put("layout/fragment_certificate_0", R.layout.fragment_certificate);
      sKeys.put("layout/fragment_configuration_0", R.layout.fragment_configuration);
      sKeys.put("layout/fragment_expired_0", R.layout.fragment_expired);
      sKeys.put("layout/fragment_expired_overlay_0", R.layout.fragment_expired_overlay);
      sKeys.put("layout/fragment_fingerprints_0", R.layout.fragment_fingerprints);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_onboarding_0", R.layout.fragment_onboarding);
      sKeys.put("layout/fragment_onboarding_page_slide_0", R.layout.fragment_onboarding_page_slide);
      sKeys.put("layout/fragment_privacy_status_0", R.layout.fragment_privacy_status);
      sKeys.put("layout/fragment_reports_0", R.layout.fragment_reports);
      sKeys.put("layout/fragment_reset_0", R.layout.fragment_reset);
      sKeys.put("layout/fragment_subscription_0", R.layout.fragment_subscription);
      sKeys.put("layout/fragment_subscriptions_0", R.layout.fragment_subscriptions);
      sKeys.put("layout/fragment_support_0", R.layout.fragment_support);
      sKeys.put("layout/fragment_trackers_0", R.layout.fragment_trackers);
      sKeys.put("layout/fragment_vpn_0", R.layout.fragment_vpn);
      sKeys.put("layout/list_item_browser_0", R.layout.list_item_browser);
      sKeys.put("layout/list_item_browser_unsupported_0", R.layout.list_item_browser_unsupported);
      sKeys.put("layout/list_item_fingerprint_change_0", R.layout.list_item_fingerprint_change);
      sKeys.put("layout/list_item_subscription_0", R.layout.list_item_subscription);
      sKeys.put("layout/list_item_top_tracker_0", R.layout.list_item_top_tracker);
      // The last of the 38 entries. A layout added to layoutIds without a line here would still
      // bind by resource id, but getLayoutId would return 0 for its tag.
      sKeys.put("layout/list_item_tracking_attempts_0", R.layout.list_item_tracking_attempts);
    }
  }
}
