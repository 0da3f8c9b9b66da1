package com.tallavia.skinexpert.utils;

import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.data.models.Result;

/**
 * Carries the consultation in progress between screens: the client, the signature and the face
 * photo (both Base64 JPEG) and the compare result. One instance per process.
 */
public class ORDataHolder {

    private static ORDataHolder sInstance;

    private Client mClient;
    private String mClientSignature;
    private String mProfilePicture;
    private Result mResult;

    public static synchronized ORDataHolder getInstance() {
        if (sInstance == null) {
            sInstance = new ORDataHolder();
        }
        return sInstance;
    }

    public Client getClient() {
        return mClient;
    }

    public void setClient(Client client) {
        mClient = client;
    }

    public String getClientSignature() {
        return mClientSignature;
    }

    public void setClientSignature(String clientSignature) {
        mClientSignature = clientSignature;
    }

    public String getProfilePicture() {
        return mProfilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        mProfilePicture = profilePicture;
    }

    /**
     * Never null: the compare screen writes its values straight into the held result, so an empty
     * one is created when none is held.
     */
    public Result getResult() {
        if (mResult == null) {
            mResult = new Result();
        }
        return mResult;
    }

    public void setResult(Result result) {
        mResult = result;
    }

    /**
     * Forgets the client, signature, photo and result.
     */
    public void clear() {
        mClient = null;
        mClientSignature = null;
        mProfilePicture = null;
        mResult = null;
    }
}
