/*
 * Shared base for fragments that owns an image fetcher for thumbnails and offers helpers for
 * toasts, a long-press action dialog for a hot video, playback, sniffing and sharing. Subclasses
 * use mImageFetcher after super.onCreate has set it, and it is closed again in onStop.
 */
package com.yixia.microvideo.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.actionbarsherlock.app.SherlockFragment;
import com.yixia.microvideo.R;
import com.yixia.zi.utils.ImageFetcher;
import com.yixia.zi.utils.Media;
import com.yixia.zi.utils.ToastHelper;
import com.yixia.zi.utils.UIUtils;
import com.yixia.zi.widget.Toast;

import io.vov.vitamio.activity.VideoActivity;

import me.abitno.vplayer.api.model.MicroVideo;

import unnamed.MicroVideoDialogListener;

public class BaseFragment extends SherlockFragment {

    /**
     * Set in onCreate; subclasses such as DownloadedFragment pass it to adapters, so it must not
     * be read before super.onCreate.
     */
    protected ImageFetcher mImageFetcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageFetcher = UIUtils.getImageFetcher(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mImageFetcher != null) {
            // The cache is closed on every stop; DownloadedFragment clears the early-exit flag
            // again in onResume.
            mImageFetcher.closeCache();
        }
    }

    protected void onHotItemLongClick(MicroVideo microVideo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(microVideo.title);
        // Item order comes from the hot_video_item_actions array; MicroVideoDialogListener
        // receives the chosen index along with the video.
        builder.setItems(R.array.hot_video_item_actions, new MicroVideoDialogListener(this, microVideo));
        builder.create().show();
    }

    /**
     * This overload formats the string with args. The two below pass 0 (short) and
     * Toast.LENGTH_LONG in the duration slot of ToastHelper.showToast.
     */
    public void showToast(int msgId, Object... args) {
        ToastHelper.showToast(getActivity(), getActivity().getString(msgId, args));
    }

    public void showToast(int msgId) {
        ToastHelper.showToast(getActivity(), 0, msgId);
    }

    public void showLongToast(int msgId) {
        ToastHelper.showToast(getActivity(), Toast.LENGTH_LONG, msgId);
    }

    public ContentResolver getContentResolver() {
        return getActivity().getContentResolver();
    }

    public void sniffVideo(String url) {
        // Opens VideoPlayActivity with the page URL as data and no extras.
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    public void startPlayer(String videoPath, String displayName) {
        // Null or empty paths return without starting anything.
        if(TextUtils.isEmpty(videoPath)) {
            return;
        }

        Uri videoUri = Uri.parse(videoPath);
        // When Media.isNative accepts the path and decoding changes it, the path holds escape
        // sequences, so the whole string is encoded to keep them literal. Example:
        // /sdcard/a%20b.mp4 decodes to /sdcard/a b.mp4, so the Uri is built from
        // %2Fsdcard%2Fa%2520b.mp4.
        if (Media.isNative(videoPath) && !Uri.decode(videoPath).equals(videoPath))
            videoUri = Uri.parse(Uri.encode(videoPath));

        Intent i = new Intent(getActivity(), VideoActivity.class);
        i.setData(videoUri);
        // These extras are the same for every call; only the data Uri and displayName vary.
        i.putExtra("fromStart", false);
        i.putExtra("savePosition", true);
        i.putExtra("saveUri", false);
        i.putExtra("startPosition", -1.0f);
        i.putExtra("displayName", displayName);
        i.putExtra("hwCodec", false);
        // Request code 1 marks results coming back from this player launch.
        startActivityForResult(i, 1);
    }

    public void shareData(String videoTitle, String videoUrl) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, getActivity().getString(R.string.video_share_subject));
        // The share text is formatted from the title, the video URL and the download_uri string
        // resource, in that argument order.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.video_share_text, videoTitle, videoUrl, getString(R.string.download_uri)));
        intent.setType("text/plain");
        startActivity(intent);
    }

}
