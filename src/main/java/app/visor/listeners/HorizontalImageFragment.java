/*
 * Shows one image in a zoomable, subsampled image view inside a fragment. The image comes from the
 * public imageSource field, or after recreation from the saved bundle. onSaveInstanceState writes
 * either the image's uri, as a string, or its resource id under one of two keys. onCreateView
 * reads those keys back and rebuilds imageSource, but only for a field that is still unset. If
 * imageSource is null at view creation, the layout is returned with no image set.
 */
package app.visor.listeners;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import image.IconResource;
import pelmeria.RalraBex.R;
import logging.ErrorLogger;

public class HorizontalImageFragment extends Fragment {

    /**
     * Image to display; its uri takes precedence over its resId when the view is filled.
     */
    public IconResource imageSource;

    /**
     * -1 means no resource id has been restored yet, which lets onCreateView tell an unset field
     * from a restored one.
     */
    public int imageResId;
    public String imagePath;
    public final boolean zoomEnabled;
    public final int minDpi;
    public final int doubleTapZoom;

    /**
     * Zoom settings are fixed here, and the final fields cannot be changed after construction.
     */
    public HorizontalImageFragment() {
        imageResId = -1;
        zoomEnabled = true;
        minDpi = 150;
        doubleTapZoom = 500;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = null;
        try {

            view = inflater.inflate(R.layout.subfragment_image, container, false);

            try {
                // Each restore runs only while its field is unset, so a value already on the
                // instance is never overwritten. Save writes only one of the two keys, so only one
                // branch can rebuild imageSource.
                if (savedInstanceState != null) {
                    if (imagePath == null && savedInstanceState.containsKey("DirImg"))
                        imageSource = IconResource.fromPath(imagePath = savedInstanceState.getString("DirImg"));
                    if (imageResId == -1 && savedInstanceState.containsKey("DirImgResource"))
                        imageSource = new IconResource(imageResId = savedInstanceState.getInt("DirImgResource"));
                }

                if (imageSource != null) {
                    SubsamplingScaleImageView imageView = view.findViewById(R.id.imageView);
                    imageView.setZoomEnabled(zoomEnabled);
                    imageView.setMinimumDpi(minDpi);
                    imageView.setDoubleTapZoomScale(doubleTapZoom);
                    imageView.setDoubleTapZoomStyle(2);
                    // A uri is loaded by ImageSource.uri, and otherwise the resource id is loaded
                    // by ImageSource.resource.
                    imageView.setImage(imageSource.uri != null ? ImageSource.uri(imageSource.uri) : ImageSource.resource(imageSource.resId));

                    return view;
                }
            } catch (Exception e_intent) {
                // A failure while restoring or configuring is logged, and the already-inflated
                // view is still returned, without an image.
                ErrorLogger.log("Error_ViewPagerFragmentHoriz:onSaveInstanceState 1", Log.getStackTraceString(e_intent));
            }

        } catch (Exception e_intent) {
            ErrorLogger.log("Error_ViewPagerFragmentHoriz:onSaveInstanceState", Log.getStackTraceString(e_intent));
            // Returns null only when inflating the layout fails.
            return null;
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            // State is saved only once a view exists; any exception here, such as a null
            // imageSource, is logged and not rethrown.
            if (getView() != null) {

                // The uri is stored as a string so that onCreateView can rebuild it with
                // IconResource.fromPath.
                if (imageSource.uri != null) {
                    outState.putString("DirImg", imageSource.uri.toString());
                } else if (imageSource.resId != null) {
                    outState.putInt("DirImgResource", imageSource.resId);
                }
            }
        } catch (Exception e_intent) {
            ErrorLogger.log("Error_ViewPagerFragmentHoriz:onSaveInstanceState", Log.getStackTraceString(e_intent));
        }
    }


}
