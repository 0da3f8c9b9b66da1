package com.tallavia.skinexpert.data.source.body;

/**
 * The client block of a consultation body: the name, the contact details on a redo, and the
 * signature (a Base64 JPEG) on a new consultation. Fields never set are left out of the JSON.
 */
public class ClientSignatureRequestBody extends ClientRequestBody {

    String client_signature;

    public void setClientSignature(String clientSignature) {
        this.client_signature = clientSignature;
    }
}
