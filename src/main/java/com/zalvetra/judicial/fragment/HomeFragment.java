/*
 * Runs the home screen of a subject-based study app. onResume rebuilds the subject list shown in a
 * dropdown popup, updates a weekly open-days counter in TGConfig, and calls setTitle. When the
 * default page allows it, setTitle asks the presenter for statistics, banner items, free classes
 * and the exam countdown. The presenter answers through the HomeView callbacks, which fill the
 * views and the adapters' shared lists. Banner taps open a web page or download a PDF through
 * PdfDownManager; the PDF is shared through a system chooser. initView must run before onResume,
 * because setDirectorys uses the items list and adapter that initPopup creates.
 */
package com.zalvetra.judicial.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zalvetra.judicial.R;
import com.zalvetra.judicial.activity.ChooseExamActivity;
import com.zalvetra.judicial.activity.FreeClassDetailActivity;
import com.zalvetra.judicial.activity.HtmlActivity;
import com.zalvetra.judicial.activity.MainActivity;
import com.zalvetra.judicial.activity.MyNoteListActivity;
import com.zalvetra.judicial.activity.PaperListActivity;
import com.zalvetra.judicial.activity.SearchActivity;
import com.zalvetra.judicial.activity.TiKuKaoShiActivity;
import com.zalvetra.judicial.activity.ViewPagerActivity;
import com.zalvetra.judicial.base.BaseMVPFragment;
import com.zalvetra.judicial.bean.result.CountDownResult;
import com.zalvetra.judicial.bean.result.DirectoryBean;
import com.zalvetra.judicial.bean.result.DirectoryListBean;
import com.zalvetra.judicial.bean.result.FreeClassListBean;
import com.zalvetra.judicial.bean.result.LunBoBean;
import com.zalvetra.judicial.bean.result.ZuoTiTongJi;
import com.zalvetra.judicial.customView.DefaultPage;
import com.zalvetra.judicial.customView.LoginDialog;
import com.zalvetra.judicial.http.PdfDownload.HttpPdfOnNextListener;
import com.zalvetra.judicial.http.PdfDownload.PdfDownManager;
import com.zalvetra.judicial.http.PdfDownload.PdfInfo;
import com.zalvetra.judicial.http.Urls;
import com.zalvetra.judicial.mvp.presenter.HomePresenter;
import com.zalvetra.judicial.mvp.view.HomeView;
import com.zalvetra.judicial.utils.DensityUtil;
import com.zalvetra.judicial.utils.TGCommonUtils;
import com.zalvetra.judicial.utils.TGConfig;
import com.zalvetra.judicial.utils.TGCustomToast;
import com.zalvetra.judicial.utils.TimeUtils;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's HomeView, the banner's tap listener and the score tab group's change
 * listener, so all three kinds of callback arrive in this one object.
 */
