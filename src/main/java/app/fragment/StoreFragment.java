/*
 * Shows a store screen: a two-column product grid with an optional auto-scrolling banner header,
 * reloaded through ProductPresenter on every resume. A response flagged as having a banner is
 * stored as the banner list and triggers the product list request. A response without the flag is
 * stored as products and passed to refreshData, which builds the adapter, attaches the banner
 * header when banners exist and shows the grid. A tap on a product or banner is recorded with the
 * presenter and then opens an external shopping app by deep link, trying one package and then a
 * second, or shows a toast when neither is installed.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dordano.library.banner.ConvenientBanner;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.ProductEntity;
import com.alvatec.platform.entity.ProductList;
import com.alvatec.platform.view.banner.HeadBanner;

import app.adapter.ProductAdapter;
import app.ui.decoration.GridSpacingDecoration;
import app.base.BaseFragment;
import app.callback.ProductCallback;
import app.feeder.presenter.ProductPresenter;
import app.util.Toasts;

import java.util.List;

/**
 * 商品页
 */
public class StoreFragment extends BaseFragment implements ProductCallback {
    public RecyclerView recyclerView;
    public ProductAdapter productAdapter;
    public HeadBanner headBanner;
    //mark banner field
    public ConvenientBanner banner;
    /**
     * Kept so that initProductList can remove the previous decoration before adding a new one;
     * otherwise spacing would pile up on each refresh.
     */
    public GridSpacingDecoration itemDecoration;
    /**
     * Holds both halves of the two-step response; banners stored by the earlier response stay here
     * when the products arrive.
     */
    public ProductList productList = new ProductList();

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up with findViewById; headBanner has to be found before its side
        // buttons are hidden.
        rootView = inflater.inflate(R.layout.fragment_store, container, false);
        findViews();
        headBanner.setRightVisibility(false);
        headBanner.setLeftVisibility(false);
        // Passing container with attachToRoot false gives the banner layout params without adding
        // it to the fragment's view tree; initBanner later attaches it as an adapter header.
        banner = (ConvenientBanner) inflater.inflate(R.layout.banner, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so returning to this screen reloads banners and products; the
        // answers arrive in onProductsLoaded.
        new ProductPresenter(this).loadRecommendedProducts();
    }

    private void findViews() {
        headBanner = rootView.findViewById(R.id.hb_store);
        recyclerView = rootView.findViewById(R.id.rv_product);
    }

