/*
 * Draws a round button with a soft shadow and a bitmap icon centred on it, and dims itself while
 * pressed. Colour and icon are set through setFloatingActionButtonColor and
 * setFloatingActionButtonDrawable. Each of these rebuilds the paints or the bitmap and then
 * invalidates, so onDraw repaints. An icon must be set before the first draw, since onDraw reads
 * its size.
 */
package com.soltavia.app.listaspesa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

public class FloatingActionButton extends View {
Context context;
    Paint fillPaint;
    Paint bitmapPaint;
    Bitmap icon;
    boolean hidden = false;


    public FloatingActionButton(Context context) {
        super(context);
        this.context = context;
        //DEFINISCE IL BOTTONE ROTONDO DIETRO ICON E LO INIZIALIZZA
        initPaints(Color.WHITE);

    }

    static final OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
    static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();

    public void initPaints(int color) {
        setWillNotDraw(false);

        //l'ombra di setShadowLayer richiede il layer software
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//anti alias per bordi smussati
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        // Blur radius 10, shifted 3.5 pixels down, in black at alpha 100 out of 255. This shadow
        // is why the software layer is set above.
        fillPaint.setShadowLayer(10.0f, 0.0f, 3.5f, Color.argb(100, 0, 0, 0));

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        invalidate();
    }



    @Override
    protected void onDraw(Canvas canvas) {
        // Clickable is set on each draw. The circle below has radius width/2.6, so a 72-pixel-wide
        // view gets about 27.7 pixels, leaving room inside the bounds for the shadow blur.
        setClickable(true);
        //DISEGNA IL BOTTONE ROTONDO DIETRO LA ICON

                canvas.drawCircle(getWidth()/2,getHeight()/2,(float) (getWidth()/2.6), fillPaint);

        //ICON
        canvas.drawBitmap(icon,
                (getWidth()-icon.getWidth())/2,
                (getHeight()-icon.getHeight())/2,
                bitmapPaint);


    }


    //change alpha on button press
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {if (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) {
        // Full opacity is restored when the gesture ends, whether it is completed or cancelled.
        setAlpha(1.0f);
    }else if(event.getAction()==MotionEvent.ACTION_DOWN)
    {
        // A press drops opacity to 60% until the gesture ends.
        setAlpha(0.6f);
    }

        // Passing the event on keeps the default click handling, so click listeners still fire.
        return super.onTouchEvent(event);

    }

    public void setFloatingActionButtonColor(int color) {
            // Rebuilding the paints swaps the fill colour and keeps the same shadow.
            initPaints(color);

    }

    public void setFloatingActionButtonDrawable(Drawable icon) {

            // The drawable must be a BitmapDrawable. Its bitmap is drawn unscaled at the centre.
            this.icon = ((BitmapDrawable) icon).getBitmap();

        invalidate();
    }

}
