/*
 * Stores one product as a Realm object keyed by item_code, with text details, prices kept as
 * strings, an image URL, a timestamp, and an amount with its unit. Each member is a plain getter
 * and setter pair with no checks or conversion.
 */
package com.tallavia.skinexpert.data.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Product extends RealmObject {
    /**
     * The primary key makes item_code unique in the Realm, so copyToRealm with a code that is
     * already stored throws, while copyToRealmOrUpdate replaces the stored product. An unset code
     * is 0, so two products that never get a code collide.
     */
    @PrimaryKey
    int item_code;

    String name;
    String brand;
    String description; // mô tả togn quan
    String how_to_use; // hướng dẫn sử dụng
    String ingredients; // thành phần
    /**
     * Both prices are strings, so nothing here parses or formats them, and a caller must convert
     * them before comparing or adding them.
     */
    String price;
    String original_price;
    String imageUrl;
    long timestamp;
    int amount;
    String unit;

    public int getItemCode() {
        return item_code;
    }

    public void setItemCode(int item_code) {
        this.item_code = item_code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getHowToUse() {
        return how_to_use;
    }

    public void setHowToUse(String how_to_use) {
        this.how_to_use = how_to_use;
    }

    public String getIngredients() {
        return ingredients;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return original_price;
    }

    public void setOriginalPrice(String original_price) {
        this.original_price = original_price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imagerUrl) {
        this.imageUrl = imagerUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
