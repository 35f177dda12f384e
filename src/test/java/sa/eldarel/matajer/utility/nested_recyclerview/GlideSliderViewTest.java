/*
 * Robolectric tests for GlideSliderView. Each writes a tiny image file, gives its path to a slide,
 * then waits until Glide has placed a drawable in the slide's image view. They check the hidden
 * loading bar, the FIT_XY scale, the drawable type for each format and that a tap reaches the
 * listener.
 */
package sa.eldarel.matajer.utility.nested_recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import sa.eldarel.matajer.R;

@RunWith(RobolectricTestRunner.class)
public class GlideSliderViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A one-slot array, so the listener lambda can record the tapped view.
     */
    private final View[] tapped = new View[1];

    /** Shows a small image of the format in a slide, and gives the slide's view once Glide has put it in. */
    private View show(String format) throws Exception {
        File image = folder.newFile("slide." + format);
        // A blank 8 by 6 RGB image is enough; ImageIO writes it in the named format, png or gif
        // here.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), format, image);
        GlideSliderView slide = new GlideSliderView(RuntimeEnvironment.getApplication(), view -> tapped[0] = view);
        slide.image(image.getAbsolutePath());
        View view = slide.getView();
        assertEquals(View.GONE, view.findViewById(R.id.loading_bar).getVisibility());
        ImageView imageView = view.findViewById(R.id.daimajia_slider_image);
        assertEquals(ImageView.ScaleType.FIT_XY, imageView.getScaleType());
        // Glide delivers its result on the main thread, which Robolectric runs only when idled.
        // The loop therefore idles it every 5 ms for up to 10 seconds and fails after that.
        long end = System.currentTimeMillis() + 10_000;
        while (imageView.getDrawable() == null) {
            assertTrue("Glide put no image in the slide", System.currentTimeMillis() < end);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view;
    }

    private static Drawable drawable(View view) {
        return ((ImageView) view.findViewById(R.id.daimajia_slider_image)).getDrawable();
    }

    @Test
    public void aSlideShowsItsImageAndHandsTapsToTheListener() throws Exception {
        View view = show("png");
        assertTrue(drawable(view) instanceof BitmapDrawable);
        view.performClick();
        // The listener gets the slide's own view, the one getView returned.
        assertSame(view, tapped[0]);
    }

    @Test
    public void aGifSlideIsAnimated() throws Exception {
        // A GIF decodes to Glide's animated GifDrawable rather than to a bitmap.
        assertTrue(drawable(show("gif")) instanceof GifDrawable);
    }
}