public class HomeFragment extends BaseMVPFragment<HomeView, HomePresenter> implements HomeView, OnBannerListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Request code passed to startActivityForResult when the user picks the extra last popup row,
     * and matched again in onActivityResult.
     */
    private static final int Request_ChooseExam = 10000;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.home_banner)
    Banner homeBanner;
    @BindView(R.id.rg_score)
    RadioGroup rg_score;

    @BindView(R.id.ll_fenshu)
    LinearLayout ll_fenshu;
    @BindView(R.id.rl_yucefen)
    RelativeLayout rl_yucefen;

    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    @BindView(R.id.rv_classes)
    RecyclerView rvClasses;
    @BindView(R.id.tv_zhengquelv)
    TextView tvZhengquelv;
    @BindView(R.id.tv_datishu)
    TextView tvDatishu;
    @BindView(R.id.tv_zhengqueshu)
    TextView tvZhengqueshu;
    @BindView(R.id.tv_score_zong)
    TextView tvScoreZong;
    @BindView(R.id.tv_score_predicted)
    TextView tvScorePredicted;
    @BindView(R.id.tv_shipinke)
    TextView tvShipinke;
    @BindView(R.id.tv_exam_countdown)
    TextView tv_exam_countdown;
    @BindView(R.id.tv_study_time)
    TextView tv_study_time;

    /**
     * Dropdown anchored under the title that lists the stored subjects plus one extra entry at the
     * end.
     */
    private PopupWindow mPopupWindow;
    private RecyclerView recyclerView;
    /**
     * Holds the subjects from TGConfig followed by one added bean; the adapter and click handler
     * treat the last index as that extra entry.
     */
    private ArrayList<DirectoryListBean.InfoBean> items;
    private CommonAdapter<DirectoryListBean.InfoBean> adapter;
    private CommonAdapter<FreeClassListBean.InfoBean> classAdapter;
    private List<DirectoryBean> directoryBeans;
    private DefaultPage defaultPage;
    /**
     * Kept parallel with mImage: index i in both lists refers to the same banner item, so a banner
     * position can be looked up here directly.
     */
    private List<LunBoBean.InfoBean> mAdverBeans = new ArrayList<>();
    /**
     * Owned by this fragment and handed to classAdapter by reference, so it is refilled in place
     * with clear and addAll and never replaced.
     */
    private ArrayList<FreeClassListBean.InfoBean> datas = new ArrayList<>();
    private List<String> mImage = new ArrayList<>();
    private LoginDialog loginDialog;
    /**
     * Set by dowmloadPdf and read by the download listener, which needs the manager to stop the
     * download after it finishes or fails.
     */
    private PdfInfo mPdfInfo;
    private PdfDownManager mPdfDownManager;

    @Override
    public HomePresenter initPresenter() {
        return new HomePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        setDirectorys();
        daysInWeek();
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        // Retrying from the default page goes through setTitle, which checks the page state again
        // before requesting data.
        defaultPage = new DefaultPage(mContext) {
            @Override
            public void refresh() {
                setTitle();
            }
        };
        fl_content.addView(defaultPage);
        rg_score.setOnCheckedChangeListener(this);
        // initPopup creates items and adapter here, before onResume's setDirectorys touches them.
        initPopup();
        initShiting();
    }

    /**
     * Counts distinct days the home screen was shown in the current week. Both stored values are
     * read before any write. Example: last open on Monday with a count of 2 and now Wednesday of
     * the same week gives 3. A second open on Wednesday changes nothing. An open in a later week
     * resets the count to 1.
     */
    private void daysInWeek() {
        long lastOpenTime = TGConfig.getLastOpenTime();
        int thisWeekOpenDays = TGConfig.getThisWeekOpenDays();
        long currentTimeMillis = System.currentTimeMillis();
        // A stored time of 0 means nothing has been recorded yet, so the count starts at 1.
        if (lastOpenTime == 0) {
            TGConfig.setThisWeekOpendays(1);
            TGConfig.setLastOpenTime(currentTimeMillis);
        } else {
            if (!TimeUtils.isSameDay(lastOpenTime, currentTimeMillis)) {
                TGConfig.setLastOpenTime(currentTimeMillis);
                if (TimeUtils.isSameWeek(lastOpenTime, currentTimeMillis)) {
                    TGConfig.setThisWeekOpendays(thisWeekOpenDays + 1);
                } else {
                    TGConfig.setThisWeekOpendays(1);
                }
            }
        }
        // Shows the stored count even when this call changed nothing, such as a second open on the
        // same day.
        tv_study_time.setText(mContext.getString(R.string.study_time, String.valueOf(TGConfig.getThisWeekOpenDays())));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showTongJi(ZuoTiTongJi data) {
        // The empty-string concatenation turns the numeric fields into text; the rate gets a
        // percent sign appended.
        tvDatishu.setText("" + data.getInfo().getTotoalNum());
        tvZhengqueshu.setText("" + data.getInfo().getCorrectNum());
        tvZhengquelv.setText(data.getInfo().getRate() + "%");
        tvScorePredicted.setText("" + data.getInfo().getExpected());
    }

    @Override
    public void showLunBo(LunBoBean result) {
        // A null or empty reply returns early, so the banner keeps whatever it showed before.
        if (result == null || result.getInfo() == null || result.getInfo().size() <= 0) {
            return;
        }
        mAdverBeans = new ArrayList<>();

        // Clears the old image list before refilling, so repeated calls do not pile up entries.
        // Entries without an image are skipped in both lists, so a banner position indexes both.
        if (mImage != null && mImage.size() != 0) {
            mImage.clear();
        }
        for (int i = 0; i < result.getInfo().size(); i++) {
            String newImage = result.getInfo().get(i).getNewImage();
            if (!TextUtils.isEmpty(newImage)) {
                mImage.add(newImage);
                mAdverBeans.add(result.getInfo().get(i));
            }
        }
        // Registers this fragment as the tap listener, so OnBannerClick gets a position that
        // indexes mAdverBeans. The banner auto-plays every 3000 ms.
        homeBanner.setBannerStyle(1).setImageLoader(new MyLoader()).setImages(mImage)
                .setBannerAnimation(Transformer.Default).setDelayTime(3000).isAutoPlay(true).setIndicatorGravity(6)
                .setOnBannerListener(this).start();
    }

    @Override
    public void showFreeClass(FreeClassListBean data) {
        // A null list is ignored and the old classes stay. An empty list hides both the section
        // header and the list instead of notifying the adapter.
        if (data.getInfo() == null) {
            return;
        }
        datas.clear();
        datas.addAll(data.getInfo());
        if (datas.size() <= 0) {
            tvShipinke.setVisibility(View.GONE);
            rvClasses.setVisibility(View.GONE);
        } else {
            tvShipinke.setVisibility(View.VISIBLE);
            rvClasses.setVisibility(View.VISIBLE);
            classAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    protected boolean isNeedStatistics() {
        return false;
    }

    @Override
    public void showCountDown(CountDownResult result) {
        // The color span starts at offset 6 of the formatted string and covers dayNum's length.
        // For example, "45" colors offsets 6 and 7. This lands on the number only as long as the
        // string resource places the number at offset 6.
        String dayNum = "" + result.getInfo().getDayNum();
        SpannableString spannableString = new SpannableString(mContext.getString(R.string.exam_countdown, dayNum));
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tg_color1)), 6, 6 + dayNum.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_exam_countdown.setText(spannableString);
    }

    /**
     * Builds the subject dropdown once. Outside touches with a background drawable set let a tap
     * outside close it, and focusable lets it take key events such as back.
     */
    private void initPopup() {
        mPopupWindow = new PopupWindow();
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setFocusable(true);
        items = new ArrayList<>();
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_home, null);
        recyclerView = view.findViewById(R.id.recycler);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_thin));
        recyclerView.addItemDecoration(decoration);
        adapter = new CommonAdapter<DirectoryListBean.InfoBean>(mContext, R.layout.item_text, items) {
            @Override
            protected void convert(ViewHolder holder, DirectoryListBean.InfoBean bean, int position) {
                TextView view = holder.getView(R.id.tv_text);
                // The extra last row is always drawn in the highlight color. Other rows are
                // highlighted only when their ID equals the stored DirectoryID3, so exactly the
                // selected subject stands out.
                if (position == items.size() - 1) {
                    view.setTextColor(getResources().getColor(R.color.tg_color1));
                    view.setText(bean.getDirectoryName());
                } else {
                    if (bean.getDirectoryID() == TGConfig.getDirectoryID3()) {
                        view.setTextColor(getResources().getColor(R.color.tg_color1));
                    } else {
                        view.setTextColor(getResources().getColor(R.color.tg_color3));
                    }
                    view.setText(bean.getDirectoryName());
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The last row opens exam selection for a result. Any other row becomes the stored
                // subject; setTitle then reloads data for it, and the notify moves the highlight.
                // The popup closes in either case.
                if (position == items.size() - 1) {
                    Intent toChooseExam = new Intent(mContext, ChooseExamActivity.class);
                    startActivityForResult(toChooseExam, Request_ChooseExam);
                } else {
                    TGConfig.setDirectoryID3(items.get(position).getDirectoryID());
                    TGConfig.setDirectoryName3(items.get(position).getDirectoryName());
                    setTitle();
                    adapter.notifyDataSetChanged();
                }
                mPopupWindow.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // A tap on the popup's background, outside the rows, also closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        mPopupWindow.setContentView(view);
    }

    private void initShiting() {
        // Binds each free class to its name, a learn count with a fixed suffix, and a cover image.
        // The cover shows a placeholder while loading and if it fails.
        classAdapter = new CommonAdapter<FreeClassListBean.InfoBean>(mContext, R.layout.item_shouye_shiting, datas) {
            @Override
            protected void convert(ViewHolder holder, FreeClassListBean.InfoBean bean, int position) {
                holder.setText(R.id.tv_class_name, bean.getClassName());
                holder.setText(R.id.tv_renshu, bean.getLearnCount() + "人已听");
                ImageView view = holder.getView(R.id.iv_img);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.zhanweitu_shipin).error(R.drawable.zhanweitu_shipin).centerCrop();
                Glide.with(mContext).load(bean.getClassImg()).apply(options).into(view);
            }
        };
        classAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the class detail screen with the class id, name and show type taken from
                // the tapped row.
                FreeClassListBean.InfoBean infoBean = datas.get(position);
                Intent intent = new Intent(mContext, FreeClassDetailActivity.class);
                intent.putExtra("classid", infoBean.getClassId());
                intent.putExtra("classname", infoBean.getClassName());
                intent.putExtra("class_type", infoBean.getClassShowType());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvClasses.setLayoutManager(new LinearLayoutManager(mContext));
        rvClasses.setAdapter(classAdapter);
    }

    private void showPopup() {
        // Anchors the dropdown directly below the title text.
        mPopupWindow.showAsDropDown(tvTitle);
    }

    /**
     * Offsets are fractions of the view's own height. For example, 0 to -1 slides the view up by
     * its full height over 300 ms, slowing toward the end.
     */
    private Animation createVerticalAnimation(float OriginalY, float TargetY) {

        Animation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, OriginalY, TranslateAnimation.RELATIVE_TO_SELF, TargetY);
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    /**
     * Rebuilds the popup list from the stored subjects and appends a bean with only a name set,
     * which becomes the extra last row. setTitle then shows the stored name and triggers the data
     * requests.
     */
    private void setDirectorys() {
        items.clear();
        List<DirectoryListBean.InfoBean> directoryList3 = TGConfig.getDirectoryList3();
        items.addAll(directoryList3);
        DirectoryListBean.InfoBean infoBean = new DirectoryListBean.InfoBean();
        infoBean.setDirectoryName("更多科目");
        items.add(infoBean);
        adapter.notifyDataSetChanged();
        setTitle();
    }

    private void setTitle() {
        // The title comes from the stored DirectoryName3, not from the list, so it matches
        // whatever was last saved.
        tvTitle.setText(TGConfig.getDirectoryName3());
        // Data is requested only when DefaultPage.showNoLoginLayout() returns true. Statistics and
        // free classes (page 1) use DirectoryID3, while the banner uses DirectoryID2.
        if (defaultPage.showNoLoginLayout()) {
            p.getTongJi(TGConfig.getUserID(), TGConfig.getDirectoryID3());
            p.getLunBo(TGConfig.getDirectoryID2());
            p.getFreeClass(1, TGConfig.getDirectoryID3());
            p.getAppCountDown();
        }
    }

    @OnClick({R.id.iv_xiala, R.id.iv_search, R.id.tv_zhenti, R.id.tv_zhangjie, R.id.tv_zhineng, R.id.rl_yucefen, R.id.tv_wodecuoti, R.id.tv_datijilu, R.id.tv_wodeshoucang, R.id.tv_wodebiji, R.id.tv_report, R.id.tv_title})
    public void onViewClicked(View view) {
        // Both the dropdown arrow and the title open the subject popup. Most other entries log an
        // analytics event before starting their screen.
        switch (view.getId()) {
            case R.id.iv_xiala:
                showPopup();
                break;
            case R.id.tv_title:
                showPopup();
                break;
            case R.id.iv_search:
                MobclickAgent.onEvent(mContext, "HOME_SOUSUO");
                Intent toSearch = new Intent(mContext, SearchActivity.class);
                startActivity(toSearch);
                break;
            case R.id.tv_zhenti:
                MobclickAgent.onEvent(mContext, "HOME_ZHENTIMOKAO");
                Intent toPaperList = new Intent(mContext, PaperListActivity.class);
                // The paper list is opened with special_id 2 here and 4 for the next entry; the
                // same activity serves both.
                toPaperList.putExtra("special_id", 2);
                startActivity(toPaperList);
                break;
            case R.id.tv_zhangjie:
                MobclickAgent.onEvent(mContext, "HOME_ZHANGJIELIANXI");
                Intent toPaperList1 = new Intent(mContext, PaperListActivity.class);
                toPaperList1.putExtra("special_id", 4);
                startActivity(toPaperList1);
                break;
            case R.id.tv_zhineng:
                MobclickAgent.onEvent(mContext, "HOME_ZHINENGLIANXI");
                Intent toTiKu = new Intent(mContext, TiKuKaoShiActivity.class);
                toTiKu.putExtra("tag", "intelligenBrush");
                startActivity(toTiKu);
                break;
            case R.id.tv_wodecuoti:
                MobclickAgent.onEvent(mContext, "HOME_ZUOCUODETI");

                Intent toViewpage1 = new Intent(mContext, ViewPagerActivity.class);
                // The same pager activity serves three entries, which differ only in TiKU_TYPE: 1
                // here, 3 and 2 below.
                toViewpage1.putExtra("TiKU_TYPE", 1);
                startActivity(toViewpage1);
                break;
            case R.id.tv_datijilu:
                MobclickAgent.onEvent(mContext, "HOME_ZUOTIJILU");

                Intent toViewpage2 = new Intent(mContext, ViewPagerActivity.class);
                toViewpage2.putExtra("TiKU_TYPE", 3);
                startActivity(toViewpage2);
                break;
            case R.id.tv_wodeshoucang:
                MobclickAgent.onEvent(mContext, "HOME_SHOUCANGDETI");

                Intent toViewpage3 = new Intent(mContext, ViewPagerActivity.class);
                toViewpage3.putExtra("TiKU_TYPE", 2);
                startActivity(toViewpage3);
                break;
            case R.id.tv_wodebiji:
                MobclickAgent.onEvent(mContext, "HOME_WODEBIJI");

                Intent notelist = new Intent(mContext, MyNoteListActivity.class);
                startActivity(notelist);
                break;
            case R.id.tv_report:
                MobclickAgent.onEvent(mContext, "HOME_XUEXIBAOGAO");
                Intent report = new Intent(mContext, HtmlActivity.class);
                // The report page URL carries the user id and the current subject id as query
                // parameters.
                report.putExtra("webview_url", Urls.MWEB_BASE_URL + "/bk/sftest/learninfo_sf.html?uid=" + TGConfig.getUserID() + "&sid=" + TGConfig.getDirectoryID3());

                startActivity(report);
                break;
            // 首页预测分加载h5
            case R.id.rl_yucefen:
                // Unlike the neighbouring entries, this one logs no analytics event. Its URL adds
                // a fixed appid to the user and subject ids.
                Intent toScoreInfoDetail = new Intent(mContext, HtmlActivity.class);
                toScoreInfoDetail.putExtra("webview_url", Urls.MWEB_BASE_URL + "/bk/sftest/scoreview_sf.html?uid=" + TGConfig.getUserID() + "&sid=" + TGConfig.getDirectoryID3() + "&appid=15");
                startActivity(toScoreInfoDetail);
                break;
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // The position is valid for mAdverBeans because showLunBo fills it in step with the image
        // list the banner shows.
        LunBoBean.InfoBean bean = mAdverBeans.get(position);
        int linkType = bean.getLinkType();
        // Only link types 0 and 6 act. Type 0 opens a web page after login; type 6 downloads a
        // PDF. Every other value does nothing.
        switch (linkType) {
            case 0:
                if (!TGConfig.getIsLogin()) {
                    showLoginDialog(" 访问前需要登录哦!");
                } else {
                    Intent toWebView = new Intent(mContext, HtmlActivity.class);
                    // The page URL goes through Urls.getServerUrl. The share extra, added only
                    // when isShare is non-zero, carries the raw source instead.
                    toWebView.putExtra("webview_url", Urls.getServerUrl(mAdverBeans.get(position).getNewSrc(), mContext));
                    if (mAdverBeans.get(position).getIsShare() != 0) {
                        toWebView.putExtra("WEBVIEW_SHARE_URL", mAdverBeans.get(position).getNewSrc());
                    }
                    startActivity(toWebView);
                }
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                dowmloadPdf(bean);
                break;
            case 7:
                break;
            default:
                break;

        }
    }

    /**
     * Checks run in this order: network, then login, then a cached copy, then the download. A
     * failure at any step returns before a task is queued.
     */
    private void dowmloadPdf(LunBoBean.InfoBean bean) {
        if (!TGCommonUtils.isNetworkConnected(mContext)) {
            TGCustomToast.showInCenter("亲，请检查网络");
            return;
        }
        if (!TGConfig.getIsLogin()) {
            showLoginDialog("登录后可以免费下载独家学习资料");
            return;
        }
        //判断pdf是否已经下载,有就分享
        String title = bean.getNewTitle();
        String openUrl = bean.getNewSrc();
        // Earlier downloads are recorded under their URL, so the same URL finds the saved path.
        // When that file still exists it is shared without downloading again.
        String pdf = TGConfig.getPdf(openUrl);
        File file = new File(pdf);
        if (!TextUtils.isEmpty(pdf) && file.exists()) {
            sendFileByApp(mContext, pdf);
            return;
        }

        File pdfDir = TGCommonUtils.createPdfDir(mContext, getResources().getString(R.string.pdfDownLoadPath));
        // The file name comes from the banner title. A title such as "../a" would resolve outside
        // pdfDir; that download is dropped silently.
        String savePath = pdfDir.getAbsolutePath() + "/" + title + ".pdf";
        if (!isInsideDir(pdfDir, new File(savePath))) {
            return;
        }
        //添加下载任务
        mPdfInfo = new PdfInfo();
        // The URL doubles as the task id. onComplete stores the saved path under this id, which is
        // the key getPdf looks up on the next tap.
        mPdfInfo.setId(openUrl);
        mPdfInfo.setDownUrl(openUrl);
        mPdfInfo.setSavePath(savePath);
        mPdfInfo.setListener(mListener);
        mPdfDownManager = PdfDownManager.getInstance();
        mPdfDownManager.startDown(mPdfInfo);
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. A separator is appended to
     * the base so that "/a/pdf" does not accept "/a/pdfx/f". An IOException counts as outside, so
     * the download is skipped.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Called by the banner for each entry of mImage, so the path is cast to the URL String stored
     * there. The image is center-cropped and then given 5 dp rounded corners.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            RequestOptions options = new RequestOptions();
            options.transforms(new CenterCrop(), new RoundedCorners(DensityUtil.dip2px(context, 5)));
            options.placeholder(R.drawable.zhanweitu_shipin).error(R.drawable.zhanweitu_shipin);
            Glide.with(context).load((String) path).apply(options)
                    .into(imageView);
        }
    }

    private void showLoginDialog(String content) {
        // One dialog is created lazily and reused. Each call only changes its text, and it is
        // shown only if not already visible, so repeated taps do not stack dialogs.
        if (loginDialog == null) {
            loginDialog = new LoginDialog(mContext);
        }
        loginDialog.setContent(content);
        if (!loginDialog.isShowing()) {
            loginDialog.show();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Toggles between the study-data panel and the predicted-score panel; any other checked id
        // leaves both as they are.
        switch (checkedId) {
            case R.id.rb_xuexishuju:
                rl_yucefen.setVisibility(View.GONE);
                ll_fenshu.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_yucefen:
                rl_yucefen.setVisibility(View.VISIBLE);
                ll_fenshu.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful subject choice the popup reopens. onResume, which the framework runs
        // after this callback, rebuilds its list through setDirectorys.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Request_ChooseExam:

                    showPopup();
                    break;
            }
        }
    }

    /**
     * Handles PDF download progress. It shows a progress dialog on start, and on error closes it and
     * stops the download manager.
     */
    private HttpPdfOnNextListener mListener = new HttpPdfOnNextListener() {
        @Override
        public void onStart() {
            startProgressDialog("文件下载中，请稍后", false);
        }

        @Override
        public void onComplete(Object o) {
            PdfInfo pdfInfo = (PdfInfo) o;
            TGConfig.setDownPdf(pdfInfo.getId(), pdfInfo.getSavePath());
            stopProgressDialog();
            String savePath = pdfInfo.getSavePath();
            if (TGCommonUtils.isForeground(mContext, MainActivity.class.getSimpleName())) {
                sendFileByApp(mContext, savePath);
                mPdfDownManager.stopDown();
            }

        }

        @Override
        public void onError(Throwable e) {
            stopProgressDialog();
            if (mPdfDownManager != null && mPdfInfo != null) {
                mPdfDownManager.stopDown();
            }
        }

        @Override
        public void onNext(Object o) {

        }

        @Override
        public void updateProgress(long readLength, long countLength) {

        }
    };

    /**
     * 有第三方分享的
     */
    public void sendFileByApp(Context context, String filePath) {
        // Does nothing when the file is missing. Otherwise it offers the PDF to other apps through
        // a chooser and prints any launch exception instead of letting it escape.
        File file = new File(filePath);

        if (file.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(mContext, mContext.getResources().getString(R.string.fileProviderAuthorities), file);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));//传输图片或者文件 采用流的方式
            }
            intent.setType("application/pdf");
            try {
                context.startActivity(Intent.createChooser(intent, "分享至"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
