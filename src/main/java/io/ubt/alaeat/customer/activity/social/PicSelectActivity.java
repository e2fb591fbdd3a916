/*
 * Lets the user pick up to nine pictures for a post from two grids: sample pictures whose URLs
 * arrive in a PostSettingVo over MessageBus, and local pictures chosen through PictureSelector
 * with cropping and Luban compression. Both grids share selectedItems, whose order sets each
 * picked item's 1-based badge. Every toggle or picker result renumbers the badges in both lists by
 * path. The local grid is built in onCreate, but the sample grid only appears once the
 * post-setting message is handled. Next sends selectedItems, the Facebook quote and the incoming
 * extras to PicShareActivity, and local items are saved and restored when the screen is recreated.
 */
package io.ubt.alaeat.customer.activity.social;

import af.DensityUtils;
import af.ClickWrappers;
import af.ResultManager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bc.CompressCallback;
import bc.SelectCallback;

import bf.ViewLocker;

import com.alaeat.customer.android.bonkerschineseburger.R;
import com.bumptech.glide.Glide;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import util.PermissionUtils;

import io.ubt.alaeat.customer.App;
import io.ubt.alaeat.customer.Constants;
import io.ubt.alaeat.customer.component.picselect.FullyGridLayoutManager;
import io.ubt.alaeat.customer.platform.PlatformApi;
import io.ubt.alaeat.customer.platform.param.PostImageEmbeddable;
import io.ubt.alaeat.customer.platform.vo.PostSettingVo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kc.FileHelper;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

import qe.PictureAdapter;

import session.UserSession;

import ui.ToastUtils;

import tb.ModuleProvider;
import tb.ModuleRegistry;

import utils.AnimationResources;

import ub.PictureSelector;

import vb.ConfigReader;

import wb.GridSpacingDecoration;

import yb.CompressInterceptor;
import yb.CropListener;
import yb.ImageEngine;

import ze.MessageBus;

