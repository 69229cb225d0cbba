/*
 * Plain holder for what TowerUnionSDK.pay hands on to the mock pay view or to the pay repository.
 */
package com.pelnoria.union.android.entity;

/**
 * 游戏传入的商品信息：订单号、整数价格和扩展JSON
 */
public class ProductInfo {
    private String orderId;
    /**
     * Reads 0 when never set; GameActivity also puts it at the end of the sign input.
     */
    private int price;
    private String extension;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
