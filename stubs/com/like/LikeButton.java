// Stand-in for jd-alexander's LikeButton library (com.like.LikeButton), which no registry serves:
// a tap toggles liked/not liked and tells the listener; the icon shows red when liked, grey when not.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class LikeButton extends FrameLayout {
    private static final int LIKED_COLOR = Color.rgb(229, 57, 53);
    private static final int UNLIKED_COLOR = Color.rgb(158, 158, 158);

    private final ImageView icon;
    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context) {
        this(context, null);
    }

    /**
     * A tap only flips the state and the tint, unlike the library, which plays a circle-and-dots
     * burst animation on like.
     */
    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        addView(icon);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.WHITE);
        setLikeDrawable(shape);
        setIconSizeDp(24);
        setLiked(false);
        setOnClickListener(v -> {
            setLiked(!liked);
            if (listener == null) return;
            if (liked) listener.liked(this);
            else listener.unLiked(this);
        });
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        icon.setColorFilter(liked ? LIKED_COLOR : UNLIKED_COLOR, PorterDuff.Mode.SRC_IN);
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * One drawable serves both states and is tinted red or grey. The library instead takes
     * separate like and unlike drawables.
     */
    public void setLikeDrawable(Drawable drawable) {
        icon.setImageDrawable(drawable == null ? null : drawable.mutate());
    }

    public void setIconSizeDp(int dp) {
        int px = Math.round(dp * getResources().getDisplayMetrics().density);
        icon.setLayoutParams(new LayoutParams(px, px, Gravity.CENTER));
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }
}
