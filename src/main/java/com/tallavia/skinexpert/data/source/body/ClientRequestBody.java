package com.tallavia.skinexpert.data.source.body;

/**
 * Contact details sent when a client is updated. Gson writes the snake_case field names, the same
 * names the Client model reads back.
 */
public class ClientRequestBody {

    String first_name, last_name, mobile, email;

    public ClientRequestBody() {
    }

    public ClientRequestBody(String firstName, String lastName, String mobile, String email) {
        this.first_name = firstName;
        this.last_name = lastName;
        this.mobile = mobile;
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.first_name = firstName;
    }

    public void setLastName(String lastName) {
        this.last_name = lastName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
