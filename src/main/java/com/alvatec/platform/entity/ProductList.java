/*
 * Wraps the banner and product lists of one product response, with getters that never hand back
 * null.
 */
package com.alvatec.platform.entity;

import java.util.ArrayList;
import java.util.List;

public class ProductList {

  public List<ProductEntity> banners;
  public List<ProductEntity> products;

  public List<ProductEntity> getBanners() {

    // A null list yields a fresh empty ArrayList, so items added to that returned list are not
    // kept on this object.
    return banners == null ? new ArrayList<>() : banners;
  }

  public boolean isHaveBanner() {
    return banners != null && banners.size() > 0;
  }

  public void setBanners(List<ProductEntity> banners) {
    this.banners = banners;
  }

  public List<ProductEntity> getProducts() {
    return products == null ? new ArrayList<>() : products;
  }

  public void setProducts(List<ProductEntity> products) {
    this.products = products;
  }
}
