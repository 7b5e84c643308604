/*
 * Loads product lists for a ProductCallback and records clicks. Both loaders call their endpoint
 * with argument 1 and report to the same onProductsLoaded, which tells them apart by its boolean:
 * true for the listBanners result, whose items are first marked as headers, and false for
 * listProducts. The two recording methods send one click for an id and ignore success. Only
 * collectProduct reports a failure, through onOrderFailed. The constructor always replaces the
 * inherited dataModel with a client built with argument 1006.
 */
package app.feeder.presenter;

import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.BaseResult;
import com.alvatec.platform.entity.ProductEntity;

import app.base.ModelHolder;
import app.callback.ProductCallback;
import app.network.RetrofitClient;
import app.network.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ProductPresenter extends ModelHolder {

    public ProductCallback productCallback;

    public ProductPresenter(ProductCallback productCallback) {
        this.productCallback = productCallback;
        this.dataModel = RetrofitClient.createClient(1006).getApi();
    }

    public void loadRecommendedProducts() {
        dataModel.listBanners(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ProductEntity>>() {
                    @Override
                    public void onSuccess(BaseResult<List<ProductEntity>> result) {
                        // Marks every item as a header before delivery. An empty list skips the
                        // loop and still reaches onProductsLoaded. The for-each needs getData() to
                        // be non-null.
                        for(ProductEntity product:result.getData()){
                            product.setHeader(true);
                        }
                        productCallback.onProductsLoaded(result.getData(),true);
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        // Shares onProductFailed with loadProducts, so view cannot tell from the
                        // callback which list failed.
                        productCallback.onProductFailed(error,errorType);
                    }
                });
    }

    public void loadProducts() {
        dataModel.listProducts(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ProductEntity>>() {

                    @Override
                    public void onSuccess(BaseResult<List<ProductEntity>> result) {
                        // Items are delivered without setHeader, so their header flag is left as
                        // the response produced it.
                        productCallback.onProductsLoaded(result.getData(),false);
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        productCallback.onProductFailed(error,errorType);
                    }
                });
    }

    public void collectProduct(int id) {
        dataModel.recordProductClick(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        productCallback.onOrderFailed(error,errorType);
                    }
                });

    }
    /**
     * Calls recordBannerClick for id. Both outcomes are dropped, so view hears nothing whether the
     * request succeeds or fails.
     */
    public void recordProductView(int id) {
        dataModel.recordBannerClick(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                    }
                });

    }

}
