/*
 * Shop callbacks: a list of ProductEntity with a hasMore flag, and separate failures for products
 * and orders.
 */
package app.callback;

import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.ProductEntity;

import java.util.List;

/**
 * 商城
 */

public interface ProductCallback {
    void onOrderFailed(BaseErrorResult error, int requestId);

    void onProductFailed(BaseErrorResult error, int requestId);

    void onProductsLoaded(List<ProductEntity> result, boolean hasMore);
}
