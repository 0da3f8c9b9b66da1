package com.tallavia.skinexpert.data.source.body;

/**
 * The client block of a consultation body: the name, the contact details on a redo, and the
 * signature (a Base64 JPEG) on a new consultation. Fields never set are left out of the JSON.
 */
public class ClientSignatureRequestBody {

    String first_name, last_name, mobile, email, client_signature;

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

    public void setClientSignature(String clientSignature) {
        this.client_signature = clientSignature;
    }
}
