/*
 * Shows one article's details, its like and collect counts, related articles and a paged comment
 * list, and lets the user like, collect, comment, and change reading text size and window
 * brightness. onCreate reads the ids, builds the views, wires the listeners, then starts two
 * separate GET requests: the article detail and the first comment page. Detail and like/collect
 * results do not touch the header widgets directly; they post a numbered message to mHandle, whose
 * switch updates the header. The article is a header of the pull-to-refresh comment list, so the
 * page scrolls as one list, and further comment pages are appended below it.
 */
package com.welrarex.sxln.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.views.PgyerDialog;
import com.welrarex.adapter.ArticleCommentListAdapter;
import com.welrarex.bean.Comment;
import com.welrarex.bean.CourseComments;
import com.welrarex.sxln.bean.ArticleDetailBean;
import com.welrarex.util.LogUtil;
import com.welrarex.util.Util;
import com.welrarex.widget.CustomPopWindow;
import com.welrarex.widget.CustomerScrollview;
import com.welrarex.widget.banner.MyListView;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself listens for clicks only on the comment send area; every other control gets
 * an anonymous listener in initEvent.
 */
public class ArticleDetailActivity extends Activity implements OnClickListener {
	/**
	 * Message codes for mHandle; each value matches one case of the switch in uiHandler, which
	 * uses the literals 0 to 4.
	 */
	public static final int UPDATE_INFO = 0; // 更新资讯详情

	public static final int UPDATE_THUMBUP = 1; // 更新点赞

	public static final int CANCEL_THUMBUP = 2; // 取消点赞

	public static final int UPDATE_COLLECT = 3; // 更新收藏

	public static final int CANCEL_COLLECT = 4; // 取消收藏

	/**
	 * The "Login" preferences. onCreate reads the student id from them, and this screen also
	 * writes the help-popup flag and the chosen text size to them.
	 */
	private SharedPreferences sp;
	private ListView listView;
	/**
	 * Used only to delay loading the next comment page by 500 ms after a pull-up.
	 */
	private Handler handlerNew = new Handler();
	private PullToRefreshListView mPullToRefreshListView;

	private View headerView;
	private TextView mHeadTitle;
	private ImageView mBackToTopIv;
	private ImageView mBackBtn;
	private ImageView mHome;
	private MyListView mListView;
	private ArticleCommentListAdapter commentListAdapter;
	private AboutArticleAdapter aboutArticleAdapter;
	private RelativeLayout mNoArticleIv;
	private RelativeLayout mNoCourseIv;
	private TextView mThumbUpTv;
	private ImageView mThumbUpIv;
	private RelativeLayout mThumbUpBtn;
	private TextView mCollectTv;
	private ImageView mCollectIv;
	private RelativeLayout mCollectBtn;
	private TextView mTitleTv;
	private TextView mBrowseTv;
	private TextView mResourceTv;
	private TextView mTimeTv;
	private WebView mContentTv;

	/**
	 * Backing list shared with commentListAdapter. Pages are appended or replaced in place, so the
	 * adapter sees them after notifyDataSetChanged. It stays null until the first comment request
	 * returns.
	 */
	private List<Comment> mCommentList;

	public int articleId;
	public int categoryId;
	public int studentId;
	/**
	 * Comment page last requested. It starts at 1, goes up before each pull-up load, and goes back
	 * down on failure so the same page is retried.
	 */
	public int pageNumber = 1;
	/**
	 * Replaced by the parsed detail response before message 0 is sent; case 0 is where its nested
	 * data is read for display.
	 */
	private ArticleDetailBean mData = new ArticleDetailBean();

	private ImageView mCommentBottom;
	private RelativeLayout rl_comment;
	private EditText et_comment;
	private TextView comment_num;
	/**
	 * Total comment count from the first comment page, put back into comment_num when the input
	 * loses focus.
	 */
	private int total;

	private boolean isClick = false;
	private String name;

	CustomerScrollview mSv;

	private PopupWindow mPopupWindow;
	private WebSettings mWvSetting;

	/**
	 * Text size step from -2 to 2, with 0 meaning normal, stored under the key of the same name in
	 * sp.
	 */
	private int mNewsDetailWvTextSize;
	/**
	 * True until the help popup has been dismissed once; defaults to true on a first visit.
	 */
	private boolean mIsNewsHelpShow;

	/**
	 * Starts this screen; onCreate reads all three extras back, and the ids default to 0 when
	 * absent.
	 */
	public static void actionStart(Context context, int articleId,
			int categoryId, String name) {
		Intent intent = new Intent(context, ArticleDetailActivity.class);
		intent.putExtra("articleId", articleId);
		intent.putExtra("categoryId", categoryId);
		intent.putExtra("name", name);
		context.startActivity(intent);
	}

