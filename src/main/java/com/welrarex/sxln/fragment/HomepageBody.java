/*
 * Builds a home screen that fetches banner, category, recommendation, section and daily-practice
 * data over HTTP and renders it in a vertical scroll view. Each fetch callback parses the JSON
 * with Gson into a field and posts a message. The handler built in uiHandler then reads that field
 * and fills the banner, the tag bars or the RecyclerViews. Because the callbacks call sendMsg,
 * onCreateView must create the handler before initData starts any request. Two horizontal tag bars
 * share one adapter and one scroll offset. A first-run help popup is tracked in the "Login"
 * preferences.
 */
package com.welrarex.sxln.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.picasso.Picasso;
import com.welrarex.activity.CourseTopicCoursesActivity;
import com.welrarex.activity.HomePage;
import com.welrarex.activity.RichMediaActivity;
import com.welrarex.activity.VisualizationCourseActivity;
import com.welrarex.activity.WebActivity;
import com.welrarex.bean.BannerBean;
import com.welrarex.bean.QuestionBean;
import com.welrarex.sxln.activity.ArticleDetailActivity;
import com.welrarex.sxln.activity.InfoActivity;
import com.welrarex.sxln.activity.LikeActivity;
import com.welrarex.sxln.activity.QuestionActivity;
import com.welrarex.sxln.activity.SpecialActivityNew;
import com.welrarex.sxln.activity.WeeklyOneLessonActivity;
import com.welrarex.sxln.adapter.BoutiqueSecAdapter;
import com.welrarex.sxln.adapter.InfoSecAdapter;
import com.welrarex.sxln.adapter.LikeSecAdapter;
import com.welrarex.sxln.adapter.SpecialSecAdapter;
import com.welrarex.sxln.adapter.TypeAdapter;
import com.welrarex.sxln.bean.CategoryColumsBean;
import com.welrarex.sxln.bean.HomeCategoryColumnParseBean;
import com.welrarex.sxln.bean.LikeBean;
import com.welrarex.sxln.bean.TopBottomBean;
import com.welrarex.util.LogUtil;
import com.welrarex.util.MySwipRefreshLayout;
import com.welrarex.widget.CustomPopWindow;
import com.welrarex.widget.CustomerScrollview;
import com.welrarex.widget.DividerLine;
import com.welrarex.widget.MyProgressDialog;
import com.welrarex.widget.SlideShowView;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for the home page body; it also handles clicks on the section titles, so every
 * clickable title passes through onClick.
 */
public class HomepageBody extends Fragment implements View.OnClickListener {
    /**
     * Message codes that sendMsg posts and uiHandler switches on, one per kind of fetched data.
     */
    private static final int UPDATE_LIKE = 0;
    private static final int UPDATE_BOTTOM = 1;
    private static final int UPDATE_BANNER = 2;
    private static final int UPDATE_CATALOG = 3;

    private RecyclerView mRvLike;
    private SlideShowView slideshowView;
    private RecyclerView mRvSpecial;
    private RecyclerView mRvBoutique;
    private RecyclerView mRvLeadership;
    private RecyclerView mRvLocal;
    private RecyclerView mRvExpert;
    private RecyclerView mRvHotspot;
    private RecyclerView mRvTag;
    private RecyclerView mRv5;
    private RecyclerView mRv6;
    private RecyclerView mRv7;
    private RecyclerView mRvShijiuda;
    private RecyclerView mRvTag2;
    private ProgressBar mLikeProgressBar;
    /**
     * 垂直滑动的父布局
     */
    private CustomerScrollview scrollView;
    private ImageButton mBtnLikeRefresh;
    private ImageButton mLikeRefreshBtn;
    private TextView mTvLike;
    private TextView mTvSpecial;
    private TextView mTvBoutique;
    private TextView mTvLeadership;
    private TextView mTvLocal;
    private TextView mTvExpert;
    private TextView mTvHotspot;
    private TextView mTvShijuida;
    private ConvenientBanner mBanner;

    /**
     * Filled in place by getLikeData (cleared, then refilled) and handed to a new LikeSecAdapter
     * each time UPDATE_LIKE is handled.
     */
    public ArrayList<LikeBean.DataEntity.LikeCourseBasesEntity> mLikeDatas = new ArrayList<LikeBean.DataEntity.LikeCourseBasesEntity>();