public class PicSelectActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener,
        CompoundButton.OnCheckedChangeListener  {

    private static final String TAG = PicSelectActivity.class.getSimpleName();
    public static final Integer DEFAULT_FLAG = 1;

    View rootView;
    PictureAdapter sampleAdapter;
    RecyclerView sampleRecycler;
    PictureAdapter localAdapter;
    RecyclerView localRecycler;
    /**
     * Cap on sample and local picks together: the toggles check it before adding, and onAddClicked
     * subtracts the selected samples from it to set the picker's limit.
     */
    private final int maxPictures = 9;
    private final int selectionMode = ConfigReader.getMaxSelectCount();
    private ic.SelectionConfig selectionConfig;
    private final ic.CacheManager cacheManager = ic.CacheManager.getInstance();
    private String facebookQuote;
    /**
     * Gets one URL per post-setting image each time the settings message is handled, and
     * createSampleItems turns these into grid entries.
     */
    private final List<String> sampleUrls = new ArrayList<>();
    private List<qe.PictureItem> sampleItems = new ArrayList<>();
    private List<qe.PictureItem> localItems = new ArrayList<>();
    /**
     * Holds both sample and local picks in badge order. Entries are matched to grid items by path,
     * so a pick's badge is its index here plus one.
     */
    private ArrayList<qe.PictureItem> selectedItems = new ArrayList<>();

    /**
     * Toggles selection of a local picture.
     */
    private void toggleLocalSelection(qe.PictureItem item) {
        // Only adding is capped, so deselecting always works. With nine items already selected,
        // tapping a tenth unselected one just shows the toast.
        if (!item.isSelected() && selectedItems.size() >= maxPictures) {
            ToastUtils.show(this, "You can select up to 9 pictures");
            return;
        }
        if (item.isSelected()) {
            // Removal matches by path, not by object. Removing the 2nd of 4 picks moves the old
            // 3rd and 4th to badges 2 and 3, and the loops below rewrite them.
            int index = -1;
            for (int i = 0; i < selectedItems.size(); i++) {
                if (selectedItems.get(i).getPath().equals(item.getPath())) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) selectedItems.remove(index);
        } else {
            item.setLocal(true);
            selectedItems.add(item);
        }

        Log.e("选中图片后", "🍎数量L=" + selectedItems.size());

        // Flips the tapped entry's flag, which was read before the flip. Then every still-selected
        // local entry gets its badge from its current position in selectedItems.
        for (qe.PictureItem data : localItems) {
            if (data.getPath().equals(item.getPath())) {
                data.setSelected(!item.isSelected()); //反选
            }
            if (data.isSelected()) {
                for (int i = 0; i < selectedItems.size(); i++) {
                    qe.PictureItem selected = selectedItems.get(i);
                    if (data.getPath().equals(selected.getPath())) {
                        data.setSelectionIndex(i + 1);
                        break;
                    }
                }
            }
        }
        localAdapter.setData(localItems);
        // The sample grid is renumbered too, because a removal here shifts the positions of any
        // sample picks that came after it.
        updateSelectionIndexes(sampleItems);
        // The sample grid is built only once the post settings arrive.
        if (sampleAdapter != null) {
            sampleAdapter.setData(sampleItems);
        }
    }

    /**
     * Toggles selection of a sample picture.
     */
    public void toggleSampleSelection(qe.PictureItem item) {
        if (!item.isSelected() && selectedItems.size() >= maxPictures) {
            ToastUtils.show(this, "You can select up to 9 pictures");
            return;
        }
        if (item.isSelected()) {
            int index = -1;
            for (int i = 0; i < selectedItems.size(); i++) {
                if (selectedItems.get(i).getPath().equals(item.getPath())) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) selectedItems.remove(index);
        } else {
            item.setLocal(false);
            selectedItems.add(item);
        }

        Log.e("选中图片后", "🍎数量Online=" + selectedItems.size());
        // Same renumbering as the local toggle, with the sample and local roles swapped.
        for (qe.PictureItem data : sampleItems) {
            if (data.getPath().equals(item.getPath())) {
                data.setSelected(!item.isSelected()); //反选
            }
            // 更新角标
            if (data.isSelected()) {
                for (int i = 0; i < selectedItems.size(); i++) {
                    qe.PictureItem selected = selectedItems.get(i);
                    if (data.getPath().equals(selected.getPath())) {
                        data.setSelectionIndex(i + 1);
                        break;
                    }
                }
            }
        }
        // No null check is needed here, since this method is only reached from a tap inside the
        // sample grid, so sampleAdapter already exists.
        sampleAdapter.setData(sampleItems);
        // Local badges are rewritten because the sample removal above may have shifted their
        // positions.
        updateSelectionIndexes(localItems);
        localAdapter.setData(localItems);
    }

    /**
     * Runs when the local grid's add tile is tapped. It opens PictureSelector with a limit equal
     * to the room left after the sample picks, and the picker's result replaces every local pick.
     */
    private final PictureAdapter.OnAddListener addListener = new PictureAdapter.OnAddListener() {
        @Override
        public void onAddClicked() {
            //选中示例图片的数量
            int tempSelectGallery = 0;

            if (sampleItems != null && sampleItems.size() > 0) {
                for (qe.PictureItem data : sampleItems) {
                    if (data.isSelected()) {
                        tempSelectGallery++;
                    }
                }
            }
            // 还可以选择
            int surplusNum = maxPictures - tempSelectGallery;
            List<zb.LocalMedia> temp = new ArrayList<>();
            // The current local items are handed back as preselected, but trimmed to the room
            // left. With 8 local items and 6 slots, only the first 6 are passed.
            if (localAdapter.getData().size() > surplusNum) {
                for (int i = 0; i < surplusNum; i++) {
                    temp.add(localAdapter.getData().get(i));
                }
            } else {
                temp = localAdapter.getData();
            }

            PictureSelector.create(PicSelectActivity.this)
                    .setSelectionMode(selectionMode)
                    .setImageEngine(qe.ImageEngines.glide())
                    .setSelectionConfig(selectionConfig)
                    .setSpanCount(2)
                    .setPreviewEnabled(true)
                    .setMaxVideoDuration(-1)
                    .setCompressEnabled(true)
                    .setMaxSelectNum(surplusNum)    //最多选择几张
                    .setMinSelectNum(0)
                    .setMinVideoSelectNum(0)
                    .setQuality(3)
                    .setGifEnabled(false)
                    .setVideoMinDuration(-1)
                    .setCropStyle(2)
                    .setCrop(true)
                    .setCircleDimmed(false)
                    .setRotate(false)
                    .setVideoCompress(false)
                    .setCameraPreview(true)
                    .setFreeStyle(false)
                    .setCompressEnabled(true)
                    .setSingleSelect(true)
                    .setCropListener(new CropListener() {
                        @Override
                        public void startCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
                            // Crops into a square (1:1) frame with the grid and frame drawn and
                            // the bottom controls hidden. The picker's fragment and request code
                            // are passed to start, so the crop result goes back to that fragment.
                            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
                            uCrop.setImageEngine(new UCropImageEngine() {
                                @Override
                                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {

                                }
                                @Override
                                public void loadImage(Context context, String url, ImageView into) {//加载图片
                                    Glide.with(context).load(url).into(into);

                                }
                            });

                            UCrop.Options options = new UCrop.Options();
                            options.setHideBottomControls(true);//隐藏控制条
                            options.setFreeStyleCropEnabled(true);//自由模式
                            // 显示虚线边框
                            options.setShowCropFrame(true);
                            //显示中间虚线
                            options.setShowCropGrid(true);
                            //设置是否为圆形裁剪框
                            options.setCircleDimmedLayer(false);
                            options.withAspectRatio(1, 1);//裁切比例

                            uCrop.withOptions(options);
                            uCrop.start(fragment.getActivity(), fragment, requestCode);

                        }
                    })
                    .setCompressInterceptor(new CompressInterceptor() {
                        @Override
                        public void compress(Context context, ArrayList<Uri> source, CompressCallback compressCall) {
                            // 开始压缩
                            Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(String source, File compressFile) {
                                    if (compressCall != null) {
                                        // On success, the picker gets the compressed file's
                                        // absolute path for this source.
                                        compressCall.onResult(source, compressFile.getAbsolutePath());
                                    }
                                }

                                @Override
                                public void onError(String source, Throwable e) {
                                    if (compressCall != null) {
                                        // On failure, a null path is reported for this source, so
                                        // the picker still gets one result for it.
                                        compressCall.onResult(source, null);
                                    }
                                }

                            }).launch();
                        }
                    })
                    .setSelectedList(temp)   //选中的数据
                    .forResult(new SelectCallback<zb.LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<zb.LocalMedia> result) {
                            Log.e(TAG, "🌟裁剪回来的全部数据:" + result.size());
                            localItems.clear();
                            for (int i = 0; i < selectedItems.size(); i++) {
                                Log.e(TAG, selectedItems.get(i).isLocal() + "--" + i + "🍎全数据=" + selectedItems.get(i).getPath());
                            }
                            //删除所有本地的数据
                            if (selectedItems != null && selectedItems.size() > 0) {
                                ArrayList<qe.PictureItem> temp = new ArrayList<>();
                                for (int i = 0; i < selectedItems.size(); i++) {
                                    if (!selectedItems.get(i).isLocal()) {
                                        temp.add(selectedItems.get(i));
                                    }
                                }
                                selectedItems = temp;
                            }
                            for (int i = 0; i < selectedItems.size(); i++) {
                                Log.e(TAG, selectedItems.get(i).isLocal() + "--" + i + "🍑删除后" + selectedItems.get(i).getPath());
                            }

                            // New local badges continue after the remaining samples. With 2
                            // samples kept and 3 results, the results get badges 3, 4 and 5.
                            int index = selectedItems.size();
                            for (int i = 0; i < result.size(); i++) {
                                qe.PictureItem item = qe.PictureItem.fromMedia(result.get(i));
                                item.setSelected(true);
                                item.setSelectionIndex(index + i + 1);
                                item.setLocal(true);
                                localItems.add(item);
                                selectedItems.add(item);
                            }
                            localAdapter.setData(localItems);
                            updateSelectionIndexes(sampleItems);
                            if (sampleAdapter != null) {
                                sampleAdapter.setData(sampleItems);
                            }
                        }

                        @Override
                        public void onCancel() {
                            Log.i(TAG, "PictureSelector Cancel");
                        }
                    });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and kept in rootView, so goToShare can pass it to ViewLocker
        // later.
        rootView = getLayoutInflater().inflate(R.layout.activity_pic_select, null);
        setContentView(rootView);
        ViewLocker.lock(this, (ViewGroup) rootView);
        overridePendingTransition(AnimationResources.getInstance().getAnimRes(3), AnimationResources.getInstance().getAnimRes(2));

        bindButtons();

        // data setup
        registerDataProvider();

        selectionConfig = new ic.SelectionConfig();
        // The handler is registered before getPostSetting is called, so the settings reply has a
        // receiver when it arrives.
        MessageBus.getInstance().register(this, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 13) {//Post setting
                    PostSettingVo postSetting = (PostSettingVo) msg.obj;
                    // Saved in a field and forwarded to the share screen by goToShare.
                    facebookQuote = postSetting.getFacebookQuote();
                    List<PostImageEmbeddable> images = postSetting.getImages();
                    // A null or empty image list still builds the sample grid, just with whatever
                    // URLs were collected before.
                    if (images != null && images.size() > 0) {
                        for (PostImageEmbeddable postImageEmbeddable : images) {
                            sampleUrls.add(postImageEmbeddable.getImageUrl());
                        }
                    }
                    initSampleRecycler();
                }
                // Returning false marks the message as not consumed by this callback.
                return false;
            }
        }));
        PlatformApi.getPostSetting(this);
        // Must run before the restore below, because the restore writes into localAdapter.
        initLocalRecycler();
        // A recreated screen gets its saved local picks back, in their earlier order.
        if (savedInstanceState != null && savedInstanceState.containsKey("selectorList")) {
            // Only local items are saved, so sample picks are lost and the restored picks are
            // closed up. For example, saved badges 2 and 4 sort to the front and become 1 and 2.
            localItems = savedInstanceState.getParcelableArrayList("selectorList");
            for (qe.PictureItem item : localItems) {
                if (item.isSelected()) {
                    selectedItems.add(item);
                }
            }
            selectedItems.sort((a, b) -> a.getSelectionIndex() - b.getSelectionIndex());
            updateSelectionIndexes(localItems);
            localAdapter.setData(localItems);
        }
        ResultManager.getInstance().register(this);
        ViewLocker.unlock(this);
    }

    private void bindButtons() {
        // For one flavor id, only the Next button's background drawable is swapped.
        if (Constants.getFlavor().getFlavorId() == 23) {
            Drawable drawable = getResources().getDrawable(R.drawable.store_choose_btn_selector_two);
            findViewById(R.id.nextButton).setBackground(drawable);
        }
        findViewById(R.id.left_back).setOnClickListener(ClickWrappers.wrap(this::onBackClicked));
        findViewById(R.id.nextButton).setOnClickListener(ClickWrappers.wrap(this::onNextClicked));
    }

    private void registerDataProvider() {
        // Gives the picker library a provider that supplies the PictureImageEngine and the
        // application context. It is registered in onCreate before any picker or preview can open.
        ModuleRegistry.getInstance().register(new ModuleProvider() {
            @Override
            public ImageEngine createEngine() {
                return new qe.PictureImageEngine();
            }

            @Override
            public Context getContext() {
                return App.getContext();
            }
        });
    }

    /**
     * Used as the sample grid's add listener, so an add tap there does nothing.
     */
    private static void doNothing() { }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Picker cache files are removed only when write access to external storage is granted.
        // Otherwise they are left in place.
        clearImageCache();
    }

    private void clearImageCache() {
        if (PermissionUtils.hasPermissions(getHostContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            FileHelper.cleanCache(getHostContext());
        }
    }

    public Context getHostContext() {
        return this;
    }

    private List<qe.PictureItem> createSampleItems() {
        // Each call builds a fresh list from all collected URLs, with every entry unselected and
        // badge 0, and stores it in sampleItems.
        sampleItems = new ArrayList<>();
        for (final String path : sampleUrls) {
            qe.PictureItem item = new qe.PictureItem();
            item.setPath(path);
            item.setSelected(false);
            item.setSelectionIndex(0);
            sampleItems.add(item);
        }
        return sampleItems;
    }

    /**
     * 初始化图片库中的图片 RecyclerView 并绑定选择回调
     */
    protected void initLocalRecycler() {
        // Three columns with 8 dp spacing. The sample grid uses the same layout.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        localRecycler = findViewById(R.id.localPicturesRecycler);
        localRecycler.setLayoutManager(manager);
        localRecycler.addItemDecoration(new GridSpacingDecoration(3, DensityUtils.dp2px(this, 8.0F), false));
        // The local adapter gets addListener, so its add tile opens the picker. Item taps toggle
        // selection, and item clicks from setOnItemClickListener open the preview.
        localAdapter = new PictureAdapter(getHostContext(), true, addListener, item -> onLocalItemClicked(item));
        localRecycler.setAdapter(localAdapter);
        localAdapter.setOnItemClickListener((v, position) -> onLocalItemPreview(v, position));
    }

    /**
     * 初始化示例图片 RecyclerView 并设置适配器（PictureAdapter）
     */
    protected void initSampleRecycler() {
        sampleRecycler = findViewById(R.id.samplePictureRecycler);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        sampleRecycler.setLayoutManager(manager);
        sampleRecycler.addItemDecoration(new GridSpacingDecoration(3, DensityUtils.dp2px(this, 8.0F), false));
        // The sample adapter gets the no-op add listener, and its data is set only after the
        // adapter is attached.
        sampleAdapter = new PictureAdapter(getHostContext(), false, PicSelectActivity::doNothing, item -> onSampleItemClicked(item));
        sampleAdapter.setOnItemClickListener((v, position) -> onSampleItemPreview(v, position));
        sampleRecycler.setAdapter(sampleAdapter);
        sampleAdapter.setData(createSampleItems());
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private boolean hasSelectedPictures() {
        return selectedItems.size() > 0;
    }

    private void onNextClicked(View v) {
        goToShare();
    }

    //示例点击
    private void onSampleItemClicked(qe.PictureItem item) {
        toggleSampleSelection(item);
    }

    //本地点击
    private void onLocalItemClicked(qe.PictureItem item) {
        toggleLocalSelection(item);
    }

    //示例预览
    private void onSampleItemPreview(View v, int position) {
        // The preview opens only when the grid has data. The tapped position indexes into the
        // adapter's own list.
        List<zb.LocalMedia> temp = sampleAdapter.getData();
        if (temp.size() > 0) {
            openPreview(position, temp);
        }
    }

    //本地预览
    private void onLocalItemPreview(View v, int position) {
        List<zb.LocalMedia> temp = localAdapter.getData();
        if (temp.size() > 0) {
            openPreview(position, temp);
        }
    }

    /**
     * Previews the given list starting at the tapped position, using the shared selectionConfig
     * and Glide.
     */
    private void openPreview(int position, List<zb.LocalMedia> medias) {
        PictureSelector.create(PicSelectActivity.this)
                .preview()
                .setPreviewConfig(selectionConfig)
                .setPreviewSpan(2)
                .setPreviewEngine(qe.ImageEngines.glide())
                .startPreview(position, true, (ArrayList<zb.LocalMedia>) medias);
    }

    /**
     * Each selected entry's badge is set to its 1-based position in selectedItems, matched by
     * path. A selected entry with no matching path keeps its old badge, and unselected entries are
     * not touched.
     */
    private void updateSelectionIndexes(List<qe.PictureItem> list) {
        if (list != null && list.size() > 0) {
            for (qe.PictureItem data : list) {
                if (data.isSelected()) {
                    if (selectedItems != null && selectedItems.size() > 0) {
                        for (int i = 0; i < selectedItems.size(); i++) {
                            if (selectedItems.get(i).getPath().equals(data.getPath())) {
                                data.setSelectionIndex(i + 1);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    public void goToShare() {
        // With nothing selected, only the toast is shown and no screen is opened.
        if (hasSelectedPictures()) {
            ViewLocker.lock(PicSelectActivity.this, (ViewGroup) rootView);
            final Intent intent = new Intent(PicSelectActivity.this, PicShareActivity.class);
            intent.putParcelableArrayListExtra("selectedPis", selectedItems);
            intent.putExtra("facebookQuote", facebookQuote);
            // Added last, so any incoming extras with the same keys replace the picks and quote
            // put in above.
            intent.putExtras(this.getIntent());
            startActivity(intent);
            ViewLocker.unlock(PicSelectActivity.this);
        } else {
            ToastUtils.show(PicSelectActivity.this,
                    PicSelectActivity.this.getResources().getString(R.string.toast_select_picture));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int i) {

    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean b) {
        switch (button.getId()) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The OK result is reported through ResultManager, which this screen registered with in
        // onCreate.
        ResultManager.getInstance().setResult(Activity.RESULT_OK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when the local grid is empty, so the restore in onCreate is skipped.
        if (localAdapter != null && localAdapter.getData() != null && localAdapter.getData().size() > 0) {
            outState.putParcelableArrayList("selectorList",
                    (ArrayList) localAdapter.getData());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen when it comes back to the foreground while the login state equals 1.
        // onRestart applies the same check.
        if (UserSession.getInstance().getLoginState() != null
                && 1 == UserSession.getInstance().getLoginState()) {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (UserSession.getInstance().getLoginState() != null
                && 1 == UserSession.getInstance().getLoginState()) {
            finish();
        }
    }
}