    private void refreshData() {
        // initProductList runs when there is no adapter yet, when the RecyclerView has none
        // attached, or whenever the product list is non-empty. With an existing adapter and an
        // empty or null list it is skipped, and setNewData receives that list as is.
        if (productAdapter == null || recyclerView.getAdapter() == null
                || (productList.getProducts() != null && productList.getProducts().size() > 0)) {
            initProductList();
        }
        productAdapter.setNewData(productList.getProducts());

        // Without banners, any earlier banner header is removed so that no old banner stays above
        // the grid.
        if (productList.getBanners() != null && productList.getBanners().size() != 0) {
            initBanner();
        } else {
            productAdapter.removeAllHeaderView();
        }
        // Undoes the GONE that onProductFailed sets.
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void initProductList() {
        // The adapter and its click listener are built once; later calls only reattach the adapter
        // and replace the decoration.
        if (productAdapter == null) {
            productAdapter = new ProductAdapter(context);
            final int margin = getResources().getDimensionPixelOffset(R.dimen.dp_10);
            ViewGroup.LayoutParams layoutParams = createItemParams(margin, getResources().getDimensionPixelSize(R.dimen.dp_10));
            productAdapter.setItemLayoutParams(layoutParams);
            productAdapter.setAnimationEnable(true);
            productAdapter.setAnimationWithDefault(com.chad.library.adapter.base.BaseQuickAdapter.AnimationType.AlphaIn);
            productAdapter.setOnItemClickListener(
                    (adapter, view, position) -> {
                        // Rapid repeat taps are ignored before any presenter call or activity
                        // launch.
                        if (clickGuard.isRapidClick()) return;
                        final ProductEntity product = (ProductEntity) adapter.getItem(position);
                        if (product != null) {
                            // The tap is reported before an app is chosen, so it is recorded even
                            // when neither app is installed and the toast is shown.
                            new ProductPresenter(this).collectProduct(product.getId());
                            // The first package is preferred; the second is only tried when the
                            // first is missing.
                            if (isAppInstalled("com.taobao.taobao")) {
                                String url = "taobao://item.taobao.com/item.html?id=" + product.getItemId();
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri uri = Uri.parse(url);
                                intent.setData(uri);
                                startActivity(intent);
                            } else if (isAppInstalled("com.tmall.wireless")) {
                                String url = "tmall://tmallclient/?{\"action\":\"item:id=" + product.getItemId() + "\"}";
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri uri = Uri.parse(url);
                                intent.setData(uri);
                                startActivity(intent);
                            } else {
                                Toasts.showShortResourceToastIn(context, R.string.taobao_detected);
                            }
                        }
                    });
        }
        if (recyclerView.getAdapter() != productAdapter) {
            recyclerView.setAdapter(productAdapter);
        }
        recyclerView.removeItemDecoration(itemDecoration);
        // The spacing depends on productList.isHaveBanner, so the decoration is rebuilt on each
        // call instead of being reused.
        itemDecoration = new GridSpacingDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_10), productList.isHaveBanner());
        recyclerView.addItemDecoration(itemDecoration);
    }

    private ViewGroup.LayoutParams createItemParams(int dimensionPixelOffset, int dimensionPixelSize) {
        // Splits the screen into two columns, minus the offset and half the gap, and keeps a fixed
        // 157:223 width-to-height ratio. Example: a 1080 px screen with 30 px for both values
        // gives 540 − 30 − 15 = 495 px wide and 495 / 157 × 223 ≈ 703 px high after truncation.
        int width = context.getResources().getDisplayMetrics().widthPixels / 2 - dimensionPixelOffset - dimensionPixelSize / 2;
        int height = (int) (width / 157.f * 223.f);
        return new ViewGroup.LayoutParams(width, height);
    }

    private void initBanner() {
        // Each banner page is built from item_imageview through BannerHolder and filled from
        // productList's banner list; the indicator cycles between two mipmap images.
        banner.setPages(new com.dordano.library.banner.holder.CBViewHolderCreator() {
            @Override
            public com.dordano.library.banner.holder.Holder createHolder(View itemView) {
                return new BannerHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_imageview;
            }
        }, productList.getBanners())
                .setPageIndicator(new int[]{R.mipmap.banner_indicator_n, R.mipmap.banner_indicator_s})
                .setOnItemClickListener(index -> {
                    if (clickGuard.isRapidClick()) return;
                    // The index comes from the banner, so it addresses the same list that was
                    // passed to setPages.
                    ProductEntity product = productList.getBanners().get(index);
                    new ProductPresenter(this).recordProductView(product.getId());
                    // Type 1 opens a shop page and type 2 an item page, each with the same
                    // fallback order between the two apps; any other type only records the view.
                    if (product.getType() == 1) {
                        if (isAppInstalled("com.taobao.taobao")) {
                            String url = "taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=" + product.getItemId();
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri uri = Uri.parse(url);
                            intent.setData(uri);
                            startActivity(intent);
                        } else if (isAppInstalled("com.tmall.wireless")) {
                            String url = "tmall://page.tm/shop?shopId=" + product.getItemId();
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri uri = Uri.parse(url);
                            intent.setData(uri);
                            startActivity(intent);
                        } else {
                            Toasts.showShortResourceToastIn(context, R.string.taobao_detected);
                        }
                    } else if (product.getType() == 2) {
                        if (isAppInstalled("com.taobao.taobao")) {
                            String url = "taobao://item.taobao.com/item.htm?id=" + product.getItemId();
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            // Only this link names an explicit activity class, so the intent goes
                            // straight to that component instead of being resolved from the URI
                            // alone.
                            intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                            Uri uri = Uri.parse(url);
                            intent.setData(uri);
                            startActivity(intent);
                        } else if (isAppInstalled("com.tmall.wireless")) {
                            String url = "tmall://tmallclient/?{\"action\":\"item:id=" + product.getItemId() + "\"}";
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri uri = Uri.parse(url);
                            intent.setData(uri);
                            startActivity(intent);
                        } else {
                            Toasts.showShortResourceToastIn(context, R.string.taobao_detected);
                        }
                    }
                });
        // 设置翻页时间
        banner.startTurning(3000);
        // 循环
        banner.setCanLoop(true);
        // Clearing the headers before adding keeps a single banner header when refreshData runs
        // again.
        productAdapter.removeAllHeaderView();
        productAdapter.addHeaderView(banner);
    }

    /**
     * Returns false when the fragment has no context. Otherwise a NameNotFoundException from
     * getPackageInfo means the package is not installed.
     */
    private boolean isAppInstalled(String packageName) {
        Context context = getContext();
        PackageManager packageManager = null;
        if (context != null) {
            packageManager = context.getPackageManager();
        }
        boolean installed = false;
        if (packageManager != null) {
            try {
                //参数1：包名  参数2：标志
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
        }
        return installed;
    }

    /**
     * 自定义 banner 动态图 或 图片 为 holder
     */
    public class BannerHolder extends com.dordano.library.banner.holder.Holder<ProductEntity> {
        /**
         * coverView is set in initView(View) and then filled by updateUI(ProductEntity) with the product's cover
         * image.
         */
        public ImageView coverView;

        public BannerHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View view) {
            coverView = view.findViewById(R.id.iv_banner);
        }

        // 加载封面图
        @Override
        public void updateUI(ProductEntity product) {
            // RESOURCE disk caching stores the decoded image, so a page shown again loads it from
            // disk rather than from the network.
            com.bumptech.glide.Glide.with(host).load(product.getCover()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into(coverView);
        }
    }


    @Override
    public void onProductsLoaded(List<ProductEntity> products, boolean isHaveBanner) {
        // The flag decides which half of productList is filled. Only the product half leads to
        // refreshData, so a banner response does not redraw the grid until the product response
        // arrives.
        if (isHaveBanner) {
            productList.setBanners(products);
            new ProductPresenter(this).loadProducts();
        } else {
            productList.setProducts(products);
            refreshData();
        }
    }

    @Override
    public void onOrderFailed(BaseErrorResult err, int action) {
        // Order failures are handed to the host's shared error handler without changing the grid.
        host.onCommandFailed(err, action);
    }

    @Override
    public void onProductFailed(BaseErrorResult err, int action) {
        host.onCommandFailed(err, action);
        // Hides the grid after a failed load; refreshData shows it again on the next successful
        // product response.
        recyclerView.setVisibility(View.GONE);
    }
}
