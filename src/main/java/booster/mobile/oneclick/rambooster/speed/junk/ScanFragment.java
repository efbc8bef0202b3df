/*
 * Inflates the scan screen's five category rows, keeps each row's size text, spinner and done
 * icon, and exposes them through getters for the scan task to update. Row labels and sizes share
 * one condensed typeface loaded from the app's assets, and every done icon is tinted with the same
 * color resource.
 */
package booster.mobile.oneclick.rambooster.speed.junk;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import booster.mobile.oneclick.rambooster.speed.R;
import booster.mobile.oneclick.rambooster.speed.view.CircularProgressView;

/**
 * Shows the five scan rows. CacheScanTask reads the views through the getters below, which return
 * null until onCreateView has inflated the layout.
 */
public class ScanFragment extends Fragment {

    /**
     * Assigned only in onCreateView; CacheScanTask writes sizes into the text views and toggles
     * the spinners and icons.
     */
    TextView systemCacheSizeView, adCacheSizeView, apkSizeView, binSizeView, downloadSizeView;
    ImageView systemCacheIcon, adCacheIcon, apkIcon, binIcon, downloadIcon;
    CircularProgressView systemCacheProgress, adCacheProgress, apkProgress, binProgress, downloadProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment framework adds the returned view to the container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_scan, container, false);
        systemCacheSizeView = (TextView) rootView.findViewById(R.id.tv_size_system_cache);
        apkSizeView = (TextView) rootView.findViewById(R.id.tv_size_apk);
        adCacheSizeView = (TextView) rootView.findViewById(R.id.tv_size_ad_cache);
        downloadSizeView = (TextView) rootView.findViewById(R.id.tv_size_download);
        binSizeView = (TextView) rootView.findViewById(R.id.tv_size_bin);

        systemCacheProgress = (CircularProgressView) rootView.findViewById(R.id.pgb_scanning_system_cache);
        apkProgress = (CircularProgressView) rootView.findViewById(R.id.pgb_scanning_apk);
        adCacheProgress = (CircularProgressView) rootView.findViewById(R.id.pgb_scanning_ad_cache);
        downloadProgress = (CircularProgressView) rootView.findViewById(R.id.pgb_scanning_download);
        binProgress = (CircularProgressView) rootView.findViewById(R.id.pgb_scanning_bin);

        systemCacheIcon = (ImageView) rootView.findViewById(R.id.img_scaned_system_cache);
        apkIcon = (ImageView) rootView.findViewById(R.id.img_scaned_apk);
        adCacheIcon = (ImageView) rootView.findViewById(R.id.img_scaned_ad_cache);
        downloadIcon = (ImageView) rootView.findViewById(R.id.img_scaned_download);
        binIcon = (ImageView) rootView.findViewById(R.id.img_scaned_bin);
        //font
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        ((TextView) rootView.findViewById(R.id.tv_system_cache)).setTypeface(typeface);
        ((TextView) rootView.findViewById(R.id.tv_apk)).setTypeface(typeface);
        ((TextView) rootView.findViewById(R.id.tv_ad_cache)).setTypeface(typeface);
        ((TextView) rootView.findViewById(R.id.tv_download)).setTypeface(typeface);
        ((TextView) rootView.findViewById(R.id.tv_bin)).setTypeface(typeface);
        ((TextView) rootView.findViewById(R.id.tv_size_system_cache)).setTypeface(typeface);
        ((TextView) rootView.findViewById(R.id.tv_size_apk)).setTypeface(typeface);
        ((TextView) rootView.findViewById(R.id.tv_size_ad_cache)).setTypeface(typeface);
        ((TextView) rootView.findViewById(R.id.tv_size_download)).setTypeface(typeface);
        ((TextView) rootView.findViewById(R.id.tv_size_bin)).setTypeface(typeface);

        // getActivity() is non-null while onCreateView runs, so the color can be read from the
        // activity's resources here.
        systemCacheIcon.setColorFilter(getActivity().getResources().getColor(R.color.color_blue_3));
        apkIcon.setColorFilter(getActivity().getResources().getColor(R.color.color_blue_3));
        adCacheIcon.setColorFilter(getActivity().getResources().getColor(R.color.color_blue_3));
        downloadIcon.setColorFilter(getActivity().getResources().getColor(R.color.color_blue_3));
        binIcon.setColorFilter(getActivity().getResources().getColor(R.color.color_blue_3));

        return rootView;
    }

    /**
     * CacheScanTask calls each getter again on every progress update through bindViews, so a view
     * replaced by a later onCreateView is picked up on the next update.
     */
    public TextView getSystemCacheSizeView() {
        return systemCacheSizeView;
    }

    public TextView getApkSizeView() {
        return apkSizeView;
    }

    public TextView getAdCacheSizeView() {
        return adCacheSizeView;
    }

    public TextView getDownloadSizeView() {
        return downloadSizeView;
    }

    public TextView getBinSizeView() {
        return binSizeView;
    }

    /**
     * Whether each icon is visible is changed by the scan task's hideScanIndicators, not by this
     * fragment.
     */
    public ImageView getSystemCacheIcon() {
        return systemCacheIcon;
    }

    public ImageView getAdCacheIcon() {
        return adCacheIcon;
    }

    public ImageView getApkIcon() {
        return apkIcon;
    }

    public ImageView getBinIcon() {
        return binIcon;
    }

    public ImageView getDownloadIcon() {
        return downloadIcon;
    }

    /**
     * The task sets a spinner to GONE when its stage ends; this fragment never changes spinner
     * visibility.
     */
    public CircularProgressView getSystemCacheProgress() {
        return systemCacheProgress;
    }

    public CircularProgressView getAdCacheProgress() {
        return adCacheProgress;
    }

    public CircularProgressView getApkProgress() {
        return apkProgress;
    }

    public CircularProgressView getBinProgress() {
        return binProgress;
    }

    public CircularProgressView getDownloadProgress() {
        return downloadProgress;
    }
}
