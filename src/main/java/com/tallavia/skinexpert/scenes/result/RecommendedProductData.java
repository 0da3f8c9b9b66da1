package com.tallavia.skinexpert.scenes.result;

/**
 * One row of the recommended-products list. The type picks the row layout: 0 the set, 1 the
 * routine header, 2 a section header (its name in category), 3 a product, 4 the wellness product.
 * Header rows leave the other fields empty.
 */
public class RecommendedProductData {

    private final int type;
    private final String id;
    private final String name;
    private final String newPrice;
    private final String oldPrice;
    private final String imageUrl;
    private final String category;

    public RecommendedProductData(int type, String id, String name, String newPrice, String oldPrice, String imageUrl, String category) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.newPrice = newPrice;
        this.oldPrice = oldPrice;
        this.imageUrl = imageUrl;
        this.category = category;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCategory() {
        return category;
    }
}
