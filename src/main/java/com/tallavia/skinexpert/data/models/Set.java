/*
 * Describes one product set as a Realm object, keyed by an integer item code and carrying its text
 * details, prices, an image URL and a long timestamp. It links to a Section holding its products
 * by routine step and to one extra wellness Product. Getters and setters pass values straight
 * through with no checks.
 */
package com.tallavia.skinexpert.data.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Set extends RealmObject {

    /**
     * Realm keeps this integer key unique among stored Set objects; a set created without setting
     * it uses 0.
     */
    @PrimaryKey
    int item_code;
    /**
     * Holds a recommendation id as a plain, non-indexed String.
     */
    String recommendationId;
    int size;
    String name;
    String brand;
    /**
     * Prices are kept as strings, so any numeric comparison or arithmetic needs parsing first.
     */
    String price;
    String original_price;
    String imageUrl;
    String description;
    String how_to_use;
    String ingredients;
    long timestamp;
    /**
     * A single link to a Section object, which holds its own lists of products per routine step.
     */
    Section sections;
    /**
     * A single link to one Product, read and written through getWellness and setWellness.
     */
    Product skin_care_set_with_wellness;


    public Set() {
    }

    public int getItemCode() {
        return item_code;
    }

    public void setItemCode(int item_code) {
        this.item_code = item_code;
    }

    public String getRecommendationId() {
        return recommendationId;
    }

    public void setRecommendationId(String recommendationId) {
        this.recommendationId = recommendationId;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public Section getSections() {
        return sections;
    }

    public void setSections(Section cleanseSection) {
        this.sections = cleanseSection;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public void setOriginalPrice(String price) {
        this.original_price = price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Product getWellness() {
        return skin_care_set_with_wellness;
    }

    public void setWellness(Product wellness) {
        skin_care_set_with_wellness = wellness;
    }

}