	private Handler mHandle;

	/**
	 * This must run before any request can finish, because every callback reaches the UI through
	 * mHandle via sendMsg; initData calls it before getInfoData. The Handler binds to the thread
	 * that creates it, here the main thread inside onCreate.
	 */
	public void uiHandler() {
		mHandle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// A response without an article shows a toast but still goes on to fill the
					// related-article list below.
					if (mData.getData().getArticle() != null) {
						mTitleTv.setText(mData.getData().getArticle()
								.getTitle());
						// The like and collect icons are only switched on here; any value other
						// than 1 leaves the default unselected look.
						if (mData.getData().getLike() == 1) {
							mThumbUpTv.setTextColor(Color.BLACK);
							mThumbUpIv.setSelected(true);
							mThumbUpBtn.setSelected(true);
						}
						if (mData.getData().getCollect() == 1) {
							mCollectTv.setTextColor(Color.BLACK);
							mCollectIv.setSelected(true);
							mCollectBtn.setSelected(true);
						}
						// Counts are kept as text, and cases 1 to 4 parse that text back to adjust
						// it.
						mThumbUpTv.setText(mData.getData().getArticle()
								.getCkgood_num() + "");
						mCollectTv.setText(mData.getData().getArticle()
								.getCollection_num() + "");
						mBrowseTv.setText(mData.getData().getArticle()
								.getBrowse() + "浏览");
						mResourceTv.setText(mData.getData().getArticle()
								.getSource() == null ? "来源:未知"
								: "来源:"
										+ mData.getData().getArticle()
												.getSource());
						// Expects create_time to have at least ten characters and shows only those
						// first ten.
						mTimeTv.setText(mData.getData().getArticle()
								.getCreate_time().substring(0, 10));
						// A null base URL loads the HTML string as inline content, decoded as
						// UTF-8.
						mContentTv.loadDataWithBaseURL(null, mData.getData()
								.getArticle().getContent(), "text/html",
								"UTF-8", null);
					} else {
						Toast.makeText(ArticleDetailActivity.this, "暂无详情",
								Toast.LENGTH_LONG).show();
					}
					// With no related articles the placeholder is shown and the break skips
					// adapter setup.
					if (mData.getData().getAboutArticles().size() == 0) {
						mNoArticleIv.setVisibility(View.VISIBLE);
						break;
					}
					// The adapter is built once and keeps the bean reference passed here.
					if (aboutArticleAdapter == null) {
						aboutArticleAdapter = new AboutArticleAdapter(mData);
					}
					aboutArticleAdapter.notifyDataSetChanged();
					mListView.setAdapter(aboutArticleAdapter);
					break;
				// Local update without refetching. The shown count is parsed from the text view
				// and raised by one, so "12" becomes "13", and all three views switch to the
				// selected look.
				case 1:
					mThumbUpTv.setTextColor(Color.BLACK);
					mThumbUpIv.setSelected(true);
					mThumbUpBtn.setSelected(true);
					mThumbUpTv.setText((Integer.parseInt(mThumbUpTv.getText()
							.toString()) + 1) + "");
					break;
				// Mirror of case 1: deselect, grey text, and lower the parsed count by one.
				case 2:
					mThumbUpIv.setSelected(false);
					mThumbUpBtn.setSelected(false);
					mThumbUpTv.setTextColor(Color.GRAY);
					mThumbUpTv.setText((Integer.parseInt(mThumbUpTv.getText()
							.toString()) - 1) + "");
					break;
				case 3:
					mCollectTv.setTextColor(Color.BLACK);
					mCollectIv.setSelected(true);
					mCollectBtn.setSelected(true);
					mCollectTv.setText((Integer.parseInt(mCollectTv.getText()
							.toString()) + 1) + "");
					break;
				case 4:
					mCollectIv.setSelected(false);
					mCollectBtn.setSelected(false);
					mCollectTv.setTextColor(Color.GRAY);
					mCollectTv.setText((Integer.parseInt(mCollectTv.getText()
							.toString()) - 1) + "");
					break;
				}
			}
		};
	}

	/**
	 * Wraps a code in a Message for mHandle. mHandle is null until uiHandler has run, so this must
	 * not be called before that.
	 */
	void sendMsg(int keyItem) {
		Message msg = new Message();
		msg.what = keyItem;
		mHandle.sendMessage(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_article_detail);

		// Registers crash reporting and sets the shake-feedback sensitivity before the UI is
		// built.
		PgyCrashManager.register(this);
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		View top_view = findViewById(R.id.view);
		Util.setStatus(this, top_view);
		Intent intent = getIntent();
		articleId = intent.getIntExtra("articleId", 0);
		categoryId = intent.getIntExtra("categoryId", 0);
		name = intent.getStringExtra("name");
		// The student id comes from stored login data and is 0 when none is stored; it is sent
		// with every request below.
		studentId = getSharedPreferences("Login", MODE_PRIVATE).getInt(
				"studentId", 0);
		sp = getSharedPreferences("Login", MODE_PRIVATE);
		mIsNewsHelpShow = sp.getBoolean("mIsNewsHelpShow", true);
		mNewsDetailWvTextSize = sp.getInt("mNewsDetailWvTextSize", 0);
		// initView must come first, because initEvent and initData use the views it finds;
		// initData then sets up mHandle before requesting detail.
		initView();
		initEvent();
		initData();
		/**
		 * 获取评论列表
		 */
		initCommentListView();
	}

	/**
	 * 在界面获取到焦点的时候开启摇一摇
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Unregistering first keeps one shake registration across repeated resumes. Any exception
		// from the SDK is swallowed, so resuming never fails here.
		try {
			PgyFeedbackShakeManager.unregister();
			PgyFeedbackShakeManager.register(this);

			PgyerDialog.setDialogTitleBackgroundColor("#D4032A");

		} catch (Exception e) {
		}
	}

	private void initData() {
		uiHandler();
		getInfoData();
	}

	private void initView() {
		rl_comment = (RelativeLayout) findViewById(R.id.ll_comment);
		et_comment = (EditText) findViewById(R.id.et_comment_content);
		et_comment.clearFocus();
		comment_num = (TextView) findViewById(R.id.comment_num);
		mCommentBottom = (ImageView) findViewById(R.id.iv_comment_bottom);
		mBackBtn = (ImageView) findViewById(R.id.sec_back);
		mHome = (ImageView) findViewById(R.id.sec_home);
		mHeadTitle = (TextView) findViewById(R.id.sec_title);
		mBackToTopIv = (ImageView) findViewById(R.id.back_to_top_iv);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.commentListView);
		// Pulling stays disabled until the first comment page arrives, so no page load can run
		// before mCommentList and its adapter exist.
		mPullToRefreshListView.setMode(Mode.DISABLED);
		// This local variable hides the field of the same name; the field is only assigned later
		// in initEvent.
		final ListView listView = mPullToRefreshListView.getRefreshableView();
		// While a row is selected, the list lets its children take focus after itself; with
		// nothing selected, the list takes focus before its children.
		listView.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				listView.setDescendantFocusability(ListView.FOCUS_AFTER_DESCENDANTS);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				listView.setDescendantFocusability(ListView.FOCUS_BEFORE_DESCENDANTS);
			}
		});
		// The article layout goes in as a list header, so the details scroll together with the
		// comments under them.
		headerView = View.inflate(this, R.layout.article_detail_header, null);
		listView.addHeaderView(headerView);
		listView.setHeaderDividersEnabled(false);

		mSv = (CustomerScrollview) headerView.findViewById(R.id.sv);
		mListView = (MyListView) headerView
				.findViewById(R.id.article_detail_lv);
		mNoArticleIv = (RelativeLayout) headerView
				.findViewById(R.id.article_detail_no_article);
		mNoCourseIv = (RelativeLayout) headerView
				.findViewById(R.id.article_detail_no_course);
		mThumbUpTv = (TextView) headerView
				.findViewById(R.id.article_detail_thumb_up_num);
		mThumbUpIv = (ImageView) headerView
				.findViewById(R.id.article_detail_thumb_up_pic);
		mThumbUpBtn = (RelativeLayout) headerView
				.findViewById(R.id.article_detail_thumb_up_btn);
		mCollectTv = (TextView) headerView.findViewById(R.id.collect_num);
		mCollectIv = (ImageView) headerView.findViewById(R.id.collect);
		mCollectBtn = (RelativeLayout) headerView
				.findViewById(R.id.collect_container);
		mTitleTv = (TextView) headerView.findViewById(R.id.article_detail_title);
		mBrowseTv = (TextView) headerView
				.findViewById(R.id.article_detail_browse);
		mResourceTv = (TextView) headerView
				.findViewById(R.id.article_detail_resource);
		mTimeTv = (TextView) headerView.findViewById(R.id.article_detail_time);
		mContentTv = (WebView) headerView
				.findViewById(R.id.article_detail_content);
		mWvSetting = mContentTv.getSettings();
		mHeadTitle.setText(name);
		mPullToRefreshListView.setVisibility(View.VISIBLE);

		// Both popups rely on mSv and mWvSetting, so they are built only after every view has been
		// found.
		initNewsHelpPopwindow();
		initSettingPopwindow();
	}

	private void initSettingPopwindow() {
		View mContentView = LayoutInflater.from(this).inflate(
				R.layout.popwindow_news_setting, null);

		final RadioGroup rb = (RadioGroup) mContentView.findViewById(R.id.rb);
		SeekBar sb = (SeekBar) mContentView.findViewById(R.id.sb);
		mContentView.findViewById(R.id.btn_cancel).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mPopupWindow != null) {
							mPopupWindow.dismiss();
						}
					}
				});
		mContentView.findViewById(R.id.btn_reset).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reset returns to normal size (0), saves it, applies it, and re-checks
						// the middle button.
						mNewsDetailWvTextSize = 0;
						sp.edit()
								.putInt("mNewsDetailWvTextSize",
										mNewsDetailWvTextSize).commit();
						updateWebViewSize(rb);
						if (mPopupWindow != null) {
							mPopupWindow.dismiss();
						}
					}
				});

		// The bar starts at the current system brightness. Moving it changes only this window's
		// brightness through setLight, not the system setting.
		sb.setProgress(getBrightness(this));
		sb.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				setLight(progress);
			}
		});

		// Recolours the buttons, maps the checked id to a step, saves it and applies it. Calling
		// updateWebViewSize from inside this listener does not loop, because setChecked on a
		// button that is already checked fires no further change.
		rb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < group.getChildCount(); i++) {
					RadioButton rb = (RadioButton) group.getChildAt(i);
					if (rb.getId() != checkedId) {
						rb.setTextColor(getResources().getColor(R.color.title_red));
					} else {
						rb.setTextColor(getResources().getColor(R.color.white));
					}
				}

				if (checkedId == R.id.rb_size_0) {
					mNewsDetailWvTextSize = -2;
				} else if (checkedId == R.id.rb_size_1) {
					mNewsDetailWvTextSize = -1;
				} else if (checkedId == R.id.rb_size_2) {
					mNewsDetailWvTextSize = 0;
				} else if (checkedId == R.id.rb_size_3) {
					mNewsDetailWvTextSize = 1;
				} else if (checkedId == R.id.rb_size_4) {
					mNewsDetailWvTextSize = 2;
				}

				sp.edit()
						.putInt("mNewsDetailWvTextSize",
								mNewsDetailWvTextSize).commit();
				updateWebViewSize(group);
			}
		});
		// This runs after the listener is attached. Checking the saved button therefore also
		// triggers the recolouring above and rewrites the same value.
		updateWebViewSize(rb);

		// Full-width popup sized to its content. It takes focus and has a transparent background,
		// and touches outside it are set not to dismiss it.
		mPopupWindow = new PopupWindow(mContentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}

	/**
	 * Maps the step to a WebView text size and checks the button at index step + 2, so the group's
	 * first five children must be the radio buttons in size order. For example, step 1 gives
	 * LARGER and checks child 3. Values outside -2..2 change nothing.
	 */
	private void updateWebViewSize(RadioGroup rb) {
		if (mNewsDetailWvTextSize == 0) {
			mWvSetting.setTextSize(TextSize.NORMAL);
			((RadioButton) rb.getChildAt(2)).setChecked(true);
		} else if (mNewsDetailWvTextSize == -1) {
			mWvSetting.setTextSize(TextSize.SMALLER);
			((RadioButton) rb.getChildAt(1)).setChecked(true);
		} else if (mNewsDetailWvTextSize == -2) {
			mWvSetting.setTextSize(TextSize.SMALLEST);
			((RadioButton) rb.getChildAt(0)).setChecked(true);
		} else if (mNewsDetailWvTextSize == 1) {
			mWvSetting.setTextSize(TextSize.LARGER);
			((RadioButton) rb.getChildAt(3)).setChecked(true);
		} else if (mNewsDetailWvTextSize == 2) {
			mWvSetting.setTextSize(TextSize.LARGEST);
			((RadioButton) rb.getChildAt(4)).setChecked(true);
		}
	}

	private void initNewsHelpPopwindow() {
		if (mIsNewsHelpShow) {
			// Posting to mSv delays the popup until the anchor view is attached and laid out,
			// because showAtLocation needs its window.
			mSv.post(new Runnable() {
				@Override
				public void run() {
					new CustomPopWindow.PopupWindowBuilder(
							ArticleDetailActivity.this)
							.setView(R.layout.popwindow_news_detail_help)
							.size(ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.MATCH_PARENT)
							.setOnDissmissListener(new OnDismissListener() {
								@Override
								public void onDismiss() {
									// Saving false on dismiss means the help overlay never appears
									// again on later visits.
									sp.edit()
											.putBoolean("mIsNewsHelpShow",
													false).commit();
								}
							}).setFocusable(true).setOutsideTouchable(false)
							.create()
							.showAtLocation(mSv, Gravity.CENTER, 0, 0);
				}
			});
		}
	}

	private void initEvent() {
		rl_comment.setOnClickListener(this);
		et_comment.addTextChangedListener(new EditChangedListener());
		et_comment.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// A focused input turns the counter into a red "评论" send button; losing focus puts
				// back the total count and the bottom icon.
				if (hasFocus) {
					comment_num.setText("评论");
					comment_num.setTextColor(getResources().getColor(
							R.color.white));
					rl_comment
							.setBackgroundResource(R.drawable.round_bg_comment_red_style);
					mCommentBottom.setVisibility(View.GONE);
				} else {
					comment_num.setText(total + "");
					comment_num.setTextColor(getResources().getColor(
							R.color.black));
					mCommentBottom.setVisibility(View.VISIBLE);
				}
			}
		});
		// The home icon is made visible here and opens the settings popup at the bottom of the
		// screen.
		mHome.setVisibility(View.VISIBLE);
		mHome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPopupWindow != null) {
					mPopupWindow.showAtLocation(mSv, Gravity.BOTTOM, 0, 0);
				}
			}
		});
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens another instance of this screen for the tapped related article, with the
				// same category. Position indexes straight into the related list, since no header
				// is added to mListView here.
				ArticleDetailActivity.actionStart(
						ArticleDetailActivity.this,
						mData.getData().getAboutArticles().get(position)
								.getId(), categoryId, "相关资讯");
			}
		});
		mBackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mThumbUpBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The icon's selected state decides between adding and cancelling; type 1 is like
				// and type 2 is collect, for both request methods.
				if (mThumbUpIv.isSelected()) {
					cancelThumbUpData(1);
				} else {
					getThumbUpData(1);
				}
			}
		});
		mCollectBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCollectIv.isSelected()) {
					cancelThumbUpData(2);
				} else {
					getThumbUpData(2);
				}
			}
		});
		mBackToTopIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the field assigned a few lines below, which is set before any click can
				// reach this.
				listView.smoothScrollToPosition(0);
			}
		});
		 // Assigns the field that getScrollY and the back-to-top button read.
		 listView = mPullToRefreshListView.getRefreshableView();
		listView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView absListView,
					int firstItem,
					int visibleItemCount, int totalItemCount) {
				Log.e("xjh", "------------" + getScrollY());
				// 滚动距离达到400时显示返回顶部按钮
				if (getScrollY() >= 400) {
					mBackToTopIv.setVisibility(View.VISIBLE);
				} else {
					mBackToTopIv.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Estimates how far the list has scrolled: rows above the first visible one times its height,
	 * plus how much of that row is cut off. This assumes equal row heights. Example: first visible
	 * position 3, height 200, top -50 gives 50 + 600 = 650. Returns 0 when the list has no
	 * children.
	 */
	public int getScrollY() {
		View c = listView.getChildAt(0);
		if (c == null) {
			return 0;
		}

		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int top = c.getTop();

		return -top + firstVisiblePosition * c.getHeight();
	}

	/**
	 * Binds the related-article list of the bean given at construction; count and items always
	 * come from that same bean.
	 */
	public class AboutArticleAdapter extends BaseAdapter {
		private LayoutInflater inflater = getLayoutInflater();
		private ArticleDetailBean mData;

		public AboutArticleAdapter(ArticleDetailBean mData) {
			this.mData = mData;
		}

		@Override
		public int getCount() {
			return mData.getData().getAboutArticles().size();
		}

		@Override
		public Object getItem(int position) {
			return mData.getData().getAboutArticles().get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A new holder (and row view) is made only when no recycled view is offered; otherwise
			// the holder stored in the tag is reused.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = viewHolder.view;
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.article_name.setText(mData.getData().getAboutArticles()
					.get(position).getTitle());
			viewHolder.article_title.setText(mData.getData().getAboutArticles()
					.get(position).getTitle());
			viewHolder.article_browse.setText(mData.getData()
					.getAboutArticles().get(position).getBrowse()
					+ "浏览");
			viewHolder.article_source.setText("来源:"
					+ mData.getData().getAboutArticles().get(position)
							.getSource());
			// Only the title fields stay visible; browse count and source are filled in but
			// hidden.
			viewHolder.article_source.setVisibility(View.GONE);
			viewHolder.article_browse.setVisibility(View.GONE);
			return convertView;
		}

		public class ViewHolder {
			/**
			 * Each holder inflates its own row when constructed, which is why getView takes its
			 * view from the holder.
			 */
			public View view = inflater.inflate(R.layout.item_about_article,
					null);
			public TextView article_name = (TextView) view
					.findViewById(R.id.about_article_name);
			public TextView article_title = (TextView) view
					.findViewById(R.id.about_article_title);
			public TextView article_browse = (TextView) view
					.findViewById(R.id.about_article_browse);
			public TextView article_source = (TextView) view
					.findViewById(R.id.about_article_resource);
		}
	}

	/**
	 * Requests detail for articleId together with studentId; the response carries the like and
	 * collect flags read in case 0. A failure is ignored, so the header stays empty.
	 */
	public void getInfoData() {
		HttpUtils httpUtils = new HttpUtils();
		// Cached GET responses expire after 1000 ms.
		httpUtils.configCurrentHttpCacheExpiry(1000);
		Log.e("xjh", "http://203.0.113.1:8089/xxgz/api/wsdx/articleDetail?articleId="
				+ articleId);
		httpUtils.send(HttpMethod.GET, "http://203.0.113.1:8089/"
				+ "xxgz/api/wsdx/articleDetail?articleId=" + articleId
				+ "&studentId=" + studentId, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Gson gson = new Gson();
				ArticleDetailBean articleDetailBean = gson.fromJson(arg0.result,
						ArticleDetailBean.class);
				// mData is assigned before sendMsg(0), so the handler reads the new bean.
				mData = articleDetailBean;
				sendMsg(0);
			}
		});

	}

	/**
	 * Adds a like (type 1) or a collect (type 2). The response body is not read: any success
	 * raises the shown count through the handler and shows a toast.
	 */
	public void getThumbUpData(final int type) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		Log.e("xjh", "http://203.0.113.1:8089/"
				+ "xxgz/api/wsdx/ckgoodArticle?studentId=" + studentId
				+ "&articleId=" + articleId + "&type=" + type);
		httpUtils.send(HttpMethod.GET, "http://203.0.113.1:8089/"
				+ "xxgz/api/wsdx/ckgoodArticle?studentId=" + studentId
				+ "&articleId=" + articleId + "&type=" + type,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (type == 1) {
							Toast.makeText(ArticleDetailActivity.this, "点赞失败！",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(ArticleDetailActivity.this, "收藏失败！",
									Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (type == 1) {
							sendMsg(UPDATE_THUMBUP);
							Toast.makeText(ArticleDetailActivity.this, "点赞成功！",
									Toast.LENGTH_SHORT).show();
						} else {
							sendMsg(UPDATE_COLLECT);
							Toast.makeText(ArticleDetailActivity.this, "收藏成功！",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

	}

	/**
	 * Cancels a like (type 1) or a collect (type 2) through a separate endpoint. Success lowers
	 * the count through codes 2 or 4.
	 */
	public void cancelThumbUpData(final int type) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		Log.e("xjh",
				"http://203.0.113.1:8089/" + "xxgz/api/courseStudent/cancelArticleStatus?articleId="
						+ articleId + "&studentId=" + studentId + "&type="
						+ type);
		httpUtils.send(
				HttpMethod.GET,
				"http://203.0.113.1:8089/"
						+ "xxgz/api/courseStudent/cancelArticleStatus?articleId="
						+ articleId + "&studentId=" + studentId + "&type="
						+ type, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (type == 1) {
							Toast.makeText(ArticleDetailActivity.this,
									"取消点赞失败！", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(ArticleDetailActivity.this,
									"取消收藏失败！", Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (type == 1) {
							sendMsg(CANCEL_THUMBUP);
							Toast.makeText(ArticleDetailActivity.this,
									"取消点赞成功！", Toast.LENGTH_SHORT).show();
						} else {
							sendMsg(CANCEL_COLLECT);
							Toast.makeText(ArticleDetailActivity.this,
									"取消收藏成功！", Toast.LENGTH_SHORT).show();
						}
					}
				});

	}

	// 上拉刷新
	private void pullUpToRefresh() {
		// Loads page pageNumber, ten per page, and appends it to mCommentList. An empty page shows
		// a toast and appends nothing. On failure pageNumber is stepped back so the next pull asks
		// for the same page again.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		Log.e("xjh", "http://203.0.113.1:8089/" + "xxgz/api/course/articleComment?pageNumber="
				+ pageNumber + "&pageSize=10" + "&studentId=" + studentId
				+ "&articleId=" + articleId);
		httpUtils.send(HttpMethod.GET, "http://203.0.113.1:8089/"
				+ "xxgz/api/course/articleComment?pageNumber=" + pageNumber
				+ "&pageSize=10" + "&studentId=" + studentId + "&articleId="
				+ articleId, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				pageNumber--;
				// The refresh indicator is ended on both paths, or the list would stay in its
				// loading state.
				mPullToRefreshListView.onRefreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Gson gson = new Gson();
				CourseComments commentList = gson.fromJson(arg0.result,
						CourseComments.class);
				if (commentList.getCommentList().size() == 0) {
					Toast.makeText(ArticleDetailActivity.this, "没有更多数据了", Toast.LENGTH_SHORT)
							.show();
				}
				mCommentList.addAll(commentList.getCommentList());
				isClick = false;
				commentListAdapter.setIsclick(isClick);
				commentListAdapter.notifyDataSetChanged();

				// 结束刷新状态
				mPullToRefreshListView.onRefreshComplete();

			}
		});

	}

	/**
	 * Loads the first comment page, creates the adapter over the returned list, and only then
	 * enables pull-up loading. On failure it still installs an adapter over an empty list, but
	 * pulling stays disabled.
	 */
	private void initCommentListView() {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		Log.e("xjh", "http://203.0.113.1:8089/" + "xxgz/api/course/articleComment?pageNumber="
				+ pageNumber + "&pageSize=10" + "&studentId=" + studentId
				+ "&articleId=" + articleId);
		httpUtils.send(HttpMethod.GET, "http://203.0.113.1:8089/"
				+ "xxgz/api/course/articleComment?pageNumber=" + pageNumber
				+ "&pageSize=10" + "&studentId=" + studentId + "&articleId="
				+ articleId, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				mCommentList = new ArrayList<Comment>();
				commentListAdapter = new ArticleCommentListAdapter(
						mCommentList, ArticleDetailActivity.this);
				mPullToRefreshListView.setAdapter(commentListAdapter);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Gson gson = new Gson();
				CourseComments commentList = gson.fromJson(arg0.result,
						CourseComments.class);
				if (commentList.getCommentList().size() == 0) {
					// The article header stays visible even when there are no comments.
					headerView.setVisibility(View.VISIBLE);
				}
				mCommentList = commentList.getCommentList();
				commentListAdapter = new ArticleCommentListAdapter(
						mCommentList, ArticleDetailActivity.this);
				commentListAdapter.setIsclick(isClick);
				total = commentList.getCommentTotalNum();
				comment_num.setText(total + "");

				// From here on only pulling from the bottom is allowed, which loads further pages.
				mPullToRefreshListView.setMode(Mode.PULL_FROM_END);
				mPullToRefreshListView
						.setOnRefreshListener(new OnRefreshListener2() {

							String dateTime = DateUtils.formatDateTime(
									ArticleDetailActivity.this,
									System.currentTimeMillis(),
									131584);

							@Override
							public void onPullDownToRefresh(
									PullToRefreshBase refreshView) {
								// Not reachable in PULL_FROM_END mode; it only ends any refresh
								// state.
								mPullToRefreshListView.onRefreshComplete();
							}

							@Override
							public void onPullUpToRefresh(
									PullToRefreshBase refreshView) {
								// 设置刷新的文本信息
								refreshView.getLoadingLayoutProxy()
										.setRefreshingLabel("正在加载");
								refreshView.getLoadingLayoutProxy()
										.setPullLabel("上拉加载更多");
								refreshView.getLoadingLayoutProxy()
										.setReleaseLabel("释放开始加载");
								// The page is raised before the delayed load; the 500 ms delay
								// keeps the loading indicator on screen briefly before
								// pullUpToRefresh runs.
								pageNumber++;
								handlerNew.postDelayed(new Runnable() {
									@Override
									public void run() {
										pullUpToRefresh();
									}
								}, 500);
							}
						});

				mPullToRefreshListView.setAdapter(commentListAdapter);
			}
		});

	}

	// 刷新数据
	private void refreshCommentListView() {
		// Reloads page pageNumber and replaces the list contents in place, keeping the same list
		// object the adapter holds. The comment-post success path calls it after resetting
		// pageNumber to 1. A failure is ignored.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		Log.e("xjh", "http://203.0.113.1:8089/" + "xxgz/api/course/articleComment?pageNumber="
				+ pageNumber + "&pageSize=10" + "&studentId=" + studentId
				+ "&articleId=" + articleId);
		httpUtils.send(HttpMethod.GET, "http://203.0.113.1:8089/"
				+ "xxgz/api/course/articleComment?pageNumber=" + pageNumber
				+ "&pageSize=10" + "&studentId=" + studentId + "&articleId="
				+ articleId, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Gson gson = new Gson();
				CourseComments commentList = gson.fromJson(arg0.result,
						CourseComments.class);
				if (commentList.getCommentList().size() == 0) {
					Toast.makeText(ArticleDetailActivity.this, "没有更多数据了", Toast.LENGTH_SHORT)
							.show();
				}
				// Clearing and refilling, rather than assigning a new list, keeps the adapter
				// bound to mCommentList.
				mCommentList.clear();
				mCommentList.addAll(commentList.getCommentList());
				isClick = false;
				commentListAdapter.setIsclick(isClick);
				commentListAdapter.notifyDataSetChanged();
				// 结束刷新状态
				mPullToRefreshListView.onRefreshComplete();

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_comment:// 当评论布局被点击时
			LogUtil.i("点击了评论布局");
			// Whitespace-only input counts as empty and only shows a prompt.
			String commentContent = et_comment.getText().toString().trim();
			if (commentContent.equals("")) {
				Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
				return;
			} else {
				HttpUtils httpUtils = new HttpUtils();
				httpUtils.configCurrentHttpCacheExpiry(1000);
				RequestParams requestParams = new RequestParams();
				// The comment is sent as POST body parameters, with ids converted to strings.
				requestParams.addBodyParameter("articleId", articleId + "");
				requestParams.addBodyParameter("studentId", studentId + "");
				requestParams.addBodyParameter("content", commentContent + "");
				httpUtils.send(HttpMethod.POST, "http://203.0.113.1:8089/"
						+ "xxgz/api/courseStudent/addArticleComment",
						requestParams, new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException arg0, String arg1) {
								Toast.makeText(ArticleDetailActivity.this,
										"评论失败", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								Toast.makeText(ArticleDetailActivity.this,
										"评论成功", Toast.LENGTH_SHORT).show();
								// Back on page 1 after the refresh replaced the list, so the next
								// pull-up loads page 2 again.
								pageNumber = 1;
								isClick = true;
								refreshCommentListView();
								et_comment.setText("");
								et_comment.clearFocus();
								comment_num.setTextColor(getResources()
										.getColor(R.color.black));
								rl_comment
										.setBackgroundResource(R.drawable.round_bg_white_style);
							}
						});
				// The keyboard is hidden straight away, without waiting for the post to finish.
				dismissKeyboard();
			}
			break;
		}
	}

	/**
	 * Keeps the send area in its red "评论" state while the user types; both branches hide the
	 * bottom icon.
	 */
	private class EditChangedListener implements TextWatcher {
		private CharSequence temp;// 监听前的文本

		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置
		private final int charMaxNum = 10;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			LogUtil.i("输入文本之前的状态");
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			LogUtil.i("输入文字中的状态，count是一次性输入字符数");
			if ("".equals(et_comment.getText().toString().trim())) {
				LogUtil.i("输入文字为空");
				comment_num.setText("评论");
				mCommentBottom.setVisibility(View.GONE);
			} else {
				comment_num.setText("评论");
				rl_comment
						.setBackgroundResource(R.drawable.round_bg_comment_red_style);
				mCommentBottom.setVisibility(View.GONE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			LogUtil.i("输入文本之后的状态");
		}
	}

	public void dismissKeyboard() {
		View view = getWindow().peekDecorView();// 获取窗口的根视图
		// The decor view is null before the window content exists, and then there is no token to
		// hide the keyboard from.
		if (view != null) {
			InputMethodManager inputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Reads the system screen brightness to seed the seek bar; if the setting is not found it
	 * returns 0.
	 */
	private int getBrightness(Activity activity) {
		int value = 0;
		ContentResolver cr = activity.getContentResolver();
		try {
			value = Settings.System.getInt(cr,
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (SettingNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	private void setLight(Activity context, int brightness) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
		context.getWindow().setAttributes(lp);
	}

	/**
	 * Turns a 0–255 value into the window's 0.0–1.0 brightness; for example, 128 gives about
	 * 0.502. Only this window is affected.
	 */
	private void setLight(int brightness) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
		getWindow().setAttributes(lp);
	}
}
