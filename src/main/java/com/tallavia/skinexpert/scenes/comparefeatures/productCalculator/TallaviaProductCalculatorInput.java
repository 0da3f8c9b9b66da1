/*
 * Carries age, gender, skin type and six feature scores into the calculator, which reads them
 * through the getters in its constructor or in setInput.
 */
package com.tallavia.skinexpert.scenes.comparefeatures.productCalculator;

import java.util.HashMap;

public class TallaviaProductCalculatorInput {
    int mAge;
    String mGender;
    String mSkinType;
    /**
     * Keys eye, mouth, forehead, spots, jawline and dullness, each of which calculate looks up in
     * the age group's weights. The calculator stores this same map, so later calls to
     * setCompareAndMatchResults change its input as well.
     */
    HashMap<String, Float> mCompareAndMatchResults;

    public TallaviaProductCalculatorInput(int age, String gender, String skinType, Float eyeValue, Float mouthValue, Float foreheadValue, Float spotsValue, Float jawlineValue, Float dullnessValue) {
        mAge = age;
        mGender = gender;
        mSkinType = skinType;
        mCompareAndMatchResults = new HashMap<String, Float>();
        mCompareAndMatchResults.put("eye", eyeValue);
        mCompareAndMatchResults.put("mouth", mouthValue);
        mCompareAndMatchResults.put("forehead", foreheadValue);
        mCompareAndMatchResults.put("spots", spotsValue);
        mCompareAndMatchResults.put("jawline", jawlineValue);
        mCompareAndMatchResults.put("dullness", dullnessValue);
    }

    /**
     * Leaves the score map empty until setCompareAndMatchResults fills it.
     */
    public TallaviaProductCalculatorInput() {
        mCompareAndMatchResults = new HashMap<String, Float>();
    }

    public void setAge(int age) {
        mAge = age;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public void setSkinType(String skinType) {
        mSkinType = skinType;
    }

    /**
     * Overwrites all six keys; a null score fails when calculate unboxes it.
     */
    public void setCompareAndMatchResults(Float eyeValue, Float mouthValue, Float foreheadValue, Float spotsValue, Float jawlineValue, Float dullnessValue) {
        mCompareAndMatchResults.put("eye", eyeValue);
        mCompareAndMatchResults.put("mouth", mouthValue);
        mCompareAndMatchResults.put("forehead", foreheadValue);
        mCompareAndMatchResults.put("spots", spotsValue);
        mCompareAndMatchResults.put("jawline", jawlineValue);
        mCompareAndMatchResults.put("dullness", dullnessValue);
    }

    public int getAge() {
        return mAge;
    }

    public String getGender() {
        return mGender;
    }

    public String getSkinType() {
        return mSkinType;
    }

    public HashMap<String, Float> getCompareAndMatchResults() {
        return mCompareAndMatchResults;
    }
}
