/*
 * Screen that shows a web page in a WebView under a toolbar title, fed either by a serialized
 * Place or by a plain title and URL. onCreate sets up the toolbar and calls loadFromIntent to fill
 * the title and the url field. Only after that does it load the URL, with JavaScript turned on.
 * The Launcher builds both kinds of Intent under PlaceField keys that loadFromIntent reads back.
 */
package com.solvoza.component.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvoza.PlaceField;
import com.solvoza.R;
import com.solvoza.Screen;
import com.solvoza.binding.WebToolbarBinding;
import com.solvoza.data.AppConfig;
import com.solvoza.model.Place;

import java.net.URLEncoder;

public final class WebActivity extends PlaceActivity {
   public static final WebActivity.Launcher launcher = new WebActivity.Launcher();
   private Toolbar toolbar;
   private WebToolbarBinding binding;
   /**
    * Filled by loadFromIntent; it stays null when the Intent carries neither a place nor a URL
    * extra.
    */
   private String url;

   private void loadPlace(Place place) {
      try {
          String name = place.getName();
          if (name != null) {
              this.setTitle(name);
          }

          String website = place.getWebsite();
          if (website != null) {
              // A place's own website is used ahead of any search.
              this.url = website;
          } else {
              // The search text falls back from the name to the snippet, then to an empty string.
              String q = place.getName();
              if (q == null) {
                  q = place.getSnippet();
                  if (q == null) {
                      q = "";
                  }
              }

              // Japan changes only the domain suffix; the query is form-encoded, so cafe bar
              // becomes cafe+bar after search?q=.
              this.url = "https://www.google." + (AppConfig.instance.isJapan() ? "co.jp" : "com") + "/search?q=" + URLEncoder.encode(q, "utf-8");
          }
      } catch (Throwable thrown)  {
          // URLEncoder.encode declares a checked exception, which is rethrown here as unchecked.
          throw sneakyThrow(thrown);
      }
   }

   private void loadFromIntent() {
      // A place extra takes priority; the title and URL extras are read only when no place is
      // found.
      Place place = this.getPlaceFromIntent();
      if(place != null) {
         this.loadPlace(place);
      } else {
         String title = this.getIntent().getStringExtra(PlaceField.TITLE.name());
         if(title != null) {
            this.setTitle(title);
         }

         String url = this.getIntent().getStringExtra(PlaceField.URL.name());
         if(url != null) {
            this.url = url;
         }
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setScreen(Screen.WEB);
      this.binding = DataBindingUtil.setContentView(this, R.layout.activity_web);
      this.toolbar = this.binding.toolbar;

      this.setSupportActionBar(this.toolbar);
      ActionBar actionBar = this.getSupportActionBar();
      if(actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      // This must run before loadUrl because it sets url.
      this.loadFromIntent();

      WebView webView = this.binding.webView;
      // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to a
      // browser.
      webView.setWebViewClient(new WebViewClient());
      webView.getSettings().setJavaScriptEnabled(true);
      webView.loadUrl(this.url);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if(item != null && item.getItemId() == android.R.id.home) {
         this.finish();
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public static final class Launcher {
      public final Intent newIntentForPlace(Context context, Place place) {
         Intent intent = new Intent(context, WebActivity.class);
         // The Place travels as its JSON string under the PLACE key.
         intent.putExtra(PlaceField.PLACE.name(), place.toJson());
         return intent;
      }

      public final Intent newIntentWithTitleRes(Context context, int titleRes, String url) {
         // Resolves the string resource with the caller's context, then delegates to
         // newIntentWithTitle.
         String title = context.getString(titleRes);
         return this.newIntentWithTitle(context, title, url);
      }

      public final Intent newIntentWithTitle(Context context, String title, String url) {
         Intent intent = new Intent(context, WebActivity.class);
         intent.putExtra(PlaceField.TITLE.name(), title);
         intent.putExtra(PlaceField.URL.name(), url);
         return intent;
      }

      private Launcher() {
      }
   }
}
