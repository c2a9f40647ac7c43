/*
 * Gathers one-line static wrappers over platform calls that exist only from Android 12 (API 31):
 * building ContentInfo payloads, reading rounded display corners, blurring a RenderNode, rounding
 * a widget image and marking a job expedited. Callers must guard each call with an SDK check,
 * because older runtimes lack these classes and methods.
 */
package app.chat.query;

import android.app.job.JobInfo;
import android.content.ClipData;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;
import android.widget.RemoteViews;

import com.ralvitec.virtualcharacter.app.R;

public abstract class ApiCompat {
    public static ContentInfo.Builder newContentInfoBuilder(ClipData clipData, int source) {
        return new ContentInfo.Builder(clipData, source);
    }

    /**
     * getRoundedCorner returns null when the display has no rounded corner at that position, so
     * callers must handle null.
     */
    public static RoundedCorner getTopLeftCorner(WindowInsets insets) {
        return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

    public static RoundedCorner getTopRightCorner(WindowInsets insets) {
        return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }

    public static void applyRenderEffect(RenderNode node, RenderEffect effect) {
        node.setRenderEffect(effect);
    }

    public static RenderEffect createBlurEffect(float radiusX, float radiusY) {
        // MIRROR tiling makes the blur sample mirrored content beyond the edges rather than
        // transparent pixels.
        return RenderEffect.createBlurEffect(radiusX, radiusY, Shader.TileMode.MIRROR);
    }

    public static void setImageRoundedOutline(RemoteViews rv) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the view with id image gets a 16 pixel radius,
        // not 16 dp.
        rv.setViewOutlinePreferredRadius(R.id.image, 16.0F, 0);
    }

    public static void setContentFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setContentLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void setContentExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void setExpedited(JobInfo.Builder info) {
        info.setExpedited(true);
    }
}
