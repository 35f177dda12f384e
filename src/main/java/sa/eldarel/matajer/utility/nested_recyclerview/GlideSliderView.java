/*
 * A slide for the daimajia image slider that loads its picture with Glide. When the slider binds
 * the slide, it hides the loading bar, stretches the image to fill the view, and sends clicks on
 * the slide's root view to the listener given at construction. The image loads at its source pixel
 * size, as an animated GIF when the URL contains ".gif".
 */
package sa.eldarel.matajer.utility.nested_recyclerview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import sa.eldarel.matajer.R;

public class GlideSliderView extends DefaultSliderView {
    private OnSlideClickListener onSlideClickListener;

    public GlideSliderView(Context context, OnSlideClickListener onSlideClickListener) {
        super(context);
        this.onSlideClickListener = onSlideClickListener;
    }

    @Override
    protected void bindEventAndShow(final View v, ImageView targetImageView) {
        // The layout may have no view with this id, so the bar is hidden only when it is found.
        View progressBar = v.findViewById(R.id.loading_bar);
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);

        targetImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // make the slide clickable and forward clicks to the listener
        v.setClickable(true);
        v.setFocusable(true);
        v.setOnClickListener(view -> onSlideClickListener.onSliderClick(view));
        // This is a plain substring test, so ".gif" anywhere in the URL, including a query string
        // such as "img?f=a.gif", takes the GIF path.
        if (getUrl().contains(".gif")) {
            // SIZE_ORIGINAL makes Glide decode at the image's own dimensions instead of the view's
            // size; FIT_XY then scales that bitmap to the view.
            Glide.with(getContext())
                    .asGif()
                    .load(getUrl())
                    .override(Target.SIZE_ORIGINAL)
                    .into(targetImageView);
        } else
            Glide.with(getContext())
                    .load(getUrl())
                    .override(Target.SIZE_ORIGINAL)
                    .into(targetImageView);

    }

    public interface OnSlideClickListener {
        void onSliderClick(View view);
    }
}
