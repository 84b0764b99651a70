/*
 * Builds its content view in code as a single ImageView and has Glide load the URL into it. A
 * placeholder shows until the image arrives.
 */
package com.bratelio.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bratelio.R;

/**
 * Shows one image from a URL; a tap closes it.
 */
public class DialogImage extends BaseDialog {

    public DialogImage(@NonNull Activity context, String url) {
        super(context, R.style.dialog);
        ImageView imageView = new ImageView(context);
        // Lets the view take the loaded image's aspect ratio instead of keeping fixed bounds.
        imageView.setAdjustViewBounds(true);
        setContentView(imageView);
        // Glide.with(context) ties the load to the activity's lifecycle, so the load stops when
        // that activity is destroyed.
        Glide.with(context).load(url).placeholder(R.drawable.img_moren).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
