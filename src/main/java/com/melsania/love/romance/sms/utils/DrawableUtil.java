/*
 * Helpers that build or change drawables and bitmaps: tinting from a color selector, a solid
 * colored dot, a layer stack that pins a bitmap to the top over black, and a RenderScript blur.
 * The methods share no state apart from the fixed blur radius and can be called in any order.
 */
package com.melsania.love.romance.sms.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.melsania.love.romance.sms.R;

/**
 * Used to assist with modifying drawables
 */
public class DrawableUtil {
    /**
     * 25 is the largest radius ScriptIntrinsicBlur accepts, so this is the strongest single-pass
     * blur it can give.
     */
    private static final float BLUR_RADIUS = 25f;

    /**
     * @param context            The context, as usual
     * @param drawableResource   The drawable resources to colorize
     * @param colorSelectorResId The color selector R.color resource
     * @return The tinted drawable
     */
    @NonNull
    public static Drawable getTintedDrawable(Context context, int drawableResource, int colorSelectorResId) {
        ColorStateList colorList = ContextCompat.getColorStateList(context, colorSelectorResId);
        // mutate after wrap gives this drawable its own state, so the tint does not spread to
        // other drawables loaded from the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableResource)).mutate();
        // SRC_IN replaces the drawable's colors with the tint while keeping its alpha, so the
        // shape takes the selector's color for the current view state.
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
        DrawableCompat.setTintList(drawable, colorList);

        return drawable;
    }

    @NonNull
    public static Drawable getTintedDrawable(Context context, Drawable drawable, int colorSelectorResId) {
        ColorStateList colorList = ContextCompat.getColorStateList(context, colorSelectorResId);
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.MULTIPLY);
        DrawableCompat.setTintList(drawable, colorList);

        return drawable;
    }

    @NonNull
    public static ShapeDrawable getBlueDotDrawable(Context context, int dimenToPxValue) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(ContextCompat.getColor(context, R.color.blue_highlight));
        shapeDrawable.setIntrinsicHeight(dimenToPxValue);
        shapeDrawable.setIntrinsicWidth(dimenToPxValue);

        return shapeDrawable;
    }

    /**
     * Stacks black, the bitmap and an optional shadow; the bitmap layer is inset from the bottom
     * so it keeps its aspect ratio at the screen width, with black showing below it.
     */
    @NonNull
    public static LayerDrawable getLimitedHeightBitmapIntoLayer(Bitmap bitmap, Point screenSize, Drawable shadowLayer) {
        ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        Drawable[] layers;
        if (shadowLayer != null) {
            layers = new Drawable[]{colorDrawable, bitmapDrawable, shadowLayer};
        } else {
            layers = new Drawable[]{colorDrawable, bitmapDrawable};
        }

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        float imageAspectRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();

        // Example: a 1000×500 bitmap has a ratio of 2.0, so on a 1080×1920 screen it is 540 px
        // tall, which leaves a bottom inset of 1380 px.
        int imageToDeviceHeight = (int) ((float) screenSize.x / imageAspectRatio);
        int bottomOffset = screenSize.y - imageToDeviceHeight;
        // Layer 1 is always the bitmap; a negative offset, when the scaled image is taller than
        // the screen, is clamped to 0 so the bitmap just fills the bounds.
        layerDrawable.setLayerInset(1, 0, 0, 0, bottomOffset >= 0 ? bottomOffset : 0);

        return layerDrawable;
    }

    @Nullable
    public static Bitmap getBlurred(Context context, Bitmap image) {
        Bitmap outputBitmap = null;
        // A null input returns null before any RenderScript context is created.
        if (image == null) return null;

        // The output is made from the input so both allocations match in size and pixel format;
        // U8_4 expects four 8-bit channels per pixel, as in ARGB_8888.
        outputBitmap = Bitmap.createBitmap(image);
        final RenderScript renderScript = RenderScript.create(context);
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, image);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);

        //Intrinsic Gausian blur filter
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        // Runs the blur over every pixel of the input into tmpOut; copyTo then moves the result
        // into the bitmap that is returned.
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        renderScript.destroy();
        return outputBitmap;
    }
}
