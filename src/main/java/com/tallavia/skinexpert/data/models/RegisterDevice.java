package com.tallavia.skinexpert.data.models;

/**
 * Plain class not stored by Realm, with no accessors beyond the empty constructor.
 */
public class RegisterDevice {
    int item_code;
    String name;
    String brand;
    String description; // mô tả togn quan
    String ingredients; // thành phần
    String how_to_use; // hướng dẫn sử dụng
    String price;
    String original_price;
    String imageUrl;
    long timestamp;
    int amount;
    String unit;

    public RegisterDevice() {
    }
}
