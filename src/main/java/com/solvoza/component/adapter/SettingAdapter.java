/*
 * Shows the settings screen as a RecyclerView of SettingItem rows and turns a tap on a row into an
 * Activity launch chosen by the row's title resource. Most rows open WebActivity on a page from
 * Link, while others open the upgrade screen, the place type settings, or a mail composer
 * pre-filled with device details. The adapter decides per row whether the title and the news
 * chevron appear.
 */
package com.solvoza.component.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solvoza.Link;
import com.solvoza.R;
import com.solvoza.binding.SettingItemBinding;
import com.solvoza.component.activity.PlaceTypeSettingActivity;
import com.solvoza.component.activity.UpgradeActivity;
import com.solvoza.component.activity.WebActivity;
import com.solvoza.component.callback.SettingCallback;
import com.solvoza.data.AppConfig;
import com.solvoza.model.SettingItem;

public final class SettingAdapter
  extends RecyclerView.Adapter
{
  /**
   * When true, the news row is bound with showChevron on.
   */
  private final boolean newsBadgeEnabled;
  private SettingItem[] settingItems;
  
  public SettingAdapter(SettingItem[] settingItems, boolean newsBadgeEnabled)
  {
    this.settingItems = settingItems;
    this.newsBadgeEnabled = newsBadgeEnabled;
  }
  
  @Override
  public int getItemCount()
  {
    return this.settingItems.length;
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return createSettingViewHolder(parent, viewType);
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    bindSetting((SettingAdapter.SettingViewHolder)holder, position);
  }
  
  public void bindSetting(SettingAdapter.SettingViewHolder holder, int position)
  {
    SettingItemBinding binding = holder.getBinding();
    SettingItem item = this.settingItems[position];
    binding.setItem(item);
    // Only the row at position 0 is bound with showTitle true.
    binding.setShowTitle(Boolean.valueOf(position == 0));
    // With the flag on, the news row gets true and every other row gets false; with it off, all
    // rows get false.
    binding.setShowChevron(Boolean.valueOf(this.newsBadgeEnabled && item.getTitleRes() == R.string.news));
  }
  
  public SettingAdapter.SettingViewHolder createSettingViewHolder(ViewGroup parent, int viewType)
  {
    SettingItemBinding binding = SettingItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    return new SettingAdapter.SettingViewHolder(binding);
  }
  
  public static final class SettingViewHolder
    extends RecyclerView.ViewHolder
    implements SettingCallback
  {
    private final SettingItemBinding binding;
    private final Context context;
    
    public SettingViewHolder(SettingItemBinding binding)
    {
      super(binding.getRoot());
      this.binding = binding;
      this.context = this.binding.getRoot().getContext();
      // The holder is the row's SettingCallback, so a tap reaches onSettingChanged with the bound
      // item.
      this.binding.setListener(this);
    }
    
    public final SettingItemBinding getBinding()
    {
      return this.binding;
    }
    
    @Override
    public void onSettingChanged(SettingItem settingItem)
    {
      Intent intent;
      // The item's title resource id selects the action, and an id without a case yields no
      // Intent, so the tap does nothing.
      switch (settingItem.getTitleRes())
      {
      case R.string.faq: 
        // WebActivity gets the same title resource id plus the URL of the matching Link entry.
        intent = WebActivity.launcher.newIntentWithTitleRes(this.context, R.string.faq, Link.FAQ.getUrl());
        break;
      case R.string.fish_upgrade: 
        // The upgrade screen needs only the context.
        intent = UpgradeActivity.launcher.newIntent(this.context);
        break;
      case R.string.for_foreign_travel: 
      {
        // A Japanese configuration gets the PILOT page, and any other gets the PILOT_EN page.
        Link link = AppConfig.instance.isJapanese() ? Link.PILOT : Link.PILOT_EN;
        intent = WebActivity.launcher.newIntentWithTitleRes(this.context, R.string.for_foreign_travel, link.getUrl());
        break;
      }
      case R.string.heading_accuracy_is_bad: 
        intent = WebActivity.launcher.newIntentWithTitleRes(this.context, R.string.heading_accuracy_is_bad, Link.HELP_HEADING.getUrl());
        break;
      case R.string.location_accuracy_is_bad: 
        intent = WebActivity.launcher.newIntentWithTitleRes(this.context, R.string.location_accuracy_is_bad, Link.HELP_LOCATION.getUrl());
        break;
      case R.string.mail: 
      {
        // Device details are collected as line-separated text and inserted into the mail body
        // string.
        String deviceInfo = "OS:Android\nOS ver.:" + Build.VERSION.RELEASE + "\nModel:" + Build.MODEL + "\nApp ver.:3.8.0";
        intent = new Intent();
        // ACTION_SEND with the message/rfc822 type targets apps that accept mail messages.
        intent.setAction("android.intent.action.SEND");
        intent.setType("message/rfc822");
        // EXTRA_EMAIL takes an array of recipients, here a single address read from resources.
        intent.putExtra("android.intent.extra.EMAIL", new String[] { this.context.getString(R.string.mail_address) });
        intent.putExtra("android.intent.extra.SUBJECT", this.context.getString(R.string.mail_subject));
        intent.putExtra("android.intent.extra.TEXT", this.context.getString(R.string.mail_body, deviceInfo));
        break;
      }
      case R.string.make_navi_button: 
        intent = WebActivity.launcher.newIntentWithTitleRes(this.context, R.string.make_navi_button, Link.MAKE_NAVI_BUTTON.getUrl());
        break;
      case R.string.navigation_from_clipboard: 
        intent = WebActivity.launcher.newIntentWithTitleRes(this.context, R.string.navigation_from_clipboard, Link.HELP_CLIPBOARD.getUrl());
        break;
      case R.string.news: 
        // Opening news clears the chevron on this row's binding right away.
        this.binding.setShowChevron(Boolean.valueOf(false));
        intent = WebActivity.launcher.newIntentWithTitleRes(this.context, R.string.news, Link.NEWS.getUrl());
        break;
      case R.string.privacy_policy: 
        intent = WebActivity.launcher.newIntentWithTitleRes(this.context, R.string.privacy_policy, Link.PRIVACY_POLICY.getUrl());
        break;
      case R.string.request_desired_function: 
        intent = WebActivity.launcher.newIntentWithTitleRes(this.context, R.string.request_desired_function, Link.REQUEST_FORM.getUrl());
        break;
      case R.string.search_type_setting: 
        // The place type settings page is a native Activity rather than a web page.
        intent = PlaceTypeSettingActivity.Companion.createIntent(this.context);
        break;
      case R.string.term_of_service: 
        intent = WebActivity.launcher.newIntentWithTitleRes(this.context, R.string.term_of_service, Link.TERM_OF_SERVICE.getUrl());
        break;
      case R.string.twitter: 
        intent = WebActivity.launcher.newIntentWithTitleRes(this.context, R.string.twitter, Link.TWITTER.getUrl());
        break;
      default: 
        intent = null;
        break;
      }
      if (intent != null) {
        // Started from the row view's context.
        this.context.startActivity(intent);
      }
    }
  }
}
