package com.tallavia.skinexpert.scenes.sendResult.fragments;

/**
 * A way to send the result: id 0 is e-mail, 1 is mobile; the name is the button text.
 */
public class ContactData {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
