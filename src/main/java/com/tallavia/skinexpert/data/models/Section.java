/*
 * Groups the recommended products of a skin care routine into Realm lists, one per step: cleanse,
 * eyes, boost, moisturize and tone. A Set links to one Section, and each getter returns the stored
 * list as is, which may be null if never set.
 */
package com.tallavia.skinexpert.data.models;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Section extends RealmObject {

    /**
     * Realm stores these columns under these field names, so renaming them changes the stored
     * schema.
     */
    RealmList<Product> step_1_cleanse;
    RealmList<Product> step_2_eyes;
    RealmList<Product> step_3_boost;
    RealmList<Product> step_4_moisturize;
    RealmList<Product> step_tone;

    public RealmList<Product> getCleanseProducts() {
        return step_1_cleanse;
    }

    public void setCleanse(RealmList<Product> stepCleanse) {
        this.step_1_cleanse = stepCleanse;
    }

    public RealmList<Product> getToneProducts() {
        return step_tone;
    }

    /**
     * Writes the tone list, despite the parameter name.
     */
    public void setTone(RealmList<Product> stepCleanse) {
        this.step_tone = stepCleanse;
    }

    public RealmList<Product> getEyesProducts() {
        return step_2_eyes;
    }

    public void setEyes(RealmList<Product> stepEyes) {
        this.step_2_eyes = stepEyes;
    }

    public RealmList<Product> getBoostProducts() {
        return step_3_boost;
    }

    public void setBoost(RealmList<Product> stepBoost) {
        this.step_3_boost = stepBoost;
    }

    public RealmList<Product> getMoisturizeProducts() {
        return step_4_moisturize;
    }

    public void setMoisturize(RealmList<Product> stepMoisturize) {
        this.step_4_moisturize = stepMoisturize;
    }

}