    /**
     * Written by getBannerData before UPDATE_BANNER is posted; initBanner and the banner click
     * listener read it.
     */
    public BannerBean mBannerBean;
    /**
     * Section list from getTopBottomData; UPDATE_BOTTOM needs indices 0 to 6 present, and onClick
     * reads indices 4 to 9 from it.
     */
    public TopBottomBean.DataEntity mDataEntity;
    private SharedPreferences sp;
    private View header_view_one;
    /**
     * 记录row横向滑动的距离
     */
    public int totalDx;
    private MyProgressDialog mLoadingDialog;
    private MySwipRefreshLayout refresh_layout;
    private TypeAdapter mTagAdapter;
    private HomeCategoryColumnParseBean mHomeCategoryParseBean;
    /**
     * Created in uiHandler; a no-argument Handler binds to the looper of the thread that
     * constructs it, here the one running onCreateView.
     */
    public Handler mHandle;
    private RelativeLayout relativeLayout_5;
    private RelativeLayout relativeLayout_6;
    private RelativeLayout relativeLayout_7;
    /**
     * Read once from preferences; false means the help popup is still to be shown in
     * onViewCreated.
     */
    private boolean mIsIndexHelpShow;
    private TextView info_5;
    private TextView info_6;
    private TextView info_7;
    /**
     * Set only by getQuestion; stays null until that request succeeds, and the tag bar's type 1
     * item does nothing while it is null.
     */
    private QuestionBean questionBean;


