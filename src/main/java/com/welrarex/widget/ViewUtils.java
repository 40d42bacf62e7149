/*
 * Builds an empty-state view with an image and a text from resource ids, and attaches it as a
 * ListView's empty view. The first setEmptyView call wraps the view in a full-size FrameLayout,
 * adds that container to an ancestor of the list and registers it with the ListView. Later calls
 * reuse the container and only replace what is inside it.
 */
package com.welrarex.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrarex.xxgz.R;

public class ViewUtils {


    public static View getEmptyView( LayoutInflater inflater, RecyclerView rv,int lg,int  txt) {
        // Passing the RecyclerView's parent as root, without attaching, lets the layout's root
        // keep its layout params; lg is a drawable id and txt a string id.
        View mEmptyView = inflater.inflate(R.layout.layout_empty_view,(ViewGroup) rv.getParent(), false);
        ImageView iv = (ImageView) mEmptyView.findViewById(R.id. iv);
        iv.setImageResource(lg);
        TextView  tv = (TextView)mEmptyView.findViewById(R.id. tv);
        tv.setText(txt);
        return mEmptyView;
    }

    public static View getNormalEmptyView( LayoutInflater inflater, int lg, int txt) {
        // With a null root, layout params from the layout's root element are dropped.
        View mEmptyView = inflater.inflate(R.layout.layout_empty_view,null, false);
        ImageView iv = (ImageView) mEmptyView.findViewById(R.id.iv);
        iv.setImageResource(lg);
        TextView  tv = (TextView)mEmptyView.findViewById(R.id.tv);
        tv.setText(txt);
        return mEmptyView;
    }

    public static void setEmptyView( ListView listview,View mEmptyView ) {
        if(listview.getEmptyView() == null){
            //在ListView的外边添加一个容器视图来放置emptyView
            FrameLayout mEmptyLayout = new FrameLayout(listview.getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            mEmptyLayout.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams lp = new  FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            mEmptyView.setLayoutParams(lp);

            mEmptyLayout.addView(mEmptyView);

            mEmptyView.setVisibility(View.VISIBLE);

            ViewGroup parent = (ViewGroup) listview.getParent();

            // Returns the list parent's own parent when that is a ViewGroup; otherwise it returns
            // the list's parent itself.
            parent = getParentView(parent);

            parent.addView(mEmptyLayout);

            // The ListView then shows or hides this container depending on whether its adapter is
            // empty.
            listview.setEmptyView(mEmptyLayout );

        }else {
            // Assumes the existing empty view is the FrameLayout set by the first call; any other
            // type fails this cast.
            FrameLayout  mEmptyLayout = (FrameLayout)listview.getEmptyView();
            mEmptyLayout.removeAllViews();

            mEmptyLayout.setVisibility(View.VISIBLE);


            mEmptyLayout.addView(mEmptyView );

        }

    }

    private static ViewGroup getParentView(ViewGroup viewgroup) {
        ViewGroup parent = viewgroup;
        if(viewgroup.getParent() != null && viewgroup.getParent() instanceof ViewGroup){
            parent = (ViewGroup) viewgroup.getParent();
            getParentView(parent);
        }
        return parent;
    }
}
