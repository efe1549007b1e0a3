/*
 * Shows one news article loaded by an injected NewsDetailsPresenter. newInstance packs the layout
 * and the news id into the arguments. onCreate reads the id back, builds the Dagger component with
 * a NewsModule holding this view and that id, and injects the presenter. onViewCreated builds the
 * loading/content/error switcher and only then starts the presenter, which reports back through
 * showLoading, showError and showDetails. The body is parsed from HTML and its plain URLs are
 * linkified while its own anchors are kept; link taps are routed to a confirmation dialog.
 */
package com.mirotra.customer.core.news.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.common.helpers.UrlClickMovementMethod;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.news.injection.components.DaggerNewsComponent;
import com.mirotra.customer.core.news.injection.components.NewsComponent;
import com.mirotra.customer.core.news.injection.modules.NewsModule;
import com.mirotra.customer.core.news.network.dto.NewsDetailsDto;

import analytics.AnalyticsEvents;

import com.mirotra.customer.core.news.presenters.NewsDetailsPresenter;

import com.mirotra.customer.core.news.fragments.NewsDetailsView;

import com.yumasoft.ypos.itsushi.customer.R;

import java.util.Date;

public class NewsDetailsFragment extends BaseFragment implements NewsDetailsView {

    private static final String TAG = "NewsFragment";

    private TextView bodyView;
    private TextView titleView;
    private ImageView imageView;
    private TextView dateView;
    private TextView errorLabel;

    private LoadingStateManager stateSwitcher;
    private NewsComponent component;
    /**
     * Package-private so that NewsDetailsFragmentInjector can assign it. It stays null until
     * component.inject runs in onCreate.
     */
    NewsDetailsPresenter presenter;


    /**
     * Both values go into the arguments bundle, which the framework keeps when it recreates the
     * fragment, so onCreate reads the id from there.
     */
    public static Fragment newInstance(String newsId) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.news_f);
        args.putString("news_id", newsId);
        Fragment fragment = new NewsDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Holds the news id despite its name, and stays null when the fragment has no arguments.
        String productId = null;
        Bundle args = getArguments();
        if (null != args) {
            productId = args.getString("news_id");
        }

        // The component is built once per instance, but inject runs on every onCreate.
        if (null == component) {
            component = DaggerNewsComponent.builder()
                    .module(new NewsModule(this, productId))
                    .build();
        }
        component.inject(this);
    }

    @Override
    protected void onViewReady(View view) {
        titleView = findView(R.id.news_title);
        bodyView = findView(R.id.news_body);
        imageView = findView(R.id.news_image);
        dateView = findView(R.id.news_date);
        errorLabel = findView(R.id.error_label);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must exist before presenter.start below, because showLoading, showError and showDetails
        // all switch screens through it.
        stateSwitcher = new LoadingStateManager.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();

        AnalyticsEvents.logScreenOpened("mirotra.customer.news.details");

        presenter.start();
    }

    // NewsDetailsView
    @Override
    public void showLoading() {
        stateSwitcher.showLoading();
    }

    @Override
    public void showError(Throwable e) {
        stateSwitcher.showError();
        errorLabel.setText(ApiHelper.buildErrorInfoForFragment(e, this).getMessage());
    }

    @Override
    public void showDetails(NewsDetailsDto item) {
        // A result can arrive after the view is gone or the fragment has left its activity. The
        // update is then dropped instead of touching views that are no longer shown.
        if (!isViewAttached() || getActivity() == null) {
            return;
        }

        String image = item.image;
        if (image != null) {
            ImageUrlHelper.getCroppedImageApprox(image, 300, true)
                    .placeholder(R.drawable.news_title_placeholder)
                    .error(R.drawable.news_title_placeholder)
                    .into(imageView);
        } else {
            ImageUrlHelper.getImageLoader().load((String) null)
                    .placeholder(R.drawable.news_title_placeholder)
                    .into(imageView);
        }

        titleView.setText(item.title);

        String body = item.body;
        // FROM_HTML_MODE_COMPACT separates block elements with single line breaks. Link taps in
        // the body are routed to confirmOpenUrl through UrlClickMovementMethod.
        if (body != null) {
            bodyView.setText(linkifyKeepingAnchors(Html.fromHtml(body, Html.FROM_HTML_MODE_COMPACT)));
            bodyView.setMovementMethod(new UrlClickMovementMethod(url -> confirmOpenUrl(url)));
        } else {
            bodyView.setVisibility(View.GONE);
        }

        Date publishDate = item.publishDate;
        if (publishDate != null) {
            String formattedDate = DisplayFormatHelper.formatDateMedium(publishDate, false);
            dateView.setText(formattedDate);
            dateView.setVisibility(View.VISIBLE);
        } else {
            dateView.setVisibility(View.GONE);
        }

        stateSwitcher.showContent();
    }

    private static Spannable linkifyKeepingAnchors(CharSequence html) {
        Spannable text = new SpannableString(html);
        URLSpan[] anchors = text.getSpans(0, text.length(), URLSpan.class);
        // The ranges are saved before linkifying because a removed span reports -1 from
        // getSpanStart and getSpanEnd.
        int[] starts = new int[anchors.length];
        int[] ends = new int[anchors.length];
        for (int i = 0; i < anchors.length; i++) {
            starts[i] = text.getSpanStart(anchors[i]);
            ends[i] = text.getSpanEnd(anchors[i]);
        }
        Linkify.addLinks(text, Linkify.ALL);
        for (int i = 0; i < anchors.length; i++) {
            for (URLSpan added : text.getSpans(starts[i], ends[i], URLSpan.class)) {
                text.removeSpan(added);
            }
            // The anchor is restored with EXCLUSIVE_EXCLUSIVE flags; its original flags are not
            // carried over.
            text.setSpan(anchors[i], starts[i], ends[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * Always returns true, reporting the tap as handled to UrlClickMovementMethod. openUrl runs
     * only from the dialog's confirm callback.
     */
    private boolean confirmOpenUrl(String url) {
        Dialogs.createConfirmationDialog(requireContext(), getString(R.string.confirm_go_to_url, url), () -> openUrl(url), null);
        return true;
    }

    private void openUrl(String url) {
        ActivityNavigator.openUrl(getBaseActivity(), url);
    }
}
