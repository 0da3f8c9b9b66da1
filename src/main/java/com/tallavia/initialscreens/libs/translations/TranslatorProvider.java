/*
 * A ContentProvider used for its onCreate, which the platform runs at process start (when the
 * provider is declared in the manifest) to copy the application context into a static field.
 * Translator.get() reads that field when it builds its singleton. Every data method is a no-op
 * that returns null or zero.
 */
package com.tallavia.initialscreens.libs.translations;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * ContentProvider to get Application Context, whenever possible
 */
public final class TranslatorProvider extends ContentProvider {
    public volatile static Context applicationContext;

    @Override
    public boolean onCreate() {
        if(getContext() != null){
            applicationContext = getContext().getApplicationContext();
        }

        // Reports failure when no context was available, which leaves the field null so that
        // Translator.get() throws.
        return applicationContext != null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
