/*
 * Holds what calculate and getRecommendation write: skin age, age group, the concern ages, the
 * largest concern with its value, and the recommendation key.
 */
package com.tallavia.skinexpert.scenes.comparefeatures.productCalculator;

import java.util.HashMap;

public class TallaviaProductCalculatorResult {
    int mSkinAge;
    String mRecommendation;
    String mAgeGroup;
    String mMainConcern;
    Float mMainConcernValue;
    /**
     * Keys spots, firmness, wrinkles and dullness mapped to weighted mean ages in years;
     * setMainConcerns stores the given map itself.
     */
    HashMap<String, Float> mMainConcerns;

    public int getSkinAge() {
        return mSkinAge;
    }

    public void setSkinAge(int skinAge) {
        mSkinAge = skinAge;
    }

    public String getRecommendation() {
        return mRecommendation;
    }

    public void setRecommendation(String recommendation) {
        mRecommendation = recommendation;
    }

    public String getAgeGroup() {
        return mAgeGroup;
    }

    public void setAgeGroup(String ageGroup) {
        mAgeGroup = ageGroup;
    }

    public String getMainConcern() {
        return mMainConcern;
    }

    public void setMainConcern(String mainConcern) {
        mMainConcern = mainConcern;
    }

    public Float getMainConcernValue() {
        return mMainConcernValue;
    }

    public void setMainConcernValue(Float value) {
        mMainConcernValue = value;
    }

    public void setMainConcerns(HashMap<String, Float> concerns) {mMainConcerns = concerns;}

    public HashMap<String, Float> getMainConcerns() { return mMainConcerns; }
}
