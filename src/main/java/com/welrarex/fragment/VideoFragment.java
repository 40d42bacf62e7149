/*
 * A fragment that inflates a video layout, creates a MediaController and finds the MyVideoView,
 * then gives both to the registered GetPlayListener so the host can wire up playback.
 * setGetPlayListener must be called before the view is created, because onCreateView calls the
 * listener without a null check.
 */
package com.welrarex.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.asdasdasd.MediaController;
import com.example.asdasdasd.MyVideoView;
import com.welrarex.xxgz.R;

public class VideoFragment extends Fragment
{
    private boolean isOrationvertior = true;
    public boolean fullscreen = true;
    private MediaController mediaController;
    private MyVideoView videoView;
    LinearLayout lay;
    /**
     * Receives the controller and the view each time onCreateView runs.
     */
    public interface GetPlayListener{
        void getPlay(MediaController mediaController, MyVideoView videoView);
    }
    public GetPlayListener getPlayListener;
    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container ,
            Bundle savedInstanceState)
    {
        View view =  inflater.inflate(R.layout.videofragment,null);
        // A new controller is made on every view creation, so the listener receives a fresh pair
        // each time.
        mediaController = new MediaController(getActivity());
        videoView = (MyVideoView)view.findViewById(R.id.videos);
        getPlayListener.getPlay(mediaController,videoView);
        return view;
    }
    public void setGetPlayListener(GetPlayListener getPlayListener){
        this.getPlayListener=getPlayListener;
    }
}
