// Stand-in for jd-alexander's LikeButton library (com.like.OnLikeListener), which no registry serves.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
