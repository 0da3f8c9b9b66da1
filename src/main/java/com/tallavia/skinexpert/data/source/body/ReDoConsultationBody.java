/*
 * Adds a client id to every consultation field inherited from ConsultationRequestBody; client_id
 * is 0 until set.
 */
package com.tallavia.skinexpert.data.source.body;

public class ReDoConsultationBody extends ConsultationRequestBody {

    int client_id;

    public int getClientId() {
        return client_id;
    }

    public void setClientId(int client_id) {
        this.client_id = client_id;
    }

}