    /**
     * Builds the handler that applies each fetched result to the views; every case reads the field
     * that its fetch method wrote just before posting.
     */
    public void  uiHandler() {
        mHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_LIKE:
                        // A new two-column grid and adapter are made on every like refresh, so the
                        // list always shows the latest mLikeDatas contents.
                        mRvLike.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        LikeSecAdapter likeSecAdapter = new LikeSecAdapter(getActivity(), mLikeDatas);
                        likeSecAdapter.setOnItemClickLitener(new LikeSecAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                            }

                        });
                        mRvLike.setAdapter(likeSecAdapter);
                        mLikeProgressBar.setVisibility(View.GONE);
                        break;
                    case UPDATE_BOTTOM:
                        // Fixed mapping of section index to view: 0 shijiuda grid, 1 boutique
                        // grid, 2 special grid, 3 leadership list, 4 local list, 5 expert list, 6
                        // hotspot. A list shorter than 7 entries throws here.
                        mTvShijuida.setText(mDataEntity.getResultList().get(0).getTitile().getName());
                        mTvSpecial.setText(mDataEntity.getResultList().get(2).getTitile().getName());
                        mTvLeadership.setText(mDataEntity.getResultList().get(3).getTitile().getName());
                        mTvLocal.setText(mDataEntity.getResultList().get(4).getTitile().getName());
                        mTvExpert.setText(mDataEntity.getResultList().get(5).getTitile().getName());
                        mTvHotspot.setText(mDataEntity.getResultList().get(6).getTitile().getName());
                        mRvLeadership.setLayoutManager(new LinearLayoutManager(getActivity()));
                        // Each adapter receives one whole section entry, not a list of items, and
                        // takes the items from that entry.
                        SpecialSecAdapter specialSecAdapter = new SpecialSecAdapter(getContext(), mDataEntity.getResultList().get(3));
                        specialSecAdapter.setOnItemClickLitener(new SpecialSecAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                            }
                        });
                        mRvLeadership.setAdapter(specialSecAdapter);
                        mRvSpecial.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        BoutiqueSecAdapter richMediaAdapter = new BoutiqueSecAdapter(getContext(), mDataEntity.getResultList().get(2));
                        richMediaAdapter.setOnItemClickLitener(new BoutiqueSecAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                            }
                        });

                        mRvSpecial.setAdapter(richMediaAdapter);
                        mRvShijiuda.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        BoutiqueSecAdapter shijiudaAdapter = new BoutiqueSecAdapter(getContext(), mDataEntity.getResultList().get(0));
                        shijiudaAdapter.setOnItemClickLitener(new BoutiqueSecAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                            }
                        });
                        mRvShijiuda.setAdapter(shijiudaAdapter);
                        mRvBoutique.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        BoutiqueSecAdapter boutiqueSecAdapter = new BoutiqueSecAdapter(getContext(), mDataEntity.getResultList().get(1));
                        boutiqueSecAdapter.setOnItemClickLitener(new BoutiqueSecAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                            }
                        });
                        mRvBoutique.setAdapter(boutiqueSecAdapter);
                        mRvLocal.setLayoutManager(new LinearLayoutManager(getActivity()));
                        InfoSecAdapter localSecAdapter = new InfoSecAdapter(getContext(), mDataEntity.getResultList().get(4));
                        localSecAdapter.setOnItemClickLitener(new InfoSecAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                            }
                        });

                        mRvLocal.setAdapter(localSecAdapter);

                        mRvExpert.setLayoutManager(new LinearLayoutManager(getActivity()));
                        InfoSecAdapter expertSecAdapter = new InfoSecAdapter(getContext(), mDataEntity.getResultList().get(5));
                        expertSecAdapter.setOnItemClickLitener(new InfoSecAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                            }
                        });

                        mRvExpert.setAdapter(expertSecAdapter);
                        // One divider instance is shared by every optional section that uses a
                        // grid.
                        DividerLine dividerLine = new DividerLine(1, true);
                        //设置线高为2px
                        dividerLine.setSize(2);
                        //设置颜色
                        dividerLine.setColor(0x33666666);

                        // A title type of 2 selects a two-column grid with dividers; any other
                        // type gives a single-column list.
                        if (mDataEntity.getResultList().get(6).getTitile().getType() == 2) {
                            mRvHotspot.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                            mRvHotspot.addItemDecoration(dividerLine);
                        } else {
                            mRvHotspot.setLayoutManager(new LinearLayoutManager(getActivity()));
                        }

                        InfoSecAdapter hotspotSecAdapter = new InfoSecAdapter(getContext(), mDataEntity.getResultList().get(6));
                        hotspotSecAdapter.setOnItemClickLitener(new InfoSecAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                            }
                        });
                        mRvHotspot.setAdapter(hotspotSecAdapter);
                        // Optional sections appear only when the list is long enough. For example,
                        // with 9 entries this block shows section 7 and the next block shows
                        // section 8. The third block needs more than 9 entries, so homepage_rv_7
                        // keeps the visibility its layout gives it.
                        if (mDataEntity.getResultList().size() > 7) {
                            relativeLayout_5.setVisibility(View.VISIBLE);
                            info_5.setText(mDataEntity.getResultList().get(7).getTitile().getName());

                            if (mDataEntity.getResultList().get(7).getTitile().getType() == 2) {
                                mRv5.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                                mRv5.addItemDecoration(dividerLine);
                            } else {
                                mRv5.setLayoutManager(new LinearLayoutManager(getActivity()));
                            }

                            InfoSecAdapter infoSecAdapter = new InfoSecAdapter(getContext(), mDataEntity.getResultList().get(7));
                            infoSecAdapter.setOnItemClickLitener(new InfoSecAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                }
                            });
                            mRv5.setAdapter(infoSecAdapter);
                        }

                        if (mDataEntity.getResultList().size() > 8) {
                            relativeLayout_6.setVisibility(View.VISIBLE);
                            info_6.setText(mDataEntity.getResultList().get(8).getTitile().getName());
                            if (mDataEntity.getResultList().get(8).getTitile().getType() == 2) {
                                mRv6.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                                mRv6.addItemDecoration(dividerLine);
                            } else {
                                mRv6.setLayoutManager(new LinearLayoutManager(getActivity()));
                            }
                            InfoSecAdapter infoSecAdapter = new InfoSecAdapter(getContext(), mDataEntity.getResultList().get(8));
                            infoSecAdapter.setOnItemClickLitener(new InfoSecAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                }
                            });
                            mRv6.setAdapter(infoSecAdapter);
                        }

                        // Last optional section, index 9; entries beyond index 9 are never shown.
                        if (mDataEntity.getResultList().size() > 9) {
                            relativeLayout_7.setVisibility(View.VISIBLE);

                            info_7.setText(mDataEntity.getResultList().get(9).getTitile().getName());
                            if (mDataEntity.getResultList().get(9).getTitile().getType() == 2) {
                                mRv7.setLayoutManager(new GridLayoutManager(getActivity(), 2));

                                mRv7.addItemDecoration(dividerLine);
                            } else {
                                mRv7.setLayoutManager(new LinearLayoutManager(getActivity()));
                            }
                            InfoSecAdapter infoSecAdapter = new InfoSecAdapter(getContext(), mDataEntity.getResultList().get(9));
                            infoSecAdapter.setOnItemClickLitener(new InfoSecAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                }
                            });
                            mRv7.setAdapter(infoSecAdapter);
                        }

                        // The loading dialog opened in onCreateView is closed here when section
                        // data arrives, or in the topBottom failure callback; no other request
                        // closes it.
                        if (getActivity() != null) {
                            mLoadingDialog.dismiss();
                        }
                        break;
                    case UPDATE_BANNER:
                        initBanner();

                        break;
                    case UPDATE_CATALOG:
                        // The catalog is applied only when the server reports error_code "0";
                        // otherwise both tag bars keep their previous items.
                        if (mHomeCategoryParseBean.getError_code().equals("0")) {
                            // Updating the one shared adapter refreshes both tag bars at once.
                            mTagAdapter.setmTypeDatas(mHomeCategoryParseBean.getData().getCategoryColums());
                            mTagAdapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Posts an empty message with only what set; it must not run before uiHandler, or mHandle is
     * still null.
     */
    void sendMsg(int what) {
        Message msg = new Message();
        msg.what = what;
        mHandle.sendMessage(msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header layout is inflated only to look up slideshowView; it is never added to the
        // returned view.
        final View view = inflater.inflate(R.layout.fragment_sxln, null);
        header_view_one = inflater.inflate(R.layout.header_one, null);
        slideshowView = header_view_one.findViewById(R.id.slideshowView);
        initProgressDialog();
        // The same "Login" preferences hold the help-popup flag and the studentId sent with the
        // like and section requests.
        sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        mIsIndexHelpShow = sp.getBoolean("isIndexHelpShow", false);
        mBanner = view.findViewById(R.id.convenientBanner);
        scrollView = view.findViewById(R.id.scrollview);
        scrollView.setOnScrollListener(new CustomerScrollview.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Screen height in pixels, read on every scroll event to scale the threshold
                // below.
                int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();

                Log.e("xjh", "scrollY" + scrollY);
                Log.e("xjh", "scrollY---" + scrollView.getScrollY());
                //滚过banner区域后显示顶部悬浮的标签栏，并禁用下拉刷新
                if (scrollY > (double) height * 0.2546875) {
                    mRvTag2.setVisibility(View.VISIBLE);
                    refresh_layout.setEnabled(false);
                } else {
                    mRvTag2.setVisibility(View.GONE);
                    // Below the threshold, pull-to-refresh is allowed only at the very top;
                    // otherwise a downward drag inside the content would start a refresh. For
                    // example, on a 1280 px screen the threshold is 1280 × 0.2546875 = 326 px, so
                    // at scrollY 200 the head bar is hidden but refresh stays off until scrollY is
                    // 0.
                    if (scrollView.getScrollY() == 0) {
                        refresh_layout.setEnabled(true);
                    } else {
                        refresh_layout.setEnabled(false);
                    }
                }
            }
        });


        // like_refresh is looked up twice; mLikeRefreshBtn is the reference that gets the click
        // listener.
        mLikeRefreshBtn = view.findViewById(R.id.like_refresh);
        mLikeProgressBar = view.findViewById(R.id.like_progressbar);
        mRvTag = view.findViewById(R.id.tag_rv);
        mRvTag2 = view.findViewById(R.id.tag_rv_head);
        relativeLayout_5 = view.findViewById(R.id.homepage_rv_5);
        relativeLayout_6 = view.findViewById(R.id.homepage_rv_6);
        relativeLayout_7 = view.findViewById(R.id.homepage_rv_7);
        mBtnLikeRefresh = view.findViewById(R.id.like_refresh);
        mRvShijiuda = view.findViewById(R.id.shijiuda_rv);
        mRvLike = view.findViewById(R.id.like_rv);
        mRvSpecial = view.findViewById(R.id.special_rv);
        mRvBoutique = view.findViewById(R.id.boutique_rv);
        mRvLeadership = view.findViewById(R.id.leadership_rv);
        mRvLocal = view.findViewById(R.id.local_rv);
        mRvExpert = view.findViewById(R.id.expert_rv);
        mRvHotspot = view.findViewById(R.id.hotspot_rv);
        mRv5 = view.findViewById(R.id.rv_5);
        mRv6 = view.findViewById(R.id.rv_6);
        mRv7 = view.findViewById(R.id.rv_7);
        mTvLike = view.findViewById(R.id.like);
        mTvSpecial = view.findViewById(R.id.special);
        mTvShijuida = view.findViewById(R.id.shijiudazhuanti);
        mTvBoutique = view.findViewById(R.id.boutique);
        mTvLeadership = view.findViewById(R.id.info_1);
        mTvLocal = view.findViewById(R.id.info_2);
        mTvExpert = view.findViewById(R.id.info_3);
        mTvHotspot = view.findViewById(R.id.info_4);
        info_5 = view.findViewById(R.id.info_5);
        info_6 = view.findViewById(R.id.info_6);
        info_7 = view.findViewById(R.id.info_7);
        refresh_layout = view.findViewById(R.id.refresh_layout);

        // All these views share this fragment's onClick, which dispatches on the view id.
        mLikeRefreshBtn.setOnClickListener(this);
        mTvLike.setOnClickListener(this);
        mTvSpecial.setOnClickListener(this);
        mTvBoutique.setOnClickListener(this);
        mTvLeadership.setOnClickListener(this);
        mTvShijuida.setOnClickListener(this);
        mTvLocal.setOnClickListener(this);
        mTvExpert.setOnClickListener(this);
        mTvHotspot.setOnClickListener(this);
        info_5.setOnClickListener(this);
        info_6.setOnClickListener(this);
        info_7.setOnClickListener(this);


        // Order matters: the handler must exist before initData starts requests, and initTagRv
        // creates mTagAdapter, which UPDATE_CATALOG updates.
        uiHandler();
        initTagRv();
        initData();
        initRefreshLayout();
        return view;
    }



    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The popup shows until it is dismissed once; after that the stored flag keeps it from
        // showing again.
        if (!mIsIndexHelpShow) {
            // Posting to the view defers the popup until the view has been attached, so
            // showAtLocation has a window to anchor to.
            view.post(new Runnable() {
                @Override
                public void run() {
                    new CustomPopWindow.PopupWindowBuilder(getActivity())
                            .setView(R.layout.popwindow_index_help)
                            .size(-1, -1)
                            .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // The flag is written only on dismiss, so if the fragment goes
                                    // away while the popup is open, it shows again next time.
                                    sp.edit().putBoolean("isIndexHelpShow", true).commit();
                                }
                            }).setFocusable(true)
                            .setOutsideTouchable(false)
                            .create()
                            .showAtLocation(view, Gravity.CENTER, 0, 0);
                }
            });

        }

    }

    /**
     * Pull-to-refresh reruns every fetch in initData.
     */
    private void initRefreshLayout() {
        refresh_layout.setBackgroundResource(R.color.white);
        refresh_layout.setColorSchemeResources(R.color.text_red, R.color.text_red);
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The requests are asynchronous, so the spinner is turned off right after they are
                // started, not when the data arrives.
                initData();
                refresh_layout.setRefreshing(false);
            }
        });
    }

    private void initProgressDialog() {
        // Shown as soon as the view is created; see the UPDATE_BOTTOM case and getTopBottomData
        // for where it is closed.
        mLoadingDialog = MyProgressDialog.createLoadingDialog(getActivity(), "");
        mLoadingDialog.show();
    }


    /**
     * Copies each banner image URL into the page list in order, so a page position equals its
     * index in getBannerImages, and the click listener relies on that.
     */
    private void initBanner() {
        ArrayList<String> data = new ArrayList<String>();
        for (int i = 0; i < mBannerBean.getBannerImages().size(); i++) {

            data.add(mBannerBean.getBannerImages().get(i).getImg_url());


        }

        // Each page gets a LocalImageHolderView. The indicator uses the focused and unfocused
        // drawables, and pages advance every 3000 ms.
        mBanner.setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, data)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator_focused, R.drawable.ic_page_indicator})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(3000);
        mBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Guards against a click arriving before banner data exists or after an empty list
                // was loaded.
                if (null != mBannerBean && mBannerBean.getBannerImages() != null && mBannerBean.getBannerImages().size() != 0) {
                    LogUtil.e("++++++++  " + position);
                    BannerBean.BannerImagesEntity bannerImagesEntity = mBannerBean.getBannerImages().get(position);
                    // Routing depends on target_type: "course" checks assemble_type further,
                    // "article" opens the article detail, "activity" opens a web page, and
                    // anything else shows a toast.
                    if (bannerImagesEntity.getTarget_type().equals("course")) {
                        // assemble_type "4" opens the visualization course, "1" or "2" opens the
                        // weekly lesson, and any other value shows a toast. Both course screens
                        // receive the same id, uri and title extras.
                        if (bannerImagesEntity.getAssemble_type().equals("4")) {
                            Intent intent = new Intent(getActivity(), VisualizationCourseActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", bannerImagesEntity.getTarget_id());
                            bundle.putString("uri", bannerImagesEntity.getImg_path());
                            bundle.putString("title", bannerImagesEntity.getImg_name());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (bannerImagesEntity.getAssemble_type().equals("1") || bannerImagesEntity.getAssemble_type().equals("2")) {
                            Intent intent = new Intent(getActivity(), WeeklyOneLessonActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", bannerImagesEntity.getTarget_id());
                            bundle.putString("uri", bannerImagesEntity.getImg_path());
                            bundle.putString("title", bannerImagesEntity.getImg_name());
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else {
                            Toast.makeText(getActivity(), "课程无法识别！", Toast.LENGTH_SHORT).show();
                        }
                    } else if (bannerImagesEntity.getTarget_type().equals("article")) {
                        // Passes only the target id; the other two arguments are fixed at 0 and an
                        // empty string.
                        ArticleDetailActivity.actionStart(getActivity(),bannerImagesEntity.getTarget_id(),0,"");
                    } else if (bannerImagesEntity.getTarget_type().equals("activity")) {
                        // The web screen receives the banner's img_path under "path" and its
                        // img_name under "name".
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("name", bannerImagesEntity.getImg_name());
                        intent.putExtra("path", bannerImagesEntity.getImg_path());
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "课程无法识别！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * Starts five independent requests. Their responses can arrive in any order, and each one
     * updates only its own part of the screen.
     */
    protected void initData() {
        getBannerData();
        getTypeData();
        getLikeData();
        getTopBottomData();
        getQuestion();
    }

    /**
     * Fetches the daily practice questions, which the tag bar's type 1 item later opens; failures
     * are ignored and leave questionBean unchanged.
     */
    public void getQuestion(){
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(1000);
        http.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/wsdx/DayPractice",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        Gson gson = new Gson();
                        // No message is posted: the result is read only when a tag is clicked.
                        questionBean = gson.fromJson(result, QuestionBean.class);

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    private void initTagRv() {


        // Each bar needs its own layout manager; one RecyclerView cannot share a layout manager
        // with another.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvTag.setLayoutManager(layoutManager);
        mRvTag2.setLayoutManager(layoutManager2);
        //滑动监听，使两个标签栏的横向滚动位置保持一致
        mRvTag.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // totalDx holds minus the accumulated horizontal scroll. For example, dragging one
                // bar 30 px forward makes totalDx -30, and the other bar then puts item 0 at
                // offset -30 so both bars line up.
                totalDx = totalDx - dx;
                Log.e("xjh", "totalDx1:" + totalDx + "--dx1:" + dx);
                layoutManager2.scrollToPositionWithOffset(0, totalDx);

            }
        });
        mRvTag2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                totalDx = totalDx - dx;
                Log.e("xjh", "totalDx2:" + totalDx + "--dx2:" + dx);
                layoutManager.scrollToPositionWithOffset(0, totalDx);
            }
        });
        // Starts empty; UPDATE_CATALOG supplies the items. Both bars use this adapter, so a
        // position from either bar indexes the same category list.
        mTagAdapter = new TypeAdapter(new ArrayList<CategoryColumsBean>(), this.getActivity());
        mTagAdapter.setOnItemClickLitener(new TypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks before the catalog has loaded are ignored.
                if (mHomeCategoryParseBean != null && mHomeCategoryParseBean.getData() != null) {
                    CategoryColumsBean categoryColumsBean = mHomeCategoryParseBean.getData().getCategoryColums().get(position);
                    // type_new picks the target: 1 opens the practice questions, 2, 3 and 4 open
                    // fixed screens, 10 opens topic courses for the category id, and any other
                    // value opens the generic info list.
                    if (categoryColumsBean.getType_new() == 1) {
                        if (questionBean != null) {
                            QuestionActivity.actionStart(getActivity(), questionBean.getData().getQuestionList(),true);
                        }
                    } else if (categoryColumsBean.getType_new() == 2) {
                        Intent  intent = new Intent(getActivity(), HomePage.class);
                        startActivity(intent);
                    } else if (categoryColumsBean.getType_new() == 3) {
                        Intent  intent = new Intent(getActivity(), RichMediaActivity.class);
                        startActivity(intent);

                    } else if (categoryColumsBean.getType_new() == 4) {
                        Intent  intent = new Intent(getActivity(), SpecialActivityNew.class);
                        startActivity(intent);
                    } else if (categoryColumsBean.getType_new() == 10) {
                        Intent intent = new Intent(getActivity(), CourseTopicCoursesActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("categoryId", categoryColumsBean.getCategory_id());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        // The generic screen receives the category's type, id, name and image.
                        InfoActivity.actionStart(getContext(), categoryColumsBean.getType(), categoryColumsBean.getCategory_id(), categoryColumsBean.getName(), categoryColumsBean.getImg());
                    }

                }
            }
        });
        // The same adapter is set on both bars, so each item list and click listener serves both.
        mRvTag.setAdapter(mTagAdapter);
        mRvTag2.setAdapter(mTagAdapter);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Every click, including the like refresh button, is ignored until the category catalog
        // has loaded.
        if (mHomeCategoryParseBean != null && mHomeCategoryParseBean.getData() != null) {
            List<CategoryColumsBean> mList = mHomeCategoryParseBean.getData().getCategoryColums();
            switch (v.getId()) {
                case R.id.shijiudazhuanti:


                    Intent intent = new Intent(getActivity(), CourseTopicCoursesActivity.class);
                    Bundle bundle = new Bundle();
                    // The shijiuda title opens topic courses for category 1 of the catalog.
                    bundle.putInt("categoryId", mList.get(1).getCategory_id());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case R.id.like:
                    intent = new Intent(getActivity(), LikeActivity.class);
                    startActivity(intent);
                    break;
                // Shows the spinner again; UPDATE_LIKE hides it when new recommendations arrive.
                case R.id.like_refresh:
                    mLikeProgressBar.setVisibility(View.VISIBLE);
                    getLikeData();
                    break;
                case R.id.boutique:
                    intent = new Intent(getActivity(), HomePage.class);
                    startActivity(intent);
                    break;

                case R.id.special:
                    intent = new Intent(getActivity(), RichMediaActivity.class);
                    startActivity(intent);
                    break;
                case R.id.info_1:
                    intent = new Intent(getActivity(), SpecialActivityNew.class);
                    startActivity(intent);

                    break;
                case R.id.info_2:
                    // Category and section indices are offset by one here: info_2 uses category 5
                    // and section 4, and each later title moves both indices up by one, ending
                    // with info_7 at category 10 and section 9. The section supplies only the
                    // header image.
                    if (mDataEntity != null) InfoActivity.actionStart(getContext(), mList.get(5).getType(), mList.get(5).getCategory_id(), mList.get(5).getName(),mDataEntity.getResultList().get(4).getTitile().getImg());

                    break;
                case R.id.info_3:
                    if (mDataEntity != null) InfoActivity.actionStart(getContext(), mList.get(6).getType(), mList.get(6).getCategory_id(), mList.get(6).getName(),mDataEntity.getResultList().get(5).getTitile().getImg());

                    break;
                case R.id.info_4:
                    if (mDataEntity != null) InfoActivity.actionStart(getContext(), mList.get(7).getType(), mList.get(7).getCategory_id(), mList.get(7).getName(),mDataEntity.getResultList().get(6).getTitile().getImg());

                    break;
                case R.id.info_5:
                    if (mDataEntity != null) InfoActivity.actionStart(getContext(), mList.get(8).getType(), mList.get(8).getCategory_id(), mList.get(8).getName() ,mDataEntity.getResultList().get(7).getTitile().getImg());
                    break;
                case R.id.info_6:
                    if (mDataEntity != null) InfoActivity.actionStart(getContext(), mList.get(9).getType(), mList.get(9).getCategory_id(), mList.get(9).getName() ,mDataEntity.getResultList().get(8).getTitile().getImg());
                    break;
                case R.id.info_7:
                    if (mDataEntity != null) InfoActivity.actionStart(getContext(), mList.get(10).getType(), mList.get(10).getCategory_id(), mList.get(10).getName(),mDataEntity.getResultList().get(9).getTitile().getImg());
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Banner page holder: createView makes a single stretched ImageView, and UpdateUI loads the
     * page's URL into it.
     */
    public class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Loads through Picasso using the fragment's activity rather than the context passed
            // in.
            Picasso.with(getActivity()).load(data).into(imageView);
        }
    }


    public void getTypeData() {
        HttpUtils httpUtils = new HttpUtils();
        // 设置缓存的有效期 ,当在缓存期内时，不会执行加载过程
        httpUtils.configCurrentHttpCacheExpiry(1000);
        LogUtil.e("http://203.0.113.10:8089/xxgz/api/wsdx/categoryColumn");
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/wsdx/categoryColumn",
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {


                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Only a 200 response is parsed; other status codes leave the previous
                        // catalog in place.
                        if (responseInfo.statusCode == 200) {
                            Gson gson = new Gson();
                            HomeCategoryColumnParseBean typeBean = gson.fromJson(
                                    responseInfo.result, HomeCategoryColumnParseBean.class);
                            // Stored before posting so the handler and click listeners see the new
                            // catalog.
                            mHomeCategoryParseBean = typeBean;
                            sendMsg(UPDATE_CATALOG);
                        }
                    }
                });

    }


    public void getLikeData() {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);
        // studentId falls back to 526 when the preferences hold no value.
        httpUtils.send(HttpRequest.HttpMethod.GET,
                "http://203.0.113.10:8089/xxgz/api/wsdx/guessYouLike?studentId="+sp.getInt("studentId", 526),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        Gson gson = new Gson();
                        LikeBean likeBean = gson.fromJson(responseInfo.result,
                                LikeBean.class);
                        // Clears and refills the same list the adapter holds, then posts
                        // UPDATE_LIKE to rebuild the view.
                        mLikeDatas.clear();
                        mLikeDatas.addAll(likeBean.getData().getLikeCourseBases());
                        sendMsg(UPDATE_LIKE);


                    }
                });

    }




    public void getTopBottomData() {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);
        Log.e("xjh","http://203.0.113.10:8089/xxgz/api/wsdx/topBottom" +"?studentId="+sp.getInt("studentId", 526));
        httpUtils.send(HttpRequest.HttpMethod.GET,
                "http://203.0.113.10:8089/xxgz/api/wsdx/topBottom" +"?studentId="+sp.getInt("studentId", 526),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // On failure the loading dialog is closed, but the sections keep whatever
                        // they showed before.
                        if (getActivity() != null) {
                            mLoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        Gson gson = new Gson();
                        TopBottomBean topBottomBean = gson.fromJson(responseInfo.result,
                                TopBottomBean.class);
                        // Stored before the message so UPDATE_BOTTOM reads this response.
                        mDataEntity = topBottomBean.getData();
                            sendMsg(UPDATE_BOTTOM);
                    }
                });

    }



    public void getBannerData() {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/course/getBanners?type=1",
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        Gson gson = new Gson();
                        // Replaces the whole banner bean; initBanner rebuilds the pages from it.
                        mBannerBean = gson.fromJson(responseInfo.result,
                                BannerBean.class);
                            sendMsg(UPDATE_BANNER);
                    }
                });
    }




    @Override
    public void onDestroyView() {
        // Drops queued update messages so none runs against views that are being destroyed.
        if (mHandle != null) {
            mHandle.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }
}
