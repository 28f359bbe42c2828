package com.soltavia.app.listaspesa;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Collects the settings for the button and adds it to the activity's content view when build is
 * called.
 */
public class FabBuilder {

    /**
     * An Activity is needed because build looks up android.R.id.content through it.
     */
    private final Activity activity;  //DEVE ESSERE UNA ACTIVITY, NON FUNZIONA CON UNA VIEW
    private FrameLayout.LayoutParams layoutParams;  //LAYOUT FRAME

    int gravity = Gravity.BOTTOM | Gravity.RIGHT;
    int color = Color.WHITE;
    int size = 0;
    Drawable icon;
    float density = 0;

    public FabBuilder(Activity activity) {
        // The size and margins are given in dp and converted to pixels with this screen density.
        density = activity.getResources().getDisplayMetrics().density;  //prende la densita' del display
        size = dpToPx(72, density);  //dimensioni del bottone fab convertite in pixel
        layoutParams = new FrameLayout.LayoutParams(size, size);  //stabilite le dimensioni dei layout params del frame layout
        layoutParams.gravity = gravity;
        this.activity = activity;
    }

    private int dpToPx(int dp, float density) {
        // Adding 0.5 rounds to the nearest pixel instead of truncating. For example, 72dp at
        // density 1.5 gives 108px.
        return (int) (dp * density + 0.5f);
    }

    public FloatingActionButton build() {
    //Costruisco il BUTTON nell'activity e lo aggiungo al frame layout
        FloatingActionButton fab = new FloatingActionButton(activity);

        fab.setFloatingActionButtonColor(color); //colore bottone
        // setIcon must be called before build, because a null icon would fail when the drawable is
        // unwrapped.
        fab.setFloatingActionButtonDrawable(icon); //immagine bottone

        // Gravity is applied here, so setGravity takes effect even when it is called after the
        // constructor.
        layoutParams.gravity = gravity;
        ((ViewGroup) this.activity.findViewById(android.R.id.content)).addView(fab, layoutParams);

        return fab;
    }

    public FabBuilder setGravity(int gravity) {
        this.gravity = gravity;

        return this;
    }

    public FabBuilder setMargins(int left, int top, int right, int bottom) {
        layoutParams.setMargins(
                dpToPx(left, density),
                dpToPx(top, density),
                dpToPx(right, density),
                dpToPx(bottom, density));

        return this;
    }

    public FabBuilder setIcon(Drawable icon) {
        this.icon = icon;

        return this;
    }

    public FabBuilder setColor(int color) {
        this.color = color;

        return this;
    }
}
